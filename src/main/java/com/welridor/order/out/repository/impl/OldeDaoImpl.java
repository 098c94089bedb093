/*
 * Reads and writes the olde detail lines of an outbound document keyed by biid, on the "wms02"
 * route. A caller can test whether a line with the same biid, barcode, bxfl and warehouse exists,
 * then either add to its quantity or insert a new line. Three batch inserts build lines from maps,
 * SlstBean or OldeDBean lists and number them with a five-digit roid. The read methods join olma
 * to sum quantities by soco, biid or barcode. The constructor registers a detail query template in
 * the shared QueryDataMap.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.api.order.out.domain.OldeDBean;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.domain.base.StockBarcode;
import com.welridor.core.repository.impl.AbstractDorderOptRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.repository.interfaces.OldeDao;
import com.welridor.stock.domain.SlstBean;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute(value = "wms02")
public class OldeDaoImpl extends AbstractDorderOptRepositoryImpl<OldeDBean> implements OldeDao {
	
	public OldeDaoImpl(){
		// Every new instance puts this template under the same key. ${whereSql} is later replaced
		// with extra conditions, and "1=1" lets those conditions begin with "and".
		QueryDataMap.put("oldeQueryDetailDataSql", "select a.*,b.gna from olde a left join inve b on a.inco=b.gco where 1=1 ${whereSql} ");
	}
	
	public boolean detailRowExists(OldeDBean dbean) {
		// The four columns biid, baco, bxfl and whid are the key that updateRowForInsert and
		// updateDetail match on.
		boolean b = super.exists("select 1 from olde where biid=? and baco=? and bxfl=? and whid=? limit 0,1", new Object[]{dbean.getBiid(),dbean.getBaco(),dbean.getBxfl(),dbean.getWhid()});
		return b;
	}

	public void updateRowForInsert(OldeDBean dbean) {
		// Exactly one matched row is required, so both no match and duplicate lines with the same
		// key throw.
		int row = this.getDatabase().update("update olde set qty=qty+? where biid=? and baco=? and bxfl=? and whid=? ", new Object[]{dbean.getQty(), dbean.getBiid(), dbean.getBaco(), dbean.getBxfl(), dbean.getWhid()});
		if (row != 1) {
			throw new RuntimeException("保存明细时修改行数据失败!");
		}
	}

	@Override
	public void addDetailsByMap(final List<Map<String,Object>> map, final OldeDBean dbean) {
		// rema is always written as an empty string and crdt as the current date string from
		// UtilDateTime.
		String sql="INSERT INTO olde(biid,inco,qty,whid,rema,baco,bxfl,btno,roid,crus,crdt) values(?,?,?,?,?,?,?,?,?,?,?)";
		this.getDatabase().batchUpdate(sql,new BatchPreparedStatementSetter() {
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				// Each map must hold non-null inco, qty, whid, baco, bxfl and btno entries,
				// because toString on a missing entry throws NullPointerException.
				Map<String,Object> olde=map.get(i);
				// roid is the 1-based position padded to five digits. For i=11, "00000"+"12" gives
				// "0000012", and the last five characters are "00012". Position 100000 would come
				// out as "00000".
				String roid = "00000" + String.valueOf(i+1);
				roid = roid.substring(roid.length() - 5);
				// biid and crus are taken from dbean for every line, not from the map.
				ps.setString(1, dbean.getBiid());
				ps.setString(2, olde.get("inco").toString());
				ps.setString(3, olde.get("qty").toString());
				ps.setString(4, olde.get("whid").toString());
				ps.setString(5, "");
				ps.setString(6, olde.get("baco").toString());
				ps.setString(7, olde.get("bxfl").toString());
				ps.setString(8, olde.get("btno").toString());
				ps.setString(9, roid);
				ps.setString(10, dbean.getCrus());
				ps.setString(11, UtilDateTime.getNowStringDate());
			}

			@Override
			public int getBatchSize() {
				// The batch size equals the list size, so every element is bound in this single
				// batchUpdate call.
				return map.size();
			}
		});
	}

	@Override
	public String querySocoqty(String soco,String inco) {
		// The sum covers the olde lines of every olma header that carries this soco. When nothing
		// matches, SUM gives NULL and null is returned.
		String qty= this.getDatabase().queryForObject("select sum(a.qty) as sqty from olde a join olma b on a.biid=b.biid" + 
																					"   where b.soco = ?  and a.inco=? ",String.class,new Object[]{soco,inco});
		return qty;
	}

	@Override
	public void addDeatil(OldeDBean dbean) {
		// Unlike the other writes, the affected row count is not checked here.
		this.save(dbean);
	}
	
	@Override
	public void updateDetail(OldeDBean dbean) {
		// Same statement as updateRowForInsert, but any count of at least one is accepted, so
		// duplicate keys all get the quantity added.
		int row = this.getDatabase().update("update olde set qty=qty+? where biid=? and baco=? and bxfl=? and whid=? ", new Object[]{dbean.getQty(), dbean.getBiid(), dbean.getBaco(), dbean.getBxfl(), dbean.getWhid()});
		if (row < 1) {
			throw new RuntimeException("保存明细时修改行数据失败!");
		}
	}

	@Override
	public List<StockBarcode> getStockBarcodes(String biid) {
		RowMapper<StockBarcode> rowMapper = new BeanPropertyRowMapper(StockBarcode.class);
		// The current user's id and name fill the first two placeholders and come back as crus and
		// crna on every row, so the argument order must stay usid, usna, biid.
		List<StockBarcode> list = this.getDatabase().query("select a.baco,a.whid,a.bxfl,a.btno,sum(a.qty) qty,b.whco,b.cotl,b.owco,b.biid,b.rema,b.buty ,? as crus,? as crna from olde a left join olma b on a.biid=b.biid "+
															"where a.biid=? group by a.baco,a.whid,a.bxfl,a.btno,b.whco,b.cotl,b.owco,b.biid,b.rema,b.buty", rowMapper, new Object[]{getUser().getUsid(),getUser().getUsna(),biid});
		return list;
	}

	@Override
	public List<OrderSkuBean> getOrderSkuSum(String buty, String soco, List<String> incos) {
		StringBuilder sb=new StringBuilder();
		List<Object> pslist=new ArrayList<Object>();
		pslist.add(soco);
		RowMapper<OrderSkuBean> rowMapper = new BeanPropertyRowMapper(OrderSkuBean.class);
		// The order's soco is returned in the biid property, and the sums are taken across all
		// headers that share that soco.
		sb.append("select b.soco as biid,b.buty,a.inco,sum(a.qty) as qty from olde a left join olma b on a.biid=b.biid where b.soco=? ");
		// A null incos means no item filter. pslist already holds soco for the first placeholder
		// and is passed to appendInSql together with the in-list.
		if(incos!=null){
			sb.append(" and a.inco in"+super.appendInSql(pslist, incos));
		}
		sb.append(" group by a.inco,b.soco,b.buty ");
		List<OrderSkuBean> dbeans = getDatabase().query(sb.toString(),rowMapper,pslist.toArray());
		return dbeans;
	}
	
	public void updateOrderFinshedQty(String biid,OrderSkuBean dbean) {
		
	}

	@Override
	public void addDetailsByList(final List<SlstBean> list,final OldeDBean dbean) {
		String sql="INSERT INTO olde(biid,inco,qty,whid,rema,baco,bxfl,btno,roid,crus,crdt) values(?,?,?,?,?,?,?,?,?,?,?)";
		this.getDatabase().batchUpdate(sql,new BatchPreparedStatementSetter() {
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				// SlstBean supplies every value, including qty, as a getter result bound with
				// setString.
				SlstBean olde=list.get(i);
				String roid = "00000" + String.valueOf(i+1);
				roid = roid.substring(roid.length() - 5);
				ps.setString(1, dbean.getBiid());
				ps.setString(2, olde.getInco());
				ps.setString(3, olde.getQty());
				ps.setString(4, olde.getWhid());
				ps.setString(5, "");
				ps.setString(6, olde.getBaco());
				ps.setString(7, olde.getBxfl());
				ps.setString(8, olde.getBtno());
				ps.setString(9, roid);
				ps.setString(10, dbean.getCrus());
				ps.setString(11, UtilDateTime.getNowStringDate());
			}

			@Override
			public int getBatchSize() {
				return list.size();
			}
		});
	}

	@Override
	public List<OrderSkuBean> getOrderSkuByBiid(String biid) {
		StringBuilder sb=new StringBuilder();
		List<Object> pslist=new ArrayList<Object>();
		pslist.add(biid);
		RowMapper<OrderSkuBean> rowMapper = new BeanPropertyRowMapper<OrderSkuBean>(OrderSkuBean.class);
		// Lines are restricted to one biid and summed per item.
		sb.append("select b.biid,b.buty,a.inco,sum(a.qty) as qty from olde a left join olma b on a.biid=b.biid where b.biid=? ");
		sb.append(" group by a.inco,b.soco,b.buty ");
		List<OrderSkuBean> dbeans = getDatabase().query(sb.toString(),rowMapper,pslist.toArray());
		return dbeans;
	}

	@Override
	public double getCheckSumQtyData(String biid) {
		// IFNULL counts a line with a NULL qty as 0 inside the sum.
		Double qty = this.getDatabase().queryForObject("select sum(IFNULL(qty,0)) from olde where biid=?",Double.class,new Object[]{biid});
		// sum() yields NULL when there are no detail rows
		return qty == null ? 0 : qty;
	}

	@Override
	public void addDetailsBySkuList(final List<OldeDBean> list) {
		String sql="INSERT INTO olde(biid,inco,qty,whid,rema,baco,bxfl,btno,roid,crus,crdt) values(?,?,?,?,?,?,?,?,?,?,?)";
		this.getDatabase().batchUpdate(sql,new BatchPreparedStatementSetter() {
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				// Unlike the other two batch inserts, biid and crus come from each element. qty is
				// bound as a double, so a null qty throws NullPointerException.
				OldeDBean olde=list.get(i);
				String roid = "00000" + String.valueOf(i+1);
				roid = roid.substring(roid.length() - 5);
				ps.setString(1, olde.getBiid());
				ps.setString(2, olde.getInco());
				ps.setDouble(3, olde.getQty().doubleValue());
				ps.setString(4, olde.getWhid());
				ps.setString(5, "");
				ps.setString(6, olde.getBaco());
				ps.setString(7, olde.getBxfl());
				ps.setString(8, olde.getBtno());
				ps.setString(9, roid);
				ps.setString(10, olde.getCrus());
				ps.setString(11, UtilDateTime.getNowStringDate());
			}

			@Override
			public int getBatchSize() {
				return list.size();
			}
		});
	}
}
