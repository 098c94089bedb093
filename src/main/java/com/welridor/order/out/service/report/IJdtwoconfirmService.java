package com.welridor.order.out.service.report;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.order.out.domain.report.JdtwoconfirmBean;

import java.util.Map;

/**
 * Service of the second confirmation of JD orders.
 */
public interface IJdtwoconfirmService {

	String addhead_jdconfirm(JdtwoconfirmBean bean);

	/** One page of the confirmations (key jdtwoconfirmQuery). */
	DataGrid findPages(Map<String, Object> params, PageBean page);

}
