/*
 * Serializable JavaBean of five String values, biid, whco, gco, gna and operate, with pass-through
 * accessors.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class WaidBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String whco;
	private String gco;
	private String gna;
	/**
	 * operate accepts any String, including null; no set of allowed values is enforced here.
	 */
	private String operate;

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

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}
}
