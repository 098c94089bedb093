// Stand-in for the authorization service's user record (com.welridor.authorize).
package com.welridor.authorize.domain;

import java.io.Serializable;

public class Usin implements Serializable {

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
