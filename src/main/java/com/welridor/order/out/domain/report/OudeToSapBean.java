/*
 * Serializable holder of six String fields and three BigDecimal amounts, with plain accessors that
 * keep each reference as passed in.
 */
package com.welridor.order.out.domain.report;

import java.io.Serializable;
import java.math.BigDecimal;

public class OudeToSapBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bath;
	private String biid;
	private String inco;
	private String orty;
	/**
	 * Being BigDecimal, these values keep their scale exactly; equals treats 1.0 and 1.00 as
	 * different, so use compareTo to test numeric equality.
	 */
	private BigDecimal pric;
	private BigDecimal qty;
	private String roid;
	private BigDecimal supr;
	/**
	 * id is a String here, so lookups or sorts on it follow text rules rather than numeric ones.
	 */
	private String id;

	public String getBath() {
		return bath;
	}

	public void setBath(String bath) {
		this.bath = bath;
	}

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getOrty() {
		return orty;
	}

	public void setOrty(String orty) {
		this.orty = orty;
	}

	public BigDecimal getPric() {
		return pric;
	}

	public void setPric(BigDecimal pric) {
		this.pric = pric;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public String getRoid() {
		return roid;
	}

	public void setRoid(String roid) {
		this.roid = roid;
	}

	public BigDecimal getSupr() {
		return supr;
	}

	public void setSupr(BigDecimal supr) {
		this.supr = supr;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
