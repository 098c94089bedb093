/*
 * Serializable holder of ten String fields set and read through plain accessors, with no
 * validation, defaults or conversion, so each field stays null until set.
 */
package com.welridor.order.out.domain.report;

import java.io.Serializable;

public class CsitToSapBean implements Serializable {

	/**
	 * With the serial version pinned at 1L, fields can be added without breaking deserialization
	 * of older data; the new ones simply come back null.
	 */
	private static final long serialVersionUID = 1L;

	private String biid;
	private String fsid;
	private String iswy;
	private String moid;
	private String orid;
	/**
	 * ppdt is plain text, so its format is whatever the caller supplies.
	 */
	private String ppdt;
	private String rema;
	private String whco;
	private String coid;
	private String sapno;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getFsid() {
		return fsid;
	}

	public void setFsid(String fsid) {
		this.fsid = fsid;
	}

	public String getIswy() {
		return iswy;
	}

	public void setIswy(String iswy) {
		this.iswy = iswy;
	}

	public String getMoid() {
		return moid;
	}

	public void setMoid(String moid) {
		this.moid = moid;
	}

	public String getOrid() {
		return orid;
	}

	public void setOrid(String orid) {
		this.orid = orid;
	}

	public String getPpdt() {
		return ppdt;
	}

	public void setPpdt(String ppdt) {
		this.ppdt = ppdt;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}

	public String getCoid() {
		return coid;
	}

	public void setCoid(String coid) {
		this.coid = coid;
	}

	public String getSapno() {
		return sapno;
	}

	public void setSapno(String sapno) {
		this.sapno = sapno;
	}
}
