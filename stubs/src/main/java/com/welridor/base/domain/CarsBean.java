// Stand-in for the base-data service's consolidation area record (com.welridor.base).
package com.welridor.base.domain;

import java.io.Serializable;

public class CarsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gco;

	public String getGco() {
		return gco;
	}

	public void setGco(String gco) {
		this.gco = gco;
	}
}
