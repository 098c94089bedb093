// Stand-in for the base-data service's carrier record (com.welridor.base).
package com.welridor.base.domain;

import java.io.Serializable;

public class Lpin implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gna;

	public String getGna() {
		return gna;
	}

	public void setGna(String gna) {
		this.gna = gna;
	}
}
