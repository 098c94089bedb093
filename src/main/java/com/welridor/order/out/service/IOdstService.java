package com.welridor.order.out.service;

/**
 * Service of outbound order state records (odst).
 */
public interface IOdstService {

	void InsertOdstState(String biid, String crus, String crna, String rema, String stat);

}
