/*
 * Declares adding OfpkBean records, packing by pkid and boco, a not-packed check, and SKU lookups
 * by soco or boco.
 */
package com.welridor.order.out.service;

import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.order.out.domain.OfpkBean;

import java.util.List;
import java.util.Map;

/**
 * Service of packing records (ofpk).
 */
public interface IOfpkService {

	void addOfpk(OfpkBean ofpk);

	void ofpkPackByPkidBoco(String pkid, String boco, String type);

	boolean checkNotPack(String pkid);

	List<Map<String, Object>> getOrderSkus(String soco);

	List<OfpkBean> getOrderSkusByBoco(String boco, String biid);

	/**
	 * boco comes first, although the method name lists Soco first.
	 */
	List<OrderSkuBean> getOfpkListBySocoAndBoco(String boco, String soco);

}
