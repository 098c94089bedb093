/*
 * Report repository for CheckRptBean rows.
 */
package com.welridor.order.out.repository.interfaces.report;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.report.CheckRptBean;

import java.util.Map;

/**
 * 复核KPI
 */
public interface ICheckPerformanceDao extends AbstractRepository<CheckRptBean>{
	
	/**
	 * Filter criteria come from the map and paging from the PageBean; the page is returned wrapped
	 * in a DataGrid.
	 */
	public DataGrid findDataGridByMap(Map<String, Object> filter,PageBean pb);
}
