// Stand-in for the warehouse common module's owner configuration service (com.welridor.common.wms): table owif.
package com.welridor.common.wms.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.common.wms.domain.Owif;
import com.welridor.common.wms.service.IOwifService;
import com.welridor.core.datasource.GDatabase;
import com.welridor.core.utils.JacksonUtils;

@Service
public class OwifServiceImpl implements IOwifService {

	@Autowired
	private GDatabase database;

	@Override
	public Owif findOne(String field, Object value) {
		if (field == null || !field.matches("\\w+")) {
			throw new RuntimeException("查询字段[" + field + "]无效!");
		}
		List<Owif> list = database.query("select * from owif where " + field + "=? limit 1",
				new BeanPropertyRowMapper<Owif>(Owif.class), value);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<Owif> getAllOwif() {
		return database.query("select * from owif order by gco", new BeanPropertyRowMapper<Owif>(Owif.class));
	}

	/** Owner dropdown data: a JSON array of {code, text}. */
	@Override
	public String queryOwifList() {
		return JacksonUtils.toJson(database.queryForList("select gco as code,gna as text from owif order by gco"));
	}
}
