/*
 * Groups three strings, lpco, lpid and usid, in a serializable bean with plain getters and setters
 * and no logic.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class ExprBean implements Serializable {

	/**
	 * Kept at 1 so serialized copies stay readable between builds.
	 */
	private static final long serialVersionUID = 1L;

	private String lpco;
	private String lpid;
	private String usid;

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

	public String getUsid() {
		return usid;
	}

	public void setUsid(String usid) {
		this.usid = usid;
	}
}
