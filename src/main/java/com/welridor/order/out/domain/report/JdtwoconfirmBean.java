/*
 * Serializable holder of five String fields with plain getters and setters; crdt is stored as
 * text, so neither its format nor any field's presence is checked.
 */
package com.welridor.order.out.domain.report;

import java.io.Serializable;

public class JdtwoconfirmBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String crdt;
	private String crus;
	private String lpid;
	/**
	 * rema accepts any text, including null or empty.
	 */
	private String rema;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public String getCrus() {
		return crus;
	}

	public void setCrus(String crus) {
		this.crus = crus;
	}

	public String getLpid() {
		return lpid;
	}

	public void setLpid(String lpid) {
		this.lpid = lpid;
	}

	public String getRema() {
		return rema;
	}

	public void setRema(String rema) {
		this.rema = rema;
	}
}
