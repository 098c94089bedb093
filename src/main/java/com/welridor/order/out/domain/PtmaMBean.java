/*
 * Carries the header values of one record as a serializable JavaBean: mostly String fields, an
 * Integer flag, and buty preset to "pickTask". Besides the one-line getters and setters,
 * setCreateUser and setAppUser copy a WelridorUser's usid and usna into crus/crna or chus/chna.
 * They also stamp crdt or chdt with the current date-time string from UtilDateTime. Only the
 * copied Strings are kept, never the WelridorUser itself, so the serialized state holds nothing
 * but Strings and an Integer. The plain setters can overwrite the same fields later, and whichever
 * call runs last wins.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.UtilDateTime;

public class PtmaMBean implements Serializable {

	/**
	 * Deserialization does not run the field initializer that sets buty; buty takes its value from
	 * the stream, and a stream without buty leaves it null rather than "pickTask".
	 */
	private static final long serialVersionUID = 1L;

	private String biid;
	private String biidtype;
	private String bity;
	/** Business type of pick tasks; pick-down bills and order heads refer to a task by it. */
	private String buty = "pickTask";
	private String cotl;
	private String crna;
	private String crus;
	/**
	 * flag starts null, so unboxing it to an int before any setFlag call throws
	 * NullPointerException.
	 */
	private Integer flag;
	private String inty;
	private String jhArea;
	private String orid;
	private String orty;
	private String owco;
	private String rema;
	private String sina;
	private String sius;
	private String soco;
	private String soty;
	private String stat;
	private String tale;
	private String whco;
	private String id;
	private String opna;
	private String waid;
	private String lico;
	/**
	 * setCreateUser also writes crdt; a later setCrdt replaces that stamp, and setCrdt(null)
	 * clears it.
	 */
	private String crdt;
	private String chus;
	private String chna;
	/**
	 * setAppUser also writes chdt, and setChdt can overwrite it in the same way.
	 */
	private String chdt;
	private String whna;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getBiidtype() {
		return biidtype;
	}

	public void setBiidtype(String biidtype) {
		this.biidtype = biidtype;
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

	public String getJhArea() {
		return jhArea;
	}

	public void setJhArea(String jhArea) {
		this.jhArea = jhArea;
	}

	public String getOrid() {
		return orid;
	}

	public void setOrid(String orid) {
		this.orid = orid;
	}

	public String getOrty() {
		return orty;
	}

	public void setOrty(String orty) {
		this.orty = orty;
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

	public String getOpna() {
		return opna;
	}

	public void setOpna(String opna) {
		this.opna = opna;
	}

	public String getWaid() {
		return waid;
	}

	public void setWaid(String waid) {
		this.waid = waid;
	}

	public String getLico() {
		return lico;
	}

	public void setLico(String lico) {
		this.lico = lico;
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
		// A null user throws NullPointerException on this first call, before crus, crna or crdt
		// changes.
		this.crus = user.getUsid();
		this.crna = user.getUsna();
		// Each call takes a fresh timestamp, so calling setCreateUser again restamps crdt along
		// with crus and crna instead of keeping the first creation time.
		this.crdt = UtilDateTime.getNowStringDateTime();
	}

	/**
	 * Records the approving user and the approval time.
	 */
	public void setAppUser(WelridorUser user) {
		// Only chus, chna and chdt are written, so the creator fields stay as they were and one
		// record can carry both a creating and an approving user.
		this.chus = user.getUsid();
		this.chna = user.getUsna();
		// As with crdt, a second setAppUser call replaces chdt with the time of that call.
		this.chdt = UtilDateTime.getNowStringDateTime();
	}
}
