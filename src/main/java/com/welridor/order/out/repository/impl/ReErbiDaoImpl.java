/*
 * Keeps one record per bill and module in the reerbi table, holding stat, a lost counter and a
 * remark, on the wms02 data route. The constructor registers a template listing stat-0 records for
 * three sap_ modules. addLost bumps the counter, and getBiidByMoid selects outbound orders whose
 * record is missing or still at stat 0 with fewer than 4 losses. save and addLost require exactly
 * one affected row.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.ReErbiBean;
import com.welridor.order.out.repository.interfaces.ReIErbiDao;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * DaoImpl 层实现
 * @Tables: reerbi
 */
@Repository
@DataRoute("wms02")
public class ReErbiDaoImpl extends AbstractRepositoryImpl<ReErbiBean>
		implements ReIErbiDao {

	public ReErbiDaoImpl() {
		QueryDataMap
				.put("reselecterbinotstat",
						"select * from reerbi where stat=0 and moid in('sap_yc','sap_poin','sap_dumpIn')"
								+ " ${whereSql} ");

	}

	@Override
	public boolean existsCode(String code,String moid) {
		boolean  b= super.exists("select 1 from reerbi where biid=? and moid=? limit 0,1 ",
				new Object[] { code,moid });
				return b;
	}

	@Override
	public void addLost(String biid, String moid,String rema) {
		// Increments lost, replaces the remark with the latest text and resets crdt to now;
		// exactly one row with this biid/moid pair must exist.
		int i= getDatabase().update("update reerbi set lost=lost+1,rema =?,crdt=NOW()  where biid=? and moid=? ",
				     new Object[]{rema,biid,moid});
		if(i!=1){
			throw new RuntimeException("更新失败!");
		}
	}

	@Override
	public Integer save(ReErbiBean mbean) {
		// Overrides the base save with an explicit insert that takes crdt, stat and lost from the
		// bean.
		int i = getDatabase()
				.update("INSERT INTO reerbi(biid,moid,crdt,stat,lost,rema) VALUES(?,?,?,?,?,?)",
						new Object[] { mbean.getBiid(), mbean.getMoid(),
								mbean.getCrdt(), mbean.getStat(),
								mbean.getLost(), mbean.getRema() });
		if(i!=1){
			throw new RuntimeException("更新失败!");
		}
		return i;
	}

	@Override
	public List<String> getBiidByMoid(String moid) {
		// Only 'outOrder' is handled, and any other moid returns null. The query takes up to 100
		// non-OFFLINE obma orders in biid order that have a noin row with prfl > 0. Their reerbi
		// row must be missing, or at stat 0 with lost below 4: lost 3 still qualifies, lost 4
		// drops out. reerbi is joined on biid alone, so a row of any moid counts.
		if("outOrder".equals(moid)){
			return getDatabase().queryForList("select a.biid from obma a left join reerbi b on a.biid=b.biid left join noin c on c.biid=a.biid" +
					" where IFNULL(b.stat,0)=0 and a.bity<>'OFFLINE' and IFNULL(c.prfl,0)>0 and IFNULL(b.lost,0)<4  order by a.biid asc limit 0,100",
					String.class);
		}
		return null;
	}

	@Override
	public boolean exists(String code) {
		boolean  b= super.exists("select 1 from reerbi where biid=? limit 0,1 ",
				new Object[] { code });
				return b;
	
	}

	@Override
	public void deletByBiidAndMode(ReErbiBean bean) {
		String sql = " delete from reerbi where biid = ? and moid = ?";
		// Deleting an absent biid/moid pair changes nothing and raises no error.
		getDatabase().update(sql, new Object[]{bean.getBiid(),bean.getMoid()});
	}

}
