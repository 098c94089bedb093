// Stand-in for the warehouse common module's pack-box review line (com.welridor.common.wms).
package com.welridor.common.wms.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class PvdeDBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String baco;
	private String inco;
	private String bxfl;
	private String fromBaco;
	private String fromChfl;
	private BigDecimal qty;
	private String crus;
	private String crdt;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getBaco() {
		return baco;
	}

	public void setBaco(String baco) {
		this.baco = baco;
	}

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

	public String getFromBaco() {
		return fromBaco;
	}

	public void setFromBaco(String fromBaco) {
		this.fromBaco = fromBaco;
	}

	public String getFromChfl() {
		return fromChfl;
	}

	public void setFromChfl(String fromChfl) {
		this.fromChfl = fromChfl;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public String getCrus() {
		return crus;
	}

	public void setCrus(String crus) {
		this.crus = crus;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}
}
