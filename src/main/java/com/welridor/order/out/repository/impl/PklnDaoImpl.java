/*
 * Reads and updates rows of table pkln through Spring JDBC, with the DataRoute annotation sending
 * the queries to the "wms02" data source. The constructor registers four named SQL templates in
 * QueryDataMap, each with a ${whereSql} slot for extra conditions. The methods look up, create and
 * change pkln rows, with qty minus IFNULL(fqty,0) as the amount still open. The stat column steers
 * most queries: 0 for open rows, 1 as set by upStatByoubi, 2 as set by the two skip-style updates,
 * 4 as set by updateStat(biid, oubi), and -1 as set by updateStat(id). checkOrderSkuisPlan checks
 * a picked quantity against the open total, and updatePklnFinshedFqty spreads a quantity over the
 * open rows in soid order. Failures are raised as RuntimeException with a message.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.PklnDBean;
import com.welridor.order.out.domain.print.OutOrderPrintDBean;
import com.welridor.order.out.repository.interfaces.PklnDao;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * 
 * <p>
 * 名称：表PKLN的dao接口实现
 * </p>
 *
 */
@Repository
@DataRoute("wms02")
public class PklnDaoImpl extends AbstractRepositoryImpl<PklnDBean> implements PklnDao {


	/**
	 * 初始化 sql语句 准备查询数据库
	 */
	public PklnDaoImpl() {
		 
		 // The "where 1=1" lets any text put in place of ${whereSql} start with "and"; whna and
		 // inna come from the whid and inve joins.
		 QueryDataMap.put("pklnQueryDetailDataSql", "select a.*,c.gna as whna,b.gna as inna from pkln a "
		 		+ "left join inve b on a.inco = b.gco "
		 		+ " left join whid c on a.whid = c.gco"
		 		+ " where 1=1 ${whereSql} ");
		 
		 // Keeps only stat 0 rows with an open amount whose oubi has no obbm row; dqty is that
		 // open amount.
		 QueryDataMap.put("pickDownPklnLook", "select a.*,c.gna as whna,b.gna as inna,a.qty-IFNULL(a.fqty,0) as dqty from pkln a "
			 		+ "left join inve b on a.inco = b.gco "
			 		+ "left join whid c on a.whid = c.gco "
			 		+ "where a.qty>IFNULL(a.fqty,0) and a.stat=0 and not exists(select 1 from obbm where biid=a.oubi) ${whereSql} ");
		    
		 // Sums per inco, baco, bxfl, whid and item name under the same filter as
		 // pickDownPklnLook; sqty is always the constant 0.
		 QueryDataMap.put("wPickInfoQueryDetailDataSql", "select a.inco,a.baco,a.bxfl,a.whid,sum(IFNULL(a.fqty,0)) as fqty,sum(IFNULL(a.qty,0)-IFNULL(a.fqty,0)) as dqty,sum(IFNULL(a.qty,0)) as qty,0 as sqty,b.gna as inna from pkln a "
			 		+ "left join inve b on a.inco = b.gco where a.qty>IFNULL(a.fqty,0) and a.stat=0 and not exists(select 1 from obbm where biid=a.oubi)  and 1=1 ${whereSql} GROUP BY a.inco,a.baco,a.bxfl,a.whid,b.gna");
		
		 // Lists stat 2 rows, with qty holding the summed open amount rather than the stored qty.
		 QueryDataMap.put("skipInfoQueryDetailDataSql", "select a.inco,a.baco,a.bxfl,a.whid,sum(IFNULL(a.qty,0)-IFNULL(a.fqty,0)) as qty,b.gna as inna from pkln a "
			 		+ "left join inve b on a.inco = b.gco "
			 		+ " where a.stat=2 and "
			 		+ " 1=1 ${whereSql} GROUP BY a.inco,a.baco,a.bxfl,a.whid,b.gna");    
			 
	}

