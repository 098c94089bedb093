// Stand-in for the stock service's reservation row (com.welridor.stock): one lock of stock for an order.
package com.welridor.stock.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class SlstBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String biid;
	private String buty;
	private String soco;
	private String soty;
	private String whco;
	private String owco;
	private String cotl;
	private String whid;
	private String baco;
	private String bxfl;
	private String inco;
	private String btno;
	private String btdt;
	private String qty;
	private Double iqty;
	private Double dqty;
	private Double lqty;
	private Integer isct;
	private String lkty;
	private String flag;
	private String stat;
	private String rema;
	private String crus;
	private String crdt;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getButy() {
		return buty;
	}

	public void setButy(String buty) {
		this.buty = buty;
	}

	public String getSoco() {
		return soco;
	}

	public void setSoco(String soco) {
		this.soco = soco;
	}

	public String getSoty() {
		return soty;
	}

	public void setSoty(String soty) {
		this.soty = soty;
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

	public String getCotl() {
		return cotl;
	}

	public void setCotl(String cotl) {
		this.cotl = cotl;
	}

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}

	public String getBaco() {
		return baco;
	}

	public void setBaco(String baco) {
		this.baco = baco;
	}

	public String getBxfl() {
		return bxfl;
	}

	public void setBxfl(String bxfl) {
		this.bxfl = bxfl;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getBtno() {
		return btno;
	}

	public void setBtno(String btno) {
		this.btno = btno;
	}

	public String getBtdt() {
		return btdt;
	}

	public void setBtdt(String btdt) {
		this.btdt = btdt;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public Double getIqty() {
		return iqty;
	}

	public void setIqty(Double iqty) {
		this.iqty = iqty;
	}

	public Double getDqty() {
		return dqty;
	}

	public void setDqty(Double dqty) {
		this.dqty = dqty;
	}

	public Double getLqty() {
		return lqty;
	}

	public void setLqty(Double lqty) {
		this.lqty = lqty;
	}

	public Integer getIsct() {
		return isct;
	}

	public void setIsct(Integer isct) {
		this.isct = isct;
	}

	public String getLkty() {
		return lkty;
	}

	public void setLkty(String lkty) {
		this.lkty = lkty;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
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

	public void setQty(double qty) {
		this.qty = BigDecimal.valueOf(qty).toPlainString();
	}

	public double getDoubleQty() {
		return qty == null || qty.trim().isEmpty() ? 0 : Double.parseDouble(qty.trim());
	}

	public BigDecimal getDecimalQty() {
		return qty == null || qty.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(qty.trim());
	}
}
