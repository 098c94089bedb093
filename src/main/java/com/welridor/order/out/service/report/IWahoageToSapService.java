package com.welridor.order.out.service.report;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;

import java.util.Map;

/**
 * Service sending warehouse stock age to SAP.
 */
public interface IWahoageToSapService {

	void caeatewahoage(String whco);

	void sap_wahoage();

	/** One page of the stock age (key wahoageQuery). */
	DataGrid findPages(Map<String, Object> params, PageBean page);

}
