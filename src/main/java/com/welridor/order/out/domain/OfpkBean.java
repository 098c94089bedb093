/*
 * Holds eleven strings, three Integers and one BigDecimal in a serializable bean, with a getter
 * and setter per field that store and return the value as given. There is no constructor beyond
 * the default, no helper that fills the creation fields, and no check on any value.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class OfpkBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baco;
	private String biid;
	private String boco;
	private String bofl;
	private String bxfl;
	/**
	 * crdt, crna and crus are set only through their plain setters here, so their values and the
	 * date format depend wholly on the caller.
	 */
	private String crdt;
	private String crna;
	private String crus;
	/**
	 * flag, prnu and stat are boxed Integers, so an unset value is null rather than 0 and must be
	 * null-checked before unboxing.
	 */
	private Integer flag;
	private String inco;
	private String moid;
	private Integer prnu;
	/**
	 * Keeps the caller's BigDecimal scale; no rounding or sign check happens on set.
	 */
	private BigDecimal qty;
	private String soco;
	private Integer stat;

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

	public String getBoco() {
		return boco;
	}

	public void setBoco(String boco) {
		this.boco = boco;
	}

	public String getBofl() {
		return bofl;
	}

	public void setBofl(String bofl) {
		this.bofl = bofl;
	}

	public String getBxfl() {
		return bxfl;
	}

	public void setBxfl(String bxfl) {
		this.bxfl = bxfl;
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

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getMoid() {
		return moid;
	}

	public void setMoid(String moid) {
		this.moid = moid;
	}

	public Integer getPrnu() {
		return prnu;
	}

	public void setPrnu(Integer prnu) {
		this.prnu = prnu;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public String getSoco() {
		return soco;
	}

	public void setSoco(String soco) {
		this.soco = soco;
	}

	public Integer getStat() {
		return stat;
	}

	public void setStat(Integer stat) {
		this.stat = stat;
	}
}
