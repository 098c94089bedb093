/*
 * Holds five strings and two Integers in a serializable bean with pass-through accessors; nothing
 * is derived or validated, and every field is null until set.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class OfmaBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String crdt;
	private String crna;
	private String crus;
	/**
	 * ipac, isJh and moid have the same names and types as in IpacBean, so values can be moved
	 * between the two classes through matching getters and setters; both Integers may be null.
	 */
	private Integer ipac;
	private Integer isJh;
	private String moid;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public String getCrna() {
		return crna;
	}

	public void setCrna(String crna) {
		this.crna = crna;
	}

	public String getCrus() {
		return crus;
	}

	public void setCrus(String crus) {
		this.crus = crus;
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
