/*
 * Keeps a work list of order status rows in the odst table. getOdstListByQty takes up to a set
 * number of rows, in id order, whose isbk is not 1, and updateOdstLsit is the method here that
 * changes isbk. New rows are built from an obma order header, which getRemainInfoByBiid loads, and
 * written with InsertOdstList.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.api.order.out.domain.OdstBean;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.repository.interfaces.IOdstDao;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class OdstDaoImpl extends AbstractRepositoryImpl<OdstBean> implements
		IOdstDao {

	@Override
	public List<OdstBean> getOdstListByQty(Integer qty) {
		StringBuilder sb = new StringBuilder();
		RowMapper<OdstBean> rowMapper = new BeanPropertyRowMapper<OdstBean>(
				OdstBean.class);
		// The limit is bound to qty, so at most qty rows come back. In SQL, isbk<>1 is not true
		// for a null isbk, so rows with a null isbk are not returned either.
		sb.append("select * from odst where isbk<>1 ORDER BY id limit 0,?");
		List<OdstBean> beans = super.getDatabase().query(sb.toString(),
				rowMapper, new Object[] { qty });
		return beans;
	}

	@Override
	public void InsertOdstList(OdstBean bean) {
		String sql = "INSERT INTO odst(biid,soco,soty,stat,whco,crus,crna,rema,owco,crdt)  VALUES(?,?,?,?,?,?,?,?,?,?)";
		int row = this.getDatabase().update(sql,
				new Object[] { bean.getBiid(), bean.getSoco(),
						bean.getSoty(), bean.getStat(), bean.getWhco(),
						bean.getCrus() == null ? "System" : bean.getCrus(),
								bean.getCrna() == null ? "System" : bean.getCrna(),
								bean.getRema(), bean.getOwco(), UtilDateTime.getNowStringDateTime() });
		// Anything other than exactly one inserted row is an error.
		if (row != 1) {
			throw new RuntimeException("保存明细时修改行数据失败!");
		}
	}

	@Override
	public OdstBean getRemainInfoByBiid(String biid) {
		// The existence check gives a clear exception for an unknown order. Only the five selected
		// header columns are filled in the returned bean.
		boolean b = super.exists("select 1 from obma where biid=? limit 0,1", biid);
		if(!b){
			throw new RuntimeException("订单号[" + biid + "]不存在");
		}
		String sql = "SELECT biid,soco,soty,whco,owco FROM obma where biid =?";
		RowMapper<OdstBean> rowMapper = new BeanPropertyRowMapper<OdstBean>(
				OdstBean.class);
		OdstBean bean = this.getDatabase().queryForObject(sql, rowMapper, biid);
		
		return bean;
	}

	@Override
	public void updateOdstLsit(Integer id, int num) {
		String sql = "update odst set isbk = ? where id =?";
		int i = this.getDatabase().update(sql, num, id);
		// The id must match exactly one row, or it throws.
		if (i != 1) {
			throw new RuntimeException("更新失败!");
		}
	}

	@Override
	public boolean checkExistBYBiidStat(String biid, String stat) {
		boolean b = super.exists(
				"select 1 from odst where biid =? and stat =? limit 0,1", biid,
				stat);
		return b;
	}


	@Override
	public List<OdstBean> getOdstListByBiid(String biid) {
		String sql="select * from odst where biid =?";
		RowMapper<OdstBean> rowMapper = new BeanPropertyRowMapper<OdstBean>(OdstBean.class);
		List<OdstBean> beans = super.getDatabase().query(sql,rowMapper, new Object[] {biid});
		return beans;
	}
}
