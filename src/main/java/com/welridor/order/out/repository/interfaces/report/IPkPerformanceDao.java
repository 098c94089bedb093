/*
 * Report repository for PkPerforanceRptBean rows with one paged map query.
 */
package com.welridor.order.out.repository.interfaces.report;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.report.PkPerforanceRptBean;

import java.util.Map;

/**
 * 拣货/装箱KPI
 */
public interface IPkPerformanceDao extends AbstractRepository<PkPerforanceRptBean>{
	/**
	 * Filters from the map and paging from the PageBean yield one DataGrid page.
	 */
	public DataGrid findOrderDataListByMap(Map<String, Object> filter,PageBean pb);
}
