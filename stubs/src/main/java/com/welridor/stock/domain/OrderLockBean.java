// Stand-in for the stock service's order lock head (com.welridor.stock).
package com.welridor.stock.domain;

import java.io.Serializable;

public class OrderLockBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String whco;
	private String cotl;
	private String bity;
	private String inty;
	private String buty;
	private String owco;
	private String lkty;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}

	public String getCotl() {
		return cotl;
	}

	public void setCotl(String cotl) {
		this.cotl = cotl;
	}

	public String getBity() {
		return bity;
	}

	public void setBity(String bity) {
		this.bity = bity;
	}

	public String getInty() {
		return inty;
	}

	public void setInty(String inty) {
		this.inty = inty;
	}

	public String getButy() {
		return buty;
	}

	public void setButy(String buty) {
		this.buty = buty;
	}

	public String getOwco() {
		return owco;
	}

	public void setOwco(String owco) {
		this.owco = owco;
	}

	public String getLkty() {
		return lkty;
	}

	public void setLkty(String lkty) {
		this.lkty = lkty;
	}
}
