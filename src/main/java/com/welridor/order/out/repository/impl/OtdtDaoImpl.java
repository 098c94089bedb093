/*
 * Maintains otdt type configuration rows keyed by dyco. Edits and deletes require exactly one
 * affected row, and checkOtdtDycoDyna reports a clash on either the code or the name.
 * queryOtdtList returns the active rows (stat=1) as JSON, with dyco and dyna renamed to code and
 * text. The constructor registers two query templates in QueryDataMap.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.JacksonUtils;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.OtdtMBean;
import com.welridor.order.out.repository.interfaces.IOtdtDao;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class OtdtDaoImpl extends AbstractRepositoryImpl<OtdtMBean> implements IOtdtDao {

	public OtdtDaoImpl() {
		QueryDataMap.put("otdtQueryDataSql", " select a.* from otdt a where 1=1 ${whereSql} ");
		QueryDataMap.put("otdtListQueryDataSql", " select a.dyco,a.dyna from otdt a where 1=1 ${whereSql} ");

	}

	@Override
	public OtdtMBean getBeanByCode(String id) {
		RowMapper<OtdtMBean> rowMapper = new BeanPropertyRowMapper<OtdtMBean>(OtdtMBean.class);
		// Looks the row up by the id column, not by dyco, and takes the first match.
		return getDatabase().queryForObject("select a.* from otdt a where a.id=? limit 0,1", rowMapper,
				new Object[] { id });
	}

	@Override
	public void updateOtdt(OtdtMBean mbean) {
		int rows = getDatabase().update(
				" update otdt set dyna=?,isys=?,stat=?,rema=?  where dyco=? ",
				new Object[] { mbean.getDyna(), mbean.getIsys(), mbean.getStat(), mbean.getRema(), mbean.getDyco() });
		// Requires exactly one updated row, so a dyco that matches no row or several rows throws.
		if (rows != 1) {
			throw new RuntimeException("编辑其他出库类型配置失败!");
		}
	}

	@Override
	public OtdtMBean getMbeanByBiid(String dyco) {
		RowMapper<OtdtMBean> rowMapper = new BeanPropertyRowMapper<OtdtMBean>(OtdtMBean.class);
		OtdtMBean mbean = getDatabase().queryForObject("select * from otdt where dyco=?", rowMapper,
				new Object[] { dyco });
		if (mbean == null) {
			throw new RuntimeException("编码类型" + dyco + "不存在!");
		}
		return mbean;
	}

	@Override
	public boolean checkOtdtDycoDyna(String dyco, String dyna) {
		// Returns true if any row already uses either the code or the name.
		return exists(" select 1 from otdt where dyco=? or dyna =? ", new Object[] { dyco, dyna });
	}

	@Override
	public void deleteByCode(String dyco) {
		int count = getDatabase().update("delete from otdt where dyco=? ", new Object[] { dyco });
		// Exactly one row must be deleted; otherwise the method throws.
		if (count != 1) {
			throw new RuntimeException("删除失败!");
		}
	}

	@Override
	public String queryOtdtList() {
		List<Map<String, Object>>  resultMap=getDatabase().queryForList("select dyco,dyna from otdt where stat=1",new Object[]{});
		String json = JacksonUtils.toJson(resultMap);
		// Renames the keys by plain text replacement over the whole JSON string, so
		// [{"dyco":"A","dyna":"B"}] becomes [{"code":"A","text":"B"}].
		json=json.replace("dyco", "code");
		json=json.replace("dyna", "text");
		return json;
	}
}
