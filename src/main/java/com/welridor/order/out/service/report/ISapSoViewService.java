package com.welridor.order.out.service.report;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;

import java.util.Map;

/**
 * Service of the SAP sales order view.
 */
public interface ISapSoViewService {

	/** One page of the report named by params "key" (key soviewQuery). */
	DataGrid findPages(Map<String, Object> params, PageBean page);

}
