package com.welridor.order.out.service.report;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;

import java.util.Map;

/**
 * Service of the SAP transport price view.
 */
public interface ISapTranpriceViewService {

	/** One page of the report named by params "key" (key tranpriceViewQuery). */
	DataGrid findPages(Map<String, Object> params, PageBean page);

}
