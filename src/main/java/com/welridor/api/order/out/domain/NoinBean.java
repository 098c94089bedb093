/*
 * Holds one record of String values plus one boxed Integer, prfl, through plain getters and
 * setters with no validation, trimming or defaults. Its fields area, biid, buyerrema, city, cuna,
 * odid, orid, paym, prov, reca, rena, reph, rizp, rsad, sellerrema and vbrk share names and String
 * types with fields of ObmaMBean, which also holds a NoinBean in its noin field. Neither class
 * copies values between the two, so they match only when callers set both.
 */
package com.welridor.api.order.out.domain;

import java.io.Serializable;

public class NoinBean implements Serializable {

	/**
	 * Fixed at 1 so stored serialized forms still load after a compatible field is added; the new
	 * field reads back as null.
	 */
	private static final long serialVersionUID = 1L;

	private String area;
	private String biid;
	private String buyerrema;
	private String city;
	private String cuna;
	private String expresstype;
	private String nick;
	private String odid;
	private String orid;
	/**
	 * Set apart from packageCenterName; the bean never checks that the code and the name belong
	 * together.
	 */
	private String packageCenterCode;
	private String packageCenterName;
	private String paym;
	private String prov;
	private String reca;
	private String rena;
	private String reph;
	private String rizp;
	private String rsad;
	private String sellerrema;
	/**
	 * Independent of rsad and the other address parts; nothing here builds it from them or checks
	 * it against them.
	 */
	private String shortAddress;
	private String vbrk;
	private String poco;
	/**
	 * Boxed, so null stands for not set; reading it into an int without a null check throws
	 * NullPointerException.
	 */
	private Integer prfl;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getBuyerrema() {
		return buyerrema;
	}

	public void setBuyerrema(String buyerrema) {
		this.buyerrema = buyerrema;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCuna() {
		return cuna;
	}

	public void setCuna(String cuna) {
		this.cuna = cuna;
	}

	public String getExpresstype() {
		return expresstype;
	}

	public void setExpresstype(String expresstype) {
		this.expresstype = expresstype;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getOdid() {
		return odid;
	}

	public void setOdid(String odid) {
		this.odid = odid;
	}

	public String getOrid() {
		return orid;
	}

	public void setOrid(String orid) {
		this.orid = orid;
	}

	public String getPackageCenterCode() {
		return packageCenterCode;
	}

	public void setPackageCenterCode(String packageCenterCode) {
		this.packageCenterCode = packageCenterCode;
	}

	public String getPackageCenterName() {
		return packageCenterName;
	}

	public void setPackageCenterName(String packageCenterName) {
		this.packageCenterName = packageCenterName;
	}

	public String getPaym() {
		return paym;
	}

	public void setPaym(String paym) {
		this.paym = paym;
	}

	public String getProv() {
		return prov;
	}

	public void setProv(String prov) {
		this.prov = prov;
	}

	public String getReca() {
		return reca;
	}

	public void setReca(String reca) {
		this.reca = reca;
	}

	public String getRena() {
		return rena;
	}

	public void setRena(String rena) {
		this.rena = rena;
	}

	public String getReph() {
		return reph;
	}

	public void setReph(String reph) {
		this.reph = reph;
	}

	public String getRizp() {
		return rizp;
	}

	public void setRizp(String rizp) {
		this.rizp = rizp;
	}

	public String getRsad() {
		return rsad;
	}

	public void setRsad(String rsad) {
		this.rsad = rsad;
	}

	public String getSellerrema() {
		return sellerrema;
	}

	public void setSellerrema(String sellerrema) {
		this.sellerrema = sellerrema;
	}

	public String getShortAddress() {
		return shortAddress;
	}

	public void setShortAddress(String shortAddress) {
		this.shortAddress = shortAddress;
	}

	public String getVbrk() {
		return vbrk;
	}

	public void setVbrk(String vbrk) {
		this.vbrk = vbrk;
	}

	public String getPoco() {
		return poco;
	}

	public void setPoco(String poco) {
		this.poco = poco;
	}

	public Integer getPrfl() {
		return prfl;
	}

	public void setPrfl(Integer prfl) {
		this.prfl = prfl;
	}
}
