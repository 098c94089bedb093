// Stand-in for the stock service's order lock line (com.welridor.stock).
package com.welridor.stock.domain;

import java.io.Serializable;

public class OrderLockSkuBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String inco;
	private double qty;

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public double getQty() {
		return qty;
	}

	public void setQty(double qty) {
		this.qty = qty;
	}
}