	/**
	 * Returns the open stat 0 rows for one biid, whid, baco and bxfl whose oubi has no obbm row.
	 * Each bean's qty holds the open amount, not the stored qty.
	 */
	@Override
	public List<PklnDBean> getOrderSkuInfo(PklnDBean dbean){
		
		StringBuilder sb =new StringBuilder();
		RowMapper<PklnDBean> rowMapper = new BeanPropertyRowMapper<PklnDBean>(PklnDBean.class);
		
		// Sorting by soid fixes the order in which updatePklnFinshedFqty uses the rows up; unlike
		// getPickPath, soid is not cast to a number here.
		sb.append("select a.oubi,a.outy,a.baco,a.qty-IFNULL(a.fqty,0) as qty,a.soid,a.id,a.inco from pkln a  "
				+ "where a.biid=? and whid=? and baco=? and bxfl=? and a.qty>IFNULL(a.fqty,0) and a.stat=0 and "
				+ " not exists(select 1 from obbm where biid=a.oubi)");
		
		//按soid升序排列
		sb.append(" order by a.soid ASC ");
		List<PklnDBean> dbeans=this.getDatabase().query(sb.toString(), rowMapper, new Object[] {dbean.getBiid(),dbean.getWhid(),dbean.getBaco(),dbean.getBxfl()});
		return dbeans;
	}
	
	/**
	 * Spreads dbean's qty over the rows from getOrderSkuInfo in soid order. Example: picking 5
	 * against open rows of 3 and 4 fills the first row (5-3 leaves 2), then adds 2 to the second
	 * row's fqty and stops. The returned beans then carry 3 and 2, the amount booked on each row.
	 * If the rows run out first, the loop ends with the rest unbooked and no error.
	 */
	@Override
	public List<PklnDBean> updatePklnFinshedFqty(PklnDBean dbean) {
		//通过拣货路径取对应单据 对应的商品的库存计划
		List<PklnDBean> dbeans=this.getOrderSkuInfo(dbean);
		
		if (dbeans==null||dbeans.size()==0) {
			throw new RuntimeException("所拣条码["+dbean.getBaco()+"]超出当前库位["+dbean.getWhid()+"]所指定的商品的计划数量!");
		}
		
		List<PklnDBean> pkdes=new ArrayList<PklnDBean>();
		Double qty=dbean.getQty().doubleValue();
		for (PklnDBean pklnDBean : dbeans) {
			if (pklnDBean.getQty().doubleValue()>=qty) {
				// The extra condition makes the update match nothing if the row's open amount
				// shrank since it was read, so the zero-row check below turns that into an
				// exception.
				int i=this.getDatabase().update("update pkln set fqty=IFNULL(fqty,0)+? where id=? and qty-IFNULL(fqty,0)>=?", new Object[] {qty,pklnDBean.getId(),qty});
				if (i<=0) {
					throw new RuntimeException("所拣条码["+dbean.getBaco()+"]库位["+dbean.getWhid()+"]修改拣货数量失败!");
				}
				// The bean's qty is set to the part booked here, so the caller sees what went to
				// this row.
				pklnDBean.setQty(BigDecimal.valueOf(qty));
				qty=0.00;
			}else if(pklnDBean.getQty().doubleValue()<qty) {
				// Fills the row completely; the condition stops it from matching a row that is
				// already full.
				int i=this.getDatabase().update("update pkln set fqty=qty where id=? and IFNULL(fqty,0)<qty", new Object[] {pklnDBean.getId()});
				if (i<=0) {
					throw new RuntimeException("所拣条码["+dbean.getBaco()+"]库位["+dbean.getWhid()+"]修改拣货数量失败!");
				}
				qty=qty-pklnDBean.getQty().doubleValue();
			}
			pkdes.add(pklnDBean);
			if (qty<=0) {
				break;
			}
		}
		return pkdes;		
		
	}

