/*
 * Stores and loads ooma order header rows. The constructor registers a list template that sums
 * oode quantities per header, joins names from orga, whco and owin, and narrows the rows by the
 * orid prefix given as userOrid. addHead inserts a header, updateHead rewrites only rema, and
 * getMbeanByBiid loads one header with its warehouse, owner and otdt type names.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.api.order.out.domain.OomaMBean;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.repository.interfaces.IOomaDao;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class OomaDaoImpl extends AbstractMorderRepositoryImpl<OomaMBean> implements IOomaDao {

	public OomaDaoImpl() {

		// Rows whose rema contains 结果做记录 are always left out, and grouping by a.biid makes qty the
		// sum over all of a header's oode lines.
		QueryDataMap.put("oomaQueryMainDataSql",
				"select a.*,b.gna as orna,w.gna as whna,o.gna as owna,sum(i.qty) as qty"+ 
				"  from ooma a " + 
				"left join oode i on a.biid=i.biid " + 
				"left join orga b on a.orid=b.gco " + 
				"left join whco w on a.whco=w.gco " + 
				"left join owin o on a.owco=o.gco " + 
				"where 1=1 ${ and a.orid like '#[userOrid]#%'} " + //区域权限
				" and a.rema not like '%结果做记录%' ${whereSql} group by a.biid " + 
				" ${ order by #[sotyname]#} ");

	}

	@Override
	public void updateHead(OomaMBean mbean) {
		// Only rema changes, and a biid that matches no row throws.
		int row = getDatabase().update("update ooma set rema=? where biid=? ",
				new Object[] { mbean.getRema(), mbean.getBiid() });
		if (row < 1) {
			throw new RuntimeException("保存订单[" + mbean.getBiid() + "]失败!");
		}
	}

	@Override
	public void addHead(OomaMBean mbean) {
		int row = save(mbean);
		if (row < 1) {
			throw new RuntimeException("添加订单[" + mbean.getBiid() + "]失败!");
		}
	}

	@Override
	public OomaMBean getMbeanByBiid(String biid) {
		RowMapper<OomaMBean> rowMapper = new BeanPropertyRowMapper<OomaMBean>(OomaMBean.class);
		// The otdt join supplies dyna by matching the header's dety to otdt.dyco.
		OomaMBean mbean = getDatabase().queryForObject("select  a.*,w.gna as whna,o.gna as owna,b.dyna "
				+ "from ooma a " + "left join whco w on a.whco=w.gco " + "left join owin o on a.owco=o.gco "
				+ "left join otdt b on a.dety=b.dyco " + "where a.biid=?", rowMapper, new Object[] { biid });
		return mbean;
	}
}
