/*
 * Keeps one configuration row per whco and owco pair in the cwcf table on the data source named by
 * DataRoute, and registers a query joining warehouse names in QueryDataMap. checkForAdd throws
 * when the pair already has a row, so it is meant to run before addOwcoCons. The update and delete
 * methods match on the same pair and throw when no row changes. checkExists reads the pair with
 * both the warehouse and the owner name joined in.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.CwcfBean;
import com.welridor.order.out.repository.interfaces.CwcfDao;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute(value="wms02")
public class CwcfDaoImpl extends AbstractRepositoryImpl<CwcfBean> implements CwcfDao{
	
	public CwcfDaoImpl() {
		super();
		//配置查询sql
		QueryDataMap.put("cwcfQueryDataSql", 
				"select a.*,b.gna as whna from cwcf a left join whco b on a.whco=b.gco where  1=1 ${whereSql} ");
	}

	@Override
	public void addOwcoCons(CwcfBean cwcfBean) {
		int row = this.save(cwcfBean);
		if(row<=0)
			throw new RuntimeException("添加耗材仓库配置失败!");
	}

	@Override
	public void updateOwcoCons(CwcfBean cwcfBean) {
		// whco and owco appear only in the WHERE clause, so a row never moves to another pair.
		// Only whid, edus, edna, eddt and rema are rewritten, and an unknown pair throws.
		int row = this.getDatabase().update(
			"update cwcf set whid=?,edus=?,edna=?,eddt=?,"
			+ "rema=? where whco=? and owco=?", new Object[]{cwcfBean.getWhid(),
					cwcfBean.getEdus(),cwcfBean.getEdna(),cwcfBean.getEddt(),cwcfBean
			.getRema(),cwcfBean.getWhco(),cwcfBean.getOwco()});
		
		if(row<=0)
			throw new RuntimeException("修改耗材仓库配置失败!");
		
	}

	@Override
	public void deleteOwcoCons(CwcfBean cwcfBean) {
		int row = this.getDatabase().update(
				"delete from cwcf  where whco=? and owco=?", new Object[]{cwcfBean.getWhco(),cwcfBean.getOwco()});
		if(row<=0)
			throw new RuntimeException("删除耗材仓库配置失败!");
	}
	
	@Override
	public void checkForAdd(CwcfBean cwcfBean) {
		// The message carries both codes so the clashing pair can be identified.
		boolean exists = super.exists("select 1 from cwcf where whco=? and owco=? limit 0,1", 
				new Object[]{cwcfBean.getWhco(),cwcfBean.getOwco()});
		if(exists)
			throw new RuntimeException("货主["+cwcfBean.getOwco()+"]仓库["+
					cwcfBean.getWhco()+"]已经存在耗材仓库配置!");
	}

	@Override
	public CwcfBean checkExists(String whco, String owco) {
		// BeanPropertyRowMapper fills CwcfBean properties from matching column names, including
		// the whna and owna aliases.
		RowMapper<CwcfBean> rowMapper = new BeanPropertyRowMapper<CwcfBean>(CwcfBean.class);
		// null for a missing pair. The limit keeps the result to one row.
		CwcfBean cwcf = this.getDatabase().queryForObject(
			"select a.*,b.gna as whna,c.gna as owna from cwcf a "
				+ "left join whco b on a.whco=b.gco left join owin c on a.owco=c.gco "
				+ "where whco=? and owco=? limit 0,1 ", rowMapper,
				new Object[]{whco,owco});
		return cwcf;
	}
}
