/*
 * Declares NoinBean operations keyed by biid: add, get, update and delete, an updatePrflByBiid
 * step, and a list import.
 */
package com.welridor.order.out.service;

import com.welridor.api.order.out.domain.NoinBean;
import java.util.List;
import java.util.Map;

/**
 * Service of the consignee information of outbound orders.
 */
public interface INoinService {

	void addNoin(NoinBean noin);

	void deleteNoin(String biid);

	NoinBean getNoin(String biid);

	/**
	 * Receives the beans together with a String-to-String map.
	 */
	void importNoinDatas(List<NoinBean> list, Map<String, String> map);

	void updatePrflByBiid(String biid);

	void updateNoin(NoinBean noin);

}
