/*
 * Builds and stores a per-item stock-age report for warehouses, using MySQL functions through the
 * `getDatabase()` handle inherited from `AbstractMorderRepositoryImpl`. `getWahoage` reads `stlo`
 * for one warehouse and splits each item's stock into nineteen 30-day age buckets, with the item's
 * current total taken from `bain`. `add_new` writes such rows to `wahoage_new`, `getwahoage_new`
 * reads them back with the buckets trimmed to that total, and `add_wahoage` writes rows to
 * `wahoage`. `getsapwahoages` and `getsapwahoage` read `wahoage` under SAP-style column aliases.
 * The other methods clear or flag these two tables, which are the only state the methods share.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.api.interfaces.esb.domain.ZrfcWmsAgeHead;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.report.WahoageBean;
import com.welridor.order.out.repository.interfaces.report.IWahoageToSapDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * Spring repository whose queries all go through `getDatabase()` from the abstract base class;
 * mapped beans come back as `WahoageBean` unless a method names another type.
 */
@Repository
@DataRoute("stock")
public class WahoageToSapDaoImpl extends AbstractMorderRepositoryImpl<WahoageBean> implements IWahoageToSapDao {
	/**
	 * Registers the named query only once this bean is constructed, so lookups of `wahoageQuery`
	 * in `QueryDataMap` before then find nothing from this class.
	 */
	public WahoageToSapDaoImpl() {
		// `${whereSql}` is left in the text after `qty>0`, so any text substituted there must
		// start with a connector such as `and` for the SQL to stay valid.
		QueryDataMap.put("wahoageQuery", "select whco,inco,inna,asco,cpid,spid,rsap,qty,"
				+" qty1,qty2,qty3,qty4,qty5,qty6,qty7,qty8,qty9,qty10,qty11,qty12,"
				+" qty13,qty14,qty15,qty16,qty17,qty18,qty19"
				+" from wahoage where 1=1 and qty>0 ${whereSql}");
	}	
	/*
	 * Sums the stock of a warehouse per item into 30-day age buckets (qty1..qty19).
	 */
	@Override
	public List<WahoageBean> getWahoage(String whco) {
		// `BeanPropertyRowMapper` fills bean properties by matching column aliases, so the aliases
		// `spid`, `qty` and `qty1` to `qty19` below must keep their names; columns without a
		// matching property are skipped.
		RowMapper<WahoageBean> rowMapper = new BeanPropertyRowMapper<WahoageBean>(WahoageBean.class);
		// The SQL is assembled in three appends: the outer pivot and sum, the union of nineteen
		// age slices, and the closing of the derived tables `aa` and `bb`.
		StringBuffer sql=new StringBuffer();
		// Each union row carries a `DAY` tag and one summed quantity in `qty1`; the CASE list
		// moves that quantity into the column for its tag and puts 0 elsewhere, and the outer SUM
		// folds the rows of one item together. Example: 10 units aged 20 days and 4 units aged 40
		// days give rows ('5',10) and ('35',4), which sum to qty1=10 and qty2=4. The `qty` column
		// instead comes from `bain` for the same item and warehouse, and becomes 0 through IFNULL
		// when `bain` has no rows.
		sql.append("select bb.whco,bb.inco,bb.asco,bb.gna,bb.cpid,bb.gco as spid, "
				+ "(select IFNULL(SUM(ba.qty),0) from bain ba where ba.inco=bb.inco and ba.whco=bb.whco) as qty, "
		        + "SUM(bb.qty1) as qty1,SUM(bb.qty2) as qty2,SUM(bb.qty3) as qty3,SUM(bb.qty4) as qty4,SUM(bb.qty5) as qty5, "
				+ "SUM(bb.qty6) as qty6,SUM(bb.qty7) as qty7,SUM(bb.qty8) as qty8,SUM(bb.qty9) as qty9,SUM(bb.qty10) as qty10, "
				+ "SUM(bb.qty11) as qty11,SUM(bb.qty12) as qty12,"
				+ "SUM(bb.qty13) as qty13,SUM(bb.qty14) as qty14,SUM(bb.qty15) as qty15, "
				+ "SUM(bb.qty16) as qty16,SUM(bb.qty17) as qty17,SUM(bb.qty18) as qty18,SUM(qty19) as qty19 from("
				+ "	select aa.whco,aa.inco,aa.asco,aa.gna,aa.cpid,aa.gco, "
				+ "CASE WHEN DAY='5' THEN aa.qty1 ELSE 0 END as qty1, "
				+ "CASE WHEN DAY='35' THEN aa.qty1 ELSE 0 END as qty2, "
				+ "CASE WHEN DAY='65' THEN aa.qty1 ELSE 0 END as qty3, "
				+ "CASE WHEN DAY='95' THEN aa.qty1  ELSE 0 END as qty4, "
				+ "CASE WHEN DAY='125' THEN aa.qty1 ELSE 0 END as qty5, "
				+ "CASE WHEN DAY='155' THEN aa.qty1 ELSE 0 END as qty6, "
				+ "CASE WHEN DAY='185' THEN aa.qty1 ELSE 0 END as qty7, "
				+ "CASE WHEN DAY='215' THEN aa.qty1 ELSE 0 END as qty8, "
				+ "CASE WHEN DAY='245' THEN aa.qty1 ELSE 0 END as qty9, "
				+ "CASE WHEN DAY='275' THEN aa.qty1 ELSE 0 END as qty10, "
				+ "CASE WHEN DAY='305' THEN aa.qty1 ELSE 0 END as qty11, "
				+ "CASE WHEN DAY='335' THEN aa.qty1 ELSE 0 END as qty12, "
				+ "CASE WHEN DAY='365' THEN aa.qty1 ELSE 0 END as qty13, "
				+ "CASE WHEN DAY='395' THEN aa.qty1 ELSE 0 END as qty14, "
				+ "CASE WHEN DAY='425' THEN aa.qty1 ELSE 0 END as qty15, "
				+ "CASE WHEN DAY='455' THEN aa.qty1 ELSE 0 END as qty16, "
				+ "CASE WHEN DAY='485' THEN aa.qty1 ELSE 0 END as qty17, "
				+ "CASE WHEN DAY='515' THEN aa.qty1 ELSE 0 END as qty18, "
				+ "CASE WHEN DAY='545' THEN aa.qty1 ELSE 0 END as qty19 "
				+ " FROM(");				
		        // Age is the whole-day difference between `crdt` and now. The slices are <=30,
		        // then (30,60], (60,90] and so on, with the last slice taking everything over 540,
		        // so 30 days lands in '5' and 31 days in '35'. The filter on `b.issap='1'` drops
		        // rows with no matching `inve` record, so that left join keeps only matched rows.
		        // Rows whose `crdt` is null fall into no slice.
		        sql.append("select '5' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "
					+ " from stlo a left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"
					+ " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=30 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"
				    + " union all select '35' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "
					+ " from stlo a left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"
					+ " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>30 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=60 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"
					+ " union all select '65' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1"
					+ " from stlo a left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"
				    + " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>60 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=90 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"
					+ " union all select '95' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "					
				    + " from stlo a left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"
					+ " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>90 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=120 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"
					+ " union all select '125' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "
					+ " from stlo a  left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"
					+ " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>120 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=150 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"
					+ " union all select '155' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "
					+ " from stlo a  left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"					    
					+ " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>150 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=180 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"
					+ " union all select '185' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "
					+ " from stlo a  left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"
					+ " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>180 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=210 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"
					+ " union all select '215' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "
					+ " from stlo a  left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"
					+ " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>210 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=240 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"
					+ " union all select '245' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "
					+ " from stlo a  left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"
					+ " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>240 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=270 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"
					+ " union all select '275' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "
					+ " from stlo a  left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"
					+ " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>270 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=300 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"
					+ " union all select '305' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "								
				    + " from stlo a left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"					
					+ " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>300 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=330 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"
					+ " union all select '335' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "
					+ " from stlo a left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"
					+ " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>330 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=360 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"
					+ " union all select '365' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "
					+ " from stlo a  left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"
					+ " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>360 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=390 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"
					+ " union all select '395' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "
					+ " from stlo a  left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"
				    + " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>390 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=420 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"
					+ " union all select '425' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "
					+ " from stlo a  left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"
					+ " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>420 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=450 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"	
					+ " union all select '455' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "
					+ " from stlo a  left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"
					+ " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>450 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=480 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"	
					+ " union all select '485' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "
					+ " from stlo a  left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"
					+ " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>480 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=510 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"
					+ " union all select '515' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "
					+ " from stlo a  left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"	
				    + " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>510 and TIMESTAMPDIFF(DAY,a.crdt,NOW())<=540 GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco"
					+ " union all select '545' as DAY,a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco,IFNULL(SUM(a.qty),0) as qty1 "
					+ " from stlo a left join inve b on b.gco=a.inco left join sap_waho c on c.waid=a.whco"					
					+ " where a.whco=? and qty>0"+ " and b.issap='1' and TIMESTAMPDIFF(DAY,a.crdt,NOW())>540"
					+ " GROUP BY a.whco,a.inco,b.asco,b.gna,c.cpid,c.gco ");
		
		// Closes subquery `aa` (the union) and `bb` (the pivot), then groups by the same six
		// columns the slices group by, giving one row per item and warehouse.
		sql.append(" )"
				+ " aa"
				+ " ) "
				+ " bb GROUP BY bb.whco,bb.inco,bb.asco,bb.gna,bb.cpid,bb.gco");
		// The array holds `whco` nineteen times, one for each `a.whco=?` in the union, so adding
		// or removing a slice needs a matching change here.
		List<WahoageBean> beans=this.getDatabase().query(sql.toString(), rowMapper, new Object[]{whco,whco,whco,whco,whco,
				whco,whco,whco,whco,whco,whco,whco,whco,whco,whco,whco,whco,whco,whco});	
		return beans;
	}


