/*
 * Holds seven strings and one Integer in a serializable bean, reached only through pass-through
 * getters and setters, with no validation, defaults or computed values.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class OqqcCSInfoMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String obmabiid;
	private String lpco;
	private String lpid;
	private String owco;
	private String rena;
	/**
	 * buyerrema and sellerrema are two separate free-text fields; neither is trimmed, merged or
	 * length-checked here.
	 */
	private String buyerrema;
	private String sellerrema;
	/**
	 * Boxed Integer: null until set, distinct from 0, and unboxing it while null throws
	 * NullPointerException.
	 */
	private Integer numb;

	public String getObmabiid() {
		return obmabiid;
	}

	public void setObmabiid(String obmabiid) {
		this.obmabiid = obmabiid;
	}

	public String getLpco() {
		return lpco;
	}

	public void setLpco(String lpco) {
		this.lpco = lpco;
	}

	public String getLpid() {
		return lpid;
	}

	public void setLpid(String lpid) {
		this.lpid = lpid;
	}

	public String getOwco() {
		return owco;
	}

	public void setOwco(String owco) {
		this.owco = owco;
	}

	public String getRena() {
		return rena;
	}

	public void setRena(String rena) {
		this.rena = rena;
	}

	public String getBuyerrema() {
		return buyerrema;
	}

	public void setBuyerrema(String buyerrema) {
		this.buyerrema = buyerrema;
	}

	public String getSellerrema() {
		return sellerrema;
	}

	public void setSellerrema(String sellerrema) {
		this.sellerrema = sellerrema;
	}

	public Integer getNumb() {
		return numb;
	}

	public void setNumb(Integer numb) {
		this.numb = numb;
	}
}