	/**
	 * Checks a pick in two steps: first that some stat 0 row exists for biid, whid, baco and bxfl
	 * whose oubi has no obbm row, then that their summed open amount is at least dbean's qty. The
	 * existence test ignores fqty, so rows that are already full pass step one and then fail step
	 * two. Example: open amounts 2 and 1 with a pick of 4 give 3 < 4 and raise the "exceeds plan"
	 * error.
	 */
	@Override
	public void checkOrderSkuisPlan(PklnDBean dbean) {
		
		//1.判断指定的货品是否存在计划
		boolean b=super.exists("select 1 from pkln a where a.biid=? and a.whid=? and a.baco=? and a.bxfl=? and a.stat='0' "
				+ "and not exists (select 1 from obbm where biid=a.oubi) limit 0,1", 
				new Object[] {
						dbean.getBiid(),
						dbean.getWhid(),
						dbean.getBaco(),
						dbean.getBxfl()
				});
		
		if (!b) {
			throw new RuntimeException("所拣条码["+dbean.getBaco()+"]不是属于当前库位["+dbean.getWhid()+"]所指定的商品!");
		}else {
			RowMapper<PklnDBean> rowMapper = new BeanPropertyRowMapper<PklnDBean>(PklnDBean.class);
			PklnDBean pkln=this.getDatabase().queryForObject("select sum(a.qty-IFNULL(a.fqty,0)) as qty from pkln a  "
					+ "where a.biid=? and a.whid=? and a.baco=? and a.bxfl=? and a.stat='0' "
					+ "and not exists (select 1 from obbm where biid=a.oubi)",
					rowMapper,
					new Object[] {
							dbean.getBiid(),
							dbean.getWhid(),
							dbean.getBaco(),
							dbean.getBxfl()
					});
		    if (pkln.getQty().doubleValue()<dbean.getQty().doubleValue()) {
		    	throw new RuntimeException("所拣条码["+dbean.getBaco()+"]超出当前库位["+dbean.getWhid()+"]所指定的商品的计划数量!");
		    }
		}
		

		
	}
	
	@Override
	public PklnDBean getPklnInfo(String id) {
		// This empty bean is replaced by the query result below.
		PklnDBean pkln=new PklnDBean();

		// With fqty null, "fqty<qty" is not true, so such a row is reported as missing. The later
		// "qty-fqty" would also be null for it.
		boolean b=super.exists("select 1 from pkln where id=? and stat=0 and fqty<qty limit 0,1", new Object[] {id});
		if (!b) {
			throw new RuntimeException("拣货路径的ID["+id+"]不存在可以跳过的数据,请核实!");
		}
		
		RowMapper<PklnDBean> rowMapper = new BeanPropertyRowMapper<PklnDBean>(PklnDBean.class);
		// queryForObject expects exactly one row for the id; qty here is the open amount.
		pkln=this.getDatabase().queryForObject("select biid,whid,inco,baco,qty-fqty as qty,bxfl,outy,oubi,buty,orid from pkln where id=?", 
				rowMapper, 
				new Object[] {id});
		
		return pkln;
	}
	
	/**
	 * Inserts every bean in one JDBC batch. Each bean's qty and fqty must be set, since
	 * doubleValue is called on both.
	 */
	@Override
	public void createPklnTaskByList(List<PklnDBean> list) {
		String sql="insert into pkln(biid,roid,inco,baco,qty,fqty,orid,soid,usid,usna,crdt,oubi,whid,outy, " + 
				"stat,dety,flag,bxfl,rema,btno)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		this.getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
			
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				
				PklnDBean pkln = list.get(i);
				// roid is the 1-based list position, kept to its last five digits. Position 0
				// gives "000001" and then "00001"; position 11 gives "00012"; position 99999 gives
				// "100000" padded and then "00000".
				String roid="00000"+String.valueOf(i+1);
				roid=roid.substring(roid.length()-5);
				
				ps.setString(1, pkln.getBiid());
				ps.setString(2, roid);
				ps.setString(3, pkln.getInco());
				ps.setString(4, pkln.getBaco());
				ps.setDouble(5, pkln.getQty().doubleValue());
				ps.setDouble(6, pkln.getFqty().doubleValue());
				ps.setString(7, pkln.getOrid());
				ps.setInt(8, pkln.getSoid());
				ps.setString(9, pkln.getUsid());
				ps.setString(10, pkln.getUsna());
				// crdt is taken from the clock separately for each row as the batch is filled.
				ps.setString(11, UtilDateTime.getNowStringDateTime());
				ps.setString(12, pkln.getOubi());
				ps.setString(13, pkln.getWhid());
				ps.setString(14, pkln.getOuty());
				ps.setInt(15, pkln.getStat());
				ps.setString(16, pkln.getDety());
				ps.setString(17, pkln.getFlag());
				ps.setString(18, pkln.getBxfl());
				ps.setString(19, pkln.getRema());
				ps.setString(20, pkln.getBtno());
			}
			
