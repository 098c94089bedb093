/*
 * Holds fifteen values of one record as a serializable bean: ten strings, the Integers numb,
 * status and num, and the Doubles weig and wety. Each has a plain getter and setter and nothing is
 * derived or checked, so all fields start null.
 */
package com.welridor.api.order.out.domain;

import java.io.Serializable;

public class PkweBean implements Serializable {

	/**
	 * Kept at 1 so serialized copies stay readable between builds while the fields stay
	 * compatible; changing it breaks reading older copies.
	 */
	private static final long serialVersionUID = 1L;

	private String biid;
	private String crdt;
	private String hcna;
	private String hcnm;
	private String inco;
	private String lpco;
	private String lpid;
	private Integer numb;
	private String usid;
	private String usna;
	/**
	 * Doubles, so a value like 0.1 is held inexactly; compare such values with a tolerance rather
	 * than ==, and check for null before unboxing.
	 */
	private Double weig;
	private Double wety;
	/**
	 * Boxed Integer; null when unset, so unboxing without a check throws NullPointerException.
	 */
	private Integer status;
	private String orid;
	/**
	 * num and numb are separate Integer fields with no link between them in this class, so setting
	 * one leaves the other unchanged.
	 */
	private Integer num;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public String getHcna() {
		return hcna;
	}

	public void setHcna(String hcna) {
		this.hcna = hcna;
	}

	public String getHcnm() {
		return hcnm;
	}

	public void setHcnm(String hcnm) {
		this.hcnm = hcnm;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getLpco() {
		return lpco;
	}

	public void setLpco(String lpco) {
		this.lpco = lpco;
	}

	public String getLpid() {
		return lpid;
	}

	public void setLpid(String lpid) {
		this.lpid = lpid;
	}

	public Integer getNumb() {
		return numb;
	}

	public void setNumb(Integer numb) {
		this.numb = numb;
	}

	public String getUsid() {
		return usid;
	}

	public void setUsid(String usid) {
		this.usid = usid;
	}

	public String getUsna() {
		return usna;
	}

	public void setUsna(String usna) {
		this.usna = usna;
	}

	public Double getWeig() {
		return weig;
	}

	public void setWeig(Double weig) {
		this.weig = weig;
	}

	public Double getWety() {
		return wety;
	}

	public void setWety(Double wety) {
		this.wety = wety;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getOrid() {
		return orid;
	}

	public void setOrid(String orid) {
		this.orid = orid;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}
}
