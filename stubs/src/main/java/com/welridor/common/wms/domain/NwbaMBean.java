// Stand-in for the warehouse common module's batch code record (com.welridor.common.wms).
package com.welridor.common.wms.domain;

import java.io.Serializable;

public class NwbaMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String inco;

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}
}
