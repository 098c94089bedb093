// Stand-in for the framework's stock batch bean (com.welridor.core): batch number and batch date.
package com.welridor.core.domain.base;

import java.io.Serializable;

public class BaseBtin implements Serializable {

	private static final long serialVersionUID = 1L;

	private String btno;
	private String btdt;

	public String getBtno() {
		return btno;
	}

	public void setBtno(String btno) {
		this.btno = btno;
	}

	public String getBtdt() {
		return btdt;
	}

	public void setBtdt(String btdt) {
		this.btdt = btdt;
	}
}