			@Override
			public int getBatchSize() {
				// The batch runs one statement per list element; an empty list runs none.
				return list.size();
			}
		});
		
	}

	/**
	 * Only moid "outOrder" or "tranPlan" runs the lookups; any other moid returns null. The first
	 * query takes the next open row (stat 0 or 4) of biid, ordered by whid, inco and numeric soid.
	 * oubi_2 is blank when dety is '99', and iscc is '1' when the oubi has an obbm row or the row
	 * has stat 4.
	 */
	@Override
	public Map<String, Object> getPickPath(String biid, String moid) {
		Map<String, Object> map = null;
		if ("outOrder".equals(moid)||"tranPlan".equals(moid)) {
			// queryForMap answers null when no row matches, so an order with nothing left to pick
			// fails below rather than returning an empty map.
			map = this.getDatabase()
					.queryForMap("SELECT  a.id,a.inco,a.whid,FORMAT(a.qty-IFNULL(a.fqty,0),0) as qty,a.oubi,a.soid,b.gna as inna,b.colo, "
							+ "a.baco,IFNULL(b.inst,'') inst,IFNULL(b.szin,'') szin, "
							+ "CASE WHEN IFNULL(a.dety,'')<>'99' THEN a.oubi ELSE '' END as oubi_2, "
							+ "CASE WHEN c.biid IS NOT NULL OR a.stat=4 THEN '1' ELSE '0' END as iscc,a.bxfl,IFNULL(b.tyco,'') tyco,a.biid,IFNULL(l.cotl,'') cotl,IFNULL(l.jhArea,'') jhArea FROM "
							+ "pkln a LEFT JOIN inve b ON a.inco=b.gco "
							+ "LEFT JOIN obbm c ON a.oubi=c.biid "
							+ "left join whid w on a.whid = w.gco "
							+ "LEFT JOIN ptma l ON a.biid=l.biid "
							+ "WHERE a.qty>IFNULL(a.fqty,0) AND (a.stat=0 OR a.stat=4)  AND a.biid=? "
							+ " ORDER BY a.whid ASC,a.inco ASC,cast(a.soid as SIGNED) ASC limit 0,1",
							new Object[] { biid });
			
			// Picks the open row with the greatest whid, not the one after the current row.
			Map<String, Object> nextmap = this.getDatabase()
					.queryForMap("SELECT  a.whid,a.qty-IFNULL(a.fqty,0) as qty FROM "
							+ "pkln a "
							+ "WHERE a.qty>IFNULL(a.fqty,0) AND (a.stat=0 OR a.stat=4)  AND a.biid=? "
							+ " ORDER BY a.whid DESC limit 0,1",
							new Object[] { biid });
			map.put("nextWhid", nextmap.get("whid"));
			// Joins the whid and qty text with no separator between them.
			map.put("nextWhidQty", nextmap.get("whid").toString()+nextmap.get("qty").toString());
			// The total counts only stat 0 rows with the same baco and whid, so stat 4 rows are
			// left out here, though the first query includes them.
			Map<String, Object> total = this.getDatabase().queryForMap("SELECT  FORMAT(IFNULL(SUM(a.qty-IFNULL(a.fqty,0)),0),0) as qty FROM "
			+ "pkln a "
			+ "WHERE a.qty>IFNULL(a.fqty,0) AND a.stat=0  AND a.biid=? and a.baco=? and a.whid=?",
			new Object[] { biid,map.get("baco").toString(),map.get("whid").toString() });
			// qty becomes "row open/total open", e.g. "2/5". FORMAT with 0 decimals can add
			// thousands separators, as in "1,200".
			map.put("qty", map.get("qty").toString()+"/"+total.get("qty").toString());
			
			// The row is set to stat -1 after its data was read, so the caller still gets this row
			// once, and the next call moves past it.
			if (map.get("iscc").toString().equals("1")) {
				this.updateStat(map.get("id").toString());
			}
		}
		return map;
	}

	@Override
	public void updateStat(String biid,String oubi) {
		// Rows are set to stat 4 only when at least one row matches biid and oubi (a null one
		// matches any); otherwise nothing happens and no error is raised.
		boolean b = super.exists("select 1 from pkln where biid=ifnull(?,biid) and oubi=ifnull(?,oubi) limit 0,1", new Object[]{biid,oubi});
		if (b) {
			// If both arguments are null, this branch runs with "oubi=null", which matches no row,
			// so it throws.
			if (biid==null) {
				int row = this.getDatabase().update("update pkln set stat='4' where  oubi=?", new Object[] { oubi });
				if (row <= 0) {
					throw new RuntimeException("修改订单[" + oubi + "]拣货路径状态失败!");
				}
			}else if (oubi==null) {
				int row = this.getDatabase().update("update pkln set stat='4' where  biid=?", new Object[] { biid });
				if (row <= 0) {
					throw new RuntimeException("修改订单[" + biid + "]拣货路径状态失败!");
				}
			}else {
				int row = this.getDatabase().update("update pkln set stat='4' where biid=? and  oubi=?", new Object[] { biid,oubi });
				if (row <= 0) {
					throw new RuntimeException("修改订单[" + biid + "]拣货路径状态失败!");
				}
			}
		}
		
	}

	/**
	 * Moves the matching open stat 0 rows to stat 2, stamping the user and database time. It
	 * throws if no row changed.
	 */
	@Override
	public void updateStatByWIB(PklnDBean dbean) {
		int row=this.getDatabase().update("update pkln set stat='2',usid=?,usna=?,crdt=NOW() where biid=? and whid=? and baco=? "
				+ "and bxfl=? and stat=0 and qty>fqty",
				new Object[] {dbean.getUsid(),dbean.getUsna(),dbean.getBiid(),dbean.getWhid(),dbean.getBaco(),dbean.getBxfl()});
		if (row<=0) {
			throw new RuntimeException("修改订单["+dbean.getBiid()+"]拣货路径状态失败!");
		}	
	}

	/**
	 * Returns true when no stat 0 row of biid has qty different from fqty, including when biid has
	 * no rows. A row with null fqty makes "qty<>fqty" not true, so it does not count as
	 * unfinished.
	 */
	@Override
	public boolean checkFinishPick(String biid) {
		boolean b=super.exists("select 1 from pkln where qty<>fqty and stat=0 and biid=? limit 0,1",new Object[] {biid});
		return !b;
	}

	@Override
	public String getOutyByBiid(String biid) {
		String outy="";
		boolean b=super.exists("select 1 from pkln where biid=? limit 0,1",new Object[] {biid});
		if (b) {
			// With no ORDER BY, the outy comes from whichever row the database returns first.
			outy=this.getDatabase().queryForObject("select outy from pkln where biid=? limit 0,1", String.class, new Object[]{biid});
		}else {
			throw new RuntimeException("订单["+biid+"]无拣货路径!");
		}
		return outy;
	}

	/**
	 * Like getOrderSkuInfo but without the obbm exclusion and without ordering, and it returns
	 * more columns.
	 */
	@Override
	public List<PklnDBean> getPickPaths(String biid, String whid, String baco, String bxfl) {
		StringBuilder sb =new StringBuilder();
		RowMapper<PklnDBean> rowMapper = new BeanPropertyRowMapper<PklnDBean>(PklnDBean.class);
		
		sb.append("select a.oubi,a.outy,a.inco,a.qty-IFNULL(a.fqty,0) as qty,a.soid,a.id,a.bxfl,a.baco,a.biid,a.btno, a.whid from pkln a  "
				+ "where a.biid=? and whid=? and baco=? and bxfl=? and a.qty>IFNULL(a.fqty,0) and a.stat=0");
		
		List<PklnDBean> dbeans=this.getDatabase().query(sb.toString(), rowMapper, new Object[] {biid,whid,baco,bxfl});
		
		return dbeans;
	}

	@Override
	public void updateStatByIds(List<String> ids) {
		StringBuilder sb =new StringBuilder();
		List<Object> pslist=new ArrayList<>();
		// The user values go into pslist before appendInSql adds the id values, so the parameters
		// match the order of the placeholders.
		pslist.add(getUser().getUsid());
		pslist.add(getUser().getUsna());
		sb.append("update pkln set stat='2',usid=?,usna=?,crdt=NOW() where id in"+ super.appendInSql(pslist, ids));
		int row=this.getDatabase().update(sb.toString(),pslist.toArray());
		if (row<=0) {
			throw new RuntimeException("修改订单拣货路径状态失败!");
		}	
	}

	/**
	 * Returns each distinct oubi among the given ids, using the group by.
	 */
	@Override
	public List<String> getOubisByIds(List<String> ids) {
		
		StringBuilder sb =new StringBuilder();
		List<Object> pslist=new ArrayList<>();
		sb.append("select oubi from pkln where id in"+ super.appendInSql(pslist, ids));
		sb.append("group by oubi");
		List<String> biids=this.getDatabase().queryForList(sb.toString(), String.class,pslist.toArray());
		return biids;
	}

	/**
	 * Returns each distinct biid, baco, outy, bxfl, whid combination among the given ids.
	 */
	@Override
	public List<PklnDBean> getPathsByIds(List<String> ids) {
		StringBuilder sb =new StringBuilder();
		List<Object> pslist=new ArrayList<>();
		RowMapper<PklnDBean> rowMapper = new BeanPropertyRowMapper<PklnDBean>(PklnDBean.class);
		sb.append("select biid,baco,outy,bxfl,whid from pkln where id in"+ super.appendInSql(pslist, ids));
		sb.append("group by biid,baco,outy,bxfl,whid");
		List<PklnDBean> pklns=this.getDatabase().query(sb.toString(), rowMapper,pslist.toArray());
		return pklns;
	}

	/**
	 * Sets one row to stat -1, which the open-row filters (stat 0 or 4) no longer match;
	 * getPickPath uses this.
	 */
	@Override
	public void updateStat(String id) {
		int row=this.getDatabase().update("update pkln set stat=-1 where id=?",new Object[] {id});
		if (row<=0) {
			throw new RuntimeException("修改订单拣货路径状态失败!");
		}
	}

	/**
	 * True when any row of biid has stat 2, the state set by updateStatByWIB and updateStatByIds.
	 */
	@Override
	public boolean checkIsSkip(String biid) {
		return super.exists("select 1 from pkln where biid=? and stat='2' limit 0,1", 
				new Object[] {biid});
	}

	/**
	 * Unlike the other updates, no row count is checked, so an unknown oubi changes nothing and
	 * raises nothing.
	 */
	@Override
	public void updateStatByOubi(String oubi,String stat) {
		this.getDatabase().update("update pkln set stat=? where oubi=?", new Object[] {stat,oubi});
	}

	@Override
	public List<String> getBiidsByOubi(String oubi) {
		// One entry per row, so a biid appears again for each of its rows with that oubi.
		List<String> biids=this.getDatabase().queryForList("select biid from pkln where oubi=?",String.class,new Object[] {oubi});
		return biids;
	}

	/**
	 * Builds display rows for one biid: inco becomes gco/asco/tyco from inve, qty is formatted
	 * without commas, and bxfl codes 04, 02, 05 and 03 become text labels, with other codes left
	 * blank.
	 */
	@Override
	public List<Map<String, Object>> getPklnList(String biid) {
		List<Map<String, Object>> maps=this.getDatabase().queryForList("select a.biid,a.soid,CONCAT(b.gco,'/',b.asco,'/',b.tyco) as inco,a.baco,a.whid,"
				+ "REPLACE(FORMAT(a.qty, 0) ,',','') qty ,IFNULL(b.colo,'') as colo,IFNULL(b.unit,'') as unit,IFNULL(b.inst,'') as inst,IFNULL(b.gna,'') as inna,"
				+ "IFNULL(b.tyco,'') as tyco, "
				+ " case when a.bxfl='04' then '物料码' "
				+ "when a.bxfl='02' then '箱码' "
				+ " when a.bxfl='05' then '批次码' "
				+ "when a.bxfl='03' then '唯一码' else '' end as bxfl"
				+ " from pkln a left join inve b on a.inco=b.gco where a.biid=?"
				+ " order by a.whid ASC,a.inco ASC,cast(a.soid as SIGNED) ASC",new Object[] {biid});
		return maps;
	}

	@Override
	public Map<String, Object> getPickTatol(String biid) {
		
		// Both totals leave out stat 4 rows and are formatted with zero decimals; wPickTotal is
		// the open amount and pickTotal is the summed fqty.
		Map<String, Object> pickTotal = this.getDatabase()
				.queryForMap("select FORMAT(sum(IFNULL(qty,0)-IFNULL(fqty,0)),0) as wPickTotal,FORMAT(sum(IFNULL(fqty,0)),0) as pickTotal from "
						+ "pkln where biid=? and stat<>4",
						new Object[] { biid });
		return pickTotal;
	}

	@Override
	public List<PklnDBean> getPathsByBiid(String biid) {
		RowMapper<PklnDBean> rowMapper = new BeanPropertyRowMapper<PklnDBean>(PklnDBean.class);
		// Open stat 0 amounts are summed per inco, baco, whid and bxfl; rows with null fqty drop
		// out through "qty>fqty".
		List<PklnDBean> list=this.getDatabase().query("select inco,baco,whid,sum(qty-fqty) as qty,biid,bxfl from pkln where biid=? "
				+ " and stat=0 and qty>fqty group by inco,baco,whid,biid,bxfl", rowMapper,new Object[] {biid});
		return list;
	}

	@Override
	public List<String> getOubiListByBiid(String biid) {
		// The left join with "b.biid is null" keeps only oubi values that have no obbm row, one
		// per oubi.
		List<String> biids=this.getDatabase().queryForList("select a.oubi from pkln a left join obbm b on a.oubi=b.biid where b.biid is null "
				+ "and a.biid=? group by a.oubi", String.class,new Object[] {biid});
		return biids;
	}
	
	@Override
	public List<String> getOubiListByBiid_isobbm(String biid) {
		// Returns soid values, one per oubi, for the oubi values that have an obbm or a froz row.
		List<String> biids=this.getDatabase().queryForList("select a.soid "
				+ "\tfrom pkln a "
				+ "\tleft join obbm b on a.oubi=b.biid"
				+ "\tleft join froz c on c.biid=a.oubi"
				+ " where ((b.biid is not null) or (c.biid is not null)) and a.biid=? group by a.oubi", String.class,new Object[] {biid});
		return biids;
	}


	@Override
	public boolean checkIsStartPcik(String biid) {
		// The argument is matched against oubi: true once any row of that oubi has fqty above 0.
		boolean b=super.exists("select 1 from pkln where oubi=? and fqty>0", 
				new Object[] {biid});
		return b;
	}

	@Override
	public List<PklnDBean> skuQty(String biid,int qty) {
		RowMapper<PklnDBean> rowMapper = new BeanPropertyRowMapper<PklnDBean>(PklnDBean.class);
		// qty is divided by the argument and rounded up, e.g. stored 10 with argument 3 gives
		// ceil(3.33) = 4; other columns come back unchanged.
		String sql="select biid,oubi,outy,dety,inco,bxfl,baco,btno,whid,soid,orid,usid,usna,crdt,fqty,flag,stat,rema,"
				+ "ceil(qty/?) as qty from pkln where biid=?";
		List<PklnDBean> list=new ArrayList<PklnDBean>();
		list=this.getDatabase().query(sql, rowMapper,new Object[] {qty,biid});
		if (list.size()<=0) {
			throw new RuntimeException("无数据！");
		}
		return list;
	}

	@Override
	public PklnDBean getPklnQty(String biid, String inco) {
		
		RowMapper<PklnDBean> rowMapper = new BeanPropertyRowMapper<PklnDBean>(PklnDBean.class);
		// No matching row gives null; more than one row for biid and inco makes queryForObject throw.
		PklnDBean dBean=this.getDatabase().queryForObject("select qty from pkln where biid=? and inco=?", rowMapper,
				new Object[] {biid,inco});
		return dBean;
	}

	@Override
	public List<Map<String, Object>> getPklnInfoByOubi(String biid) {
		// The argument is matched against oubi. qty is summed per inco, the item name is cut to 15
		// characters, and whid is shown as the inwh picking value plus whid from its fourth
		// character. The inwh join uses whid's first three characters, and kybj price defaults to
		// 0.
		List<Map<String, Object>> dbeans=this.getDatabase().queryForList("select a.inco,sum(a.qty) qty,b.tyco,a.biid,LEFT(b.gna,'15') as inna,"
				+ "concat(ifnull(c.picking,''),'-',substring(a.whid,'4')) as whid,ifnull(d.pric,0) as kybj from pkln a "
				+ "left join inve b on a.inco=b.gco "
				+ "left join inwh c on c.gco=a.inco and LEFT(a.whid,'3')=c.whco "
				+ "left join kybj d on d.inco=a.inco "
				+ "where a.oubi=? "
				+ " group by a.inco,b.tyco,a.biid,LEFT(b.gna,'15'),concat(c.picking,'-',substring(a.whid,'4')),ifnull(d.pric,0)"
				+ "\tORDER BY a.whid ASC",
				new Object[] { biid });
		return dbeans;
	}

	@Override
	public List<OutOrderPrintDBean> getPrintOutOrderDetail(String biid,String ptmaBiid) {
		
		List<Object> ps=new ArrayList<Object>();
		StringBuffer bf=new StringBuffer();
		
		// Parameter order matters: ptmaBiid binds to a.biid and biid binds to a.oubi.
		ps.add(ptmaBiid);
		ps.add(biid);
		
		bf.append("select a.inco,sum(a.qty) qty,a.whid,b.tyco,b.bupr,b.gna as inna from pkln a "
				+ "left join inve b on a.inco=b.gco where a.biid=? and a.oubi=? group by a.inco,a.whid,b.tyco,b.bupr,b.gna");
		
		RowMapper<OutOrderPrintDBean> rowMapper = new BeanPropertyRowMapper<OutOrderPrintDBean>(OutOrderPrintDBean.class);
		
		List<OutOrderPrintDBean> dbeans=this.getDatabase().query(bf.toString(),rowMapper,ps.toArray());
		
		return dbeans;
	}

	/**
	 * If any row of the oubi is still stat 0, all of its rows, whatever their stat, are set to
	 * stat 1.
	 */
	@Override
	public void upStatByoubi(String biid) {
		boolean b=super.exists("select 1 from pkln where oubi=? and stat=0  limit 0,1", new Object[] {biid});
		if (b) {
			int i=this.getDatabase().update("update pkln set stat =1 where oubi=?", new Object[] {biid});
			if (i<=0) {
				throw new RuntimeException("修改订单"+biid+"拣货路径失败！");
			}
		}
	}
	@Override
	public String getCansNum(String biid) {
		String cansNum = "";
		// Takes one soid per oubi among stat 1 rows, the state upStatByoubi sets.
		List<String> biids = this.getDatabase().queryForList("select b.soid  from  pkln b  where  b.stat='1' and b.biid =?  group by b.oubi", String.class,new Object[] { biid });
		if (biids.size()>0) {
			for (String soid : biids) {
				// Each soid is followed by a comma, so soids 3 and 7 give "3,7," after the label.
				cansNum+=soid+",";
			}
			cansNum = "取消订单的包裹号:"+cansNum;
			return cansNum;
		}
		// null, not an empty string, means no stat 1 rows.
		return null ;
	}

	@Override
	public List<String> getWbiids(String ptmabiid) {
		// Returns each distinct oubi that still has a stat 0 row under this biid.
		List<String> biids = this.getDatabase().queryForList("select b.oubi  from  pkln b  where  b.stat='0' and b.biid =?  group by b.oubi", String.class,new Object[] { ptmabiid });
		return biids;
	}


	
}
