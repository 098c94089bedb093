/*
 * Saves a stock snapshot to the fastStock table in one batch and deletes all snapshot rows of a
 * warehouse/owner pair. The constructor registers a query joining inve names in QueryDataMap.
 * Every row of one addFastStockByList call shares a batch number built from the current time. Each
 * row also carries the current user's id and name, which are read once before the batch runs, so
 * all rows record the same creator.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.FastStockBean;
import com.welridor.order.out.repository.interfaces.FastStockDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.stereotype.Repository;

/**
 * 库存快照数据库基本操作
 */
@Repository
@DataRoute(value="wms02")
public class FastStockDaoImpl extends AbstractRepositoryImpl<FastStockBean> implements FastStockDao{
	
	public FastStockDaoImpl() {
		super();
		
		//库存快照查询sql
		QueryDataMap.put("fastStockQueryDataSql", 
				"select a.*,b.gna as inna from fastStock a left join inve b on a.inco=b.gco where 1=1 ${whereSql} ");
		
	}
	
	@Override
	public void addFastStockByList(final List<FastStockBean> list) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// FS followed by 14 digits from year down to second. Two calls within the same second
		// therefore produce the same batno.
		final String batchNo = "FS"+sdf.format(System.currentTimeMillis());
		final String usid = this.getUser().getUsid();
		final String usna = this.getUser().getUsna();
		String sql = "insert into fastStock(batno,baco,inco,bxfl,qty,uqty,whid,whco,owco,cotl,btno,btdt,crus,crna,crdt)"
				+ "  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// One insert runs per element of list, in list order, with parameters set by index in the
		// order of the column list.
		this.getDatabase().batchUpdate(sql,  
		        new BatchPreparedStatementSetter() {  
		            public void setValues(PreparedStatement ps, int i)  throws SQLException {  
		            	FastStockBean dbean = list.get(i);
		                ps.setString(1,batchNo);                           //批次号
		                ps.setString(2, dbean.getBaco());                  //快照编号
		                ps.setString(3, dbean.getInco());				   //sku
		                ps.setString(4, dbean.getBxfl());                  //区分标识
		                // qty and uqty are unboxed with doubleValue(), so a bean with a null qty
		                // or uqty throws NullPointerException and the batch fails.
		                ps.setDouble(5, dbean.getQty().doubleValue());          //总数量
		                ps.setDouble(6, dbean.getUqty().doubleValue());        //未出库数量
		                ps.setString(7, dbean.getWhid());                  //租户ID
		                ps.setString(8, dbean.getWhco());                  //仓库编号
		                ps.setString(9, dbean.getOwco());                  //货主编号
		                ps.setString(10,dbean.getCotl());                   //是否已终结
		                ps.setString(11,dbean.getBtno());                  //批号     
		                ps.setString(12,dbean.getBtdt());                  //生产日期				
		                ps.setString(13,usid);                             //创建人编号
		                ps.setString(14,usna);                             //创建人名称
		                // Unlike batno, the creation time is read per row, so a batch that spans a
		                // second boundary holds more than one crdt.
		                ps.setString(15,UtilDateTime.getNowStringDateTime()); //创建时间
		            }  
		              
		            public int getBatchSize() {  
		                return list.size();  
		            }
		        }  
		    ); 
	}

	@Override
	public void deleteByWhcoAndOwco(String whco, String owco) {
		// Removes every batch for the pair, not just one batno, and does not check how many rows
		// were deleted.
		this.getDatabase().update("delete from fastStock where whco=? and owco=?",new Object[]{whco,owco});
	}
	
}
