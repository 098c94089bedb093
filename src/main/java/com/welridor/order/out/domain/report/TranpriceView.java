/*
 * Serializable holder of seven String fields and one BigDecimal price, each set and read through a
 * plain accessor without validation.
 */
package com.welridor.order.out.domain.report;

import java.io.Serializable;
import java.math.BigDecimal;

public class TranpriceView implements Serializable {

	private static final long serialVersionUID = 1L;

	private String asco;
	private String crdt;
	/**
	 * fromcoid and tocoid are independent fields, so nothing here stops them from being equal or
	 * null.
	 */
	private String fromcoid;
	private String inco;
	/**
	 * pric may be null; BigDecimal equality through equals also compares scale, so 5.0 and 5.00
	 * differ unless compareTo is used.
	 */
	private BigDecimal pric;
	private String soid;
	private String tocoid;
	private String temprownumber;

	public String getAsco() {
		return asco;
	}

	public void setAsco(String asco) {
		this.asco = asco;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public String getFromcoid() {
		return fromcoid;
	}

	public void setFromcoid(String fromcoid) {
		this.fromcoid = fromcoid;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public BigDecimal getPric() {
		return pric;
	}

	public void setPric(BigDecimal pric) {
		this.pric = pric;
	}

	public String getSoid() {
		return soid;
	}

	public void setSoid(String soid) {
		this.soid = soid;
	}

	public String getTocoid() {
		return tocoid;
	}

	public void setTocoid(String tocoid) {
		this.tocoid = tocoid;
	}

	public String getTemprownumber() {
		return temprownumber;
	}

	public void setTemprownumber(String temprownumber) {
		this.temprownumber = temprownumber;
	}
}
