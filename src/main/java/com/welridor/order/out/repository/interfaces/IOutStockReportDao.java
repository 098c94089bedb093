/*
 * Contract for outbound report queries. It adds a paged DataGrid query that takes a parameter map
 * and a PageBean to AbstractRepository's OutReportBean operations.
 */
package com.welridor.order.out.repository.interfaces;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.report.OutReportBean;

import java.util.Map;

public interface IOutStockReportDao extends AbstractRepository<OutReportBean>{
	/**
	 * 手机端出库报表查询--按运输单查询
	 * @param params
	 * @param page
	 * @return
	 */
	DataGrid queryppmaflowReport(Map<String, Object> params, PageBean page);
}
