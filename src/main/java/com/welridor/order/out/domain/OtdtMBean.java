/*
 * Holds six string fields in a serializable bean whose accessors only store and return values, so
 * each field is null until set and nothing is checked.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class OtdtMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dyco;
	private String dyna;
	/**
	 * isys and stat are held as text rather than as a boolean or number, so any string is accepted
	 * and comparisons must be made as strings.
	 */
	private String isys;
	private String rema;
	private String stat;
	private String id;

	public String getDyco() {
		return dyco;
	}

	public void setDyco(String dyco) {
		this.dyco = dyco;
	}

	public String getDyna() {
		return dyna;
	}

	public void setDyna(String dyna) {
		this.dyna = dyna;
	}

	public String getIsys() {
		return isys;
	}

	public void setIsys(String isys) {
		this.isys = isys;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
