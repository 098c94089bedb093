/*
 * Keeps the goods lines of a loading sheet in the lode table and checks whether a source order may
 * be put on a sheet. checkForAdd runs a chain of database checks for an outbound order or transfer
 * plan and throws at the first that fails. addDetailsBysoco inserts stock lines in one batch, with
 * row numbers continuing from the current maximum. Existing lines can be raised in quantity,
 * removed per order, listed per order, summed per product and packaging, or totalled for the whole
 * sheet.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.impl.AbstractDorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.LodeDBean;
import com.welridor.order.out.repository.interfaces.LodeDao;
import com.welridor.stock.domain.SlstBean;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * 装车单明细Dao实现类
 */
@Repository
@DataRoute("wms02")
public class LodeDaoImpl extends AbstractDorderRepositoryImpl<LodeDBean> implements LodeDao {

	/**
	 * The template adds the product name from inve as inna; where 1=1 lets conditions at
	 * ${whereSql} begin with and.
	 */
	public LodeDaoImpl() {
		//明细查询配置
		QueryDataMap.put("lodeQueryDetailDataSql", new StringBuilder("select a.*,b.gna as inna from lode a left join inve b on a.inco=b.gco where 1=1 ${whereSql} ").toString());
	}

	/**
	 * 判断明细是否存在
	 */
	@Override
	public boolean existOrderDetail(String biid) {
		boolean b = super.exists("select 1 from lode where biid=? limit 0,1 ", new Object[]{biid});
		return b;
	}

	/**
	 * 判断明细中某行是否已存在
	 */
	@Override
	public boolean detailRowExists(LodeDBean dbean) {
		// The pbid column is compared with the bean's obid value. Together with biid, baco, bxfl
		// and whid, this forms the same key that updateRowForInsert uses.
		boolean b = super.exists("select 1 from lode where biid=? and baco=? and bxfl=? and whid=? and pbid=?  limit 0,1  "
				, new Object[]{dbean.getBiid(),dbean.getBaco(),dbean.getBxfl(),dbean.getWhid(),dbean.getObid()});
		return b;
	}

	@Override
	public void updateRowForInsert(LodeDBean dbean) {
		// The stored quantity is increased by the bean's qty rather than replaced. The update must
		// hit exactly one row: none or several both throw.
		int row = this.getDatabase().update("update lode set qty=qty+? where biid=? and baco=? and bxfl=? and whid=? and pbid=? "
				, dbean.getQty(),dbean.getBiid(),dbean.getBaco(),dbean.getBxfl(),dbean.getWhid(),dbean.getObid());
		if(row != 1){
			throw new RuntimeException("保存明细时修改行数据失败!");
		}
		
	}

	@Override
	public void checkForAdd(String soco,String soty) {
		// Only the soty values "outOrder", "tranPlan" and "jitoutplan" are accepted; any other
		// value, null included, reaches the final else and throws.
		if("outOrder".equals(soty)){
			boolean b=false;
			//判断订单存不存在
			b = super.exists("select 1 from obma where biid=?  limit 0,1", new Object[]{soco});
			if(!b){
				throw new RuntimeException("当前订单["+soco+"]不存在,请核实!");
			}
			//判断订单是否已经添加装车单
			b = super.exists("select 1 from lobd  where obid=?  limit 0,1", new Object[]{soco});
			if(b){
				throw new RuntimeException("当前订单["+soco+"]已经添加装车单，请勿重复添加!");
			}
			//判断订单分拣状态 17分拣完成才能添加
			Map<String,Object> map = this.getDatabase().queryForMap("select flag,stat from obma where biid=?", soco);
			// flag must be non-null, as toString is called on it, and any value other than 17 is
			// rejected.
			String flag=map.get("flag").toString();
			if(!"17".equals(flag)){
				throw new RuntimeException("当前订单["+soco+"]未分拣完成,请核实!");
			}
			//判断订单有没有取消
			b = super.exists("select 1 from obbm where biid=? limit 0,1", new Object[]{soco});
			if(b){
				throw new RuntimeException("当前订单["+soco+"]已取消,无法进行装车!");
			}
			//判断订单对应备货单未完成
			b = super.exists("select 1 from ptma a left join pkln b on a.biid=b.biid where b.oubi=? and b.stat='0' and b.qty<>IFNULL(b.fqty,0) and a.flag<31 limit 0,1", new Object[]{soco});
			if(b){
				throw new RuntimeException("当前订单["+soco+"]存在未完成的备货任务，请先完成任务!");
			}
			//判断订单对应的拣货单未审核
			b = super.exists("select 1 from pkma a left join pkde b on a.biid=b.biid where b.pbid=? and a.flag<11 limit 0,1", new Object[]{soco});
			if(b){
				throw new RuntimeException("当前订单["+soco+"]存在未审核拣货下架单，请先审核!");
			}
		}else if("tranPlan".equals(soty)||"jitoutplan".equals(soty)){
			// Transfer plans skip the obma existence, sort-flag and cancellation checks and go
			// straight to the duplicate and task checks.
			boolean b=false;
			//判断调拨单是否已经添加装车单
			b = super.exists("select 1 from lobd  where obid=?  limit 0,1", new Object[]{soco});
			if(b){
				throw new RuntimeException("当前订单["+soco+"]已经添加装车单，请勿重复添加!");
			}
			//判断调拨单对应备货单未完成
			b = super.exists("select 1 from ptma a left join pkln b on a.biid=b.biid where b.oubi=? and b.stat='0' and b.qty<>IFNULL(b.fqty,0) and a.flag<31 limit 0,1", new Object[]{soco});
			if(b){
				throw new RuntimeException("当前订单["+soco+"]存在未完成的备货任务，请先完成任务!");
			}
			//判断调拨单对应的拣货单未审核
			b = super.exists("select 1 from pkma a left join pkde b on a.biid=b.biid where b.pbid=? and a.flag<11 limit 0,1", new Object[]{soco});
			if(b){
				throw new RuntimeException("当前订单["+soco+"]存在未审核拣货下架单，请先审核!");
			}
			//判断装车单明细中是否存在当前订单
			b = super.exists("select 1 from lobd  where obid=?  limit 0,1", new Object[]{soco});
			if(b){
				throw new RuntimeException("当前订单["+soco+"]已经添加装车单，请勿重复添加!");
			}
		}else{
			throw new RuntimeException("来源类型不支持添加装车明细!");

		}
		

	}