	@Override
	public void add_new(final List<WahoageBean> list) {
	    // The 25 placeholders follow the column list in order: five text columns, then `qty`, then
	    // `qty1` to `qty19`.
	    String sql = "insert into wahoage_new(whco,inco,asco,cpid,spid,qty,qty1,qty2,qty3,qty4,qty5,qty6,"
				+"	qty7,qty8,qty9,qty10,qty11,qty12,qty13,qty14,qty15,qty16,qty17,qty18,qty19) "
				+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
       // One statement is queued per list element, and the whole batch is sent in a single
       // `batchUpdate` call.
       this.getDatabase().batchUpdate(sql,new BatchPreparedStatementSetter() {			
		@Override
		public void setValues(PreparedStatement ps, int i) throws SQLException {
			// `i` runs from 0 to `getBatchSize()-1`, so every element of `list` is visited once.
			WahoageBean bean = list.get(i);
			// `"".equals` is tested first and does not throw on a null `qty`; only a bean with a
			// non-empty, non-null `qty` gets its 25 values bound.
			if(!"".equals(bean.getQty())&&bean.getQty()!=null){
					ps.setString(1, bean.getWhco());
				   ps.setString(2, bean.getInco());
				   ps.setString(3, bean.getAsco());
				   ps.setString(4, bean.getCpid());
				   ps.setString(5, bean.getSpid());		
				   ps.setString(6, bean.getQty());
				   ps.setString(7, bean.getQty1());
				   ps.setString(8, bean.getQty2());
				   ps.setString(9, bean.getQty3());
				   ps.setString(10, bean.getQty4());
				   ps.setString(11, bean.getQty5());
				   ps.setString(12, bean.getQty6());
				   ps.setString(13, bean.getQty7());
				   ps.setString(14, bean.getQty8());
				   ps.setString(15, bean.getQty9());
				   ps.setString(16, bean.getQty10());
				   ps.setString(17, bean.getQty11());
				   ps.setString(18, bean.getQty12());
				   ps.setString(19, bean.getQty13());
				   ps.setString(20, bean.getQty14());
				   ps.setString(21, bean.getQty15());
				   ps.setString(22, bean.getQty16());
				   ps.setString(23, bean.getQty17());
				   ps.setString(24, bean.getQty18());
				   ps.setString(25, bean.getQty19());
				}
			}
		
			@Override
			public int getBatchSize() {
				// The batch size is the full list size, so an empty list gives a batch with no
				// statements.
				return list.size();
			}			
		 });					
		}
	
