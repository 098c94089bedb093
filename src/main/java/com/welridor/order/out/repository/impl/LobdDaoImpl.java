/*
 * Manages the lines of a loading sheet in the lobd table, each line pointing at an outbound order
 * through obid. Lines are added in one batch, with row numbers continuing from the sheet's highest
 * roid. They are read, checked or deleted by line id, sheet number or order number. Deletes and
 * lookups by id build their IN lists through this class's own appendInSql.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.WhereBuilder;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.LobdDBean;
import com.welridor.order.out.repository.interfaces.LobdDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.stereotype.Repository;

/**
 * 装车单信息
 */
@Repository
@DataRoute("wms02")
public class LobdDaoImpl extends AbstractRepositoryImpl<LobdDBean> implements LobdDao {

	/**
	 * Two templates are registered: detail lines with recipient fields from noin, and lines with
	 * order weight and the package number from the bilp row with numb 1.
	 */
	public LobdDaoImpl(){
		//装车单明细查询信息
		QueryDataMap.put("lobdQueryDetailDataSql", new StringBuilder("select a.*,b.rena,b.rsad,b.sellerrema  from lobd a left join noin b on a.obid=b.biid left join loma c on a.biid=c.biid left join lpin l on l.gco=c.lpco where 1=1 ${whereSql} ").toString());
		QueryDataMap.put("truckOrderLobdCS", new StringBuilder("select a.*,b.tawe,c.lpid from lobd a left join obma b on a.obid=b.biid left join bilp c on c.biid=a.obid and c.numb=1 where 1=1 ${whereSql} ").toString());
	}

	@Override
	public void addDetailsBysoco(List<Map<String, Object>> map,LobdDBean dbean) {
		// IFNULL makes a sheet with no lines start from 0, so its first line becomes 00001.
		Integer r = this.getDatabase().queryForObject("select IFNULL(max(roid),0) from lobd where biid=?", Integer.class,dbean.getBiid());
		String sql = "INSERT INTO lobd(biid,obid,buty,aity,aico,soty,soco,whco,stat,flag,rema,lpco,roid) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				// Each row number is the previous maximum plus the batch position plus one, padded
				// to five digits: with r=7, row i=0 gives 000008, cut to 00008. Numbers past 99999
				// keep only their last five digits.
				String roid = "00000"+String.valueOf(i+1+r);
				roid = roid.substring(roid.length()-5);
				Map<String,Object> lobd=map.get(i);
				ps.setString(1,dbean.getBiid());
				// Every listed key must hold a non-null value, since toString is called on each;
				// the source map's biid becomes this line's obid.
				ps.setString(2,lobd.get("biid").toString());
				ps.setString(3,lobd.get("buty").toString());
				ps.setString(4,lobd.get("aity").toString());
				ps.setString(5,lobd.get("aico").toString());
				ps.setString(6,lobd.get("soty").toString());
				ps.setString(7,lobd.get("soco").toString());
				ps.setString(8,lobd.get("whco").toString());
				ps.setString(9,lobd.get("stat").toString());
				ps.setString(10,lobd.get("flag").toString());
				ps.setString(11,lobd.get("rema").toString());
				ps.setString(12,lobd.get("lpco").toString());
				ps.setString(13,roid);
			}
			
			@Override
			public int getBatchSize() {
				return map.size();
			}
		});
	}

	@Override
	protected WhereBuilder where(LobdDBean t) {
		return null;
	}

	@Override
	public String appendInSql(List<Object> ps, List<?> vs) {
		// Values go into ps in the same order as the placeholders, so ps must be bound together
		// with the returned text. An empty list returns "()" and leaves ps unchanged.
		ps.addAll(vs);
		StringBuilder sb=new StringBuilder("(");
		for (int i = 0,j=vs.size(); i < j; i++) {
			if(i>0){
				sb.append(",");
			}
			sb.append("?");
		}
		sb.append(")");
		return sb.toString();
	}
	
	/**
	 * 删除装车单货物
	 */
	@Override
	public void deleteLodb(List<String> ids) {
		List<Object> pslist = new ArrayList<>();
		int row = this.getDatabase().update(new StringBuilder("delete from lobd where id in").append(this.appendInSql(pslist, ids)).toString(), pslist.toArray());
		if(row <= 0){
			throw new RuntimeException("删除订单来源明细失败!");
		}
	}

	/**
	 * 根据前台选中的订单来源id获取对象
	 * @param ids:订单来源明细ids
	 * @param biid：装车单号
	 */
	@Override
	public List<Map<String, Object>> getLobdsByids(List<String> ids, String biid) {
		List<Map<String, Object>> map=null;
		// A null id list selects every line of the sheet named by biid instead; an empty list
		// still takes the IN branch.
		if(ids != null){
			StringBuilder sb=new StringBuilder();
			List<Object> pslist = new ArrayList<>();
			sb.append(new StringBuilder("select * from lobd where id in").append(this.appendInSql(pslist, ids)).toString());
			map = this.getDatabase().queryForList(sb.toString(),pslist.toArray());
		}else{
			map = this.getDatabase().queryForList("select * from lobd where biid=?",biid);
		}
		return map;
	}

	/**
	 * 判断装车单明细是否存在
	 */
	@Override
	public boolean checkExistDetail(String biid) {
		return super.exists("select 1 from lobd where biid=? limit 0,1", new Object[]{biid});
	}

	/**
	 * 删除指定装车单的明细
	 */
	@Override
	public void deleteDetails(String biid) {
		// Unlike deleteLodb, this does not throw when nothing is deleted.
		this.getDatabase().update("delete from lobd where biid=?",biid);
	}

	/**
	 * 判断装车明细中是否存在出库订单
	 */
	@Override
	public boolean checkExistByObid(String obid) {
		return super.exists("select 1 from lobd where obid=? limit 0,1",new Object[]{obid});
	}


	

}
