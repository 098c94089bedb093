/*
 * Holds eight strings and one BigDecimal quantity in a serializable bean with pass-through
 * accessors. One derived view, getStrQty, turns the quantity into text for callers that need a
 * string rather than a number.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class LodeDBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baco;
	private String biid;
	private String bxfl;
	private String crus;
	private String inco;
	private String obid;
	/**
	 * Stored as a BigDecimal, so the caller's scale is kept: 5 and 5.00 stay as given, and only
	 * getStrQty normalises them.
	 */
	private BigDecimal qty;
	private String soty;
	private String whid;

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

	public String getObid() {
		return obid;
	}

	public void setObid(String obid) {
		this.obid = obid;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public String getSoty() {
		return soty;
	}

	public void setSoty(String soty) {
		this.soty = soty;
	}

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}

	/**
	 * The quantity as plain text, "0" when there is none.
	 */
	public String getStrQty() {
		// A null quantity short-circuits to "0". Otherwise trailing zeros are stripped, and
		// toPlainString avoids exponent form: 12.500 gives "12.5", 3.000 gives "3", and 100, which
		// stripping turns into 1E+2, still prints as "100".
		return qty == null ? "0" : qty.stripTrailingZeros().toPlainString();
	}
}
