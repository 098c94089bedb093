/*
 * Serializable JavaBean with the same six fields as RebdDBean plus crdt, crus, fqty and rema.
 * Every field is set and read through plain accessors with no validation.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class RedeDBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baco;
	private String biid;
	private String bxfl;
	/**
	 * crdt and crus change only through their setters; unlike PtmaMBean, this bean has no helper
	 * that fills them from a WelridorUser or stamps the time.
	 */
	private String crdt;
	private String crus;
	/**
	 * fqty and qty are independent values. BigDecimal.equals also compares scale, so 2 and 2.0 are
	 * not equal while compareTo returns 0.
	 */
	private BigDecimal fqty;
	private String inco;
	private BigDecimal qty;
	private String rema;
	private String soco;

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

	public String getBxfl() {
		return bxfl;
	}

	public void setBxfl(String bxfl) {
		this.bxfl = bxfl;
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

	public BigDecimal getFqty() {
		return fqty;
	}

	public void setFqty(BigDecimal fqty) {
		this.fqty = fqty;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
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

	public String getSoco() {
		return soco;
	}

	public void setSoco(String soco) {
		this.soco = soco;
	}
}
