/*
 * Serializable JavaBean holding eleven values of one record, each with a pass-through getter and
 * setter. biid, crdt, moid, rema, usid, usna, ladt and jfdt are Strings; ryti, stat and isjjf are
 * Integers.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class StbiBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String crdt;
	private String moid;
	private String rema;
	private Integer ryti;
	private Integer stat;
	/**
	 * usid and usna share their names with WelridorUser's getters, but no helper here copies them,
	 * unlike setCreateUser in the header beans; callers set each one.
	 */
	private String usid;
	private String usna;
	/**
	 * isjjf is an Integer, not a boolean, and it is null until set; unboxing it, ryti or stat
	 * while null throws NullPointerException.
	 */
	private Integer isjjf;
	private String ladt;
	private String jfdt;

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

	public String getMoid() {
		return moid;
	}

	public void setMoid(String moid) {
		this.moid = moid;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}

	public Integer getRyti() {
		return ryti;
	}

	public void setRyti(Integer ryti) {
		this.ryti = ryti;
	}

	public Integer getStat() {
		return stat;
	}

	public void setStat(Integer stat) {
		this.stat = stat;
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

	public Integer getIsjjf() {
		return isjjf;
	}

	public void setIsjjf(Integer isjjf) {
		this.isjjf = isjjf;
	}

	public String getLadt() {
		return ladt;
	}

	public void setLadt(String ladt) {
		this.ladt = ladt;
	}

	public String getJfdt() {
		return jfdt;
	}

	public void setJfdt(String jfdt) {
		this.jfdt = jfdt;
	}
}
