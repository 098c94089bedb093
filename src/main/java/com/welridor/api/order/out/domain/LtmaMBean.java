/*
 * Holds one record through plain getters and setters, plus two helpers that copy a WelridorUser's
 * usid and usna into a user pair and stamp the matching time field with the current date-time text
 * from UtilDateTime. buty starts with a fixed default, while every other field starts as null. The
 * two helpers write disjoint fields, so calling one never disturbs what the other set. The
 * BigDecimal totals smot, smqt, skun, tanu, tavo and tawe are set only by callers; the bean
 * derives nothing itself.
 */
package com.welridor.api.order.out.domain;

import java.io.Serializable;
import java.math.BigDecimal;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.UtilDateTime;

public class LtmaMBean implements Serializable {

	/**
	 * Fixed at 1 so serialized forms keep loading after compatible field additions, which come
	 * back as null.
	 */
	private static final long serialVersionUID = 1L;

	private String aico;
	private String aity;
	private String biid;
	private String bity;
	/** Business type of load plans; their pick tasks and sort bills name it as source type. */
	private String buty = "entruckPlan";
	private String cotl;
	private String crna;
	private String crus;
	/**
	 * Boxed like ptpe, so null means not set; unboxing either while null throws
	 * NullPointerException.
	 */
	private Integer flag;
	private String inty;
	private String invo;
	private String lico;
	private String lpco;
	private String orid;
	private String owco;
	private Integer ptpe;
	private String soco;
	private String soty;
	/**
	 * A String here, while ObmaMBean keeps its stat as an Integer, so comparing the two needs an
	 * explicit conversion.
	 */
	private String stat;
	private String tale;
	private String whco;
	private String id;
	private String upstate;
	private String waid;
	/**
	 * Null until set, so accumulating with smot.add(x) on a fresh bean throws
	 * NullPointerException; callers start from BigDecimal.ZERO.
	 */
	private BigDecimal smot;
	private BigDecimal smqt;
	private BigDecimal skun;
	private BigDecimal tanu;
	private BigDecimal tavo;
	private BigDecimal tawe;
	private String rema;
	/**
	 * Written by both setCrdt and setCreateUser, and whichever runs last wins, so calling
	 * setCreateUser after loading a stored value replaces it with the current time.
	 */
	private String crdt;
	private String chus;
	private String chna;
	/**
	 * Likewise shared by setChdt and setAppUser, with the later call overwriting the earlier
	 * value.
	 */
	private String chdt;
	private String whna;

	public String getAico() {
		return aico;
	}

	public void setAico(String aico) {
		this.aico = aico;
	}

	public String getAity() {
		return aity;
	}

	public void setAity(String aity) {
		this.aity = aity;
	}

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getBity() {
		return bity;
	}

	public void setBity(String bity) {
		this.bity = bity;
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

	public String getInty() {
		return inty;
	}

	public void setInty(String inty) {
		this.inty = inty;
	}

	public String getInvo() {
		return invo;
	}

	public void setInvo(String invo) {
		this.invo = invo;
	}

	public String getLico() {
		return lico;
	}

	public void setLico(String lico) {
		this.lico = lico;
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

	public Integer getPtpe() {
		return ptpe;
	}

	public void setPtpe(Integer ptpe) {
		this.ptpe = ptpe;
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

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public String getTale() {
		return tale;
	}

	public void setTale(String tale) {
		this.tale = tale;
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

	public String getUpstate() {
		return upstate;
	}

	public void setUpstate(String upstate) {
		this.upstate = upstate;
	}

	public String getWaid() {
		return waid;
	}

	public void setWaid(String waid) {
		this.waid = waid;
	}

	public BigDecimal getSmot() {
		return smot;
	}

	public void setSmot(BigDecimal smot) {
		this.smot = smot;
	}

	public BigDecimal getSmqt() {
		return smqt;
	}

	public void setSmqt(BigDecimal smqt) {
		this.smqt = smqt;
	}

	public BigDecimal getSkun() {
		return skun;
	}

	public void setSkun(BigDecimal skun) {
		this.skun = skun;
	}

	public BigDecimal getTanu() {
		return tanu;
	}

	public void setTanu(BigDecimal tanu) {
		this.tanu = tanu;
	}

	public BigDecimal getTavo() {
		return tavo;
	}

	public void setTavo(BigDecimal tavo) {
		this.tavo = tavo;
	}

	public BigDecimal getTawe() {
		return tawe;
	}

	public void setTawe(BigDecimal tawe) {
		this.tawe = tawe;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public String getChus() {
		return chus;
	}

	public void setChus(String chus) {
		this.chus = chus;
	}

	public String getChna() {
		return chna;
	}

	public void setChna(String chna) {
		this.chna = chna;
	}

	public String getChdt() {
		return chdt;
	}

	public void setChdt(String chdt) {
		this.chdt = chdt;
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
		// A null user throws NullPointerException here before anything is written; if a later step
		// throws, crus and crna are already set while crdt keeps its old value.
		this.crus = user.getUsid();
		this.crna = user.getUsna();
		// Stores whatever String the utility returns at this moment; the bean does not format,
		// parse or check it.
		this.crdt = UtilDateTime.getNowStringDateTime();
	}

	/**
	 * Records the approving user and the approval time.
	 */
	public void setAppUser(WelridorUser user) {
		// Same order as setCreateUser: a null user fails before any write, and a failure in the
		// time call leaves chus and chna set but chdt unchanged.
		this.chus = user.getUsid();
		this.chna = user.getUsna();
		// Overwrites any chdt set earlier through setChdt.
		this.chdt = UtilDateTime.getNowStringDateTime();
	}
}
