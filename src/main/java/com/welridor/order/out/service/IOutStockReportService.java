package com.welridor.order.out.service;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;

import java.util.Map;

/**
 * Service of the outbound stock report.
 */
public interface IOutStockReportService {

	DataGrid queryppmaflowReport(Map<String, Object> paramMap, PageBean page);

}
