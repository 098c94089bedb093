// Stand-in for the order distribution service's BgdeBean (com.welridor.api.order.distribution): item line of a parcel.
package com.welridor.api.order.distribution.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class BgdeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bgid;
	private String inco;
	private BigDecimal qty;

	public String getBgid() {
		return bgid;
	}

	public void setBgid(String bgid) {
		this.bgid = bgid;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public void setQty(Double qty) {
		this.qty = qty == null ? null : BigDecimal.valueOf(qty);
	}
}
