/*
 * Serializable holder of five String fields with plain accessors; even pric and prival are text,
 * so no numeric parsing or rounding happens here.
 */
package com.welridor.order.out.domain.report;

import java.io.Serializable;

public class DsPriceView implements Serializable {

	private static final long serialVersionUID = 1L;

	private String asco;
	private String coid;
	private String pric;
	private String prival;
	/**
	 * temprownumber is a String, so sorting by it is textual: 10 sorts before 9 unless the values
	 * are zero-padded.
	 */
	private String temprownumber;

	public String getAsco() {
		return asco;
	}

	public void setAsco(String asco) {
		this.asco = asco;
	}

	public String getCoid() {
		return coid;
	}

	public void setCoid(String coid) {
		this.coid = coid;
	}

	public String getPric() {
		return pric;
	}

	public void setPric(String pric) {
		this.pric = pric;
	}

	public String getPrival() {
		return prival;
	}

	public void setPrival(String prival) {
		this.prival = prival;
	}

	public String getTemprownumber() {
		return temprownumber;
	}

	public void setTemprownumber(String temprownumber) {
		this.temprownumber = temprownumber;
	}
}
