/*
 * Holds seven strings and five Integers in a serializable bean with getters and setters that store
 * and return values unchanged. Nothing is derived or checked, so each field is null until set.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class PrintPzBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String edna;
	private String edus;
	private String lpco;
	private String owco;
	/**
	 * printNote, stat and type are boxed Integers: null means unset, and unboxing a null into an
	 * int throws NullPointerException.
	 */
	private Integer printNote;
	private Integer stat;
	private Integer type;
	private String whco;
	private String id;
	/**
	 * ipac and isJh have the same names and Integer type as in IpacBean and OfmaBean, so values
	 * can be moved between these classes through matching accessors.
	 */
	private Integer ipac;
	private Integer isJh;
	/**
	 * eddt is kept as text alongside edus and edna, with no format check and no automatic
	 * stamping.
	 */
	private String eddt;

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

	public String getLpco() {
		return lpco;
	}

	public void setLpco(String lpco) {
		this.lpco = lpco;
	}

	public String getOwco() {
		return owco;
	}

	public void setOwco(String owco) {
		this.owco = owco;
	}

	public Integer getPrintNote() {
		return printNote;
	}

	public void setPrintNote(Integer printNote) {
		this.printNote = printNote;
	}

	public Integer getStat() {
		return stat;
	}

	public void setStat(Integer stat) {
		this.stat = stat;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getEddt() {
		return eddt;
	}

	public void setEddt(String eddt) {
		this.eddt = eddt;
	}
}
