/*
 * Pairs two strings, biid and oubi, in a serializable bean with plain getters and setters and no
 * logic.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class CbmsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String oubi;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getOubi() {
		return oubi;
	}

	public void setOubi(String oubi) {
		this.oubi = oubi;
	}
}
