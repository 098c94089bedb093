// Stand-in for the public logistics service's OdinInterfaceBean (com.welridor.api.logistics.publics): buyer and receiver of an order sent to TMS.
package com.welridor.api.logistics.publics.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class OdinInterfaceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String odid;
	private String plco;
	private String shco;
	private String bity;
	private String oddt;
	private String cuco;
	private String buna;
	private String buph;
	private String buma;
	private String orna;
	private String mpho;
	private String spho;
	private String emai;
	private String nati;
	private String prve;
	private String city;
	private String area;
	private String dist;
	private String add1;
	private String pyco;
	private String paco;
	private String padt;
	private String owco;
	private String pldt;
	private BigDecimal orje;
	private Integer isdf;

	public String getOdid() {
		return odid;
	}

	public void setOdid(String odid) {
		this.odid = odid;
	}

	public String getPlco() {
		return plco;
	}

	public void setPlco(String plco) {
		this.plco = plco;
	}

	public String getShco() {
		return shco;
	}

	public void setShco(String shco) {
		this.shco = shco;
	}

	public String getBity() {
		return bity;
	}

	public void setBity(String bity) {
		this.bity = bity;
	}

	public String getOddt() {
		return oddt;
	}

	public void setOddt(String oddt) {
		this.oddt = oddt;
	}

	public String getCuco() {
		return cuco;
	}

	public void setCuco(String cuco) {
		this.cuco = cuco;
	}

	public String getBuna() {
		return buna;
	}

	public void setBuna(String buna) {
		this.buna = buna;
	}

	public String getBuph() {
		return buph;
	}

	public void setBuph(String buph) {
		this.buph = buph;
	}

	public String getBuma() {
		return buma;
	}

	public void setBuma(String buma) {
		this.buma = buma;
	}

	public String getOrna() {
		return orna;
	}

	public void setOrna(String orna) {
		this.orna = orna;
	}

	public String getMpho() {
		return mpho;
	}

	public void setMpho(String mpho) {
		this.mpho = mpho;
	}

	public String getSpho() {
		return spho;
	}

	public void setSpho(String spho) {
		this.spho = spho;
	}

	public String getEmai() {
		return emai;
	}

	public void setEmai(String emai) {
		this.emai = emai;
	}

	public String getNati() {
		return nati;
	}

	public void setNati(String nati) {
		this.nati = nati;
	}

	public String getPrve() {
		return prve;
	}

	public void setPrve(String prve) {
		this.prve = prve;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getDist() {
		return dist;
	}

	public void setDist(String dist) {
		this.dist = dist;
	}

	public String getAdd1() {
		return add1;
	}

	public void setAdd1(String add1) {
		this.add1 = add1;
	}

	public String getPyco() {
		return pyco;
	}

	public void setPyco(String pyco) {
		this.pyco = pyco;
	}

	public String getPaco() {
		return paco;
	}

	public void setPaco(String paco) {
		this.paco = paco;
	}

	public String getPadt() {
		return padt;
	}

	public void setPadt(String padt) {
		this.padt = padt;
	}

	public String getOwco() {
		return owco;
	}

	public void setOwco(String owco) {
		this.owco = owco;
	}

	public String getPldt() {
		return pldt;
	}

	public void setPldt(String pldt) {
		this.pldt = pldt;
	}

	public BigDecimal getOrje() {
		return orje;
	}

	public void setOrje(BigDecimal orje) {
		this.orje = orje;
	}

	public Integer getIsdf() {
		return isdf;
	}

	public void setIsdf(Integer isdf) {
		this.isdf = isdf;
	}
}
