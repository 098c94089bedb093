/*
 * Serializable holder of twenty String fields with plain accessors that store and return exactly
 * what they are given; nothing is validated, trimmed or converted, so every field stays null until
 * its setter runs.
 */
package com.welridor.order.out.domain.report;

import java.io.Serializable;

public class ObmaToSapBean implements Serializable {

	/**
	 * Because the serial version is fixed at 1L, adding a field keeps older serialized instances
	 * loadable with the new field null, but changing an existing field's type breaks their
	 * deserialization.
	 */
	private static final long serialVersionUID = 1L;

	private String biid;
	private String chdt;
	private String coid;
	private String crdt;
	private String crus;
	private String fsid;
	private String fsna;
	private String iswy;
	private String moid;
	private String orid;
	/**
	 * outchdtend and outchdtstart are both text, so the bean does not check that one comes before
	 * the other; comparing them as strings gives the right order only when both share one
	 * fixed-width format, since "2" sorts after "10".
	 */
	private String outchdtend;
	private String outchdtstart;
	private String ppdt;
	private String rema;
	private String rsap;
	private String rsdt;
	private String ryti;
	private String sapno;
	/**
	 * stat is a free String, so any set of allowed values is enforced outside this bean.
	 */
	private String stat;
	private String whco;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getChdt() {
		return chdt;
	}

	public void setChdt(String chdt) {
		this.chdt = chdt;
	}

	public String getCoid() {
		return coid;
	}

	public void setCoid(String coid) {
		this.coid = coid;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public String getCrus() {
		return crus;
	}

	public void setCrus(String crus) {
		this.crus = crus;
	}

	public String getFsid() {
		return fsid;
	}

	public void setFsid(String fsid) {
		this.fsid = fsid;
	}

	public String getFsna() {
		return fsna;
	}

	public void setFsna(String fsna) {
		this.fsna = fsna;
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

	public String getOutchdtend() {
		return outchdtend;
	}

	public void setOutchdtend(String outchdtend) {
		this.outchdtend = outchdtend;
	}

	public String getOutchdtstart() {
		return outchdtstart;
	}

	public void setOutchdtstart(String outchdtstart) {
		this.outchdtstart = outchdtstart;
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

	public String getRsap() {
		return rsap;
	}

	public void setRsap(String rsap) {
		this.rsap = rsap;
	}

	public String getRsdt() {
		return rsdt;
	}

	public void setRsdt(String rsdt) {
		this.rsdt = rsdt;
	}

	public String getRyti() {
		return ryti;
	}

	public void setRyti(String ryti) {
		this.ryti = ryti;
	}

	public String getSapno() {
		return sapno;
	}

	public void setSapno(String sapno) {
		this.sapno = sapno;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}
}
