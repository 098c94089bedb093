// Stand-in for the logistics interface's BaepMBean (com.welridor.api.interfaces.logistics): sender and account of a carrier at a warehouse.
package com.welridor.api.interfaces.logistics.domain;

import java.io.Serializable;

public class BaepMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;
	private String city;
	private String mobile;
	private String tel;
	private String contact;
	private String custid;
	private String county;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getCustid() {
		return custid;
	}

	public void setCustid(String custid) {
		this.custid = custid;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}
}
