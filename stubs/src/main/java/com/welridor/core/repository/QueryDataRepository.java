// Stand-in for the framework's template query repository (com.welridor.core): paged queries of SQL templates.
package com.welridor.core.repository;

import java.util.Map;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;

public interface QueryDataRepository {

	DataGrid queryDataByMap(String sql, Map<String, Object> params, PageBean page);
}
