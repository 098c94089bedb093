/*
 * Reads and writes rows of the olpd table, joining inve for item names and weight values, through
 * the base repository's getDatabase(). Single rows are inserted with save, or merged into an
 * existing row by adding to its quantity when the same biid, baco, bxfl and numb already exist; a
 * whole list goes in as one JDBC batch. The read methods return item lists per biid and numb,
 * print rows, a name:qty summary string, and weight sums computed in SQL as quantity times an inve
 * weight column. The constructor registers two weight detail query templates in the shared
 * QueryDataMap.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.api.order.out.domain.OlpdBean;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.WhereBuilder;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.repository.interfaces.OlpdDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class OlpdDaoImpl extends AbstractRepositoryImpl<OlpdBean> implements OlpdDao{
	
	public OlpdDaoImpl() {
		// Both templates compute weighs as qty times inve.newe, count a missing inve match or newe
		// as 0, and keep the product to three decimals; where 1=1 gives the appended fragments a
		// fixed predicate to follow.
		QueryDataMap.put("olpdWeighQueryDetail","select a.inco,b.gna,a.qty,cast(a.qty*ifnull(b.newe,0) as decimal(15,3)) as weighs " + 
				"from olpd a "+
				"left join inve b on a.inco=b.gco where 1=1 ${whereSql} ");
		// Has the same columns as the template above, plus a clause that keeps only olpd rows
		// whose biid appears as oubi on a pkln row whose biid is the value passed as ptmabiid.
		QueryDataMap.put("olpdbatchWeighQueryDetail","select a.inco,b.gna,a.qty,cast(a.qty*ifnull(b.newe,0) as decimal(15,3)) as weighs " +
				"from olpd a " + 
				"left join inve b on a.inco=b.gco where 1=1 ${ and exists (select 1 from pkln where biid='#[ptmabiid]#' and oubi=a.biid)} ${whereSql} ");
	}

	@Override
	public void addOlpd(OlpdBean olpd) {

		int rows= save(olpd);
		// If save reports 0 or fewer rows, the insert is treated as failed and an unchecked
		// exception is thrown.
		if (rows <= 0) {
			throw new RuntimeException("添加拆包明细失败!");
		}
	
	}

	@Override
	public void updateOlpd(OlpdBean olpd) {
		// Adds the incoming qty to the stored one instead of replacing it, so a qty of 2 on a row
		// holding 3 leaves 5; it matches on the same four columns that existsByOlpd checks, and it
		// throws when no row matches.
		int rows = getDatabase().update("update olpd set qty=qty+? where biid=? and baco=? and bxfl=? and numb=?",
				new Object[] {olpd.getQty(), olpd.getBiid(), olpd.getBaco(), olpd.getBxfl(), olpd.getNumb() });
		if (rows <= 0) {
			throw new RuntimeException("修改拆包明细失败!");
		}
	}

	@Override
	public void deleteOlpdByBiid(String biid) {
		getDatabase().update("delete from olpd where biid=?", new Object[]{biid});
	}

	@Override
	protected WhereBuilder where(OlpdBean t) {
		return null;
	}

	@Override
	public boolean existsByOlpd(OlpdBean olpd) {
		return super.exists("select 1 from olpd where biid=? and baco=? and bxfl=? and numb=? ",
				new Object[] {olpd.getBiid() , olpd.getBaco() , olpd.getBxfl() , olpd.getNumb() });
	}

	@Override
	public String getwetyByBiidAndNumb(String biid, int numb) {
		// Returns the sum as text, or null when no olpd row matches, because SQL sum over no rows
		// is null.
		String weigh = getDatabase().queryForObject("select sum(IFNULL(a.qty,0)*ifnull(b.newe,0)) as weigh from olpd a "
				+ "left join inve b on a.inco=b.gco " + "where a.biid=? and numb=?", String.class,new Object[] { biid, numb }); 
		return weigh;
	}

	@Override
	public String getWetyByBiidAndLpid(String biid, String lpid,String numb) {
		// Unlike the other weight queries, this one uses inve.grwe, joins inve on o.baco instead
		// of inco, and counts only rows that have a bilp row for the biid with the given lpid.
		String weigh = getDatabase().queryForObject("SELECT sum(IFNULL(o.qty,0)*ifnull(i.grwe,0)) FROM bilp b  JOIN olpd o ON b.biid = o.biid  "
				+ "LEFT JOIN inve i ON o.baco = i.gco WHERE b.biid = ? and lpid = ? and o.numb = ? ", 
				String.class,new Object[] { biid, lpid, numb}); 
		return weigh;
	}
	
	private  String batchSaveOlpdSql = "insert into olpd(biid,lpco,numb,baco,inco,bxfl,qty,crdt,crus,crna) values(?,?,?,?,?,?,?,?,?,?)";

	@Override
	public void batchSaveOlpd(List<OlpdBean> listOlpd) {
		LOGGER.info("开始批量保存 销售订单包裹明细， 条数:"+listOlpd.size());
		getDatabase().batchUpdate(batchSaveOlpdSql, new BatchPreparedStatementSetter() {
			
			public void setValues(PreparedStatement ps, int index) throws SQLException {
				// Runs once for each index from 0 to getBatchSize()-1; qty is bound as text, so 3
				// becomes "3.0".
				ps.setString(1, listOlpd.get(index).getBiid());
				ps.setString(2, listOlpd.get(index).getLpco());
				ps.setInt(3, listOlpd.get(index).getNumb());
				ps.setString(4, listOlpd.get(index).getBaco());
				ps.setString(5, listOlpd.get(index).getInco());
				ps.setString(6, listOlpd.get(index).getBxfl());
				ps.setString(7, Double.toString(listOlpd.get(index).getQty()));
				ps.setString(8, listOlpd.get(index).getCrdt());
				ps.setString(9, listOlpd.get(index).getCrus());
				ps.setString(10, listOlpd.get(index).getCrna());
			}
			
			// Each list element becomes one batch entry, and an empty list sends no rows.
			public int getBatchSize() {
				return listOlpd.size();
			}
		});
		LOGGER.info("完成批量保存商品信息");
	}

	@Override
	public String getIncoList(String biid,String numb) {
		List<Map<String, Object>> maps=getDatabase().queryForList("select  a.inco,IFNULL(b.gna,'') as inna,cast(a.qty as DECIMAL(15,0)) qty from olpd a "
				+ "left join inve b on a.inco=b.gco "
				+ "where a.biid=? and a.numb=?",new Object[]{biid,numb});
	
		StringBuilder sb = new StringBuilder(); 
		// Builds "name:qty " pairs, so rows (A,2) and (B,5) give "A:2 B:5 " with a trailing space;
		// no rows give an empty string.
		if(maps.size()>0){
			for(Map<String, Object> map:maps){
				sb.append(map.get("inna").toString()+":");
				sb.append(map.get("qty").toString()+" ");
			}
		}
		
	     return sb.toString();
	}

	@Override
	public List<OlpdBean> getOlpdList(String biid, int numb) {
		// Copies the columns inco, inna and qty onto bean properties of the same name; qty is
		// first cast to a whole number in SQL.
		RowMapper<OlpdBean> rowMapper = new BeanPropertyRowMapper<OlpdBean>(OlpdBean.class);
		List<OlpdBean> list = getDatabase().query(
				"select  a.inco,IFNULL(b.gna,'') as inna,cast(a.qty as DECIMAL(15,0)) qty from olpd a " + 
				"left join inve b on a.inco=b.gco " +
				"where a.biid=? and a.numb=?", rowMapper,
				new Object[] { biid, numb });
		return list;
	}

	@Override
	public String getWeigBybiid(String obmabiid) {
		// Totals the weight of every olpd row for the biid, held to three decimals; for example,
		// qty 2 with newe 0.5 gives 1.000.
		String weig=getDatabase().queryForObject("select cast(sum(a.qty*ifnull(b.newe,0)) as decimal(15,3)) " + 
				" from olpd a " + 
				"left join inve b on a.inco=b.gco where a.biid=?",String.class,new Object[]{obmabiid});
		return weig;
	}

	@Override
	public List<Map<String, Object>> getPrintList(String orderBiid, String numb) {
		// Each print row has an empty whid, and a missing inve name, tyco or bupr becomes '', ''
		// or 0.
		List<Map<String, Object>> list =getDatabase().queryForList("select  a.inco,IFNULL(b.gna,'') as inna,IFNULL(b.tyco,'') as tyco,'' as whid,IFNULL(b.bupr,0) as bupr,cast(a.qty as DECIMAL(15,0)) qty from olpd a "
				+ "left join inve b on a.inco=b.gco "
				+ "where a.biid=? and a.numb=?",new Object[]{orderBiid,numb});
		return list;
	}
}
