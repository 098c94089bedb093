/*
 * Serializable JavaBean of seven values: biid, buty, rema, the edus/edna/eddt trio and an Integer
 * flag. They are read and written only through pass-through accessors.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class RfmaMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String buty;
	/**
	 * No helper fills eddt, edna and edus together, so callers set each one; any field whose
	 * setter is never called stays null.
	 */
	private String eddt;
	private String edna;
	private String edus;
	private Integer flag;
	private String rema;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getButy() {
		return buty;
	}

	public void setButy(String buty) {
		this.buty = buty;
	}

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

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}
}
