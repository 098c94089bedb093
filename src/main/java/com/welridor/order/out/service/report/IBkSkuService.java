package com.welridor.order.out.service.report;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;

import java.util.Map;

/**
 * Report service of SKU statistics.
 */
public interface IBkSkuService {

	/**
	 * One page of the report named by params "key" (keys bkSkuQuery and bkSkuCount, which take
	 * countAll and amountAll, and noLockOrderQuery).
	 */
	DataGrid findPages(Map<String, Object> params, PageBean page);

}
