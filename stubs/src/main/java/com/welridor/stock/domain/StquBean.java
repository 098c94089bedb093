// Stand-in for the stock service's usable stock per location (com.welridor.stock).
package com.welridor.stock.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class StquBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String whid;
	private String btdt;
	private BigDecimal qty;

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}

	public String getBtdt() {
		return btdt;
	}

	public void setBtdt(String btdt) {
		this.btdt = btdt;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}
}
