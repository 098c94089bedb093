/*
 * Holds four string fields in a serializable bean with getters and setters that pass values
 * through unchanged. Nothing is validated or derived, so each field is null until set and any text
 * is stored as is.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class OqqcCSInfoDBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String inba;
	private String inna;
	private String inst;
	private String tyco;

	public String getInba() {
		return inba;
	}

	public void setInba(String inba) {
		this.inba = inba;
	}

	public String getInna() {
		return inna;
	}

	public void setInna(String inna) {
		this.inna = inna;
	}

	public String getInst() {
		return inst;
	}

	public void setInst(String inst) {
		this.inst = inst;
	}

	public String getTyco() {
		return tyco;
	}

	public void setTyco(String tyco) {
		this.tyco = tyco;
	}
}
