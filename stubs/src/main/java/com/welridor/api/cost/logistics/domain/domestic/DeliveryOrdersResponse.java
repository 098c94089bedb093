// Stand-in for the billing service's DeliveryOrdersResponse (com.welridor.api.cost.logistics): answer to a billing request ("success" or not).
package com.welridor.api.cost.logistics.domain.domestic;

import java.io.Serializable;

public class DeliveryOrdersResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
