/*
 * Reads and writes loading bills in table loma and validates which source documents may be
 * combined into one. The constructor registers three SQL templates in QueryDataMap, and
 * lomaMainQuery picks one by the key in its condition map, optionally appending a source-order
 * filter. Several reads treat flag below 11 as the open state, and the write methods throw
 * RuntimeException when no row is affected.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.LomaMBean;
import com.welridor.order.out.repository.interfaces.LomaDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * 装车单dao
 *
 */
@Repository
@DataRoute("wms02")
public class LomaDaoImpl extends AbstractMorderRepositoryImpl<LomaMBean>
		implements LomaDao {
	
	public LomaDaoImpl() {
		
		// Each template carries a ${whereSql} placeholder for conditions added at query time. Here
		// tavo and tawe are constant 0, and vcount is the number of distinct source orders (obid)
		// linked to the bill in lobd.
		QueryDataMap.put("lomaQueryMainDataSql", "SELECT a.id,a.biid,a.flag,a.crus,a.crna,"
				+ "a.chus,a.chna,a.crdt, a.chdt,a.orid,a.soty,a.rema,a.soco,0 AS tavo,0 AS tawe, "
				+ "(SELECT COUNT(DISTINCT obid) FROM lobd WHERE biid=a.biid) AS vcount, a.lpco,c.gna as orna,l.gna as lpna FROM loma a left join orga c on c.gco=a.orid "
				+ "left join lpin l on l.gco=a.lpco where 1=1 ${whereSql} ");
		
		
		// Groups wholesale order lines by carrier (a null carrier becomes an empty string) and by
		// buty. prorate is gqty as a whole percentage of qty, e.g. gqty 30 and qty 120 give 25.
		QueryDataMap.put("outOrderQueryDataSql", "SELECT IFNULL(c.lpco,'') as lpco,c.buty, SUM(a.gqty*IFNULL(b.volu,0)) AS fvolu,"
				+ "SUM(a.gqty) AS gqty, SUM(a.qty*IFNULL(b.volu,0)) AS tavo,SUM(a.qty) AS qty, "
		        + "COUNT(DISTINCT c.biid) AS bnum, CONVERT((IFNULL(SUM(a.gqty),0)/SUM(a.qty))*100,SIGNED) AS prorate,'查看明细' as opt "
		        + "FROM oude a  LEFT JOIN inve b ON a.inco=b.gco JOIN obma c ON a.biid=c.biid where 1=1 and c.orty ='wholesale' ${whereSql} "
		        + "GROUP BY IFNULL(c.lpco,''),c.buty");
		
		
		QueryDataMap.put("carscheQueryDataSql", "SELECT a.biid,c.soty,SUM(IFNULL(a.fqty,0)*IFNULL(b.volu,0)) AS fvolu, "
				+ "SUM(IFNULL(a.fqty,0)) AS fqty, SUM(a.qty*IFNULL(b.volu,0)) AS tavo,SUM(IFNULL(a.qty,0)) AS qty, "
		        + "COUNT(DISTINCT a.oubi) AS bnum, CONVERT((IFNULL(SUM(a.fqty),0)/SUM(a.qty))*100,SIGNED) AS prorate,'查看明细' as opt "
		        + "FROM ltde a LEFT JOIN inve b ON a.inco=b.gco LEFT JOIN ltma c ON a.biid=c.biid "
		        + "WHERE  c.flag >= '11' "
		        + " ${ and exists (select 1 from ltde where biid=a.biid and oubi like '#[ltde-oubi]#')} "
		        + "${whereSql} GROUP BY a.biid,c.soty");


	}

	@Override
	public void updateHead(LomaMBean mbean) {
		
		// Only the remark is changed; a biid with no loma row updates nothing and raises the
		// exception below.
		int i = super.getDatabase().update("update loma set rema=? where biid=?", 
				new Object[]{mbean.getRema(),mbean.getBiid()});
		
		if(i<=0) throw new RuntimeException("修改订单信息失败!");
	}

	@Override
	public void checkForAdd(List<String> biids, String soty) {
		
		// The source document type decides which header table is checked, and any type other than
		// the three handled here is rejected at the end.
		if("outOrder".equals(soty)){
			//1,销售订单,必须同一个承运商才可以生成装车单
			List<Object> pslist = new ArrayList<Object>();
			// With no GROUP BY, HAVING treats all matched rows as one group, so a row comes back
			// only when the selected orders name more than one distinct carrier; COUNT(DISTINCT)
			// does not count null carriers.
			String sql = "select 1 from obma "
					+" where biid in "+super.appendInSql(pslist, biids)
					+" HAVING COUNT(DISTINCT lpco)>1 limit 0,1";
			
			boolean b = super.exists(sql, pslist.toArray());
			
			if(b) throw new RuntimeException("所选订单包含多个承运商,不允许生成装车单!");
			
			//2,所有勾选的订单中必须存在未取消订单
			pslist = new ArrayList<Object>();
			// Finds at least one selected order without an obbm row; if none exists, every
			// selected order is cancelled.
			sql = "select 1 from obma a where a.biid  in "+super.appendInSql(pslist, biids)
					+" and not exists (select 1 from obbm where biid=a.biid limit 0,1) limit 0,1";
			
			b = super.exists(sql, pslist.toArray());
			
			if(!b) throw new RuntimeException("勾选的订单都是取消订单!");
			
			
		}else if("tranPlan".equals(soty)){
			//调拨计划:必须同一个组织架构才可以生成装车单
			List<Object> pslist = new ArrayList<Object>();
			String sql = "select 1 from ppma "
					+" where biid in "+super.appendInSql(pslist, biids)
					+" HAVING COUNT(DISTINCT orid)>1 limit 0,1";
			
			boolean b = super.exists(sql, pslist.toArray());
			
			if(b) throw new RuntimeException("所选调拨计划包含多个组织架构,不允许生成装车单!");
			
			
		}else if("purchasereturnplan".equals(soty)){
			//采购退货计划
			List<Object> pslist = new ArrayList<Object>();
			String sql = "select 1 from prbm "
					+" where biid in "+super.appendInSql(pslist, biids)
					+" HAVING COUNT(DISTINCT orid)>1 limit 0,1";
			
			boolean b = super.exists(sql, pslist.toArray());
			
			if(b) throw new RuntimeException("所选采购退货计划包含多个组织架构,不允许生成装车单!");
			
		}else{
			
			//不允许的单据类型--提示异常
			throw new RuntimeException("所选类型["+soty+"]不允许生成装车单!");
		}
		
	}

	@Override
	public LomaMBean getMbeanByBiid(String biid) {
		
		RowMapper< LomaMBean> rowMapper = new BeanPropertyRowMapper<LomaMBean>(LomaMBean.class);
		// Left joins add the organization and carrier names, so a missing orga or lpin row leaves
		// orna or lpna null. Spring's queryForObject throws when the biid matches no row.
		LomaMBean mbean = super.getDatabase().queryForObject("select  a.*,b.gna as orna,l.gna as lpna from loma a left join orga b on a.orid=b.gco "
				+"left join lpin l on a.lpco=l.gco where a.biid=?", rowMapper, new Object[]{biid});
		
		return mbean;
	}

	@Override
	public boolean checkOrderFlagForEdit(String biid) {
		
		boolean b = super.exists("select 1 from loma where biid=? and flag<11 limit 0,1", new Object[]{biid});
		return b;
	}

	@Override
	public Map<String, Object> getTruckOrderTotals(String lpco, String biid, String orid) {
		
		// yTotal counts the lobd rows of this bill, and dTotal is then added to the same map.
		Map<String, Object> map = super.getDatabase().queryForMap("select count(*) as yTotal from lobd where biid=?", new Object[]{biid});
		
		//已拣货的待发货订单数
		String dTotal =this.getDTotalByLpco(lpco, orid);
		map.put("dTotal", dTotal);
		
		return map;
	}

	/**
	 * 根据承运商、组织架构查询已拣货,待发货订单总数
	 */
	private String getDTotalByLpco(String lpco, String orid) {
		
		// Without an organization, the current user's organization is used. The LIKE prefix also
		// counts organizations whose code starts with it, e.g. 01 also matches 0103.
		if(orid==null) orid = this.getUser().getOrid();
		// Counts orders with flag 17 and stat 20 that are in no loading bill's lobd rows and not
		// in obbm, and reads the count back as a String.
		String dTotal = super.getDatabase().queryForObject("select count(*) from obma a "
						+" left join lobd b on a.biid=b.obid "
						+" left join obbm c on a.biid=c.biid "
						+" where b.biid is null and a.flag=17 and a.stat=20 and c.biid is null "
						+" and a.lpco=? and a.orid like ?", String.class,new Object[]{lpco,orid+"%"});
		return dTotal;
	}

	@Override
	public List<LomaMBean> getWInfos(String lpco, String usid) {

		RowMapper< LomaMBean> rowMapper = new BeanPropertyRowMapper<LomaMBean>(LomaMBean.class);
		List<LomaMBean> list = new ArrayList<LomaMBean>();
		
		try {
			list = super.getDatabase().query("select * from loma where lpco=?  and flag<11 and crus=?", rowMapper, new Object[]{lpco,usid});
		} catch (Exception e) {
			if(e instanceof EmptyResultDataAccessException){
				list=null;	
			}else{
				throw e;
			}
		}
		
		
		return list;
	}

	@Override
	public boolean checkExist(String biid) {
		
		return super.exists("select 1 from loma where flag<11 and biid=?", new Object[]{biid});
	}

	@Override
	public DataGrid lomaMainQuery(Map<String, Object> map, PageBean pageBean) {
		
		// The key only selects the template, so it is removed and only the condition entries go on
		// to findPagesBySql.
		String sql = QueryDataMap.getSQL(map.get("key").toString());
		map.remove("key");
		
		StringBuffer sb = new StringBuffer();
		sb.append(sql);
		
		if(map.containsKey("like_b_obid")){
			// 转义后拼入SQL字符串常量
			String oubi = map.get("like_b_obid").toString().replace("\\", "\\\\").replace("'", "''");
			map.remove("like_b_obid");
			sb.append(" and exists (select 1 from lode  where obid like '"+oubi+"' and biid=a.biid)");
		}
		
		DataGrid dg = super.findPagesBySql(sb.toString(), map, pageBean);
		
		return dg;
	}

	@Override
	public void addHead(LomaMBean mbean) {
		
		int row = super.save(mbean);
		if(row<=0) throw new RuntimeException("添加装车单失败");
		
	}

	

}
