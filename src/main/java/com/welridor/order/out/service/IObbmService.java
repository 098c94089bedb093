/*
 * Declares an existence check and an add for ObbmBean records, plus an int total over a list of
 * ptmabiid values.
 */
package com.welridor.order.out.service;

import com.welridor.order.out.domain.ObbmBean;
import java.util.List;

/**
 * Service of cancelled-order records (obbm).
 */
public interface IObbmService {

	boolean checkExistsByBiid(String biid);

	void addObbm(ObbmBean obbm);

	int getExtotals(List<String> ptmabiid);

}
