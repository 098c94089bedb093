/*
 * Holds eleven values as a serializable bean: nine strings plus the Integer numb and the Double
 * qty. Each has a plain getter and setter and no logic, so every field starts null.
 */
package com.welridor.api.order.out.domain;

import java.io.Serializable;

public class OlpdBean implements Serializable {

	/**
	 * Kept at 1 so serialized copies stay readable between builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String baco;
	private String biid;
	private String bxfl;
	private String crdt;
	private String crna;
	private String crus;
	private String inco;
	private String lpco;
	/**
	 * Boxed Integer; null when unset, so callers must check before unboxing.
	 */
	private Integer numb;
	/**
	 * A boxed Double, so quantities are binary floating point. A value like 0.1 is stored
	 * inexactly and sums of several can drift slightly; null means unset.
	 */
	private Double qty;
	private String inna;

	public String getBaco() {
		return baco;
	}

	public void setBaco(String baco) {
		this.baco = baco;
	}

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getBxfl() {
		return bxfl;
	}

	public void setBxfl(String bxfl) {
		this.bxfl = bxfl;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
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

	public Integer getNumb() {
		return numb;
	}

	public void setNumb(Integer numb) {
		this.numb = numb;
	}

	public Double getQty() {
		return qty;
	}

	public void setQty(Double qty) {
		this.qty = qty;
	}

	public String getInna() {
		return inna;
	}

	public void setInna(String inna) {
		this.inna = inna;
	}
}
