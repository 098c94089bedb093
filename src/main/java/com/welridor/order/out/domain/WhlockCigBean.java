/*
 * Serializable JavaBean holding whco, an Integer stat, rema, and two trios of String fields,
 * crus/crna/crdt and edus/edna/eddt, all set only through plain setters.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class WhlockCigBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike PtmaMBean, this bean has no setCreateUser helper, so the caller must set crdt, crna
	 * and crus one by one; any left unset stays null.
	 */
	private String crdt;
	private String crna;
	private String crus;
	private String eddt;
	private String edna;
	private String edus;
	private String rema;
	/**
	 * stat is null until setStat runs, so unboxing it earlier throws NullPointerException.
	 */
	private Integer stat;
	private String whco;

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

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}

	public Integer getStat() {
		return stat;
	}

	public void setStat(Integer stat) {
		this.stat = stat;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}
}
