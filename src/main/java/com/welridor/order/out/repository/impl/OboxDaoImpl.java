/*
 * Tracks packed quantities per order in the obox table. Each line has a planned qty and an fqty
 * that has been checked, and qty minus fqty, with a null fqty counted as 0, is the amount still
 * open. createOboxs adds lines with fqty at zero. checkFqty checks a requested amount against what
 * is open. updateFqty spreads a checked amount over the open lines, and updateRsetFqty takes it
 * back off them. The remaining queries report open totals, list open lines, or test whether an
 * order has lines or checked quantity. A bxfl of "02" switches both updates to setting whole lines
 * at once.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.OboxBean;
import com.welridor.order.out.repository.interfaces.OboxDao;

import java.math.BigDecimal;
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
public class OboxDaoImpl extends AbstractRepositoryImpl<OboxBean> implements
		OboxDao {

	public OboxDaoImpl(){
		// Registers a named query under oboxDetailQuery whose ${whereSql} placeholder receives
		// extra filters. It groups lines per item and box and keeps only groups that still have an
		// open quantity.
		QueryDataMap.put("oboxDetailQuery", "select a.inco,b.gna as inna,sum(a.qty-IFNULL(a.fqty,0)) as dqty,sum(a.qty) as qty,sum(a.fqty) as fqty,a.bxfl,b.inst,b.colo,a.baco "
				+ "from obox a left join inve b on a.inco=b.gco where 1=1 ${whereSql}  group by a.inco,b.gna,a.bxfl,b.inst,b.colo,a.baco having sum(a.qty-IFNULL(a.fqty,0)) <> 0");
	}

	@Override
	public void createOboxs(final List<Map<String,Object>> maps) {
		String sql="INSERT INTO obox(pkid,biid,inco,qty,fqty,baco,bxfl) values(?,?,?,?,?,?,?)";
		this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
			
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				Map<String,Object> obox=maps.get(i);
				// A missing pbid is stored as an empty pkid. biid, inco, qty, baco and bxfl must
				// be present in each map, because calling toString on a missing value throws.
				if(obox.get("pbid")==null){
					ps.setString(1, "");
					ps.setString(2, obox.get("biid").toString());
				}else{
					ps.setString(1, obox.get("pbid").toString());
					ps.setString(2, obox.get("biid").toString());
				}
				ps.setString(3, obox.get("inco").toString());
				ps.setString(4, obox.get("qty").toString());
				// New lines always start with fqty 0.00, whatever the map holds.
				ps.setString(5, "0.00");
				ps.setString(6, obox.get("baco").toString());
				ps.setString(7, obox.get("bxfl").toString());
			}
			
			@Override
			public int getBatchSize() {
				return maps.size();
			}
		});
	}

	@Override
	public String checkFqty(OboxBean dbean) {
		// Answers NOBACO when no line matches biid, baco and bxfl. That check runs first because
		// the sum query below would otherwise have no rows to add.
		boolean b=super.exists("select 1 from obox where biid=? and baco=? and bxfl=? limit 0,1", 
				new Object[]{dbean.getBiid(),dbean.getBaco(),dbean.getBxfl()});
		if(!b){
			return "NOBACO";
		}
		
		RowMapper<OboxBean> rowMapper=new BeanPropertyRowMapper<OboxBean>(OboxBean.class);
		OboxBean obox=this.getDatabase().queryForObject("select sum(qty-IFNULL(fqty,0)) as qty from obox where biid=? and baco=? and bxfl=?", 
				rowMapper, new Object[]{dbean.getBiid(),dbean.getBaco(),dbean.getBxfl()});
		// With two lines of qty 10/fqty 4 and qty 5/fqty null, the open sum is 6+5=11. A request
		// of 12 returns OVERBACO and 11 returns OK. A null request qty always passes.
		if(dbean.getQty()!=null&&obox.getQty().doubleValue()<dbean.getQty().doubleValue()){
			return "OVERBACO";
		}
		return "OK";
	}

	public List<OboxBean> getOrderSkuInfo(OboxBean dbean){
		StringBuilder sb = new StringBuilder();
		RowMapper<OboxBean> rowMapper = new BeanPropertyRowMapper<OboxBean>(OboxBean.class);
		// Returns only lines that still have open quantity. It puts the open amount, not the
		// planned qty, into qty, and id is used for row-level updates.
		sb.append("select a.inco,a.baco,a.qty-IFNULL(a.fqty,0) as qty,a.id from obox a ")
				.append(" where a.biid=? and a.baco=? and a.bxfl=? and a.qty>IFNULL(a.fqty,0)");
		List<OboxBean> dbeans = this.getDatabase().query(sb.toString(),
				rowMapper, dbean.getBiid(), dbean.getBaco(), dbean.getBxfl());
		return dbeans;
	}
	
	@Override
	public void updateFqty(OboxBean dbean) {
		if (!"02".equals(dbean.getBxfl())) {
			// spread the checked quantity over the open box lines
			List<OboxBean> dbeans = this.getOrderSkuInfo(dbean);
			// Greedy fill: with open lines of 3 and 5 and a checked qty of 4, the first line is
			// filled completely (fqty=qty) and 1 is left over. The second line gets fqty+1, and
			// the loop stops. An amount larger than all open lines together is used up as far as
			// it goes, and the rest is dropped without an error.
			Double qty=dbean.getQty().doubleValue();
			for(OboxBean oboxBean:dbeans){
				if(oboxBean.getQty().doubleValue()>=qty){
					this.getDatabase().update("update obox set fqty=IFNULL(fqty,0)+? where id=?", new Object[]{qty,oboxBean.getId()});
					qty=0.0;
				}else if(oboxBean.getQty().doubleValue()<qty){
					this.getDatabase().update("update obox set fqty=qty where id=?", new Object[]{oboxBean.getId()});
					qty=qty-oboxBean.getQty().doubleValue();
				}
				if(qty<=0){
					break;
				}
			}
		} else {
			// This branch fills every line of the box and matches on baco and biid only, not bxfl.
			this.getDatabase().update("update obox set fqty=qty where baco=? and biid=?",
					new Object[] { dbean.getBaco(), dbean.getBiid() });
		}
	}
	
	
	public List<OboxBean> getRsetOrderSkuInfo(OboxBean dbean){
		StringBuilder sb = new StringBuilder();
		RowMapper<OboxBean> rowMapper = new BeanPropertyRowMapper<OboxBean>(OboxBean.class);
		// Only lines that already have checked quantity can give some back.
		sb.append("select a.inco,a.baco,a.fqty,a.id from obox a ")
				.append(" where a.biid=? and a.baco=? and a.bxfl=? and a.fqty>0");
		List<OboxBean> dbeans = this.getDatabase().query(sb.toString(),
				rowMapper, dbean.getBiid(), dbean.getBaco(), dbean.getBxfl());
		return dbeans;
	}
	@Override
	public void updateRsetFqty(OboxBean dbean) {
		if (!"02".equals(dbean.getBxfl())) {
			// take the quantity back from the checked box lines
			List<OboxBean> dbeans = this.getRsetOrderSkuInfo(dbean);
			// Reverse of updateFqty: with checked lines of fqty 2 and 6 and a reset of 5, the
			// first line is set to 0 and 3 is left over. The second goes from 6 to 3.
			Double qty=dbean.getQty().doubleValue();
			for(OboxBean oboxBean:dbeans){
				if(oboxBean.getFqty().doubleValue()>=qty){
					this.getDatabase().update("update obox set fqty=IFNULL(fqty,0)-? where id=?", new Object[]{qty,oboxBean.getId()});
					qty=0.0;
				}else if(oboxBean.getFqty().doubleValue()<qty){
					this.getDatabase().update("update obox set fqty=0 where id=?", new Object[]{oboxBean.getId()});
					qty=qty-oboxBean.getFqty().doubleValue();
				}
				if(qty<=0){
					break;
				}
			}
		} else {
			// Whole-box reset. At least one line must match or it throws.
			int i = this.getDatabase().update("update obox set fqty=0 where biid=? and baco=? and bxfl=?",
					new Object[] { dbean.getBiid(), dbean.getBaco(), dbean.getBxfl() });
			if(i<=0){
				throw new RuntimeException("修改订单["+dbean.getBiid()+"]箱码["+dbean.getBaco()+"]待装箱复核数量失败!");
			}
		}
	
	}

	@Override
	public String getSumDqty(String biid) {
		// The outer IFNULL returns 0 instead of null when the order has no lines.
		String dqty=this.getDatabase().queryForObject("select IFNULL(sum(qty-IFNULL(fqty,0)),0) dqty from obox where biid=?", String.class, new Object[]{biid});
		return dqty;
	}

	@Override
	public boolean checkIsWpackOqc(String biid) {
		// True while any line of the order still has quantity left to check.
		return super.exists("select 1 from obox where biid=? and qty>IFNULL(fqty,0) limit 0,1", new Object[]{biid});
	}

	@Override
	public List<OboxBean> getOboxListByBiid(String biid) {
		RowMapper<OboxBean> rowMapper = new BeanPropertyRowMapper<OboxBean>(OboxBean.class);
		// Open lines are grouped by box, item and box flag, with their open quantities summed, so
		// fully checked lines drop out.
		List<OboxBean> oboxs=this.getDatabase().query("select baco,inco,bxfl,sum(qty-IFNULL(fqty,0)) qty from obox where biid=? and qty>IFNULL(fqty,0) group by baco,inco,bxfl", rowMapper, biid);
		return oboxs;
	}

	@Override
	public boolean checkIsOboxByBiid(String biid) {
		return super.exists("select 1 from obox where biid=?  limit 0,1", new Object[]{biid});
	}

	@Override
	public void checkFouceAppPackOqc(String biid) {
		// At least one line must already carry checked quantity, or forced approval is refused
		// with an exception.
		String sql="select 1 from obox where biid=? and IFNULL(fqty,0)>0 limit 0,1";
		boolean b=super.exists(sql, new Object[]{biid});
		if(!b){
			throw new RuntimeException("调拨计划单["+biid+"]不存在复核明细,不允许强制审核!");
		}
	}

	@Override
	public BigDecimal getWqcnum(String biid,String baco) {
		// fqty is not wrapped in IFNULL here, so a null fqty makes the difference null. Only the
		// first matching line is read.
		BigDecimal b=this.getDatabase().queryForObject("select (qty-fqty) as qty from obox where biid=? and inco=? limit 0,1",
				BigDecimal.class,new Object[]{biid,baco});
		return b;
	}

}
