/*
 * Holds nine string values as a serializable bean, each read and written through a plain getter
 * and setter with no defaults or checks.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class CwcfBean implements Serializable {

	/**
	 * Kept at 1 so serialized copies stay readable between builds while the fields stay
	 * compatible; changing it makes older copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stored as a String, so no date parsing or format check happens here; callers get back
	 * exactly the text they set, null included.
	 */
	private String eddt;
	private String edna;
	private String edus;
	private String owco;
	private String rema;
	private String whco;
	private String whid;
	private String whna;
	private String owna;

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

	public String getOwco() {
		return owco;
	}

	public void setOwco(String owco) {
		this.owco = owco;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}

	public String getWhna() {
		return whna;
	}

	public void setWhna(String whna) {
		this.whna = whna;
	}

	public String getOwna() {
		return owna;
	}

	public void setOwna(String owna) {
		this.owna = owna;
	}
}
