/*
 * Records order cancellations in the obbm table: it checks whether a cancellation exists for a
 * biid, inserts one with creator and source fields, and counts how many of a set of biids already
 * have one.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.order.out.domain.ObbmBean;
import com.welridor.order.out.repository.interfaces.ObbmDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class ObbmDaoImpl extends AbstractRepositoryImpl<ObbmBean> implements
		ObbmDao {

	@Override
	public boolean checkExistsByBiid(String biid) {
		// The limit 0,1 stops at the first match, because only existence matters here.
		return super.exists("select 1 from obbm where biid=? limit 0,1", new Object[]{biid});
	}

	@Override
	public void addObbm(ObbmBean obbm) {
		final String sql="insert into obbm(biid,crus,crna,crdt,soco,soty,rema) values(?,?,?,?,?,?,?)";
		int row=this.getDatabase().update(sql, 
				new Object[]{obbm.getBiid(),obbm.getCrus(),obbm.getCrna(),obbm.getCrdt(),obbm.getSoco(),obbm.getSoty(),obbm.getRema()});
		// An insert that reports no affected row is turned into an exception, so the caller's work
		// does not go on as if the record had been stored.
		if(row<=0){
			throw new RuntimeException("插入销售订单取消记录失败!");
		}
	}

	@Override
	public int getExtotals(List<String> obmabiids) {
		List<Object> ps=new ArrayList<Object>();
		StringBuilder sql=new StringBuilder();
		// The where 1=1 lets every real condition be added with a leading and.
		sql.append("select  count(1) from obbm where 1=1");
		// appendInSql returns the in clause and puts the matching parameters into ps, so ps must
		// be passed with this exact SQL for the placeholders to line up.
		sql.append(" and biid in "+appendInSql(ps,obmabiids));
		
		int b = this.getDatabase().queryForObject(sql.toString(), Integer.class, ps.toArray());
		return b;
	}

}
