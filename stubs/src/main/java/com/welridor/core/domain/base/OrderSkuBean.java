// Stand-in for the framework's sku-quantity row (com.welridor.core): order, item and quantity.
package com.welridor.core.domain.base;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderSkuBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biid;
	private String inco;
	private String buty;
	private String qty;

	public String getBiid() {
		return biid;
	}

	public void setBiid(String biid) {
		this.biid = biid;
	}

	public String getInco() {
		return inco;
	}

	public void setInco(String inco) {
		this.inco = inco;
	}

	public String getButy() {
		return buty;
	}

	public void setButy(String buty) {
		this.buty = buty;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public void setQty(double qty) {
		this.qty = BigDecimal.valueOf(qty).stripTrailingZeros().toPlainString();
	}

	public double getDouQty() {
		if (qty == null || qty.trim().isEmpty()) {
			return 0;
		}
		return Double.parseDouble(qty.trim());
	}
}
