/*
 * Writes detail rows of table ltdb in JDBC batches, from either order SKU maps or SlstBean
 * entries, and decrements a row's fqty. Both batch inserts number rows 00001, 00002 and onward in
 * list order. The constructor registers a detail query that adds each item's name.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.LtdbDBean;
import com.welridor.order.out.repository.interfaces.LtdbDao;
import com.welridor.stock.domain.SlstBean;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.stereotype.Repository;

/**
 * 备货计划实现类
 */
@Repository
@DataRoute("wms02")
public class LtdbDaoImpl extends AbstractRepositoryImpl<LtdbDBean> implements LtdbDao {
	
	public LtdbDaoImpl(){
		
		QueryDataMap.put("ltdbQueryDetailDataSql", "select a.*,b.gna as inna from ltdb a left join inve b on a.inco = b.gco "
				                                 + "where 1=1 ${whereSql} ");
	}

	//创建备货计划明细
	@Override
	public void createLtdbTask(LtdbDBean dbean,
			List<Map<String, Object>> orderSkus) {
		
	    // One statement runs per list entry, and getBatchSize returns the list size. Each map must
	    // hold inco, baco, qty and fqty, because a missing key makes toString throw a
	    // NullPointerException.
	    String sql = "insert into ltdb(biid,roid,inco,baco,qty,fqty) "
              + "values(?,?,?,?,?,?)";
       this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
          @Override
          public void setValues(PreparedStatement ps, int i) throws SQLException{
             Map<String, Object> orderSku = orderSkus.get(i);

             // roid is the 1-based position padded to five digits by keeping the last five
             // characters, e.g. i=11 gives 0000012 and then 00012. Position 100000 becomes 00000.
             String roid = "00000" + String.valueOf(i+1);
             roid = roid.substring(roid.length() - 5); 
             ps.setString(1, dbean.getBiid());
             ps.setString(2, roid);
             ps.setString(3, orderSku.get("inco").toString());
             ps.setString(4, orderSku.get("baco").toString());
             ps.setString(5, orderSku.get("qty").toString());
             ps.setString(6, orderSku.get("fqty").toString());
          }
       
          @Override
          public int getBatchSize() {
            return orderSkus.size();
          }
       });
	}
	

	@Override
	public void createLtdbTaskBySlsts(LtdbDBean dbean,
			List<SlstBean> slsts) {
		String sql = "insert into ltdb(biid,roid,inco,baco,qty,fqty) "
	              + "values(?,?,?,?,?,?)";
	       this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
	          @Override
	          public void setValues(PreparedStatement ps, int i) throws SQLException{
	             SlstBean slst = slsts.get(i);

	             String roid = "00000" + String.valueOf(i+1);
	             roid = roid.substring(roid.length() - 5); 
	             ps.setString(1, dbean.getBiid());
	             ps.setString(2, roid);
	             // The item code also fills the baco column, and qty fills both qty and fqty.
	             ps.setString(3, slst.getInco());
	             ps.setString(4, slst.getInco());
	             ps.setString(5, String.valueOf(slst.getQty()));
	             ps.setString(6, String.valueOf(slst.getQty()));
	          }
	       
	          @Override
	          public int getBatchSize() {
	            return slsts.size();
	          }
	       });
	}


	@Override
	public void updateLtdbFqty(String biid, Double qty, String inco) {
		
		// Subtracts qty from fqty on rows matching biid and inco; if no row matches, an exception
		// names both values.
		int row = super.getDatabase().update("update ltdb set fqty=fqty-? where biid=? and inco=?", qty, biid, inco);
		if(row <= 0) throw new RuntimeException("更新备货计划["+biid+"]物料["+inco+"]已分配数量失败!");
	}
}
