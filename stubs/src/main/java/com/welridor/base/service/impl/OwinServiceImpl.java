// Stand-in for the base-data service's owner service (com.welridor.base): reads table owin.
package com.welridor.base.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.base.domain.Owin;
import com.welridor.base.service.OwinService;
import com.welridor.core.datasource.GDatabase;

@Service
public class OwinServiceImpl implements OwinService {

	@Autowired
	private GDatabase database;

	@Override
	public void checkExist(String owco) {
		if (queryByGco(owco) == null) {
			throw new RuntimeException("货主编码[" + owco + "]不存在!");
		}
	}

	@Override
	public Owin findOne(String field, Object value) {
		if (field == null || !field.matches("\\w+")) {
			throw new RuntimeException("查询字段[" + field + "]无效!");
		}
		List<Owin> list = database.query("select * from owin where " + field + "=? limit 1",
				new BeanPropertyRowMapper<Owin>(Owin.class), value);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public Owin queryByGco(String owco) {
		return findOne("gco", owco);
	}
}
