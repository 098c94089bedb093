/*
 * Contract for OodeDBean detail rows that adds one query to AbstractDorderOptRepository: a summed
 * quantity for an outbound order, returned as a double.
 */
package com.welridor.order.out.repository.interfaces;

import com.welridor.api.order.out.domain.OodeDBean;
import com.welridor.core.repository.AbstractDorderOptRepository;

public interface IOodeDao extends AbstractDorderOptRepository<OodeDBean> {

	/**
	 * 根据出库单号获取表头的应发数量与出库指令表相符合
	 * @param biid
	 * @return
	 */
	double getCheckSumQtyData(String biid);

}
