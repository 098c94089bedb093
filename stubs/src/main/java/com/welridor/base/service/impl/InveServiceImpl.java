// Stand-in for the base-data service's item master service (com.welridor.base): reads table inve.
package com.welridor.base.service.impl;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.base.domain.Inve;
import com.welridor.base.service.InveService;
import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.SqlBuilder;

@Service
public class InveServiceImpl implements InveService {

	@Autowired
	private GDatabase database;

	@Override
	public Inve findOne(String field, Object value) {
		if (field == null || !field.matches("\\w+")) {
			throw new RuntimeException("查询字段[" + field + "]无效!");
		}
		return first("select * from inve where " + field + "=? limit 1", value);
	}

	@Override
	public List<Inve> findByWhere(SqlBuilder where) {
		String cond = where.buildByName();
		String sql = "select * from inve" + (cond == null || cond.trim().isEmpty() ? "" : " where " + cond);
		return database.query(sql, new BeanPropertyRowMapper<Inve>(Inve.class), where.getValues());
	}

	@Override
	public Inve findByGco(String gco) {
		return findOne("gco", gco);
	}

	/** Units per outer carton of the item; zero when the item or the value is missing. */
	@Override
	public BigDecimal getNumbysku(String baco) {
		Inve inve = findByGco(baco);
		return inve == null || inve.getOupa() == null ? BigDecimal.ZERO : inve.getOupa();
	}

	@Override
	public boolean existSap(String asco) {
		return findByIsSap(asco) != null;
	}

	@Override
	public Inve findByIsSap(String asco) {
		return first("select * from inve where asco=? and issap=1 order by gco limit 1", asco);
	}

	@Override
	public boolean isSap(String inco) {
		return first("select * from inve where gco=? and issap=1 limit 1", inco) != null;
	}

	private Inve first(String sql, Object... args) {
		List<Inve> list = database.query(sql, new BeanPropertyRowMapper<Inve>(Inve.class), args);
		return list.isEmpty() ? null : list.get(0);
	}
}
