/*
 * Holds a head of fifteen values as a serializable bean: eleven strings, the Integers flag and
 * stat, and the BigDecimals skun and smot. Besides plain getters and setters, it has setCreateUser
 * and setAppUser, which take a WelridorUser and change nothing. A caller that passes a user
 * through these methods therefore records no user or time on this head.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;
import java.math.BigDecimal;

import com.welridor.core.domain.WelridorUser;

public class FsmaMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	/**
	 * Unlike the buty fields of OlmaMBean and OomaMBean, this one has no default and starts null.
	 */
	private String buty;
	private String cotl;
	private Integer flag;
	private String lpco;
	private String orid;
	private String owco;
	/**
	 * skun and smot are BigDecimal, so equals compares scale as well as value (3.0 differs from
	 * 3.00); use compareTo for amount checks. skus beside them is a plain String, and nothing here
	 * keeps the three consistent.
	 */
	private BigDecimal skun;
	private String skus;
	private BigDecimal smot;
	/**
	 * Boxed Integer, null until set; unboxing it unchecked throws NullPointerException.
	 */
	private Integer stat;
	private String whco;
	private String whna;
	private String owna;
	private String orna;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getButy() {
		return buty;
	}

	public void setButy(String buty) {
		this.buty = buty;
	}

	public String getCotl() {
		return cotl;
	}

	public void setCotl(String cotl) {
		this.cotl = cotl;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public String getLpco() {
		return lpco;
	}

	public void setLpco(String lpco) {
		this.lpco = lpco;
	}

	public String getOrid() {
		return orid;
	}

	public void setOrid(String orid) {
		this.orid = orid;
	}

	public String getOwco() {
		return owco;
	}

	public void setOwco(String owco) {
		this.owco = owco;
	}

	public BigDecimal getSkun() {
		return skun;
	}

	public void setSkun(BigDecimal skun) {
		this.skun = skun;
	}

	public String getSkus() {
		return skus;
	}

	public void setSkus(String skus) {
		this.skus = skus;
	}

	public BigDecimal getSmot() {
		return smot;
	}

	public void setSmot(BigDecimal smot) {
		this.smot = smot;
	}

	public Integer getStat() {
		return stat;
	}

	public void setStat(Integer stat) {
		this.stat = stat;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}

	public String getWhna() {
		return whna;
	}

	public void setWhna(String whna) {
		this.whna = whna;
	}

	public String getOwna() {
		return owna;
	}

	public void setOwna(String owna) {
		this.owna = owna;
	}

	public String getOrna() {
		return orna;
	}

	public void setOrna(String orna) {
		this.orna = orna;
	}

	/**
	 * The head has no crus/crna/crdt columns, so nothing is recorded.
	 */
	public void setCreateUser(WelridorUser user) {
	}

	/**
	 * The head has no chus/chna/chdt columns, so nothing is recorded.
	 */
	public void setAppUser(WelridorUser user) {
	}
}
