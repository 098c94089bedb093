// Stand-in for the base-data service's carrier service (com.welridor.base): reads table lpin.
package com.welridor.base.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.base.domain.Lpin;
import com.welridor.base.service.LpinService;
import com.welridor.core.datasource.GDatabase;
import com.welridor.core.utils.JacksonUtils;

@Service
public class LpinServiceImpl implements LpinService {

	@Autowired
	private GDatabase database;

	@Override
	public void checkExist(String lpco) {
		if (getLpinByGco(lpco) == null) {
			throw new RuntimeException("承运商编码[" + lpco + "]不存在!");
		}
	}

	@Override
	public Lpin findOne(String field, Object value) {
		if (field == null || !field.matches("\\w+")) {
			throw new RuntimeException("查询字段[" + field + "]无效!");
		}
		List<Lpin> list = database.query("select * from lpin where " + field + "=? limit 1",
				new BeanPropertyRowMapper<Lpin>(Lpin.class), value);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public Lpin getLpinByGco(String gco) {
		return findOne("gco", gco);
	}

	/** Carrier dropdown data: a JSON array of {code, text}. */
	@Override
	public String queryLpinList() {
		return JacksonUtils.toJson(database.queryForList("select gco as code,gna as text from lpin order by gco"));
	}
}
