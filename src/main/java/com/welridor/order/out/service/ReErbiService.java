package com.welridor.order.out.service;

/**
 * Service of interface error records (reerbi).
 */
public interface ReErbiService {

	void setBiidStat(String biid, String moid, boolean stat, String rema);

}
