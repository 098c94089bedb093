/*
 * Serializable holder for six String values, each read and written through a plain getter and
 * setter pair with no checks, so any of them may be null or empty, and no value is parsed or
 * converted here.
 */
package com.welridor.order.out.domain.print;

import java.io.Serializable;

public class OutOrderPrintDBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String inco;
	private String qty;
	private String whid;
	private String tyco;
	private String bupr;
	private String inna;

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}

	public String getTyco() {
		return tyco;
	}

	public void setTyco(String tyco) {
		this.tyco = tyco;
	}

	public String getBupr() {
		return bupr;
	}

	public void setBupr(String bupr) {
		this.bupr = bupr;
	}

	public String getInna() {
		return inna;
	}

	public void setInna(String inna) {
		this.inna = inna;
	}
}
