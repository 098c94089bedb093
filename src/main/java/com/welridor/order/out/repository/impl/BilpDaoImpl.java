/*
 * Maintains bilp, where each order id (biid) has one or more express-number rows (lpid, carrier
 * lpco) numbered by numb, with numb 1 acting as the primary package. Single-row reads and writes
 * work by biid or lpid, and writes that must hit a row throw RuntimeException when nothing
 * changes. Two batch methods push whole lists through JdbcTemplate.batchUpdate, binding each
 * element by index. Several queries reach orders through ltde, where the given id is matched
 * against ltde.biid and the order ids come from oubi, and they leave out orders that have an obbm
 * row.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.order.out.repository.interfaces.BilpDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class BilpDaoImpl extends AbstractRepositoryImpl<BilpWmsBean> implements BilpDao{
	@Override
	public void addBilp(BilpWmsBean bilp) {
		// Uses the inherited save; a count of zero or less raises.
		int i =save(bilp);
		if(i<=0){
			throw new RuntimeException("添加订单快递信息失败!");
		}
	}
	@Override
	public void updateBilp(BilpWmsBean bilp) {
		// Only the numb 1 row is changed, so later packages of the order keep their express
		// numbers.
		int i =getDatabase().update("update bilp set lpco=?,lpid=?,crdt=? where biid=? and numb=1",new Object[]{bilp.getLpco(),bilp.getLpid(),bilp.getCrdt(),bilp.getBiid()});
		if(i<=0){
			throw new RuntimeException("修改订单快递信息失败!");
		}
	}
	
	/**
	 * @comments 根据订单号查看快递单里有没有这条数据
	 */
	@Override
	public boolean existsByBiid(String biid) {
		return super.exists("select 1 from bilp where biid=?",new Object[]{biid});
	}
	/**   
	 * @param biids 
	 * @param lpco 
	 * @category 快递单位变更，快递单号清空 
	 */ 
	@Override
	public void updateCarrier(List<String> biids, String lpco) {
		List<Object> pslist1 = new ArrayList<Object>();
		// First narrows the given ids to those with any bilp row, so the delete is skipped
		// entirely when none have one.
		String sql="select biid from bilp where biid in "+ super.appendInSql(pslist1, biids);
		List<String> biidss=getDatabase().queryForList(sql,String.class,pslist1.toArray());  
		if(biidss.size()>0){
			List<Object> pslist = new ArrayList<Object>();
			StringBuilder sb = new StringBuilder();
			// Deletes only the numb 1 rows of those orders; rows with higher numb stay.
			sb.append("delete from bilp  where numb=1 and  biid in"+ super.appendInSql(pslist, biidss));
			getDatabase().update(sb.toString(),pslist.toArray());
		}
	}
	
	/**
	 * 查看是否加入批量出库。
	 */
	@Override
	public boolean checkBatchOqc(String biid) {
		// True when some order listed under the given ltde id has a bilp row with a null or empty
		// lpid and no obbm row. The condition b.biid=? drops bilp rows with no ltde match, so the
		// left join acts as an inner join here.
		boolean b=super.exists("select 1 from bilp a  left join ltde b on a.biid=b.oubi  left join obbm c on a.biid=c.biid where b.biid=? and IFNULL(a.lpid,'')='' and c.biid is null limit 0,1",new Object[]{biid});
		return b;
	}
	@Override
	public BilpWmsBean getBilpByBiid(String biid) {
		RowMapper<BilpWmsBean> rowMapper = new BeanPropertyRowMapper<BilpWmsBean>(BilpWmsBean.class);
		// Builds the bean mainly from obma: weig is tawe or 0, numb is fixed at 1, and the biid
		// field is filled from ptsoco. lpid and lpco come from one joined bilp row, and with no
		// bilp row they are null.
		BilpWmsBean bilp = getDatabase().queryForObject("select IFNULL(a.tawe,0) as weig,1 as numb, a.ptsoco as biid,b.lpid,b.lpco from obma a left join bilp b on a.biid=b.biid where a.biid=? limit 0,1", rowMapper, new Object[]{biid});
		return bilp;
	}
