/*
 * Declares nine operations over outbound orders, mostly keyed by biid strings. Three return a
 * DubboMessage, two create tasks from an LtmaMBean and a biid list, and the rest look up a biid,
 * SKU rows, detail lines or a head.
 */
package com.welridor.api.order.out.service;

import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OudeDBean;
import com.welridor.core.domain.DubboMessage;
import com.welridor.core.domain.base.OrderSkuBean;

import java.util.List;
import java.util.Map;

/**
 * Remote API of sales outbound orders: push, cancel, freeze, task creation and queries.
 */
public interface IOutOderInterfaceService {

	String getBiidBySoco(String soco);

	List<OrderSkuBean> getDBHListByMap(Map<String, Object> params);

	DubboMessage pushOutOrder(List<ObmaMBean> moder);

	DubboMessage cancelOrderByBiids(List<String> biids);

	/**
	 * stat is a primitive int, so every caller must pass a value; null cannot be sent for it,
	 * unlike the String arguments.
	 */
	DubboMessage frozOrderByBiids(List<String> biids, int stat, String rema, String usid, String usna);

	void createTaskForBig(LtmaMBean ltbean, List<String> biids);

	void createManyTask(LtmaMBean ltbean, List<String> biids);

	List<OudeDBean> getListOudeDBean(List<String> biids);

	ObmaMBean getMbeanByBiid(String biid);

}
