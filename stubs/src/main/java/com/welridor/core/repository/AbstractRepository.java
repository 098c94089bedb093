// Stand-in for the framework's repository contract (com.welridor.core): generic access to an entity's table.
package com.welridor.core.repository;

import java.util.List;
import java.util.Map;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.domain.SqlBuilder;

public interface AbstractRepository<T> {

	Integer save(T t);

	T findOne(String field, Object value);

	List<T> findByWhere(SqlBuilder where);

	DataGrid findPages(Map<String, Object> params, PageBean page);
}
