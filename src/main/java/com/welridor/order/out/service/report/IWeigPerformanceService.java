package com.welridor.order.out.service.report;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;

import java.util.Map;

/**
 * Report service of weighing performance.
 */
public interface IWeigPerformanceService {

	/** One page of the report named by params "key" (key weigPerformanceQuery). */
	DataGrid findPages(Map<String, Object> params, PageBean page);

}