	@Override
	public void add_wahoage(final List<WahoageBean> list) {
		// Same column layout and placeholder order as the `wahoage_new` insert, but it targets the
		// report table `wahoage`.
		String sql = "insert into wahoage(whco,inco,asco,cpid,spid,qty,qty1,qty2,qty3,qty4,qty5,qty6,"
				+"	qty7,qty8,qty9,qty10,qty11,qty12,qty13,qty14,qty15,qty16,qty17,qty18,qty19) "
				+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
       this.getDatabase().batchUpdate(sql,new BatchPreparedStatementSetter() {			
		@Override
		public void setValues(PreparedStatement ps, int i) throws SQLException {
			WahoageBean bean = list.get(i);
			 // Binds all 25 values for every bean with no check on `qty`, unlike `add_new`.
			 ps.setString(1, bean.getWhco());
				   ps.setString(2, bean.getInco());
				   ps.setString(3, bean.getAsco());
				   ps.setString(4, bean.getCpid());
				   ps.setString(5, bean.getSpid());		
				   ps.setString(6, bean.getQty());
				   ps.setString(7, bean.getQty1());
				   ps.setString(8, bean.getQty2());
				   ps.setString(9, bean.getQty3());
				   ps.setString(10, bean.getQty4());
				   ps.setString(11, bean.getQty5());
				   ps.setString(12, bean.getQty6());
				   ps.setString(13, bean.getQty7());
				   ps.setString(14, bean.getQty8());
				   ps.setString(15, bean.getQty9());
				   ps.setString(16, bean.getQty10());
				   ps.setString(17, bean.getQty11());
				   ps.setString(18, bean.getQty12());
				   ps.setString(19, bean.getQty13());
				   ps.setString(20, bean.getQty14());
				   ps.setString(21, bean.getQty15());
				   ps.setString(22, bean.getQty16());
				   ps.setString(23, bean.getQty17());
				   ps.setString(24, bean.getQty18());
				   ps.setString(25, bean.getQty19());
			}
		
			@Override
			public int getBatchSize() {
				// One statement per element; an empty list sends nothing.
				return list.size();
			}			
		 });					
		}
	
