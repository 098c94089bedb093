// Stand-in for the base-data service's system parameter record (com.welridor.base).
package com.welridor.base.domain;

import java.io.Serializable;

public class Sypz implements Serializable {

	private static final long serialVersionUID = 1L;

	private String syco;
	private String syva;
	private String syty;
	private String rema;
	private String crdt;

	public String getSyco() {
		return syco;
	}

	public void setSyco(String syco) {
		this.syco = syco;
	}

	public String getSyva() {
		return syva;
	}

	public void setSyva(String syva) {
		this.syva = syva;
	}

	public String getSyty() {
		return syty;
	}

	public void setSyty(String syty) {
		this.syty = syty;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}
}
