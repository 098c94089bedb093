// Stand-in for the logistics strategy service's BlackListResponse (com.welridor.api.logistics.strategy): carriers barred on a sales platform.
package com.welridor.api.logistics.strategy.domain.wiselpco;

import java.io.Serializable;
import java.util.List;

public class BlackListResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String flag;
	private List<String> lpcos;
	private String ptna;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public List<String> getLpcos() {
		return lpcos;
	}

	public void setLpcos(List<String> lpcos) {
		this.lpcos = lpcos;
	}

	public String getPtna() {
		return ptna;
	}

	public void setPtna(String ptna) {
		this.ptna = ptna;
	}
}
