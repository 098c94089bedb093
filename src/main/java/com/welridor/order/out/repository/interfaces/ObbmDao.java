package com.welridor.order.out.repository.interfaces;

import com.welridor.order.out.domain.ObbmBean;

import java.util.List;

/**
 * Standalone contract with no generic base, offering a biid existence check, an insert and an int
 * total.
 */
public interface ObbmDao {
	boolean checkExistsByBiid(String biid);
	void addObbm(ObbmBean obbmBean);
	int getExtotals(List<String> biids);
}
