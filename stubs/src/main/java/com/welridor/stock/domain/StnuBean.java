// Stand-in for the stock service's barcode stock row (com.welridor.stock).
package com.welridor.stock.domain;

import java.io.Serializable;

public class StnuBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String whid;
	private String baco;
	private String bxfl;
	private String inco;
	private String btno;
	private String btdt;
	private double uqty;

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}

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

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getBtno() {
		return btno;
	}

	public void setBtno(String btno) {
		this.btno = btno;
	}

	public String getBtdt() {
		return btdt;
	}

	public void setBtdt(String btdt) {
		this.btdt = btdt;
	}

	public double getUqty() {
		return uqty;
	}

	public void setUqty(double uqty) {
		this.uqty = uqty;
	}
}
