// Stand-in for the framework's template query repository (com.welridor.core): paged queries of ad-hoc SQL templates.
package com.welridor.core.repository.impl;

import java.util.Map;

import org.springframework.jdbc.core.ColumnMapRowMapper;

import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.QueryDataRepository;

public class QueryDataRepositoryImpl implements QueryDataRepository {

	private final GDatabase database;

	public QueryDataRepositoryImpl(GDatabase database) {
		this.database = database;
	}

	/** Renders the template with the parameters and returns one page of its rows as maps. */
	@Override
	public DataGrid queryDataByMap(String sql, Map<String, Object> params, PageBean page) {
		return SqlTemplate.page(database, SqlTemplate.render(sql, params), page, new ColumnMapRowMapper());
	}
}
