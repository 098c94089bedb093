/*
 * Holds eighteen strings, two BigDecimal quantities and two Integers in a serializable bean, each
 * exposed through a getter and setter that store and return the value as given. The type does no
 * validation, defaulting or computation, so every field is null until set and any combination of
 * values is accepted.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class PklnDBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baco;
	private String biid;
	private String btno;
	private String bxfl;
	private String dety;
	/**
	 * flag is a String here, whereas LomaMBean, OfpkBean and PkmaMBean hold their flag as an
	 * Integer, so values moved between them need an explicit conversion.
	 */
	private String flag;
	/**
	 * fqty and qty are independent BigDecimals: setting one never changes the other. Each keeps
	 * its own scale, so equals treats 1 and 1.0 as different values.
	 */
	private BigDecimal fqty;
	private String id;
	private String inco;
	private String orid;
	private String oubi;
	private String outy;
	private BigDecimal qty;
	private String rema;
	/**
	 * soid and stat are boxed Integers: null means unset and must be checked before unboxing to
	 * int.
	 */
	private Integer soid;
	private String soty;
	private Integer stat;
	/**
	 * usid and usna are stored separately; unlike the setCreateUser helpers in other beans,
	 * nothing here fills them together from one user.
	 */
	private String usid;
	private String usna;
	private String whid;
	private String buty;
	/**
	 * crdt is text whose format is set by whoever calls setCrdt.
	 */
	private String crdt;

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

	public String getDety() {
		return dety;
	}

	public void setDety(String dety) {
		this.dety = dety;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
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

	public String getOuty() {
		return outy;
	}

	public void setOuty(String outy) {
		this.outy = outy;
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

	public Integer getSoid() {
		return soid;
	}

	public void setSoid(Integer soid) {
		this.soid = soid;
	}

	public String getSoty() {
		return soty;
	}

	public void setSoty(String soty) {
		this.soty = soty;
	}

	public Integer getStat() {
		return stat;
	}

	public void setStat(Integer stat) {
		this.stat = stat;
	}

	public String getUsid() {
		return usid;
	}

	public void setUsid(String usid) {
		this.usid = usid;
	}

	public String getUsna() {
		return usna;
	}

	public void setUsna(String usna) {
		this.usna = usna;
	}

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}

	public String getButy() {
		return buty;
	}

	public void setButy(String buty) {
		this.buty = buty;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}
}
