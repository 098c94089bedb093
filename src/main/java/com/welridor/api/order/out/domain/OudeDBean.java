/*
 * Holds one detail line of seventeen values as a serializable bean: six BigDecimal amounts, the
 * Double qty, the Integer ispk and nine strings. Apart from getStrQty, every member is a plain
 * getter or setter. getStrQty derives a display string from qty without changing it.
 */
package com.welridor.api.order.out.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class OudeDBean implements Serializable {

	/**
	 * Kept at 1 so serialized copies stay readable between builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private BigDecimal appr;
	private String baco;
	private String biid;
	private BigDecimal dipr;
	private BigDecimal gqty;
	private String inco;
	private String inna;
	/**
	 * Boxed Integer, null until set; check before unboxing.
	 */
	private Integer ispk;
	/**
	 * Unlike the BigDecimal amounts beside it, this is a Double. getStrQty converts it with
	 * BigDecimal.valueOf, which goes through the double's shortest decimal string, so 2.5 stays
	 * 2.5 rather than an exact binary expansion.
	 */
	private Double qty;
	private String rema;
	private String roid;
	private String soco;
	private String soty;
	private String bxfl;
	private BigDecimal fqty;
	private BigDecimal tqty;
	private BigDecimal xqty;

	public BigDecimal getAppr() {
		return appr;
	}

	public void setAppr(BigDecimal appr) {
		this.appr = appr;
	}

	public String getBaco() {
		return baco;
	}

	public void setBaco(String baco) {
		this.baco = baco;
	}

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public BigDecimal getDipr() {
		return dipr;
	}

	public void setDipr(BigDecimal dipr) {
		this.dipr = dipr;
	}

	public BigDecimal getGqty() {
		return gqty;
	}

	public void setGqty(BigDecimal gqty) {
		this.gqty = gqty;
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

	public Integer getIspk() {
		return ispk;
	}

	public void setIspk(Integer ispk) {
		this.ispk = ispk;
	}

	public Double getQty() {
		return qty;
	}

	public void setQty(Double qty) {
		this.qty = qty;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}

	public String getRoid() {
		return roid;
	}

	public void setRoid(String roid) {
		this.roid = roid;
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

	public String getBxfl() {
		return bxfl;
	}

	public void setBxfl(String bxfl) {
		this.bxfl = bxfl;
	}

	public BigDecimal getFqty() {
		return fqty;
	}

	public void setFqty(BigDecimal fqty) {
		this.fqty = fqty;
	}

	public BigDecimal getTqty() {
		return tqty;
	}

	public void setTqty(BigDecimal tqty) {
		this.tqty = tqty;
	}

	public BigDecimal getXqty() {
		return xqty;
	}

	public void setXqty(BigDecimal xqty) {
		this.xqty = xqty;
	}

	/**
	 * The quantity as plain text, "0" when there is none.
	 */
	public String getStrQty() {
		// A null qty gives "0". Otherwise 2.50 becomes 2.5 and prints "2.5". For 100.0,
		// stripTrailingZeros gives 1E+2, and toPlainString turns it back into "100" instead of
		// scientific notation. A NaN or infinite qty makes BigDecimal.valueOf throw
		// NumberFormatException.
		return qty == null ? "0" : BigDecimal.valueOf(qty).stripTrailingZeros().toPlainString();
	}
}
