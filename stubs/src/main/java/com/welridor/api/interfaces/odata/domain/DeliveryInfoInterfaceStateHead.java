// Stand-in for the OData interface's DeliveryInfoInterfaceStateHead (com.welridor.api.interfaces.odata): delivery order state.
package com.welridor.api.interfaces.odata.domain;

import java.io.Serializable;

public class DeliveryInfoInterfaceStateHead implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String denacode;
	private String denaname;
	private String eddt;
	private String stat;
	private String expresscode;
	private String expressname;
	private String packageweight;
	private String actuallyPaid;
	private String whid;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getDenacode() {
		return denacode;
	}

	public void setDenacode(String denacode) {
		this.denacode = denacode;
	}

	public String getDenaname() {
		return denaname;
	}

	public void setDenaname(String denaname) {
		this.denaname = denaname;
	}

	public String getEddt() {
		return eddt;
	}

	public void setEddt(String eddt) {
		this.eddt = eddt;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public String getExpresscode() {
		return expresscode;
	}

	public void setExpresscode(String expresscode) {
		this.expresscode = expresscode;
	}

	public String getExpressname() {
		return expressname;
	}

	public void setExpressname(String expressname) {
		this.expressname = expressname;
	}

	public String getPackageweight() {
		return packageweight;
	}

	public void setPackageweight(String packageweight) {
		this.packageweight = packageweight;
	}

	public String getActuallyPaid() {
		return actuallyPaid;
	}

	public void setActuallyPaid(String actuallyPaid) {
		this.actuallyPaid = actuallyPaid;
	}

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}
}
