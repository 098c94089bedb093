package com.welridor.order.out.service;

import com.welridor.api.order.out.domain.NoinBean;

/**
 * Service of the consignee information of outbound orders.
 */
public interface INoinService {

	void addNoin(NoinBean noin);

	void deleteNoin(String biid);

	NoinBean getNoin(String biid);

}