	@Override
	public void updatestat_rsap() {
		// Has no WHERE clause, so every row of `wahoage` is flagged, whatever its warehouse.
		String sql = "update wahoage set rsap='1'";
		int row = this.getDatabase().update(sql, new Object[] {  });
		// A table with no rows makes the update count 0, which raises this exception with the
		// message that the status update failed.
		if (row < 1) {
			throw new RuntimeException("修改状态失败！");
		}		
	}
	
	/*
	 * Spreads the current quantity over the age buckets of wahoage_new, youngest bucket first.
	 */
	@Override
	public List<WahoageBean> getwahoage_new() {
        // Aliases reuse the bean's property names, so the trimmed bucket values land in the same
        // fields as in `getWahoage`.
        RowMapper<WahoageBean> rowMapper = new BeanPropertyRowMapper<WahoageBean>(WahoageBean.class);
		// Each bucket is capped by what is left of `qty` after the younger buckets. Example:
		// qty=25, qty1=10, qty2=8, qty3=20 gives qty1=10, qty2=8, qty3=7 (25-18), and 0 from qty4
		// on, so the buckets add up to 25. If qty=5 and qty1=10, qty1 becomes 5 and the rest 0.
		// `qty19` is not capped: when any quantity remains beyond qty1 to qty18 it takes its full
		// stored value.
		String sql ="select whco,inco,inna,asco,cpid,spid,qty, case when qty<=qty1 then qty else qty1 end as qty1," 
		+" case when qty<=qty1 then 0 when qty-qty1>=qty2 then qty2 else qty-qty1 end as qty2," 
		+" case when qty<=qty1+qty2 then 0 when qty-qty1-qty2>=qty3 then qty3 else qty-qty1-qty2 end as qty3," 
		+" case when qty<=qty1+qty2+qty3 then 0 when qty-qty1-qty2-qty3>=qty4 then qty4 else qty-qty1-qty2-qty3 end as qty4," 
		+" case when qty<=qty1+qty2+qty3+qty4 then 0 when qty-qty1-qty2-qty3-qty4>=qty5 then qty5 else qty-qty1-qty2-qty3-qty4 end as qty5," 
		+" case when qty<=qty1+qty2+qty3+qty4+qty5 then 0 when qty-qty1-qty2-qty3-qty4-qty5>=qty6 then qty6 else qty-qty1-qty2-qty3-qty4-qty5 end as qty6,"
		+" case when qty<=qty1+qty2+qty3+qty4+qty5+qty6 then 0 when qty-qty1-qty2-qty3-qty4-qty5-qty6>=qty7 then qty7 else qty-qty1-qty2-qty3-qty4-qty5-qty6 end as qty7," 
		 +"case when qty<=qty1+qty2+qty3+qty4+qty5+qty6+qty7 then 0 when qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7>=qty8 then qty8 else qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7 end as qty8,"
		+" case when qty<=qty1+qty2+qty3+qty4+qty5+qty6+qty7+qty8 then 0 when qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8>=qty9 then qty9 else qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8 end as qty9," 
		+" case when qty<=qty1+qty2+qty3+qty4+qty5+qty6+qty7+qty8+qty9 then 0 when qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9>=qty10 then qty10 else qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9 end as qty10,"
		+" case when qty<=qty1+qty2+qty3+qty4+qty5+qty6+qty7+qty8+qty9+qty10 then 0 when qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9-qty10>=qty11 then qty11 else qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9-qty10 end as qty11,"  
		+" case when qty<=qty1+qty2+qty3+qty4+qty5+qty6+qty7+qty8+qty9+qty10+qty11 then 0 when qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9-qty10-qty11>=qty12 then qty12 else qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9-qty10-qty11 end as qty12,"
		+" case when qty<=qty1+qty2+qty3+qty4+qty5+qty6+qty7+qty8+qty9+qty10+qty11+qty12 then 0 when qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9-qty10-qty11-qty12>=qty13 then qty13 else qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9-qty10-qty11-qty12 end as qty13,"
        +" case when qty<=qty1+qty2+qty3+qty4+qty5+qty6+qty7+qty8+qty9+qty10+qty11+qty12+qty13 then 0 when qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9-qty10-qty11-qty12-qty13>=qty14 then qty14 else qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9-qty10-qty11-qty12-qty13 end as qty14,"
		+" case when qty<=qty1+qty2+qty3+qty4+qty5+qty6+qty7+qty8+qty9+qty10+qty11+qty12+qty13+qty14 then 0 when qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9-qty10-qty11-qty12-qty13-qty14>=qty15 then qty15 else qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9-qty10-qty11-qty12-qty13-qty14 end as qty15,"
		+" case when qty<=qty1+qty2+qty3+qty4+qty5+qty6+qty7+qty8+qty9+qty10+qty11+qty12+qty13+qty14+qty15 then 0 when qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9-qty10-qty11-qty12-qty13-qty14-qty15>=qty16 then qty16 else qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9-qty10-qty11-qty12-qty13-qty14-qty15 end as qty16,"
		+" case when qty<=qty1+qty2+qty3+qty4+qty5+qty6+qty7+qty8+qty9+qty10+qty11+qty12+qty13+qty14+qty15+qty16 then 0 when qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9-qty10-qty11-qty12-qty13-qty14-qty15-qty16>=qty17 then qty17 else qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9-qty10-qty11-qty12-qty13-qty14-qty15-qty16 end as qty17,"
		+" case when qty<=qty1+qty2+qty3+qty4+qty5+qty6+qty7+qty8+qty9+qty10+qty11+qty12+qty13+qty14+qty15+qty16+qty17 then 0 when qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9-qty10-qty11-qty12-qty13-qty14-qty15-qty16-qty17>=qty18 then qty18 else qty-qty1-qty2-qty3-qty4-qty5-qty6-qty7-qty8-qty9-qty10-qty11-qty12-qty13-qty14-qty15-qty16-qty17 end as qty18,"
		+" case when qty<=qty1+qty2+qty3+qty4+qty5+qty6+qty7+qty8+qty9+qty10+qty11+qty12+qty13+qty14+qty15+qty16+qty17+qty18 then 0 else qty19 end as qty19"
		+" from wahoage_new  where qty>0 ";	
		// No parameters; every `wahoage_new` row with `qty>0` is read, across all warehouses.
		List<WahoageBean> list = this.getDatabase().query(sql, rowMapper, new Object[]{ });
		return list;
	}

