// Stand-in for the order distribution service's BgmaBean (com.welridor.api.order.distribution): parcel of a shipped order.
package com.welridor.api.order.distribution.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class BgmaBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String phid;
	private String loco;
	private String loid;
	private String bgid;
	private BigDecimal grwe;
	private List<BgdeBean> bgdes;

	public String getPhid() {
		return phid;
	}

	public void setPhid(String phid) {
		this.phid = phid;
	}

	public String getLoco() {
		return loco;
	}

	public void setLoco(String loco) {
		this.loco = loco;
	}

	public String getLoid() {
		return loid;
	}

	public void setLoid(String loid) {
		this.loid = loid;
	}

	public String getBgid() {
		return bgid;
	}

	public void setBgid(String bgid) {
		this.bgid = bgid;
	}

	public BigDecimal getGrwe() {
		return grwe;
	}

	public void setGrwe(BigDecimal grwe) {
		this.grwe = grwe;
	}

	public List<BgdeBean> getBgdes() {
		return bgdes;
	}

	public void setBgdes(List<BgdeBean> bgdes) {
		this.bgdes = bgdes;
	}

	public void setGrwe(Double grwe) {
		this.grwe = grwe == null ? null : BigDecimal.valueOf(grwe);
	}
}
