// Stand-in for the OData interface's DeliveryInfoInterfaceDetail (com.welridor.api.interfaces.odata): delivery order line.
package com.welridor.api.interfaces.odata.domain;

import java.io.Serializable;

public class DeliveryInfoInterfaceDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String inco;
	private String inse;
	private String asco;
	private String qty;
	private String pri;
	private String amount;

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

	public String getInse() {
		return inse;
	}

	public void setInse(String inse) {
		this.inse = inse;
	}

	public String getAsco() {
		return asco;
	}

	public void setAsco(String asco) {
		this.asco = asco;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getPri() {
		return pri;
	}

	public void setPri(String pri) {
		this.pri = pri;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
