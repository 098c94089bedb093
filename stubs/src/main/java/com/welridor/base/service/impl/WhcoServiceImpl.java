// Stand-in for the base-data service's warehouse service (com.welridor.base): reads table whco.
package com.welridor.base.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.base.domain.Whco;
import com.welridor.base.service.WhcoService;
import com.welridor.core.datasource.GDatabase;

@Service
public class WhcoServiceImpl implements WhcoService {

	@Autowired
	private GDatabase database;

	@Override
	public void checkExist(String whco) {
		if (queryByGco(whco) == null) {
			throw new RuntimeException("仓库编码[" + whco + "]不存在!");
		}
	}

	@Override
	public Whco findOne(String field, Object value) {
		if (field == null || !field.matches("\\w+")) {
			throw new RuntimeException("查询字段[" + field + "]无效!");
		}
		List<Whco> list = database.query("select * from whco where " + field + "=? limit 1",
				new BeanPropertyRowMapper<Whco>(Whco.class), value);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<Whco> getAllWhco() {
		return database.query("select * from whco order by gco", new BeanPropertyRowMapper<Whco>(Whco.class));
	}

	@Override
	public Whco queryByGco(String gco) {
		return findOne("gco", gco);
	}
}
