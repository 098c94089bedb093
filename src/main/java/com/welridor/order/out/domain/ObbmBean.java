/*
 * Holds seven string fields in a serializable bean whose accessors only store and return values.
 * There are no checks, defaults or derived values, so each field is null until its setter runs.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class ObbmBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	/**
	 * crdt is plain text, not a date type, so its format is whatever the caller supplies; unlike
	 * LomaMBean, this class has no helper that fills it from the clock.
	 */
	private String crdt;
	private String crna;
	private String crus;
	private String rema;
	private String soco;
	private String soty;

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

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}

	public String getSoco() {
		return soco;
	}

	public void setSoco(String soco) {
		this.soco = soco;
	}

	public String getSoty() {
		return soty;
	}

	public void setSoty(String soty) {
		this.soty = soty;
	}
}
