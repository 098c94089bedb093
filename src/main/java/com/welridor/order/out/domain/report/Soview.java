/*
 * Serializable holder of four String fields with plain accessors that store and return values
 * unchanged; soid is text here, while PklnHzPrintDBean holds a field of the same name as Integer.
 */
package com.welridor.order.out.domain.report;

import java.io.Serializable;

public class Soview implements Serializable {

	private static final long serialVersionUID = 1L;

	private String asco;
	private String quid;
	private String soid;
	private String temprownumber;

	public String getAsco() {
		return asco;
	}

	public void setAsco(String asco) {
		this.asco = asco;
	}

	public String getQuid() {
		return quid;
	}

	public void setQuid(String quid) {
		this.quid = quid;
	}

	public String getSoid() {
		return soid;
	}

	public void setSoid(String soid) {
		this.soid = soid;
	}

	public String getTemprownumber() {
		return temprownumber;
	}

	public void setTemprownumber(String temprownumber) {
		this.temprownumber = temprownumber;
	}
}
