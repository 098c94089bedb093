/*
 * Carries a stock-out bill head as a serializable bean, together with its detail lines in list and
 * a second list of BilpWmsBean. Most fields are plain get/set values, and buty starts as
 * "stockout" instead of null. The two user helpers each fill one trio of fields from a
 * WelridorUser plus the current time: setCreateUser fills crus, crna and crdt, and setAppUser
 * fills chus, chna and chdt. Neither helper touches the other's fields.
 */
package com.welridor.api.order.out.domain;

import java.io.Serializable;
import java.util.List;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.UtilDateTime;

public class OlmaMBean implements Serializable {

	/**
	 * Kept at 1 so serialized copies stay readable between builds while the fields stay
	 * compatible; changing it breaks deserialization of older copies.
	 */
	private static final long serialVersionUID = 1L;

	private String biid;
	/**
	 * Held by reference as given, since neither the setter nor the getter copies or checks the
	 * list; changes made through either side show up in the other.
	 */
	private List<BilpWmsBean> bilps;
	/** Business type of stock-out bills; it keys their stock reservations and log entries. */
	private String buty = "stockout";
	/**
	 * Written by setAppUser with the text from UtilDateTime.getNowStringDateTime, so its format is
	 * whatever that method returns; no parsing happens here.
	 */
	private String chdt;
	private String chna;
	private String chus;
	private String cotl;
	/**
	 * Written by setCreateUser with the same kind of current-time text as chdt.
	 */
	private String crdt;
	private String crna;
	private String crus;
	private String eddt;
	/**
	 * Boxed Integer, so it stays null until set, and unboxing it unchecked throws
	 * NullPointerException.
	 */
	private Integer flag;
	/**
	 * The detail lines, held by reference like bilps; a null list stays null, because no empty
	 * list is created here.
	 */
	private List<OldeDBean> list;
	private String orid;
	private String owco;
	private String rema;
	private String soco;
	private String soty;
	private String whco;
	private String whna;
	private String owna;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public List<BilpWmsBean> getBilps() {
		return bilps;
	}

	public void setBilps(List<BilpWmsBean> bilps) {
		this.bilps = bilps;
	}

	public String getButy() {
		return buty;
	}

	public void setButy(String buty) {
		this.buty = buty;
	}

	public String getChdt() {
		return chdt;
	}

	public void setChdt(String chdt) {
		this.chdt = chdt;
	}

	public String getChna() {
		return chna;
	}

	public void setChna(String chna) {
		this.chna = chna;
	}

	public String getChus() {
		return chus;
	}

	public void setChus(String chus) {
		this.chus = chus;
	}

	public String getCotl() {
		return cotl;
	}

	public void setCotl(String cotl) {
		this.cotl = cotl;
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

	public String getEddt() {
		return eddt;
	}

	public void setEddt(String eddt) {
		this.eddt = eddt;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public List<OldeDBean> getList() {
		return list;
	}

	public void setList(List<OldeDBean> list) {
		this.list = list;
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

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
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

	/**
	 * Records the creating user and the creation time.
	 */
	public void setCreateUser(WelridorUser user) {
		// user is dereferenced first, so a null user throws NullPointerException before any field
		// is changed.
		this.crus = user.getUsid();
		this.crna = user.getUsna();
		// The clock is read at call time, so calling setCreateUser again overwrites crdt with a
		// later time.
		this.crdt = UtilDateTime.getNowStringDateTime();
	}

	/**
	 * Records the approving user and the approval time.
	 */
	public void setAppUser(WelridorUser user) {
		// Only the ch trio is written here, and the values stored by setCreateUser stay as they
		// were.
		this.chus = user.getUsid();
		this.chna = user.getUsna();
		this.chdt = UtilDateTime.getNowStringDateTime();
	}
}
