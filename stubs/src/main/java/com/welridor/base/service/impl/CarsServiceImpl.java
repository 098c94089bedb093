// Stand-in for the base-data service's consolidation area service (com.welridor.base): table cars.
package com.welridor.base.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.base.domain.CarsBean;
import com.welridor.base.service.CarsService;
import com.welridor.core.datasource.GDatabase;

@Service
public class CarsServiceImpl implements CarsService {

	@Autowired
	private GDatabase database;

	@Override
	public CarsBean getCarsNotUsedByWhco(String whco, String type) {
		return first("select gco from cars where whco=? and type=? and stat=0 order by gco limit 1", whco, type);
	}

	/** Marks a free area as held by the load plan biid. */
	@Override
	public void carsUsed(String gco, String biid, String buty) {
		int rows = database.update("update cars set stat=1,biid=?,buty=? where gco=? and stat=0", biid, buty, gco);
		if (rows != 1) {
			throw new RuntimeException("集货区[" + gco + "]不存在或已被占用!");
		}
	}

	@Override
	public CarsBean getMbeanByBiid(String biid) {
		return first("select gco from cars where biid=? and stat=1 order by gco limit 1", biid);
	}

	@Override
	public void carsUnUsed(String gco) {
		database.update("update cars set stat=0,biid=null,buty=null where gco=?", gco);
	}

	private CarsBean first(String sql, Object... args) {
		List<CarsBean> list = database.query(sql, new BeanPropertyRowMapper<CarsBean>(CarsBean.class), args);
		return list.isEmpty() ? null : list.get(0);
	}
}
