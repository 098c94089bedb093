/*
 * Serializable holder for one row of values that, unlike the other beans here, mixes String fields
 * with a boxed Double, a boxed Integer and a list of string maps; every accessor stores or returns
 * its argument unchanged.
 */
package com.welridor.order.out.domain.print;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PklnHzPrintDBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baco;
	private String bxfl;
	private String colo;
	private String inco;
	private String inna;
	private String inst;
	/**
	 * qty and soid are boxed, so they may be null, and unboxing a null into double or int throws
	 * NullPointerException.
	 */
	private Double qty;
	private Integer soid;
	/**
	 * The setter keeps the caller's list itself, so later changes to that list or its maps,
	 * through either reference, show up in this bean.
	 */
	private List<Map<String,String>> soidQty;
	private String unit;
	private String whid;

	public String getBaco() {
		return baco;
	}

	public void setBaco(String baco) {
		this.baco = baco;
	}

	public String getBxfl() {
		return bxfl;
	}

	public void setBxfl(String bxfl) {
		this.bxfl = bxfl;
	}

	public String getColo() {
		return colo;
	}

	public void setColo(String colo) {
		this.colo = colo;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getInna() {
		return inna;
	}

	public void setInna(String inna) {
		this.inna = inna;
	}

	public String getInst() {
		return inst;
	}

	public void setInst(String inst) {
		this.inst = inst;
	}

	public Double getQty() {
		return qty;
	}

	public void setQty(Double qty) {
		this.qty = qty;
	}

	public Integer getSoid() {
		return soid;
	}

	public void setSoid(Integer soid) {
		this.soid = soid;
	}

	public List<Map<String,String>> getSoidQty() {
		return soidQty;
	}

	public void setSoidQty(List<Map<String,String>> soidQty) {
		this.soidQty = soidQty;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}
}
