// Stand-in for the ESB interface's ZrfcWmsAgeDetail (com.welridor.api.interfaces.esb): SAP stock-age line.
package com.welridor.api.interfaces.esb.domain;

import java.io.Serializable;

public class ZrfcWmsAgeDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String BASEID;
	private String LFGJA;
	private String LFMON;
	private String LGORT;
	private String LSYS;

	public String getBASEID() {
		return BASEID;
	}

	public void setBASEID(String BASEID) {
		this.BASEID = BASEID;
	}

	public String getLFGJA() {
		return LFGJA;
	}

	public void setLFGJA(String LFGJA) {
		this.LFGJA = LFGJA;
	}

	public String getLFMON() {
		return LFMON;
	}

	public void setLFMON(String LFMON) {
		this.LFMON = LFMON;
	}

	public String getLGORT() {
		return LGORT;
	}

	public void setLGORT(String LGORT) {
		this.LGORT = LGORT;
	}

	public String getLSYS() {
		return LSYS;
	}

	public void setLSYS(String LSYS) {
		this.LSYS = LSYS;
	}
}
