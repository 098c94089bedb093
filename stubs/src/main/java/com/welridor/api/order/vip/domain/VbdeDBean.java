// Stand-in for the VIP order service's VbdeDBean (com.welridor.api.order.vip): JIT out bill line.
package com.welridor.api.order.vip.domain;

import java.io.Serializable;

public class VbdeDBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baco;
	private String inco;
	private String bxfl;
	private String btno;
	private String whid;
	private String qty;
	private String crus;
	private String crna;

	public String getBaco() {
		return baco;
	}

	public void setBaco(String baco) {
		this.baco = baco;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getBxfl() {
		return bxfl;
	}

	public void setBxfl(String bxfl) {
		this.bxfl = bxfl;
	}

	public String getBtno() {
		return btno;
	}

	public void setBtno(String btno) {
		this.btno = btno;
	}

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getCrus() {
		return crus;
	}

	public void setCrus(String crus) {
		this.crus = crus;
	}

	public String getCrna() {
		return crna;
	}

	public void setCrna(String crna) {
		this.crna = crna;
	}
}
