/*
 * Holds eleven values as a serializable bean: nine strings and the BigDecimal amounts qty and
 * uqty. Each has a plain getter and setter and nothing is derived.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class FastStockBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baco;
	/**
	 * A String, so no date parsing or format check is done here; any text, or null, is kept as
	 * given.
	 */
	private String btdt;
	private String btno;
	private String bxfl;
	private String cotl;
	private String inco;
	private String owco;
	/**
	 * BigDecimal keeps decimal amounts exact, but equals also compares scale, so 1.0 and 1.00 are
	 * not equal; use compareTo when checking qty or uqty.
	 */
	private BigDecimal qty;
	private BigDecimal uqty;
	private String whco;
	private String whid;

	public String getBaco() {
		return baco;
	}

	public void setBaco(String baco) {
		this.baco = baco;
	}

	public String getBtdt() {
		return btdt;
	}

	public void setBtdt(String btdt) {
		this.btdt = btdt;
	}

	public String getBtno() {
		return btno;
	}

	public void setBtno(String btno) {
		this.btno = btno;
	}

	public String getBxfl() {
		return bxfl;
	}

	public void setBxfl(String bxfl) {
		this.bxfl = bxfl;
	}

	public String getCotl() {
		return cotl;
	}

	public void setCotl(String cotl) {
		this.cotl = cotl;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getOwco() {
		return owco;
	}

	public void setOwco(String owco) {
		this.owco = owco;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public BigDecimal getUqty() {
		return uqty;
	}

	public void setUqty(BigDecimal uqty) {
		this.uqty = uqty;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}
}
