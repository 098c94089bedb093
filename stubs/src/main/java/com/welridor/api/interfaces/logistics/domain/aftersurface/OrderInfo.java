// Stand-in for the logistics interface's OrderInfo (com.welridor.api.interfaces.logistics): receiver of a JD delivery confirmation.
package com.welridor.api.interfaces.logistics.domain.aftersurface;

import java.io.Serializable;

public class OrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String rprov;
	private String rcity;
	private String rarea;
	private String raddress;
	private String rphone;
	private String rname;
	private String rpost;

	public String getRprov() {
		return rprov;
	}

	public void setRprov(String rprov) {
		this.rprov = rprov;
	}

	public String getRcity() {
		return rcity;
	}

	public void setRcity(String rcity) {
		this.rcity = rcity;
	}

	public String getRarea() {
		return rarea;
	}

	public void setRarea(String rarea) {
		this.rarea = rarea;
	}

	public String getRaddress() {
		return raddress;
	}

	public void setRaddress(String raddress) {
		this.raddress = raddress;
	}

	public String getRphone() {
		return rphone;
	}

	public void setRphone(String rphone) {
		this.rphone = rphone;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getRpost() {
		return rpost;
	}

	public void setRpost(String rpost) {
		this.rpost = rpost;
	}
}
