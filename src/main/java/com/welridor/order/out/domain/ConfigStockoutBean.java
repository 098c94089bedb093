/*
 * Holds seven string values as a serializable bean, each with a plain getter and setter and no
 * defaults or checks.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class ConfigStockoutBean implements Serializable {

	/**
	 * Kept at 1 so serialized copies stay readable between builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String bity;
	/**
	 * checkfh and checkweig are typed String rather than boolean, so whatever a caller sets is
	 * stored and returned as text without conversion; null stays null.
	 */
	private String checkfh;
	private String checkweig;
	private String crdt;
	private String moid;
	private String usid;
	private String usna;

	public String getBity() {
		return bity;
	}

	public void setBity(String bity) {
		this.bity = bity;
	}

	public String getCheckfh() {
		return checkfh;
	}

	public void setCheckfh(String checkfh) {
		this.checkfh = checkfh;
	}

	public String getCheckweig() {
		return checkweig;
	}

	public void setCheckweig(String checkweig) {
		this.checkweig = checkweig;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public String getMoid() {
		return moid;
	}

	public void setMoid(String moid) {
		this.moid = moid;
	}

	public String getUsid() {
		return usid;
	}

	public void setUsid(String usid) {
		this.usid = usid;
	}

	public String getUsna() {
		return usna;
	}

	public void setUsna(String usna) {
		this.usna = usna;
	}
}
