/*
 * Carries six values as a mutable, serializable bean: each accessor just stores or returns its
 * field, so nothing is validated and every field stays null until its setter runs.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class IpacBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String eddt;
	private String edna;
	private String edus;
	/**
	 * ipac is a boxed Integer, so null (never set) and 0 are distinct values, and unboxing a null
	 * into an int throws NullPointerException.
	 */
	private Integer ipac;
	private Integer isJh;
	private String moid;

	public String getEddt() {
		return eddt;
	}

	public void setEddt(String eddt) {
		this.eddt = eddt;
	}

	public String getEdna() {
		return edna;
	}

	public void setEdna(String edna) {
		this.edna = edna;
	}

	public String getEdus() {
		return edus;
	}

	public void setEdus(String edus) {
		this.edus = edus;
	}

	public Integer getIpac() {
		return ipac;
	}

	public void setIpac(Integer ipac) {
		this.ipac = ipac;
	}

	public Integer getIsJh() {
		return isJh;
	}

	public void setIsJh(Integer isJh) {
		this.isJh = isJh;
	}

	public String getMoid() {
		return moid;
	}

	public void setMoid(String moid) {
		this.moid = moid;
	}
}
