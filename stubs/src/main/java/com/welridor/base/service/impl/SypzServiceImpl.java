// Stand-in for the base-data service's system parameter service (com.welridor.base): table sypz.
package com.welridor.base.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.base.domain.Sypz;
import com.welridor.base.service.SypzService;
import com.welridor.core.datasource.GDatabase;

@Service
public class SypzServiceImpl implements SypzService {

	@Autowired
	private GDatabase database;

	@Override
	public String getSystemValue(String syco) {
		Sypz sypz = findOne("syco", syco);
		return sypz == null ? null : sypz.getSyva();
	}

	@Override
	public Sypz findOne(String field, Object value) {
		if (field == null || !field.matches("\\w+")) {
			throw new RuntimeException("查询字段[" + field + "]无效!");
		}
		List<Sypz> list = database.query("select * from sypz where " + field + "=? limit 1",
				new BeanPropertyRowMapper<Sypz>(Sypz.class), value);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public void addSystemInfo(Sypz sypz) {
		database.update("insert into sypz(syco,syva,syty,rema,crdt) values(?,?,?,?,?)", sypz.getSyco(), sypz.getSyva(),
				sypz.getSyty(), sypz.getRema(), sypz.getCrdt());
	}
}
