// Stand-in for the stock service's whole-order lock request (com.welridor.stock).
package com.welridor.stock.domain;

import java.io.Serializable;
import java.util.List;

public class OrderLockSingleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private OrderLockBean orderLockBean;
	private List<OrderLockSkuBean> orderLockSkuList;

	public OrderLockBean getOrderLockBean() {
		return orderLockBean;
	}

	public void setOrderLockBean(OrderLockBean orderLockBean) {
		this.orderLockBean = orderLockBean;
	}

	public List<OrderLockSkuBean> getOrderLockSkuList() {
		return orderLockSkuList;
	}

	public void setOrderLockSkuList(List<OrderLockSkuBean> orderLockSkuList) {
		this.orderLockSkuList = orderLockSkuList;
	}
}
