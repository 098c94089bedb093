// Stand-in for the base-data service's item master record (com.welridor.base).
package com.welridor.base.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class Inve implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gco;
	private String gna;
	private String asco;
	private String tyco;
	private String colo;
	private String szin;
	private String inpr;
	private String inba;
	private String inst;
	private BigDecimal grwe;
	private BigDecimal vole;
	private BigDecimal vowi;
	private BigDecimal vohe;
	private BigDecimal oupa;
	private Integer issap;

	public String getGco() {
		return gco;
	}

	public void setGco(String gco) {
		this.gco = gco;
	}

	public String getGna() {
		return gna;
	}

	public void setGna(String gna) {
		this.gna = gna;
	}

	public String getAsco() {
		return asco;
	}

	public void setAsco(String asco) {
		this.asco = asco;
	}

	public String getTyco() {
		return tyco;
	}

	public void setTyco(String tyco) {
		this.tyco = tyco;
	}

	public String getColo() {
		return colo;
	}

	public void setColo(String colo) {
		this.colo = colo;
	}

	public String getSzin() {
		return szin;
	}

	public void setSzin(String szin) {
		this.szin = szin;
	}

	public String getInpr() {
		return inpr;
	}

	public void setInpr(String inpr) {
		this.inpr = inpr;
	}

	public String getInba() {
		return inba;
	}

	public void setInba(String inba) {
		this.inba = inba;
	}

	public String getInst() {
		return inst;
	}

	public void setInst(String inst) {
		this.inst = inst;
	}

	public BigDecimal getGrwe() {
		return grwe;
	}

	public void setGrwe(BigDecimal grwe) {
		this.grwe = grwe;
	}

	public BigDecimal getVole() {
		return vole;
	}

	public void setVole(BigDecimal vole) {
		this.vole = vole;
	}

	public BigDecimal getVowi() {
		return vowi;
	}

	public void setVowi(BigDecimal vowi) {
		this.vowi = vowi;
	}

	public BigDecimal getVohe() {
		return vohe;
	}

	public void setVohe(BigDecimal vohe) {
		this.vohe = vohe;
	}

	public BigDecimal getOupa() {
		return oupa;
	}

	public void setOupa(BigDecimal oupa) {
		this.oupa = oupa;
	}

	public Integer getIssap() {
		return issap;
	}

	public void setIssap(Integer issap) {
		this.issap = issap;
	}
}