/*
 * 根据订单号查询 bilp表中 最大的numb值
 * (non-Javadoc)
 * @see com.welridor.order.out.repository.interfaces.BilpDao#getMaxNumBByBiid(java.lang.String)
 */
	@Override
	public int getMaxNumBByBiid(String biid) {
		// IFNULL covers only a null numb on an existing row. With no row for biid, queryForObject
		// answers null and parsing it throws instead of giving 0. The value is read as text and
		// parsed, e.g. "3" gives 3.
		String numb = getDatabase().queryForObject("select IFNULL(numb,0) from bilp where biid=? order by numb desc limit 0,1", String.class, new Object[]{biid});
		return Integer.parseInt(numb);
	}
	/**
	 * 根据订单号删除bilp表中numb不为1的数据
	 */
	@Override
	public void deletBilp(String biid) {
		// Keeps the primary numb 1 row and removes every other package row of the order.
		getDatabase().update("delete from bilp where biid=? and numb<>1", new Object[] {biid});
	}
	/**
	 * 根据订单号删除bilp表中的数据
	 */
	@Override
	public void delete_biid(String biid) {
		getDatabase().update("delete from bilp where biid=?", new Object[] {biid});
	}
	/**
	 * 根据订单号获取 bilp中numb最大的数据。
	 */
	@Override
	public BilpWmsBean getMaxBilpByBiid(String biid) {
		RowMapper<BilpWmsBean> rowMapper = new BeanPropertyRowMapper<BilpWmsBean>(BilpWmsBean.class);
		// The row with the highest numb is returned, so for numbs 1, 2 and 3 the third package is
		// the result.
		BilpWmsBean bilp = getDatabase().queryForObject("select * from bilp where biid=? order by numb desc limit 0,1", rowMapper, new Object[]{biid});
		return bilp;
	}
	/**
	 *  根据订单号获取 快递单号列表
	 */ 
	@Override
	public List<String> getLpidList(String biid) {
		List<String> list =getDatabase().queryForList("select lpid from bilp where biid=?", String.class, new Object[]{biid});
		return list;
	}
	/**
	 * 根据快递单号获取 订单号
	 */
	@Override
	public String getBiidByLpid(String lpid) {
		// Without an order by, an express number on several rows yields any one of their order
		// ids.
		String biid=getDatabase().queryForObject("select biid from bilp where lpid=?  limit 0,1",String.class, new Object[]{lpid});
		return biid;
	}
	@Override
	public BilpWmsBean getBilpByLpid(String lpid) {
		RowMapper<BilpWmsBean> rowMapper = new BeanPropertyRowMapper<BilpWmsBean>(BilpWmsBean.class);
		BilpWmsBean bilp=getDatabase().queryForObject("select * from bilp where lpid=? limit 0,1", rowMapper, new Object[]{lpid});
		return bilp;
	}
	/**
	 * 批量更新bilp
	 */
	private String batchUpdateBilpSql="update bilp set lpid = ?,usid=?,usna=?,rema=? where biid = ?";
	@Override
	public void batchUpdateBilp(List<BilpWmsBean> listBilpUpdate) {
		LOGGER.info("开始批量更新快递单号 条数:"+listBilpUpdate.size());
		// One statement is sent per list element; the parameter indexes 1 to 5 must follow the
		// placeholder order lpid, usid, usna, rema, biid.
		getDatabase().batchUpdate(batchUpdateBilpSql,new BatchPreparedStatementSetter() {
			@Override
			public int getBatchSize() {
				return listBilpUpdate.size();
				
			}
			
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				ps.setString(1, listBilpUpdate.get(i).getLpid());
				ps.setString(2, listBilpUpdate.get(i).getUsid());
				ps.setString(3, listBilpUpdate.get(i).getUsna());
				ps.setString(4, listBilpUpdate.get(i).getRema());
				ps.setString(5, listBilpUpdate.get(i).getBiid());
			}
		});
		LOGGER.info("完成批量更新 快递单号");
	}
	/**
	 * Column order here fixes the parameter indexes used in batchSaveBilp, from 1 for biid to 8
	 * for rema.
	 */
	private String batchSaveBilpSql ="insert into bilp(biid,lpid,lpco,numb,crdt,usid,usna,rema) values(?,?,?,?,?,?,?,?)";
	@Override
	public void batchSaveBilp(List<BilpWmsBean> listBilpSave) {
		LOGGER.info("开始批量保存 销售订单快递单号， 条数:"+listBilpSave.size());
		getDatabase().batchUpdate(batchSaveBilpSql,new BatchPreparedStatementSetter() { 
			@Override
			public int getBatchSize() {
				return listBilpSave.size();
			}
			
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				ps.setString(1,listBilpSave.get(i).getBiid());
				ps.setString(2,listBilpSave.get(i).getLpid());
				ps.setString(3,listBilpSave.get(i).getLpco());
				// numb is the only value bound as an int; the others, crdt included, are bound as
				// strings.
				ps.setInt(4,listBilpSave.get(i).getNumb());
				ps.setString(5,listBilpSave.get(i).getCrdt());
				ps.setString(6,listBilpSave.get(i).getUsid());
				ps.setString(7,listBilpSave.get(i).getUsna());
				ps.setString(8,listBilpSave.get(i).getRema());
			}
		});
		LOGGER.info("完成批量保存销售订单和快递单号");
	}
	@Override
	public List<BilpWmsBean> getBilpListByBiid(String biid) {
		RowMapper<BilpWmsBean> rowMapper = new BeanPropertyRowMapper<BilpWmsBean>(BilpWmsBean.class);
		List<BilpWmsBean> list=getDatabase().query("select * from bilp where biid=?",rowMapper,new Object[]{biid});
		return list;
	}
	@Override
	public List<BilpWmsBean> getListByLtBiid(String biid) {
		RowMapper<BilpWmsBean> rowMapper = new BeanPropertyRowMapper<BilpWmsBean>(BilpWmsBean.class);
		// Returns every bilp row of the orders listed under the given ltde id, leaving out orders
		// that have an obbm row.
		List<BilpWmsBean> list=getDatabase().query("select a.* from bilp a  join (select oubi from ltde where biid=?) b on a.biid=b.oubi left join obbm c on a.biid=c.biid  where c.biid is null",rowMapper,new Object[]{biid});
		return list;
	}
	@Override
	public boolean getBilpByLBD(String lpid, Integer numb, String biid) {
		// Parameters follow the placeholder order biid, numb, lpid; true only if one row matches
		// all three.
		boolean b=super.exists("select 1 from bilp where biid=? and numb=? and lpid=?",new Object[]{biid,numb,lpid});
		return b;
	}
	@Override
	public void exitLpid(String lpid) {
		boolean b = super.exists("select 1 from bilp where lpid=?",new Object[] {lpid});
		// Unlike the other checks, this one throws when the express number is absent.
		if(!b) {
			throw new RuntimeException("此快递单未绑定销售订单,请核对哈！");
		}
		
	}
	@Override
	public boolean check_biid(String biid) {
			String sql = "select max(numb) from bilp where biid=?";
			// max(numb) is null for an order without rows, and the blank test maps that to 0.
			String num = getDatabase().queryForObject(sql, String.class, new Object[]{biid});
			int a = Integer.parseInt((StringUtils.isBlank(num)?"0":num));
			// True unless the order has a package beyond the first: a maximum of 0 or 1 gives
			// true, a maximum of 3 gives false.
			if(a > 1) {
				return false;
			}
		return true;
	}

	/**   
	 * @param slist 
	 * @category 所选订单已有快递单时不允许修改 
	 */ 
	@Override
	public void existsBilp(List<String> slist) {
		 List<Object> pslist = new ArrayList<Object>();
		 StringBuilder sb = new StringBuilder();
       	 // The IN parameters go into pslist, and limit stops the scan at the first order that
       	 // already has a bilp row.
       	 sb.append("select 1 from  bilp where  biid in"+ super.appendInSql(pslist, slist));
       	 sb.append(" limit 0,1 ");
       	boolean a = super.exists(sb.toString(),pslist.toArray());
       	if(a){
       		throw new RuntimeException("所选订单已有快递单,不允许修改！");
       	}
	}
	@Override
	public int updateStatus(String biid,boolean flag) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(" update bilp set status=? where  biid =? ");
		int row = 0;
		// flag true writes status 1 and false writes 2, on every row of the order; the count is
		// returned unchecked, so 0 means no bilp rows.
		if(flag) {
			 row=getDatabase().update(stringBuilder.toString(), new Object[] {1,biid});
		}else {
			 row=getDatabase().update(stringBuilder.toString(), new Object[] {2,biid});
		}
		
		return row;
	}
}
