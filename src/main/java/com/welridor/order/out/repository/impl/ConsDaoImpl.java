/*
 * Reads and writes rows of the cons table on the data source named by the DataRoute annotation.
 * The constructor registers a join query in QueryDataMap under a key, with a ${whereSql}
 * placeholder. Most methods match rows by the biid, boco and inco triple. addCons and updateCons
 * throw when no row is affected, while both delete methods ignore the count. getWhcoOwcoList,
 * getConsList and updateConsStatByWhcoOwco share the join to obma rows with stat 20, so a caller
 * can list whco/owco pairs, read each pair's rows and then change their stat.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.ConsBean;
import com.welridor.order.out.repository.interfaces.ConsDao;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * 扫描耗材记录
 */
@Repository
@DataRoute(value="wms02")
public class ConsDaoImpl extends AbstractRepositoryImpl<ConsBean> implements ConsDao{

	public ConsDaoImpl() {
		super();
		
		//扫描耗材记录查询sql
		QueryDataMap.put("consQueryDataSql", 
				"select a.*,b.inst,b.colo,b.gna as inna from cons a left join inve b on a.inco=b.gco "
				+ "where   1=1 ${whereSql} ");
	}
	
	@Override
	public void addCons(ConsBean consBean) {
		int row = this.save(consBean);
		if(row<=0)
			throw new RuntimeException("添加扫描耗材记录失败!");
	}

	@Override
	public void updateCons(ConsBean consBean) {
		// Adds the bean's qty to the stored qty instead of replacing it, so a stored 3 with qty 2
		// becomes 5. checkExistCons tests the same key triple, so a caller can choose between this
		// and addCons.
		int row = this.getDatabase().update(
				"update cons set qty=qty+? where biid=? and boco=? and inco=?",
				new Object[]{consBean.getQty(),consBean.getBiid(),consBean.getBoco(),consBean.getInco()});
		
		if(row<=0)
			throw new RuntimeException("修改扫描耗材记录失败!");
	}
	
	@Override
	public boolean checkExistCons(ConsBean consBean) {
		// The limit 0,1 lets the lookup stop at the first matching row.
		boolean exists = super.exists(
				"select 1 from cons where biid=? and boco=? and inco=? limit 0,1",
				new Object[]{consBean.getBiid(),consBean.getBoco(),consBean.getInco()});
		return exists;
	}

	@Override
	public boolean checkExistByBiid(String biid, String inpr) {
		// Matches on biid and inpr only, unlike checkExistCons, so any boco or inco qualifies.
		boolean exists = super.exists(
				"select 1 from cons where biid=?  and inpr=? limit 0,1",
				new Object[]{biid,inpr});
		return exists;
	}

	@Override
	public void deleteCons(ConsBean consBean) {
		this.getDatabase().update(
				"delete from cons  where biid=? and boco=? and inco=?", 
				new Object[]{consBean.getBiid(),consBean.getBoco(),consBean.getInco()});
	}

	@Override
	public void deleteConsByBiid(String biid) {
		this.getDatabase().update("delete from cons  where biid=?", new Object[]{biid});
	}

	@Override
	public List<ConsBean> getConsList(String whco, String owco) {
		RowMapper<ConsBean> rowMapper = 
				new BeanPropertyRowMapper<ConsBean>(ConsBean.class);
		List<ConsBean> cons = 
			this.getDatabase().query("select a.* from cons a left join obma b on a.biid=b.biid"
					+ " where a.stat=0 and b.stat=20 and a.whco=? and a.owco=?", rowMapper,new Object[]{whco,owco});
		return cons;
	}

	@Override
	public void updateConsStat(String newstat, String oldstat, ConsBean cons) {
		// With a bean, oldstat is not used and only rows with that key triple change. With null,
		// every row whose stat equals oldstat gets newstat.
		if(cons!=null){
			this.getDatabase().update(
					"update cons set stat=? where biid=? and inco=? and boco=?", 
					new Object[]{newstat,cons.getBiid(),cons.getInco(),cons.getBoco()});
		}else{
			this.getDatabase().update("update cons set stat=? where stat=?", new Object[]{newstat,oldstat});
		}
	}

	@Override
	public List<Map<String, Object>> getWhcoOwcoList() {
		return this.getDatabase().queryForList(
				"select a.whco,a.owco from cons a left join obma b on a.biid=b.biid" 
				+ " where a.stat=0 and b.stat=20 group by a.whco,a.owco", new Object[0]);
	}

	@Override
	public void updateConsStatByWhcoOwco(String whco, String owco, String newstat, String oldstat) {
		 // Multi-table update: combining the left join with b.stat=20 leaves out cons rows that
		 // have no obma row.
		 this.getDatabase().update(
			"update  cons a left join obma b on a.biid=b.biid set a.stat=? "
		 	+"where b.stat=20 and a.stat=? and a.whco=? and a.owco=?", new Object[]{newstat,oldstat,whco,owco});
	}

	@Override
	public boolean checkExistConsBySoco(String soco) {
		// The soco argument is compared against the biid column.
		boolean exists = super.exists("select 1 from cons where biid=? limit 0,1", new Object[]{soco});
		return exists;
	}

}
