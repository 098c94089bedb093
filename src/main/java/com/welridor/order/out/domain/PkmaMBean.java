/*
 * Holds twenty-three strings and one Integer in a mutable serializable bean with pass-through
 * accessors, plus setCreateUser, which fills crus, crna and crdt from a user and the current time.
 * There is no matching helper for the ch or ed fields, so those are filled only through their own
 * setters, one field at a time.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.UtilDateTime;

public class PkmaMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String buty;
	/**
	 * chdt, chna and chus are independent plain fields: setting one leaves the other two as they
	 * were.
	 */
	private String chdt;
	private String chna;
	private String chus;
	private String cotl;
	private String crna;
	private String crus;
	/**
	 * Boxed Integer, so it is null when unset and distinct from 0.
	 */
	private Integer flag;
	private String orid;
	private String owco;
	private String rema;
	private String sina;
	private String sius;
	private String soco;
	private String soty;
	private String whco;
	private String id;
	private String dety;
	private String crdt;
	/**
	 * edus, edna and eddt likewise have only individual setters, and nothing stamps them
	 * automatically.
	 */
	private String edus;
	private String edna;
	private String eddt;
	private String whna;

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

	public String getSina() {
		return sina;
	}

	public void setSina(String sina) {
		this.sina = sina;
	}

	public String getSius() {
		return sius;
	}

	public void setSius(String sius) {
		this.sius = sius;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDety() {
		return dety;
	}

	public void setDety(String dety) {
		this.dety = dety;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public String getEdus() {
		return edus;
	}

	public void setEdus(String edus) {
		this.edus = edus;
	}

	public String getEdna() {
		return edna;
	}

	public void setEdna(String edna) {
		this.edna = edna;
	}

	public String getEddt() {
		return eddt;
	}

	public void setEddt(String eddt) {
		this.eddt = eddt;
	}

	public String getWhna() {
		return whna;
	}

	public void setWhna(String whna) {
		this.whna = whna;
	}

	/**
	 * Records the creating user and the creation time.
	 */
	public void setCreateUser(WelridorUser user) {
		// A null user throws NullPointerException on this first dereference, before any field is
		// written; otherwise crus, crna and crdt are replaced together.
		this.crus = user.getUsid();
		this.crna = user.getUsna();
		// The time is read when the method runs, as the string UtilDateTime returns, so a later
		// call overwrites the earlier creation time.
		this.crdt = UtilDateTime.getNowStringDateTime();
	}
}
