/*
 * Holds one list, one Integer and twenty-five strings in a mutable serializable bean with
 * pass-through accessors, plus two helpers that stamp a user and the current time. setCreateUser
 * fills crus, crna and crdt, and setAppUser fills chus, chna and chdt. The two helpers are
 * independent, so neither needs the other to run first, and the plain setters can still overwrite
 * any of these fields afterwards.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;
import java.util.List;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.UtilDateTime;

public class LomaMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String carinfo;
	private String conaddress;
	private String conus;
	private String crus;
	/**
	 * Boxed Integer: null until set, and distinct from 0.
	 */
	private Integer flag;
	private String incar;
	private String lpco;
	private String name;
	private String obid;
	private String orid;
	private String owco;
	private String ptdt;
	private String rema;
	private String soco;
	/**
	 * A list kept alongside the single soco string; nothing here keeps the two in step, so either
	 * can be set without the other.
	 */
	private List<String> socos;
	private String soty;
	private String whco;
	private String id;
	private String buty;
	private String crna;
	private String crdt;
	private String chus;
	private String chna;
	private String chdt;
	private String orna;
	private String lpna;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getCarinfo() {
		return carinfo;
	}

	public void setCarinfo(String carinfo) {
		this.carinfo = carinfo;
	}

	public String getConaddress() {
		return conaddress;
	}

	public void setConaddress(String conaddress) {
		this.conaddress = conaddress;
	}

	public String getConus() {
		return conus;
	}

	public void setConus(String conus) {
		this.conus = conus;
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

	public String getIncar() {
		return incar;
	}

	public void setIncar(String incar) {
		this.incar = incar;
	}

	public String getLpco() {
		return lpco;
	}

	public void setLpco(String lpco) {
		this.lpco = lpco;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getObid() {
		return obid;
	}

	public void setObid(String obid) {
		this.obid = obid;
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

	public String getPtdt() {
		return ptdt;
	}

	public void setPtdt(String ptdt) {
		this.ptdt = ptdt;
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

	public List<String> getSocos() {
		return socos;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getSocos; a null argument leaves the field null.
	 */
	public void setSocos(List<String> socos) {
		this.socos = socos;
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

	public String getButy() {
		return buty;
	}

	public void setButy(String buty) {
		this.buty = buty;
	}

	public String getCrna() {
		return crna;
	}

	public void setCrna(String crna) {
		this.crna = crna;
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

	public String getOrna() {
		return orna;
	}

	public void setOrna(String orna) {
		this.orna = orna;
	}

	public String getLpna() {
		return lpna;
	}

	public void setLpna(String lpna) {
		this.lpna = lpna;
	}

	/**
	 * Records the creating user and the creation time.
	 */
	public void setCreateUser(WelridorUser user) {
		// user is dereferenced first, so a null user throws NullPointerException before any field
		// changes. Otherwise the three fields are written together and replace any earlier values.
		this.crus = user.getUsid();
		this.crna = user.getUsna();
		// The timestamp is taken at call time, as the string UtilDateTime produces, so calling the
		// method again moves crdt forward.
		this.crdt = UtilDateTime.getNowStringDateTime();
	}

	/**
	 * Records the approving user and the approval time.
	 */
	public void setAppUser(WelridorUser user) {
		// Follows the same pattern for the ch fields: a null user throws here with nothing
		// changed, and a second call overwrites all three.
		this.chus = user.getUsid();
		this.chna = user.getUsna();
		// chdt reflects the moment of this call, independent of when crdt was stamped.
		this.chdt = UtilDateTime.getNowStringDateTime();
	}
}
