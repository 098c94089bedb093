/*
 * Serializable holder mixing String fields with three BigDecimal amounts; accessors store and
 * return values unchanged, and BigDecimal is immutable, so sharing those references cannot alter
 * them.
 */
package com.welridor.order.out.domain.report;

import java.io.Serializable;
import java.math.BigDecimal;

public class CsitdeToSapBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bath;
	private String biid;
	private String inco;
	/**
	 * Compare these BigDecimal values with compareTo, since equals also checks scale: 2.0 and 2.00
	 * are unequal by equals but compareTo returns 0.
	 */
	private BigDecimal pric;
	private BigDecimal qty;
	private BigDecimal supr;
	private String id;
	private String roid;
	private String pack;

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

	public String getRoid() {
		return roid;
	}

	public void setRoid(String roid) {
		this.roid = roid;
	}

	/**
	 * The accessors for pack are named getPackage and setPackage, so JavaBeans introspection
	 * exposes this property as package, not pack.
	 */
	public String getPackage() {
		return pack;
	}

	public void setPackage(String pack) {
		this.pack = pack;
	}
}
