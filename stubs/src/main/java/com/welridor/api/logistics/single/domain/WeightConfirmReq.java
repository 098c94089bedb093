// Stand-in for the waybill service's WeightConfirmReq (com.welridor.api.logistics.single): weight confirmation of a waybill.
package com.welridor.api.logistics.single.domain;

import java.io.Serializable;

public class WeightConfirmReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String lpco;
	private String loco;
	private String weig;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getLpco() {
		return lpco;
	}

	public void setLpco(String lpco) {
		this.lpco = lpco;
	}

	public String getLoco() {
		return loco;
	}

	public void setLoco(String loco) {
		this.loco = loco;
	}

	public String getWeig() {
		return weig;
	}

	public void setWeig(String weig) {
		this.weig = weig;
	}
}
