// Stand-in for the framework's barcode bean (com.welridor.core): barcode, box flag and item.
package com.welridor.core.domain.base;

import java.io.Serializable;

public class BaseBarcode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baco;
	private String bxfl;
	private String inco;

	public String getBaco() {
		return baco;
	}

	public void setBaco(String baco) {
		this.baco = baco;
	}

	public String getBxfl() {
		return bxfl;
	}

	public void setBxfl(String bxfl) {
		this.bxfl = bxfl;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}
}
