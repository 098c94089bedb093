/*
 * Writes fsde detail rows for a biid in batches and reads the oubi values stored under one biid.
 * The constructor registers a query joining inve names in QueryDataMap. Both batch inserts number
 * rows with a five-digit roid from list position and set crdt to the current date and stat to 0.
 * addFsdeByList copies each FsdeDBean. addFsdeByListAndMap builds rows from OrderSkuBean entries,
 * uses inco as baco, and looks up soid by biid. Both oubi lookups keep only oubi values with no
 * obbm row. One also drops frozen biids, and the other drops oubi values that have a bilp row.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.impl.AbstractDorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.FsdeDBean;
import com.welridor.order.out.repository.interfaces.FsdeDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.stereotype.Repository;

/**
 * 出库计划明细Dao实现
 */
@Repository
@DataRoute(value="wms02")
public class FsdeDaoImpl extends AbstractDorderRepositoryImpl<FsdeDBean> implements FsdeDao{
	
	public FsdeDaoImpl() {
		super();
		
		//出库计划明细查询sql
		QueryDataMap.put("fsdeQueryDataSql", 
				"select a.*,b.gna as inna from fsde a left join inve b on a.inco=b.gco where 1=1 ${whereSql} ");
		
	}
	
	/**
	 * 出库计划明细新增
	 */
	@Override
	public void addDeatil(FsdeDBean dbean) {
		int row = this.save(dbean);
		if(row<=0)
			throw new RuntimeException("新增出库计划明细失败!");
	}

	/**
	 * 判断出库计划明细是否存在
	 */
	@Override
	public boolean detailRowExists(FsdeDBean ybean) {
		return false;
	}

	public List<OrderSkuBean> getOrderSkuSum(String whco, String owco, List<String> biids) {
		return null;
	}

	/**
	 * 修改出库计划明细
	 */
	@Override
	public void updateDetail(FsdeDBean ybean) {
		return;
	}

	@Override
	public void updateOrderFinshedQty(String outorder, OrderSkuBean orderSkuBean) {
		return;
	}

	@Override
	public void updateRowForInsert(FsdeDBean fsdeBean) {
		return;
	}
	
	/**
	 * 出库计划明细新增
	 */
	@Override
	public void addFsdeByList(final List<FsdeDBean> list) {
		String sql = "INSERT INTO fsde(biid,inco,qty,rema,baco,roid,crus,crdt,stat,soid,oubi)" +
				" values(?,?,?,?,?,?,?,?,?,?,?)";
		
		// One insert runs per element of list, in list order, with stat fixed at 0.
		this.getDatabase().batchUpdate(sql,  
		        new BatchPreparedStatementSetter() {
		            public void setValues(PreparedStatement ps, int i) throws SQLException {
		            	FsdeDBean fsde = list.get(i);
		            	// Pads the 1-based position to five digits. Index 0 gives "000001",
		            	// trimmed to "00001"; index 41 gives "0000042", trimmed to "00042".
		            	// Positions up to 99999 each get a distinct roid.
		            	String roid = "00000"+String.valueOf(i+1);
		            	roid = roid.substring(roid.length()-5);
		                ps.setString(1,fsde.getBiid());
		                ps.setString(2,fsde.getInco());
		                // qty is stored through toString(), so a null qty throws
		                // NullPointerException and fails the batch.
		                ps.setString(3,fsde.getQty().toString());
		                ps.setString(4,fsde.getRema());
		                ps.setString(5,fsde.getBaco());
		                ps.setString(6,roid);
		                ps.setString(7,fsde.getCrus());
		                // Only the date is stored here, unlike the date-time used by the other
		                // batch inserts in this package.
		                ps.setString(8,UtilDateTime.getNowStringDate());
		                ps.setInt(9,0);
		                ps.setInt(10,fsde.getSoid());
		                ps.setString(11,fsde.getOubi());
		            }
		            public int getBatchSize() {  
		                return list.size();  
		            }
		        }  
		    ); 
		
	}

	@Override
	public void addFsdeByListAndMap(final List<OrderSkuBean> dbeans,final Map<String, Integer> soidMap,String usid) {
		String sql = "INSERT INTO fsde(biid,inco,qty,rema,baco,roid,crus,crdt,stat,soid) values(?,?,?,?,?,?,?,?,?,?)";
		
		// Same numbering and defaults as addFsdeByList, but rema is empty and crus comes from the
		// usid argument.
		this.getDatabase().batchUpdate(sql,  
		        new BatchPreparedStatementSetter() {
		            public void setValues(PreparedStatement ps, int i) throws SQLException {
		            	OrderSkuBean fsde = dbeans.get(i);
		            	String roid = "00000"+String.valueOf(i+1);
		            	roid = roid.substring(roid.length()-5);
		                ps.setString(1,fsde.getBiid());
		                ps.setString(2,fsde.getInco());
		                ps.setString(3,fsde.getQty().toString());
		                ps.setString(4,"");
		                // baco receives the inco value, since OrderSkuBean supplies no separate
		                // baco.
		                ps.setString(5,fsde.getInco());
		                ps.setString(6,roid);
		                ps.setString(7,usid);
		                ps.setString(8,UtilDateTime.getNowStringDate());
		                ps.setInt(9,0);
		                // soidMap must hold every biid in dbeans. A missing key yields null, and
		                // unboxing it for setInt throws NullPointerException.
		                ps.setInt(10,soidMap.get(fsde.getBiid()));
		            }
		            public int getBatchSize() {  
		                return dbeans.size();  
		            }
		        }  
		    );
	}

	/**
	 * @param biid
	 * 根据客户单号，生成码托单号时，按照出库明细去生成
	 */
	@Override
	public List<String> getOubiListByBiid(String biid) {
		// The left join with b.biid is null keeps only oubi values that have no obbm row. The NOT
		// EXISTS test uses a.biid, which is the argument itself, so a frozen biid returns an empty
		// list. GROUP BY removes repeated oubi values.
		List<String> list = this.getDatabase().queryForList(
				"select a.oubi from fsde a left join obbm b on a.oubi=b.biid "
				+ "where b.biid is null and a.biid=? "
				+ "and not exists(select 1 from froz where biid=a.biid and stat=0)"
				+ " group by a.oubi",String.class,new Object[]{biid});
		return list;
	}

	/**
	 * @param biid
	 * 获取不存在快递单号的出库单号
	 */
	@Override
	public List<String> getOubiListNotLpid(String biid) {
		// Two left joins with null tests keep oubi values that have neither an obbm row nor a bilp
		// row. Unlike getOubiListByBiid, frozen status is not checked.
		List<String> list = this.getDatabase().queryForList(
				"select a.oubi from fsde a left join obbm b on a.oubi=b.biid "
				+ "left join bilp c on a.oubi=c.biid "
				+ "where b.biid is null and c.biid is null and a.biid=? group by a.oubi",String.class,new Object[]{biid});
		return list;
	}
}
