/*
 * Serializable JavaBean holding six values of one record: the Strings biid, crdt, moid and rema
 * and the Integers lost and stat, each passed through a getter and setter unchanged.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class ReErbiBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String crdt;
	/**
	 * lost and stat are Integer and start null; unboxing either one to int while it is null throws
	 * NullPointerException.
	 */
	private Integer lost;
	private String moid;
	private String rema;
	private Integer stat;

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

	public Integer getLost() {
		return lost;
	}

	public void setLost(Integer lost) {
		this.lost = lost;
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

	public Integer getStat() {
		return stat;
	}

	public void setStat(Integer stat) {
		this.stat = stat;
	}
}
