// Stand-in for the base-data service's owner record (com.welridor.base).
package com.welridor.base.domain;

import java.io.Serializable;

public class Owin implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cotl;
	private Integer isex;

	public String getCotl() {
		return cotl;
	}

	public void setCotl(String cotl) {
		this.cotl = cotl;
	}

	public Integer getIsex() {
		return isex;
	}

	public void setIsex(Integer isex) {
		this.isex = isex;
	}
}
