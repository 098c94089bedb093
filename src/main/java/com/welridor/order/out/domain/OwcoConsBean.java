/*
 * Holds nine string fields in a serializable bean with plain getters and setters. No value is
 * parsed, checked or derived, so each field stays null until its setter runs.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class OwcoConsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bity;
	/**
	 * eddt, edna and edus match the string fields of the same names in IpacBean and PrintPzBean,
	 * and here too they are filled only through their setters.
	 */
	private String eddt;
	private String edna;
	private String edus;
	private String inpr;
	/**
	 * isScan is a String, not a boolean, so any text is accepted, and its accessor is the getter
	 * getIsScan rather than a boolean is-style method.
	 */
	private String isScan;
	private String owco;
	private String rema;
	private String stat;

	public String getBity() {
		return bity;
	}

	public void setBity(String bity) {
		this.bity = bity;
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

	public String getInpr() {
		return inpr;
	}

	public void setInpr(String inpr) {
		this.inpr = inpr;
	}

	public String getIsScan() {
		return isScan;
	}

	public void setIsScan(String isScan) {
		this.isScan = isScan;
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

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}
}
