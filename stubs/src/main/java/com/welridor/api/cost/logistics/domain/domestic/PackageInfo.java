// Stand-in for the billing service's PackageInfo (com.welridor.api.cost.logistics): one parcel of a billed order.
package com.welridor.api.cost.logistics.domain.domestic;

import java.io.Serializable;

public class PackageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String expressCode;
	private String numb;
	private String ipgwe;
	private String pgwe;
	private String length;
	private String width;
	private String height;

	public String getExpressCode() {
		return expressCode;
	}

	public void setExpressCode(String expressCode) {
		this.expressCode = expressCode;
	}

	public String getNumb() {
		return numb;
	}

	public void setNumb(String numb) {
		this.numb = numb;
	}

	public String getIpgwe() {
		return ipgwe;
	}

	public void setIpgwe(String ipgwe) {
		this.ipgwe = ipgwe;
	}

	public String getPgwe() {
		return pgwe;
	}

	public void setPgwe(String pgwe) {
		this.pgwe = pgwe;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}
}
