/*
 * Reads and writes the olma outbound order headers on the "wms02" route. The constructor registers
 * three query templates in QueryDataMap: a header search, a search over source orders in obma, and
 * an item summary of flag-11 orders. Headers are fetched by biid with warehouse and owner names,
 * or by soco. Headers can also be inserted, have their rema changed, or be checked for existence
 * by soco alone or by soco with an item. Failed writes raise RuntimeException.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.api.order.out.domain.OlmaMBean;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.repository.interfaces.OlmaDao;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute(value = "wms02")
public class OlmaDaoImpl extends AbstractMorderRepositoryImpl<OlmaMBean> implements OlmaDao {
	//添加出库查询sql语句
	public OlmaDaoImpl(){
		// Adds the org name as orna and the warehouse name as whna; ${whereSql} is appended after
		// "1=1".
		QueryDataMap.put("olmaQueryMainDataSql", "select a.*,b.gna as orna,w.gna as whna from olma a left join orga b on a.orid=b.gco left join whco w on w.gco=a.whco where 1=1 ${whereSql} ");
		// Lists obma orders with flag 11 or 21 whose aity is empty, where IFNULL also treats a
		// NULL aity as empty.
		QueryDataMap.put("stockOutSerchSocoSO", "select a.*,s.gna as whna,ow.gna as owna from obma a left join whco s on a.whco = s.gco left join owin ow on a.owco = ow.gco where (a.flag=11 or a.flag=21) and IFNULL(a.aity,'')='' ${whereSql} ");
		// The inner query sums quantities per item and source order over flag-11 headers.
		// ${whereSql} is applied to the outer alias s, so its conditions must use s columns.
		QueryDataMap.put("returnplanQueryDetailSocoDataBySql", "SELECT distinct s.inco,s.qty as qty, s.gna, s.colo,s.inst,s.soco,s.rema,s.msoco FROM " +
																" (  select b.inco,sum(b.qty)  as qty,c.gna,c.colo,c.inst,a.soco,m.rema,m.soco as msoco from olma a  " +
																"JOIN olde b ON a.biid = b.biid  JOIN inve c ON b.inco = c.gco  LEFT JOIN obma m on m.biid=a.soco  " +
																"where a.flag = '11'    group by b.inco,c.gna, c.colo,c.inst,a.soco,m.rema,m.soco )s " +
																"  WHERE 1=1 ${whereSql}  ");
	}
	
	public OlmaMBean getMbeanByBiid(String biid) {
		RowMapper<OlmaMBean> rowMapper = new BeanPropertyRowMapper(OlmaMBean.class);
		// Spring's queryForObject expects exactly one row, so an unknown biid throws instead of
		// returning null.
		OlmaMBean mbean = this.getDatabase().queryForObject("select  a.*,w.gna as whna,o.gna as owna from olma a left join whco w on a.whco=w.gco left join owin o on a.owco=o.gco where a.biid=?", rowMapper,new Object[]{biid});
		return mbean;
	}

	/**
	 * 修改订单主信息
	 */
	public void updateHead(OlmaMBean mbean) {
		// Only rema is changed, and zero matched rows is treated as failure.
		int i = this.getDatabase().update("update olma set rema=? where biid=?", new Object[]{mbean.getRema(),mbean.getBiid()});
		if(i<=0){
			throw new RuntimeException("修改订单信息失败!");
		}
	}
	
	public boolean checkExistsBySoco(String soco) {
		// "limit 0,1" stops at the first match, since only existence matters.
		boolean b = this.exists("select 1 from olma where soco=? limit 0,1", new Object[]{soco});
		return b;
	}

	public void addHead(OlmaMBean mbean) {
		// save returns the affected row count, and zero or less is raised as an error.
		int row = this.save(mbean);
		if(row<=0){
			throw new RuntimeException("添加出库订单信息失败!");
		}
	}
	/**
	 * 判断订单号和商品是否存在
	 * @param soco 订单编号
	 * @param inco 商品SKU
	 */
	public Boolean checkSocoIncoExist(String soco, String inco) {
		// True only when a header with this soco has at least one detail line for this item.
		boolean b = this.exists("select 1  from olma b join olde c on b.biid=c.biid where  b.soco=?  and c.inco=? limit 0,1 ", new Object[]{soco,inco});
		return b;
	}

	@Override
	public OlmaMBean findBySocoMbean(String soco) {
		RowMapper<OlmaMBean> rowMapper = new BeanPropertyRowMapper(OlmaMBean.class);
		// queryForObject throws when no header or more than one header carries this soco.
		OlmaMBean mbean = this.getDatabase().queryForObject("SELECT * from olma where soco=?", rowMapper, new Object[]{soco});
		return mbean;
	}

}
