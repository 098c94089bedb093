// Stand-in for the base-data service's geographic data service (com.welridor.base): table gein.
package com.welridor.base.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.base.domain.Gein;
import com.welridor.base.service.GeinService;
import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.SqlBuilder;

@Service
public class GeinServiceImpl implements GeinService {

	@Autowired
	private GDatabase database;

	@Override
	public Gein findOne(SqlBuilder where) {
		String cond = where.buildByName();
		String sql = "select * from gein" + (cond == null || cond.trim().isEmpty() ? "" : " where " + cond) + " limit 1";
		List<Gein> list = database.query(sql, new BeanPropertyRowMapper<Gein>(Gein.class), where.getValues());
		return list.isEmpty() ? null : list.get(0);
	}
}
