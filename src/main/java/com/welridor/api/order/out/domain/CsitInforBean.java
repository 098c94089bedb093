/*
 * Holds one header record whose line records sit in a List of CsdeDBean, all through plain getters
 * and setters with no checks or defaults. Every field, including deliverydate, is a String, so
 * date formats and comparisons depend entirely on whoever fills the bean. Serializing an instance
 * also serializes the list and each CsdeDBean in it.
 */
package com.welridor.api.order.out.domain;

import java.io.Serializable;
import java.util.List;

public class CsitInforBean implements Serializable {

	/**
	 * Fixed at 1 so stored serialized forms keep loading after compatible field additions.
	 */
	private static final long serialVersionUID = 1L;

	private String code;
	private String crdt;
	private String deliverydate;
	private String dispatchcode;
	/**
	 * The getter hands back the stored reference and the setter keeps the caller's list as given,
	 * so both share one list; null means no list was set, and callers that iterate must check for
	 * it.
	 */
	private List<CsdeDBean> list;
	private String mergecode;
	private String okdt;
	/**
	 * ordertype and realordertype are independent fields; setting one never updates the other.
	 */
	private String ordertype;
	private String padt;
	private String realordertype;
	private String shopcode;
	/**
	 * The one camel-case field here, exposed as the property tradeId by anything that maps by
	 * getter name.
	 */
	private String tradeId;
	private String warhousecode;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCrdt() {
		return crdt;
	}

	public void setCrdt(String crdt) {
		this.crdt = crdt;
	}

	public String getDeliverydate() {
		return deliverydate;
	}

	public void setDeliverydate(String deliverydate) {
		this.deliverydate = deliverydate;
	}

	public String getDispatchcode() {
		return dispatchcode;
	}

	public void setDispatchcode(String dispatchcode) {
		this.dispatchcode = dispatchcode;
	}

	public List<CsdeDBean> getList() {
		return list;
	}

	public void setList(List<CsdeDBean> list) {
		this.list = list;
	}

	public String getMergecode() {
		return mergecode;
	}

	public void setMergecode(String mergecode) {
		this.mergecode = mergecode;
	}

	public String getOkdt() {
		return okdt;
	}

	public void setOkdt(String okdt) {
		this.okdt = okdt;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getPadt() {
		return padt;
	}

	public void setPadt(String padt) {
		this.padt = padt;
	}

	public String getRealordertype() {
		return realordertype;
	}

	public void setRealordertype(String realordertype) {
		this.realordertype = realordertype;
	}

	public String getShopcode() {
		return shopcode;
	}

	public void setShopcode(String shopcode) {
		this.shopcode = shopcode;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public String getWarhousecode() {
		return warhousecode;
	}

	public void setWarhousecode(String warhousecode) {
		this.warhousecode = warhousecode;
	}
}
