// Stand-in for the base-data service's shop service (com.welridor.base).
package com.welridor.base.service;

public interface ShopService {

	String queryShcolist();
}
