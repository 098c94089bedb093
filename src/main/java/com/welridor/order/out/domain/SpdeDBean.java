/*
 * Serializable JavaBean holding one row of fourteen values, all with pass-through accessors. Most
 * are Strings, such as biid, inco, baco, roid and whid; flag and soid are Integers, and fqty and
 * qty are BigDecimal quantities.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class SpdeDBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baco;
	private String biid;
	private String btno;
	private String bxfl;
	/**
	 * flag and soid start null; unboxing either to int before its setter runs throws
	 * NullPointerException.
	 */
	private Integer flag;
	/**
	 * BigDecimal.equals also compares scale, so an fqty of 3 and a qty of 3.00 are unequal under
	 * equals but equal under compareTo.
	 */
	private BigDecimal fqty;
	private String id;
	private String inco;
	private String obty;
	private String oubi;
	private BigDecimal qty;
	/**
	 * soid is an Integer while roid is a String, so the two need conversion before they can be
	 * compared or copied into each other.
	 */
	private Integer soid;
	private String roid;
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

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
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

	public String getObty() {
		return obty;
	}

	public void setObty(String obty) {
		this.obty = obty;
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

	public Integer getSoid() {
		return soid;
	}

	public void setSoid(Integer soid) {
		this.soid = soid;
	}

	public String getRoid() {
		return roid;
	}

	public void setRoid(String roid) {
		this.roid = roid;
	}

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}
}
