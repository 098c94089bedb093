// Stand-in for the framework's current-user bean (com.welridor.core): user id, name, company and organisation.
package com.welridor.core.domain;

import java.io.Serializable;

public class WelridorUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String usid;
	private String usna;
	private String cid;
	private String orid;

	public String getUsid() {
		return usid;
	}

	public void setUsid(String usid) {
		this.usid = usid;
	}

	public String getUsna() {
		return usna;
	}

	public void setUsna(String usna) {
		this.usna = usna;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getOrid() {
		return orid;
	}

	public void setOrid(String orid) {
		this.orid = orid;
	}
}
