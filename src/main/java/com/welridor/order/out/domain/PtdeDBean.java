/*
 * Holds one row of values as a mutable, serializable JavaBean: nine String fields plus the
 * BigDecimal quantities fqty and qty. Each getter returns its field and each setter stores its
 * argument as is, with no checking or conversion.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class PtdeDBean implements Serializable {

	/**
	 * The UID is fixed at 1L, so Java serialization still reads streams written before fields were
	 * added or removed; a field absent from the stream comes back null.
	 */
	private static final long serialVersionUID = 1L;

	private String baco;
	private String biid;
	private String crdt;
	private String crna;
	private String crus;
	/**
	 * fqty and qty are unrelated to each other here. BigDecimal.equals also compares scale, so 5
	 * and 5.00 are not equal while compareTo returns 0; compare quantities with compareTo.
	 */
	private BigDecimal fqty;
	private String inco;
	private String orid;
	private BigDecimal qty;
	private String roid;
	private String soty;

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

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public String getCrna() {
		return crna;
	}

	public void setCrna(String crna) {
		this.crna = crna;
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

	public String getOrid() {
		return orid;
	}

	public void setOrid(String orid) {
		this.orid = orid;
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

	public String getSoty() {
		return soty;
	}

	public void setSoty(String soty) {
		this.soty = soty;
	}
}
