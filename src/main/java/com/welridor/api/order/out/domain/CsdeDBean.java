/*
 * Carries five text values for one line record through plain getters and setters; even amount and
 * qty are Strings, so any numeric parsing or range check happens in the code that reads them.
 */
package com.welridor.api.order.out.domain;

import java.io.Serializable;

public class CsdeDBean implements Serializable {

	/**
	 * Pinned at 1 so serialized forms survive compatible field additions, which read back as null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Text, not a number: a value such as "12.50" must be parsed before any arithmetic, and the
	 * bean accepts non-numeric text without complaint.
	 */
	private String amount;
	private String biid;
	private String inco;
	private String inse;
	private String qty;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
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

	public String getInse() {
		return inse;
	}

	public void setInse(String inse) {
		this.inse = inse;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}
}
