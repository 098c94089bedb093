// Stand-in for the public logistics service's SalesOrderCYRequest (com.welridor.api.logistics.publics): shipped order sent to TMS.
package com.welridor.api.logistics.publics.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SalesOrderCYRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String odid;
	private String soco;
	private String lpco;
	private String owco;
	private String shco;
	private String whco;
	private String crdt;
	private String chdt;
	private String padt;
	private String pldt;
	private int flag;
	private BigDecimal grwe;
	private BigDecimal volu;
	private OdinInterfaceBean orderBean;
	private List<PhdeDBeanInterface> detailBeans;
	private List<String> locos;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getOdid() {
		return odid;
	}

	public void setOdid(String odid) {
		this.odid = odid;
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

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public String getChdt() {
		return chdt;
	}

	public void setChdt(String chdt) {
		this.chdt = chdt;
	}

	public String getPadt() {
		return padt;
	}

	public void setPadt(String padt) {
		this.padt = padt;
	}

	public String getPldt() {
		return pldt;
	}

	public void setPldt(String pldt) {
		this.pldt = pldt;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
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

	public OdinInterfaceBean getOrderBean() {
		return orderBean;
	}

	public void setOrderBean(OdinInterfaceBean orderBean) {
		this.orderBean = orderBean;
	}

	public List<PhdeDBeanInterface> getDetailBeans() {
		return detailBeans;
	}

	public void setDetailBeans(List<PhdeDBeanInterface> detailBeans) {
		this.detailBeans = detailBeans;
	}

	public List<String> getLocos() {
		return locos;
	}

	public void setLocos(List<String> locos) {
		this.locos = locos;
	}

	public void setGrwe(Double grwe) {
		this.grwe = grwe == null ? null : BigDecimal.valueOf(grwe);
	}

	public void setVolu(Double volu) {
		this.volu = volu == null ? null : BigDecimal.valueOf(volu);
	}
}
