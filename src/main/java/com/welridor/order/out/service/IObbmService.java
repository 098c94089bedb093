package com.welridor.order.out.service;

import com.welridor.order.out.domain.ObbmBean;

/**
 * Service of cancelled-order records (obbm).
 */
public interface IObbmService {

	boolean checkExistsByBiid(String biid);

	void addObbm(ObbmBean obbm);

}
