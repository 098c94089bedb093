// Stand-in for the public logistics service's DimaBeansInterface (com.welridor.api.logistics.publics): waybill request of merged orders.
package com.welridor.api.logistics.publics.domain;

import java.io.Serializable;
import java.util.List;

public class DimaBeansInterface implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mbiid;
	private List<PhmaBeanInterface> dimas;

	public String getMbiid() {
		return mbiid;
	}

	public void setMbiid(String mbiid) {
		this.mbiid = mbiid;
	}

	public List<PhmaBeanInterface> getDimas() {
		return dimas;
	}

	public void setDimas(List<PhmaBeanInterface> dimas) {
		this.dimas = dimas;
	}
}
