/*
 * Holds thirteen values as a serializable bean: eleven strings, the Double qty and the Integer
 * stat. Each has a plain getter and setter, with no checks and no derived values.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class ConsBean implements Serializable {

	/**
	 * Kept at 1 so serialized copies stay readable between builds while the fields stay
	 * compatible; changing it breaks reading older copies.
	 */
	private static final long serialVersionUID = 1L;

	private String biid;
	private String bity;
	private String boco;
	private String crdt;
	private String crna;
	private String crus;
	private String inco;
	private String inpr;
	private String moid;
	private String owco;
	/**
	 * A boxed Double, so a quantity such as 0.1 is held inexactly and repeated sums can drift.
	 * Null means unset, so check before unboxing.
	 */
	private Double qty;
	/**
	 * Boxed Integer; null until set, and unboxing it unchecked throws NullPointerException.
	 */
	private Integer stat;
	private String whco;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getBity() {
		return bity;
	}

	public void setBity(String bity) {
		this.bity = bity;
	}

	public String getBoco() {
		return boco;
	}

	public void setBoco(String boco) {
		this.boco = boco;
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

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getInpr() {
		return inpr;
	}

	public void setInpr(String inpr) {
		this.inpr = inpr;
	}

	public String getMoid() {
		return moid;
	}

	public void setMoid(String moid) {
		this.moid = moid;
	}

	public String getOwco() {
		return owco;
	}

	public void setOwco(String owco) {
		this.owco = owco;
	}

	public Double getQty() {
		return qty;
	}

	public void setQty(Double qty) {
		this.qty = qty;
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
