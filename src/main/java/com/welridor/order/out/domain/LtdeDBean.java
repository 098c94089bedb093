/*
 * Holds eight strings, three BigDecimal quantities and two Integers in a serializable bean,
 * exposed only through getters and setters that store and return values as given. No method
 * relates the fields to one another, so any consistency between them is up to the code that fills
 * the bean.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class LtdeDBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String orid;
	private String oubi;
	private String soco;
	private String soty;
	private String roid;
	private String inco;
	private String baco;
	/**
	 * The three quantities are independent fields: setting one never updates another. Each keeps
	 * the scale it was given, so 2 and 2.0 differ under equals but are equal under compareTo.
	 */
	private BigDecimal qty;
	private BigDecimal fqty;
	private BigDecimal tqty;
	/**
	 * soid and prfl are boxed Integers: null means never set, and unboxing a null into an int
	 * throws NullPointerException.
	 */
	private Integer soid;
	private Integer prfl;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getOrid() {
		return orid;
	}

	public void setOrid(String orid) {
		this.orid = orid;
	}

	public String getOubi() {
		return oubi;
	}

	public void setOubi(String oubi) {
		this.oubi = oubi;
	}

	public String getSoco() {
		return soco;
	}

	public void setSoco(String soco) {
		this.soco = soco;
	}

	public String getSoty() {
		return soty;
	}

	public void setSoty(String soty) {
		this.soty = soty;
	}

	public String getRoid() {
		return roid;
	}

	public void setRoid(String roid) {
		this.roid = roid;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getBaco() {
		return baco;
	}

	public void setBaco(String baco) {
		this.baco = baco;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public BigDecimal getFqty() {
		return fqty;
	}

	public void setFqty(BigDecimal fqty) {
		this.fqty = fqty;
	}

	public BigDecimal getTqty() {
		return tqty;
	}

	public void setTqty(BigDecimal tqty) {
		this.tqty = tqty;
	}

	public Integer getSoid() {
		return soid;
	}

	public void setSoid(Integer soid) {
		this.soid = soid;
	}

	public Integer getPrfl() {
		return prfl;
	}

	public void setPrfl(Integer prfl) {
		this.prfl = prfl;
	}
}
