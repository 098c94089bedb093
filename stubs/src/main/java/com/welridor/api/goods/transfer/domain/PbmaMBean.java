// Stand-in for the goods-transfer service's PbmaMBean (com.welridor.api.goods.transfer): transfer-out bill head.
package com.welridor.api.goods.transfer.domain;

import java.io.Serializable;
import java.util.List;

public class PbmaMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String soco;
	private List<PbdeDBean> list;

	public String getSoco() {
		return soco;
	}

	public void setSoco(String soco) {
		this.soco = soco;
	}

	public List<PbdeDBean> getList() {
		return list;
	}

	public void setList(List<PbdeDBean> list) {
		this.list = list;
	}
}