	/**
	 * 批量保存明细
	 * @param list 明细数据集合
	 * @param dbean 明细对象(提供主单编号和创建人)
	 */
	@Override
	public void addDetailsBysoco(List<SlstBean> list,LodeDBean dbean) {
		
		// Row numbers follow the highest existing row number. With 00003 as the highest the batch
		// gets 00004, 00005 and so on.
		Integer maxid = this.getDatabase().queryForObject("select IFNULL(max(cast(roid as unsigned)),0) from lode where biid=? ", Integer.class,dbean.getBiid());
		String sql = "INSERT INTO lode(biid,roid,obid,inco,baco,qty,whid,bxfl,btno,crus,crdt) values(?,?,?,?,?,?,?,?,?,?,?)";
		this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				SlstBean map=list.get(i);
				// Only the last five characters are kept, so a number over 99999, such as 100000,
				// becomes 00000.
				String roid = "00000"+String.valueOf(i+maxid+1);
				roid = roid.substring(roid.length()-5);
				ps.setString(1,dbean.getBiid());//主单编号
				ps.setString(2,roid);//订单明细roid
				ps.setString(3,map.getBiid());//订单单号
				ps.setString(4,map.getInco());//商品编码
				ps.setString(5,map.getBaco());
				// qty must be non-null, since toString is called on it, and it is stored as text.
				ps.setString(6,map.getQty().toString());//商品数量
				ps.setString(7,map.getWhid());//库位
				ps.setString(8,map.getBxfl());//包装
				ps.setString(9,map.getBtno());//批号
				ps.setString(10,dbean.getCrus());//创建人
				// Every row in one call gets the creator from dbean and a timestamp taken when
				// that row is bound.
				ps.setString(11,UtilDateTime.getNowStringDateTime());//创建时间
			}
			
			@Override
			public int getBatchSize() {
				return list.size();
			}
		});
	}

	/**
	 * 批量删除订单明细
	 * @param map 含obid的订单集合
	 * @param biid 装车单号
	 */
	@Override
	public void delDetailsByObid(List<Map<String, Object>> map,String biid) {
		// Each map must carry a non-null obid. All lines of that order on sheet biid are removed,
		// and a pair with no lines deletes nothing without error.
		String sql = "delete from lode where biid=? and obid=?";
		this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				Map<String,Object> obid=map.get(i);
				ps.setString(1,biid);//主单编号
				ps.setString(2,obid.get("obid").toString());//订单号
			}
			
			@Override
			public int getBatchSize() {
				return map.size();
			}
		});
	}

	/**
	 * 根据订单号获取该订单对应的明细
	 * @param biid:装车单号
	 * @param obid:出库订单号
	 */
	@Override
	public List<Map<String, Object>> getDetailsByObid(String biid, String obid) {
		List<Map<String, Object>> maps = null;
		try {
			// Returns every column of each line for this order on this sheet, one map per row
			// keyed by column name.
			maps = this.getDatabase().queryForList("select * from lode where biid=? and obid=?",biid,obid);
		} catch (Exception e) {
			if (e instanceof EmptyResultDataAccessException) {
				maps=null;
			} else {
				throw e;
			}
		}
		return maps;
	}
	@Override
	public List<LodeDBean> getLodeList(String biid) {
		List<LodeDBean> list=null;
		try {
			RowMapper<LodeDBean> rowMapper = new BeanPropertyRowMapper<>(LodeDBean.class);
			// Lines are merged per product and packaging with their quantities summed, so only
			// inco, qty and bxfl are filled on each bean. For example, two lines with the same
			// inco and bxfl and qty 3 and 5 give one bean with qty 8.
			list= this.getDatabase().query("select inco,sum(qty) as qty,bxfl  from lode where biid=? group by inco,bxfl",rowMapper,biid);
		} catch (Exception e) {
			if (e instanceof EmptyResultDataAccessException) {
				list=null;
			} else {
				throw e;
			}
		}
		return list;
	}

	@Override
	public void addDeatil(LodeDBean dbean) {		
	}

	@Override
	public void updateDetail(LodeDBean dbean) {

	}

	public List<OrderSkuBean> getOrderSkuSum(String buty, String soco,List<String> incos) {
		return null;
	}

	@Override
	public void updateOrderFinshedQty(String biid, OrderSkuBean bean) {
	}

	/**
	 * 根据单号统计明细数量合计
	 * @param biid:装车单号
	 * @return 数量合计
	 */
	@Override
	public String getSumQtyByBiid(String biid) {
		// IFNULL counts null quantities as 0, and the cast to decimal with no scale gives a whole
		// number. A sheet with no lines makes sum return SQL null, so the method returns null.
		String qty = this.getDatabase().queryForObject("select cast(sum(IFNULL(qty,0)) as decimal(15,0)) qty from lode where biid=?", String.class, biid);
		return qty;
	}

}
