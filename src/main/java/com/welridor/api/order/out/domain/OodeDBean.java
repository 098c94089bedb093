package com.welridor.api.order.out.domain;

import java.math.BigDecimal;

import com.welridor.core.domain.base.AbstractBarcoeDetail;

public class OodeDBean extends AbstractBarcoeDetail {

	private static final long serialVersionUID = 1L;

	/**
	 * Sets the quantity from text (e.g. a spreadsheet cell); blank text clears it.
	 */
	public void setQty(String qty) {
		setQty(qty == null || qty.trim().isEmpty() ? null : new BigDecimal(qty.trim()));
	}
}