	@Override
	public void emptywahoage_new() {
		// TRUNCATE empties the whole `wahoage_new` table, not just one warehouse, unlike the
		// delete in `emptywahoage`.
		String sql = "truncate table wahoage_new";
		int i=this.getDatabase().update(sql, new Object[]{  });
		if(i<0){
			throw new RuntimeException("清空临时表失败!");
		}
	}
	
	@Override
	public void emptywahoage(String whco) {
		// Removes only the report rows of the given warehouse, so rows of other warehouses in
		// `wahoage` are kept.
		String sql = "delete from wahoage where whco=?";
		int i=this.getDatabase().update(sql, new Object[]{whco});
		if(i<0){
			throw new RuntimeException("清空库龄表失败!");
		}		
	}
	/**
	 * Overrides with an empty body, so calls have no effect.
	 */
	@Override
	public void addHead(WahoageBean mbean) {	}
	
	/**
	 * Overrides with an empty body, so calls have no effect.
	 */
	@Override
	public void updateHead(WahoageBean mbean) {		}

	@Override
	public List<WahoageBean> getsapwahoages() {
	 RowMapper<WahoageBean> rowMapper = new BeanPropertyRowMapper<WahoageBean>(WahoageBean.class);
	 // `spid` is copied into three aliases (`MANDT`, `LGORT`, `BASEID`), so each of those
	 // properties, where the bean has one, receives the same value; `asco`, `cpid` and `qty` are
	 // renamed to `MATNR`, `WERKS` and `MENGE`.
	 String sql = "select whco,inco,asco as MATNR,cpid as WERKS ,spid as MANDT,spid as LGORT,spid as BASEID,qty as MENGE,"
	 		      +" qty1,qty2,qty3,qty4,qty5,qty6,qty7,qty8,qty9,qty10,qty11,qty12,"
	 		      +" qty13,qty14,qty15,qty16,qty17,qty18,qty19"
		          +" from wahoage  where qty>0 ";	
		 // Reads every `wahoage` row with `qty>0`, across all warehouses, in the order the
		 // database returns them.
		 List<WahoageBean> list = this.getDatabase().query(sql, rowMapper, new Object[]{});
	 		return list;
	}

