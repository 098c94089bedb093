// Stand-in for the base-data service's consolidation area service (com.welridor.base).
package com.welridor.base.service;

import com.welridor.base.domain.CarsBean;

public interface CarsService {

	CarsBean getCarsNotUsedByWhco(String whco, String type);

	void carsUsed(String gco, String biid, String buty);

	CarsBean getMbeanByBiid(String biid);

	void carsUnUsed(String gco);
}
