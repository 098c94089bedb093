// Stand-in for the authorization service's print template (com.welridor.authorize).
package com.welridor.authorize.domain;

import java.io.Serializable;

public class Prcf implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gco;

	public String getGco() {
		return gco;
	}

	public void setGco(String gco) {
		this.gco = gco;
	}
}
