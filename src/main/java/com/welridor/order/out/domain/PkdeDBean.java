/*
 * Adds four fields to what AbstractBarcoeDetail provides, each with a getter and setter that store
 * and return the value unchanged.
 */
package com.welridor.order.out.domain;

import java.math.BigDecimal;

import com.welridor.core.domain.base.AbstractBarcoeDetail;

public class PkdeDBean extends AbstractBarcoeDetail {

	private static final long serialVersionUID = 1L;

	private String pbid;
	private String pbty;
	private Integer soid;
	/**
	 * sqty is a BigDecimal kept at the caller's scale; soid is a boxed Integer that stays null
	 * until set.
	 */
	private BigDecimal sqty;

	public String getPbid() {
		return pbid;
	}

	public void setPbid(String pbid) {
		this.pbid = pbid;
	}

	public String getPbty() {
		return pbty;
	}

	public void setPbty(String pbty) {
		this.pbty = pbty;
	}

	public Integer getSoid() {
		return soid;
	}

	public void setSoid(Integer soid) {
		this.soid = soid;
	}

	public BigDecimal getSqty() {
		return sqty;
	}

	public void setSqty(BigDecimal sqty) {
		this.sqty = sqty;
	}
}
