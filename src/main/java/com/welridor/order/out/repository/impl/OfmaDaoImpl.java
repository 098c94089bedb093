/*
 * Stores and reads ofma records keyed by biid: it inserts through the inherited save, tests
 * whether a record exists, and loads one as an OfmaBean.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.order.out.domain.OfmaBean;
import com.welridor.order.out.repository.interfaces.OfmaDao;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class OfmaDaoImpl extends AbstractRepositoryImpl<OfmaBean> implements
		OfmaDao {

	@Override
	public void addOfma(OfmaBean bean) {
		int row=this.save(bean);
		// A save that reports no affected row becomes an exception, so a failed insert cannot go
		// unnoticed.
		if(row<=0){
			throw new RuntimeException("保存边拣边装箱记录失败!");
		}
	}

	@Override
	public boolean checkExistByBiid(String biid) {
		// Existence only: the limit 0,1 stops at the first matching row.
		boolean b=super.exists("select 1 from ofma where biid=? limit 0,1", new Object[]{biid});
		return b;
	}

	@Override
	public OfmaBean getOfmaByBiid(String biid) {
		RowMapper<OfmaBean> rowMapper=new BeanPropertyRowMapper<OfmaBean>(OfmaBean.class);
		// null when biid matches no row; queryForObject throws when several rows match.
		OfmaBean bean=this.getDatabase().queryForObject("select * from ofma where biid=?", rowMapper, new Object[]{biid});
		return bean;
	}

}
