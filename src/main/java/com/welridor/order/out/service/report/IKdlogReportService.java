package com.welridor.order.out.service.report;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;

import java.util.List;
import java.util.Map;

/**
 * Report service of the express interface error log.
 */
public interface IKdlogReportService {

	void deletebybiid_moid(List<String> biid);

	/** One page of the express interface errors (key kdlogReportQuery). */
	DataGrid findPages(Map<String, Object> params, PageBean page);

}
