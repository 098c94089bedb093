// Stand-in for the billing service's PackageDetail (com.welridor.api.cost.logistics): one item line of a billed parcel.
package com.welridor.api.cost.logistics.domain.domestic;

import java.io.Serializable;

public class PackageDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String trackingNumber;
	private String packageNumber;
	private String packSku;
	private String quantity;

	public String getTrackingNumber() {
		return trackingNumber;
	}

	public void setTrackingNumber(String trackingNumber) {
		this.trackingNumber = trackingNumber;
	}

	public String getPackageNumber() {
		return packageNumber;
	}

	public void setPackageNumber(String packageNumber) {
		this.packageNumber = packageNumber;
	}

	public String getPackSku() {
		return packSku;
	}

	public void setPackSku(String packSku) {
		this.packSku = packSku;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
