/*
 * Declares one query returning a DataGrid page built from a parameter map and a PageBean.
 */
package com.welridor.order.out.service.report;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;

import java.util.Map;

/**
 * Report service of check performance.
 */
public interface ICheckPerformanceService {

	DataGrid findDataMap(Map<String, Object> map, PageBean pageBean);

}
