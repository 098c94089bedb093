// Stand-in for the base-data service's geographic record (com.welridor.base).
package com.welridor.base.domain;

import java.io.Serializable;

public class Gein implements Serializable {

	private static final long serialVersionUID = 1L;

	private String subordinatelinecode;

	public String getSubordinatelinecode() {
		return subordinatelinecode;
	}

	public void setSubordinatelinecode(String subordinatelinecode) {
		this.subordinatelinecode = subordinatelinecode;
	}
}
