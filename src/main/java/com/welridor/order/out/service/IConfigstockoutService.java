package com.welridor.order.out.service;

import com.welridor.order.out.domain.ConfigStockoutBean;

/**
 * Service of the outbound configuration per business type.
 */
public interface IConfigstockoutService {

	ConfigStockoutBean getConfigstockout(String bity);

	void checkForAddTruck(String biid, String bity);

	void addConfigstockout(ConfigStockoutBean configstockoutBean);

}
