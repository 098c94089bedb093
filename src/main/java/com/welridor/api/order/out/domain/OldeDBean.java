package com.welridor.api.order.out.domain;

import java.math.BigDecimal;

import com.welridor.core.domain.base.AbstractBarcoeDetail;

public class OldeDBean extends AbstractBarcoeDetail {

	private static final long serialVersionUID = 1L;

	/**
	 * Sets the quantity from a Double (as order detail lines carry it).
	 */
	public void setQty(Double qty) {
		setQty(qty == null ? null : BigDecimal.valueOf(qty));
	}
}
