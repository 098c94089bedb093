/*
 * Serializable holder of three String values with plain accessors; no field is checked or
 * defaulted, so an unset one reads back as null.
 */
package com.welridor.order.out.domain.print;

import java.io.Serializable;

public class PickOrderPrintMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String ptdt;
	private String title;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getPtdt() {
		return ptdt;
	}

	public void setPtdt(String ptdt) {
		this.ptdt = ptdt;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
