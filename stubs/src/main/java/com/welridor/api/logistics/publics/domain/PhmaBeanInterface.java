// Stand-in for the public logistics service's PhmaBeanInterface (com.welridor.api.logistics.publics): waybill request of an order.
package com.welridor.api.logistics.publics.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PhmaBeanInterface implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String soco;
	private String lpco;
	private String owco;
	private String padt;
	private String shco;
	private String whco;
	private String odid;
	private String crdt;
	private int count;
	private BigDecimal grwe;
	private BigDecimal volu;
	private List<PhdeDBeanInterface> details;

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

	public String getLpco() {
		return lpco;
	}

	public void setLpco(String lpco) {
		this.lpco = lpco;
	}

	public String getOwco() {
		return owco;
	}

	public void setOwco(String owco) {
		this.owco = owco;
	}

	public String getPadt() {
		return padt;
	}

	public void setPadt(String padt) {
		this.padt = padt;
	}

	public String getShco() {
		return shco;
	}

	public void setShco(String shco) {
		this.shco = shco;
	}

	public String getWhco() {
		return whco;
	}

	public void setWhco(String whco) {
		this.whco = whco;
	}

	public String getOdid() {
		return odid;
	}

	public void setOdid(String odid) {
		this.odid = odid;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public BigDecimal getGrwe() {
		return grwe;
	}

	public void setGrwe(BigDecimal grwe) {
		this.grwe = grwe;
	}

	public BigDecimal getVolu() {
		return volu;
	}

	public void setVolu(BigDecimal volu) {
		this.volu = volu;
	}

	public List<PhdeDBeanInterface> getDetails() {
		return details;
	}

	public void setDetails(List<PhdeDBeanInterface> details) {
		this.details = details;
	}

	public void setGrwe(Double grwe) {
		this.grwe = grwe == null ? null : BigDecimal.valueOf(grwe);
	}

	public void setVolu(Double volu) {
		this.volu = volu == null ? null : BigDecimal.valueOf(volu);
	}
}
