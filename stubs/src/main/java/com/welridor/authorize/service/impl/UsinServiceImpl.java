// Stand-in for the authorization service's user service (com.welridor.authorize): table usin.
package com.welridor.authorize.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.authorize.domain.Usin;
import com.welridor.authorize.service.UsinService;
import com.welridor.core.datasource.GDatabase;

@Service
public class UsinServiceImpl implements UsinService {

	@Autowired
	private GDatabase database;

	@Override
	public Usin findOne(String field, Object value) {
		if (field == null || !field.matches("\\w+")) {
			throw new RuntimeException("查询字段[" + field + "]无效!");
		}
		List<Usin> list = database.query("select * from usin where " + field + "=? limit 1",
				new BeanPropertyRowMapper<Usin>(Usin.class), value);
		return list.isEmpty() ? null : list.get(0);
	}
}
