/*
 * Serializable holder for six String values exposed through plain accessors; nothing is validated,
 * defaulted or converted, so each field stays null until its setter is called.
 */
package com.welridor.order.out.domain.print;

import java.io.Serializable;

public class PickOrderPrintDBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String inco;
	private String whid;
	private String inna;
	private String unit;
	private String inst;
	/**
	 * qty is text, so a caller summing lines must parse it first; setting it never fails on
	 * non-numeric input.
	 */
	private String qty;

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}

	public String getInna() {
		return inna;
	}

	public void setInna(String inna) {
		this.inna = inna;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getInst() {
		return inst;
	}

	public void setInst(String inst) {
		this.inst = inst;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}
}
