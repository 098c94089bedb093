// Stand-in for the VIP order service's VomaMBean (com.welridor.api.order.vip): JIT out plan head.
package com.welridor.api.order.vip.domain;

import java.io.Serializable;

public class VomaMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private Integer flag;
	private String stat;
	private String pfwh;
	private String frow;
	private String cotl;
	private String lpco;
	private String whco;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public String getPfwh() {
		return pfwh;
	}

	public void setPfwh(String pfwh) {
		this.pfwh = pfwh;
	}

	public String getFrow() {
		return frow;
	}

	public void setFrow(String frow) {
		this.frow = frow;
	}

	public String getCotl() {
		return cotl;
	}

	public void setCotl(String cotl) {
		this.cotl = cotl;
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
}
