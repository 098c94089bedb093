/*
 * Holds eleven values of one line as a serializable bean: seven strings, the Integers isct, soid
 * and stat, and the BigDecimal qty. Each has a plain getter and setter and no checks.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class FsdeDBean implements Serializable {

	/**
	 * Kept at 1 so serialized copies stay readable between builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String baco;
	private String biid;
	private String crdt;
	private String crus;
	private String inco;
	private Integer isct;
	private String oubi;
	/**
	 * Exact decimal amount, but equals treats 2.0 and 2.00 as different because it compares scale;
	 * compareTo returns 0 for them.
	 */
	private BigDecimal qty;
	private String rema;
	/**
	 * Boxed Integer, unlike the String identifiers beside it; null when unset, so check before
	 * unboxing.
	 */
	private Integer soid;
	private Integer stat;

	public String getBaco() {
		return baco;
	}

	public void setBaco(String baco) {
		this.baco = baco;
	}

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

	public Integer getIsct() {
		return isct;
	}

	public void setIsct(Integer isct) {
		this.isct = isct;
	}

	public String getOubi() {
		return oubi;
	}

	public void setOubi(String oubi) {
		this.oubi = oubi;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}

	public Integer getSoid() {
		return soid;
	}

	public void setSoid(Integer soid) {
		this.soid = soid;
	}

	public Integer getStat() {
		return stat;
	}

	public void setStat(Integer stat) {
		this.stat = stat;
	}
}
