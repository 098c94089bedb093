/*
 * Serializable holder of five String fields with plain accessors; isex is text rather than a
 * boolean, so any check on it compares strings, and null is allowed.
 */
package com.welridor.order.out.domain.report;

import java.io.Serializable;

public class SInveView implements Serializable {

	private static final long serialVersionUID = 1L;

	private String asco;
	private String coid;
	private String inco;
	private String isex;
	/**
	 * temprownumber is text, so ordering by it is lexicographic unless all values share one width.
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

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getIsex() {
		return isex;
	}

	public void setIsex(String isex) {
		this.isex = isex;
	}

	public String getTemprownumber() {
		return temprownumber;
	}

	public void setTemprownumber(String temprownumber) {
		this.temprownumber = temprownumber;
	}
}
