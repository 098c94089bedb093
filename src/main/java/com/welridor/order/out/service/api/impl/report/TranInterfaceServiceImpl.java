/*
 * Publishes the transport report Dubbo service (group order-out, version 3.0.0). Its single method
 * hands the filter map and paging bean to IOutStockReportService and returns that service's
 * DataGrid for the outbound loading report.
 */
package com.welridor.order.out.service.api.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.service.report.ITranInterfaceService;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.order.out.service.IOutStockReportService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description 运输
 */
@Service(interfaceClass = ITranInterfaceService.class, group = "order-out", version = "3.0.0")
public class TranInterfaceServiceImpl implements ITranInterfaceService{

	@Autowired
	private IOutStockReportService outStockReportService;
	
	/**
     * 出库装车报表
     * @param params
     * @param page
     * @return
     */
	public DataGrid queryppmaflowReport(Map<String, Object> params, PageBean page) {
		// Filtering and paging are done entirely by the report service.
		return outStockReportService.queryppmaflowReport(params, page);
	}
	
}
