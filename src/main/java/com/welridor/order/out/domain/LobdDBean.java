/*
 * Holds two string fields in a serializable bean whose setters store, and getters return, each
 * value unchanged; both start null and are never checked.
 */
package com.welridor.order.out.domain;

import java.io.Serializable;

public class LobdDBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String soty;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getSoty() {
		return soty;
	}

	public void setSoty(String soty) {
		this.soty = soty;
	}
}
