// Stand-in for the logistics interface's AfterSurfaceRequest (com.welridor.api.interfaces.logistics): JD delivery confirmation of an order.
package com.welridor.api.interfaces.logistics.domain.aftersurface;

import java.io.Serializable;

public class AfterSurfaceRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String soco;
	private String lpid;
	private String lpco;
	private String whco;
	private String owco;
	private String count;
	private String weight;
	private String volume;
	private OrderInfo orderInfo;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getSoco() {
		return soco;
	}

	public void setSoco(String soco) {
		this.soco = soco;
	}

	public String getLpid() {
		return lpid;
	}

	public void setLpid(String lpid) {
		this.lpid = lpid;
	}

	public String getLpco() {
		return lpco;
	}

	public void setLpco(String lpco) {
		this.lpco = lpco;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}

	public String getOwco() {
		return owco;
	}

	public void setOwco(String owco) {
		this.owco = owco;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}
}
