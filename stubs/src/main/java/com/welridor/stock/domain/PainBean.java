// Stand-in for the stock service's box content line (com.welridor.stock).
package com.welridor.stock.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class PainBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String inco;
	private String bxfl;
	private BigDecimal qty;

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getBxfl() {
		return bxfl;
	}

	public void setBxfl(String bxfl) {
		this.bxfl = bxfl;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}
}
