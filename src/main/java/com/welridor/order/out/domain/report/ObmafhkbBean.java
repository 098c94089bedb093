/*
 * Serializable holder of seven String fields and one BigDecimal, each reached through a plain
 * getter and setter with no checks or conversion.
 */
package com.welridor.order.out.domain.report;

import java.io.Serializable;
import java.math.BigDecimal;

public class ObmafhkbBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * ordercount is text, not a number, so totals built from it need parsing, and new BigDecimal
	 * or Integer.parseInt throws on null or non-numeric input.
	 */
	private String ordercount;
	private String orid;
	/**
	 * pric can be null; callers adding it must guard against that before calling BigDecimal
	 * methods on it.
	 */
	private BigDecimal pric;
	private String shco;
	private String type;
	private String whco;
	private String biid;
	private String inco;

	public String getOrdercount() {
		return ordercount;
	}

	public void setOrdercount(String ordercount) {
		this.ordercount = ordercount;
	}

	public String getOrid() {
		return orid;
	}

	public void setOrid(String orid) {
		this.orid = orid;
	}

	public BigDecimal getPric() {
		return pric;
	}

	public void setPric(BigDecimal pric) {
		this.pric = pric;
	}

	public String getShco() {
		return shco;
	}

	public void setShco(String shco) {
		this.shco = shco;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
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
}
