// Stand-in for the public logistics service's PhdeDBeanInterface (com.welridor.api.logistics.publics): item line of a waybill request.
package com.welridor.api.logistics.publics.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class PhdeDBeanInterface implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String inco;
	private String inna;
	private BigDecimal qty;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getInna() {
		return inna;
	}

	public void setInna(String inna) {
		this.inna = inna;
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
