package com.welridor.order.out.service.report;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;

import java.util.Map;

/**
 * Service of the SAP service price view.
 */
public interface ISapDspriceViewService {

	/** One page of the report named by params "key" (key dspriceViewQuery). */
	DataGrid findPages(Map<String, Object> params, PageBean page);

}
