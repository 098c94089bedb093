/*
 * Keeps a pool of lpid values per lpco in the expr table. Each value is inserted with stat 0 and
 * an empty biid, and updateExprs later claims it by setting stat 1 and a biid. getLpidList hands
 * out unclaimed values oldest first by crdt and throws when none remain. checkExists tests a
 * single lpid, and deletExprs removes a list of them.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.ExprBean;
import com.welridor.order.out.repository.interfaces.ExprDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.stereotype.Repository;

/**
 * 快递主表数据库基本操作实现
 */
@Repository
@DataRoute(value="wms02")
public class ExprDaoImpl extends AbstractRepositoryImpl<ExprBean> implements ExprDao{
	
	public ExprDaoImpl() {
		super();
		//快递主表查询sql
		QueryDataMap.put("exprQueryMainDataSql","select a.*,b.gna from expr a left join lpin b on a.lpco=b.gco where 1=1 ${whereSql}");
		
	}
	
	@Override
	public void addExprs(final List<ExprBean> exprs) {
		String sql = "insert into expr(biid,lpco,lpid,crdt,usid,stat) "
				+ " values(?,?,?,?,?,?)";
		
		// Runs one insert per list element in list order. Each row's crdt is taken from the clock
		// at the moment its values are set.
		this.getDatabase().batchUpdate(sql,  
		        new BatchPreparedStatementSetter() {  
		            public void setValues(PreparedStatement ps, int i)  throws SQLException {  
		            	ExprBean expr = exprs.get(i);  
		                // Stays empty until updateExprs writes the biid that used this lpid.
		                ps.setString(1, "");  //出库单号
		                ps.setString(2, expr.getLpco());
		                ps.setString(3, expr.getLpid());
		                ps.setString(4, UtilDateTime.getNowStringDateTime());
		                ps.setString(5,expr.getUsid());
		                ps.setString(6, "0"); //是否已使用: 1已使用, 0未使用
		            }  
		              
		            public int getBatchSize() {  
		                return exprs.size();  
		            }
		        }  
		    ); 
	}

	@Override
	public void deletExprs(List<String> lpids) {
		List<Object> pslist = new ArrayList<Object>();
		// The SQL string, with appendInSql's call, is evaluated before pslist.toArray(). That
		// order means the lpids are already in pslist when the parameters are read. The method
		// throws if none of the lpids existed.
		int row = this.getDatabase().update(
				"delete from expr where lpid in"+super.appendInSql(pslist, lpids),
				pslist.toArray());
		if(row<=0)
			throw new RuntimeException("删除快递单号失败!");
	}

	@Override
	public boolean checkExists(String lpid) {
		boolean exists = super.exists("select 1 from expr where lpid=? limit 0,1", new Object[]{lpid});
		return exists;
	}

	@Override
	public void updateExprs(String biid, String lpid) {
		// Matches on lpid alone, so an unknown lpid throws, but the update does not check stat
		// first.
		int row = this.getDatabase().update("update expr set stat=1,biid=? where lpid=?", new Object[]{biid,lpid});
		if(row<=0)
			throw new RuntimeException("修改快递单号使用状态失败!");
	}

	@Override
	public List<Map<String, Object>> getLpidList(String lpco, String type) {
		
		List<Map<String, Object>> maps = new ArrayList<Map<String,Object>>();
		//单个出库计划
		if("one".equals(type)){
			maps = this.getDatabase().queryForList(
				"select lpid from expr where lpco=? and stat=0 order by crdt asc limit 0,1",
				new Object[]{lpco});
		}else{
			maps = 
				this.getDatabase().queryForList("select lpid from expr where lpco=? and stat=0 order by crdt asc",
					new Object[]{lpco});
		}
		
		// Because of this check, callers never receive an empty list; they get an exception
		// instead.
		if(maps==null || maps.size()<=0)
			throw new RuntimeException("无可用快递单号,请补充快递单号!");
		
		return maps;
	}
}
