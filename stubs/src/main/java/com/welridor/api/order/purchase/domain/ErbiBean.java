// Stand-in for the purchase service's ErbiBean (com.welridor.api.order.purchase): write-back state of a bill towards an interface.
package com.welridor.api.order.purchase.domain;

import java.io.Serializable;

public class ErbiBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String moid;
	private String crdt;
	private String rema;
	private int lost;
	private int stat;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getMoid() {
		return moid;
	}

	public void setMoid(String moid) {
		this.moid = moid;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}

	public int getLost() {
		return lost;
	}

	public void setLost(int lost) {
		this.lost = lost;
	}

	public int getStat() {
		return stat;
	}

	public void setStat(int stat) {
		this.stat = stat;
	}
}
