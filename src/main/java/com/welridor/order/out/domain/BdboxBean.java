/*
 * Holds ten values of one record as a serializable bean with plain getters and setters.
 * setCreateUser writes one WelridorUser into both the cr pair and the ch pair, and sets crdt to
 * the current time.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.UtilDateTime;

public class BdboxBean implements Serializable {

	/**
	 * Kept at 1 so serialized copies stay readable between builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String biid;
	private String bxid;
	private String chna;
	private String chus;
	private String crdt;
	/**
	 * Boxed Integer, null until set; unboxing it unchecked throws NullPointerException.
	 */
	private Integer flag;
	private String lpid;
	private String whco;
	private String crus;
	private String crna;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getBxid() {
		return bxid;
	}

	public void setBxid(String bxid) {
		this.bxid = bxid;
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

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public String getLpid() {
		return lpid;
	}

	public void setLpid(String lpid) {
		this.lpid = lpid;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}

	public String getCrus() {
		return crus;
	}

	public void setCrus(String crus) {
		this.crus = crus;
	}

	public String getCrna() {
		return crna;
	}

	public void setCrna(String crna) {
		this.crna = crna;
	}

	/**
	 * Records the creating user and the creation time. The binding's insert takes the user from chus/chna.
	 */
	public void setCreateUser(WelridorUser user) {
		// A null user throws NullPointerException here, before any field is written.
		this.crus = user.getUsid();
		this.crna = user.getUsna();
		// The same id and name also go into chus and chna. Right after this call, chus equals crus
		// and chna equals crna, until a setter changes one of them.
		this.chus = user.getUsid();
		this.chna = user.getUsna();
		// Only crdt receives a time, since the class has no matching time field for the ch pair.
		this.crdt = UtilDateTime.getNowStringDateTime();
	}
}