	@Override
	public ZrfcWmsAgeHead getsapwahoage(String inco, String whco) {
		 // Maps into `ZrfcWmsAgeHead` rather than `WahoageBean`, so the aliases must match that
		 // class's property names.
		 RowMapper<ZrfcWmsAgeHead> rowMapper = new BeanPropertyRowMapper<ZrfcWmsAgeHead>(ZrfcWmsAgeHead.class);
		 // `whco` is rewritten: a code containing 'WJ' becomes 'W2', one containing 'GD' becomes
		 // 'W3' (WJ is tested first, so a code with both gives W2), and any other code is kept.
		 // `ETDAT`, `LFGJA`, `LFMON` and `ERTIM` are today's date, year, month and time. `SDAY` is
		 // the tag of the oldest non-zero bucket, checked from qty19 down: qty3=4 and qty7=2 give
		 // 185. With every bucket at 0 it is null, because the CASE has no ELSE. `BASEID` is
		 // selected twice, both times from `spid`.
		 String sql = "select case when whco like '%WJ%'then 'W2' when whco like '%GD%' then 'W3' else whco end whco, asco as MATNR,"
		            + "cpid as WERKS ,spid as MANDT,spid as LGORT,spid as BASEID,qty as MENGE,"
		            + "spid as BASEID, DATE_FORMAT(NOW(),'%Y-%m-%d')as ETDAT,DATE_FORMAT(NOW(),'%Y')as LFGJA, DATE_FORMAT(NOW(),'%m')as LFMON,"
		            + "DATE_FORMAT(NOW(),'%H:%i:%s') as ERTIM, "
		            + "case when qty19>0 then 545 "
		            + "when qty18>0 then 515 "
		            + "when  qty17>0 then 485 "
		            + "when qty16>0 then 455 "
		            + "when qty15>0 then 425  "
		            + "when qty14>0 then 395 "
		            + "when qty13>0 then 365 "
		            + "when qty12>0 then 335 "
		            + "when qty11>0 then 305 "
		            + "when qty10>0 then 275  "
		            + "when qty9>0 then 245 "
		            + "when qty8>0 then 215 "
		            + "when qty7>0 then 185 "
		            + "when qty6>0 then 155 "
			        + "when qty5>0 then 125 "
		            + "when qty4>0 then 95 "
		            + "when qty3>0 then 65 "
		            + "when qty2>0 then 35 "
		            + "when qty1>0 then 5 end SDAY "
			        + "from wahoage where qty>0 and inco=? and whco=?";	
			    // queryForObject answers null when no wahoage row with qty>0 matches inco and whco.
			    ZrfcWmsAgeHead head = this.getDatabase().queryForObject(sql, rowMapper, new Object[]{ inco, whco });
		 		// Returns the single matched row under the SAP-style aliases; the lookup needs
		 		// both the item code `inco` and the warehouse code `whco`.
		 		return head;
	}

}
