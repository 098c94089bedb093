/*
 * Declares one query returning a DataGrid page from a parameter map and a PageBean.
 */
package com.welridor.order.out.service.report;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;

import java.util.Map;

/**
 * Report service of picking performance.
 */
public interface IPkPerformanceService {

	DataGrid findDataListByMap(Map<String, Object> map, PageBean pagebean);

}
