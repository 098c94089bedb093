/*
 * Holds seven strings and two BigDecimal quantities in a serializable bean, each reached through a
 * getter and setter that pass the value through unchanged, with no validation or computed fields.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class OboxBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baco;
	private String biid;
	private String bxfl;
	/**
	 * fqty and qty are separate BigDecimal fields that nothing links. A null is kept as null
	 * rather than turned into zero, so callers doing arithmetic must check for it first.
	 */
	private BigDecimal fqty;
	private String id;
	private String inco;
	/**
	 * biid and pvmaBiid are separate strings; setting one leaves the other untouched.
	 */
	private String pvmaBiid;
	private BigDecimal qty;
	private String rema;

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

	public BigDecimal getFqty() {
		return fqty;
	}

	public void setFqty(BigDecimal fqty) {
		this.fqty = fqty;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getPvmaBiid() {
		return pvmaBiid;
	}

	public void setPvmaBiid(String pvmaBiid) {
		this.pvmaBiid = pvmaBiid;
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
}
