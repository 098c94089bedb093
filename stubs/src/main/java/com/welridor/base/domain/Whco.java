// Stand-in for the base-data service's warehouse record (com.welridor.base).
package com.welridor.base.domain;

import java.io.Serializable;

public class Whco implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gco;
	private String gna;
	private String orid;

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

	public String getOrid() {
		return orid;
	}

	public void setOrid(String orid) {
		this.orid = orid;
	}
}
