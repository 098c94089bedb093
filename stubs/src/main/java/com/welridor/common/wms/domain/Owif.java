// Stand-in for the warehouse common module's owner configuration (com.welridor.common.wms).
package com.welridor.common.wms.domain;

import java.io.Serializable;

public class Owif implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gco;
	private String cotl;
	private Integer allk;

	public String getGco() {
		return gco;
	}

	public void setGco(String gco) {
		this.gco = gco;
	}

	public String getCotl() {
		return cotl;
	}

	public void setCotl(String cotl) {
		this.cotl = cotl;
	}

	public Integer getAllk() {
		return allk;
	}

	public void setAllk(Integer allk) {
		this.allk = allk;
	}
}
