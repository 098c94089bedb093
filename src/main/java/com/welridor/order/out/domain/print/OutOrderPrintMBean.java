/*
 * Serializable holder of eighteen String fields, each exposed by a matching getter and setter that
 * store and return the value exactly as given, with no validation, trimming or defaults.
 */
package com.welridor.order.out.domain.print;

import java.io.Serializable;

public class OutOrderPrintMBean implements Serializable {

	/**
	 * The serial version is fixed at 1L, so adding or removing fields still lets previously
	 * serialized instances load, with absent fields left null; changing an existing field's type
	 * breaks loading them.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * num is a String like the rest, so any numeric ordering or arithmetic on it needs parsing by
	 * the caller; the bean itself accepts null, empty or non-numeric text.
	 */
	private String num;
	private String biid;
	private String skun;
	private String tanu;
	private String cuna;
	private String chna;
	/**
	 * chdt, padt and ptdt are held as text rather than date types, so no format is checked when
	 * they are set.
	 */
	private String chdt;
	private String rena;
	private String rsad;
	private String reca;
	private String reph;
	private String cuid;
	private String nick;
	private String invo;
	private String shna;
	private String padt;
	private String lpid;
	private String ptdt;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getSkun() {
		return skun;
	}

	public void setSkun(String skun) {
		this.skun = skun;
	}

	public String getTanu() {
		return tanu;
	}

	public void setTanu(String tanu) {
		this.tanu = tanu;
	}

	public String getCuna() {
		return cuna;
	}

	public void setCuna(String cuna) {
		this.cuna = cuna;
	}

	public String getChna() {
		return chna;
	}

	public void setChna(String chna) {
		this.chna = chna;
	}

	public String getChdt() {
		return chdt;
	}

	public void setChdt(String chdt) {
		this.chdt = chdt;
	}

	public String getRena() {
		return rena;
	}

	public void setRena(String rena) {
		this.rena = rena;
	}

	public String getRsad() {
		return rsad;
	}

	public void setRsad(String rsad) {
		this.rsad = rsad;
	}

	public String getReca() {
		return reca;
	}

	public void setReca(String reca) {
		this.reca = reca;
	}

	public String getReph() {
		return reph;
	}

	public void setReph(String reph) {
		this.reph = reph;
	}

	public String getCuid() {
		return cuid;
	}

	public void setCuid(String cuid) {
		this.cuid = cuid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getInvo() {
		return invo;
	}

	public void setInvo(String invo) {
		this.invo = invo;
	}

	public String getShna() {
		return shna;
	}

	public void setShna(String shna) {
		this.shna = shna;
	}

	public String getPadt() {
		return padt;
	}

	public void setPadt(String padt) {
		this.padt = padt;
	}

	public String getLpid() {
		return lpid;
	}

	public void setLpid(String lpid) {
		this.lpid = lpid;
	}

	public String getPtdt() {
		return ptdt;
	}

	public void setPtdt(String ptdt) {
		this.ptdt = ptdt;
	}
}
