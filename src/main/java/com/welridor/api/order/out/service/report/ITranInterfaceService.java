package com.welridor.api.order.out.service.report;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;

import java.util.Map;

/**
 * Remote API of the transport flow report.
 */
public interface ITranInterfaceService {

	DataGrid queryppmaflowReport(Map<String, Object> params, PageBean page);

}
