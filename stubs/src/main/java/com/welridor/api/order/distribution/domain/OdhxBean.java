// Stand-in for the order distribution service's OdhxBean (com.welridor.api.order.distribution): shipped order with its parcels.
package com.welridor.api.order.distribution.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OdhxBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bity;
	private String loco;
	private String owco;
	private String odid;
	private String phid;
	private String soco;
	private String fhdt;
	private String fhna;
	private String fhus;
	private BigDecimal grwe;
	private BigDecimal volu;
	private List<BgmaBean> bgmas;

	public String getBity() {
		return bity;
	}

	public void setBity(String bity) {
		this.bity = bity;
	}

	public String getLoco() {
		return loco;
	}

	public void setLoco(String loco) {
		this.loco = loco;
	}

	public String getOwco() {
		return owco;
	}

	public void setOwco(String owco) {
		this.owco = owco;
	}

	public String getOdid() {
		return odid;
	}

	public void setOdid(String odid) {
		this.odid = odid;
	}

	public String getPhid() {
		return phid;
	}

	public void setPhid(String phid) {
		this.phid = phid;
	}

	public String getSoco() {
		return soco;
	}

	public void setSoco(String soco) {
		this.soco = soco;
	}

	public String getFhdt() {
		return fhdt;
	}

	public void setFhdt(String fhdt) {
		this.fhdt = fhdt;
	}

	public String getFhna() {
		return fhna;
	}

	public void setFhna(String fhna) {
		this.fhna = fhna;
	}

	public String getFhus() {
		return fhus;
	}

	public void setFhus(String fhus) {
		this.fhus = fhus;
	}

	public BigDecimal getGrwe() {
		return grwe;
	}

	public void setGrwe(BigDecimal grwe) {
		this.grwe = grwe;
	}

	public BigDecimal getVolu() {
		return volu;
	}

	public void setVolu(BigDecimal volu) {
		this.volu = volu;
	}

	public List<BgmaBean> getBgmas() {
		return bgmas;
	}

	public void setBgmas(List<BgmaBean> bgmas) {
		this.bgmas = bgmas;
	}

	public void setGrwe(Double grwe) {
		this.grwe = grwe == null ? null : BigDecimal.valueOf(grwe);
	}

	public void setVolu(Double volu) {
		this.volu = volu == null ? null : BigDecimal.valueOf(volu);
	}
}
