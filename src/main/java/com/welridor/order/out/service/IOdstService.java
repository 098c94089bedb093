/*
 * Declares writing and reading of OdstBean state records by biid or by an Integer qty, plus an
 * update by id.
 */
package com.welridor.order.out.service;

import com.welridor.api.order.out.domain.OdstBean;
import java.util.List;

/**
 * Service of outbound order state records (odst).
 */
public interface IOdstService {

	/**
	 * All five parameters are Strings, so swapping two arguments still compiles.
	 */
	void InsertOdstState(String biid, String crus, String crna, String rema, String stat);

	List<OdstBean> getOdstListByQty(Integer qty);

	void updateOdstLsit(Integer id, int num);

	List<OdstBean> getOdstListByBiid(String biid);

}
