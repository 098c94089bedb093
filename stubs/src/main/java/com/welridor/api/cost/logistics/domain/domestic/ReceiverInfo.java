// Stand-in for the billing service's ReceiverInfo (com.welridor.api.cost.logistics): receiver of a billed order.
package com.welridor.api.cost.logistics.domain.domestic;

import java.io.Serializable;

public class ReceiverInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String provinceid;
	private String city;
	private String detailAddress;

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}
}
