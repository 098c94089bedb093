// Stand-in for the VIP order service's VbmaMBean (com.welridor.api.order.vip): JIT out bill head.
package com.welridor.api.order.vip.domain;

import java.io.Serializable;
import java.util.List;

public class VbmaMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String soco;
	private List<VbdeDBean> list;

	public String getSoco() {
		return soco;
	}

	public void setSoco(String soco) {
		this.soco = soco;
	}

	public List<VbdeDBean> getList() {
		return list;
	}

	public void setList(List<VbdeDBean> list) {
		this.list = list;
	}
}
