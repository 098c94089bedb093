/*
 * Holds one record of twelve values, eleven strings and the Integer isbk, as a plain serializable
 * bean. Each value is read and written only through its own getter and setter, with no checks,
 * defaults or derived values, so every field starts out null.
 */
package com.welridor.api.order.out.domain;

import java.io.Serializable;

public class OdstBean implements Serializable {

	/**
	 * Kept at 1 so serialized copies stay readable between builds while the fields stay
	 * compatible; changing it makes older copies fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String biid;
	private String crna;
	private String crus;
	private String owco;
	private String rema;
	private String soco;
	private String soty;
	private String stat;
	private String whco;
	private String id;
	/**
	 * Boxed, so an unset value stays null rather than 0; unboxing it without a null check throws
	 * NullPointerException.
	 */
	private Integer isbk;
	private String crdt;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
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

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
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

	public Integer getIsbk() {
		return isbk;
	}

	public void setIsbk(Integer isbk) {
		this.isbk = isbk;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}
}
