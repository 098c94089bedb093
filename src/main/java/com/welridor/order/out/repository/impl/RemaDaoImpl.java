/*
 * Reads and writes outbound review headers in the rema table, checking them against source orders
 * in obma, cancellations in obbm, line tables, carrier bills in bilp and per-user counters in
 * usnum, on the data source named by the route annotation. The constructor registers two SQL
 * templates with QueryDataMap, and remaMainQuery later looks a template up by the key passed in
 * its map. Validation methods run a fixed sequence of existence checks and throw a
 * RuntimeException with a Chinese message at the first failure. Lookups map rows onto beans by
 * column alias. The usnum methods share one counter row keyed by the current user's id:
 * insertUsnum creates it at 1, updateUsnum increments it, updateUsnumZero resets it, and
 * getOqcTotals and getOqcTotalsByusid read it.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.JDConfirmBean;
import com.welridor.order.out.domain.OqqcCSInfoMBean;
import com.welridor.order.out.domain.RemaMBean;
import com.welridor.order.out.repository.interfaces.RemaDao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * @Description:出库复核单Dao
 */
@Repository
@DataRoute(value="wms02")
public class RemaDaoImpl extends AbstractMorderRepositoryImpl<RemaMBean> implements RemaDao{
	public RemaDaoImpl() {
		// Registered under the key remaMainQueryDataSql. Owner and organization names come through
		// left joins, so a header with no owin or orga match is still listed with null names.
		// WHERE 1=1 lets any appended condition begin with AND.
		QueryDataMap.put("remaMainQueryDataSql", "SELECT a.*,b.gna AS owna,c.gna AS orna FROM rema a "
				+ "LEFT JOIN owin b ON a.owco=b.gco LEFT JOIN orga c ON a.orid=c.gco WHERE 1=1 ${whereSql}");
		// One row per rede line of headers whose flag is '11', with the item name from inve and
		// qty fixed at the string '1'. The ${...} block with the #[ptmabiid]# marker limits the
		// result to headers whose soco appears as oubi in pkln under that pick task.
		QueryDataMap.put("remaHadOqcCSListSQL", "select a.soco as biid,b.baco,b.inco,b.bxfl,c.gna as inna,'1' "
				+ "as qty from rema a  left join rede b on a.biid = b.biid left join inve c on b.inco = c.gco "
				+ "where a.flag = '11' ${ and exists (select 1 from pkln where biid='#[ptmabiid]#' and oubi=a.soco)} ${whereSql}");
	}
	@Override
	public boolean checkOrderFlagForEdit(String biid) {
		// Returns true only while a header with this biid has a flag below 11. A flag of 11 or
		// more returns false.
		boolean b = super.exists("select 1 from rema where biid=? and flag<11 limit 0,1", new Object[]{biid});
		return b;
	}
	@Override
	public RemaMBean getMbeanByBiid(String biid) {
		RowMapper<RemaMBean> rowMapper = new BeanPropertyRowMapper<RemaMBean>(RemaMBean.class);
		// Left joins add the warehouse, organization and owner names as whna, orna and owna, which
		// BeanPropertyRowMapper copies onto the matching bean properties.
		RemaMBean mbean = getDatabase().queryForObject("select  a.*,w.gna as whna,o.gna as owna,"
				+ "b.gna as orna from rema a left join whco w on a.whco=w.gco "
				+ "left join orga b on a.orid=b.gco left join owin o on a.owco=o.gco where a.biid=?", rowMapper, new Object[]{biid});
		return mbean;
	}
	@Override
	public void updateHead(RemaMBean mbean) {
		// Only the remark column is written, and every other header field is left as stored. Zero
		// affected rows, as with an unknown biid, becomes a RuntimeException.
		int i = getDatabase().update("update rema set rema=? where biid=?",
				new Object[]{mbean.getRema(),mbean.getBiid()});
		if(i <= 0) 
			throw new RuntimeException("修改订单信息失败!");
	}
	/**
	 * Checks the source order soco in a fixed order and throws at the first failure. It must exist
	 * in obma, must not have stat 20, must not appear in obbm, must have flag 17, and must not
	 * already have a rema header. A duplicate header is therefore reported only after every state
	 * check has passed.
	 */
	@Override
	public void checkForAdd(RemaMBean mbean) {
		//正常本地订单
		boolean b = super.exists("select 1 from obma  where  biid=? limit 0,1", new Object[]{mbean.getSoco()});
		if(!b)
			throw new RuntimeException("来源订单["+mbean.getSoco()+ "]不存在!");
		b = super.exists("select 1 from obma  where stat=20 and biid=? limit 0,1", new Object[]{mbean.getSoco()});
		if(b)
			throw new RuntimeException("来源订单["+mbean.getSoco()+ "]已经完成复核!");
		b = super.exists("select 1 from obbm  where  biid=? limit 0,1", new Object[]{mbean.getSoco()});
		if(b)
			throw new RuntimeException("来源订单["+mbean.getSoco()+ "]已经取消!");
		b = super.exists("select 1 from obma  where flag=17 and biid=? limit 0,1", new Object[]{mbean.getSoco()});
		if(!b)
			throw new RuntimeException("来源订单["+mbean.getSoco()+ "]不是【分拣完成】状态,不允许复核!");
		b = super.exists("select 1 from rema  where  soco=? limit 0,1", new Object[]{mbean.getSoco()});
		if(b)
			throw new RuntimeException("来源订单["+mbean.getSoco()+ "]已经添加复核单，不允许重复添加!");
	}
	@Override
	public boolean checkForOqcCS(RemaMBean mbean) {
		// Runs the same checks as checkForAdd except the last one. An existing rema header for
		// soco is returned as true rather than thrown.
		boolean bool = false;
		bool = super.exists("select 1 from obma where biid=? limit 0,1", new Object[]{mbean.getSoco()});
		if(!bool)
			throw new RuntimeException("来源订单[" + mbean.getSoco() +  "]不存在!");
		bool = super.exists("select 1 from obma where stat=20 and biid=? limit 0,1", new Object[]{mbean.getSoco()});
		if(bool)
			throw new RuntimeException("来源订单["+mbean.getSoco()+ "]已经完成复核!");
		bool = super.exists("select 1 from obbm where biid=? limit 0,1", new Object[]{mbean.getSoco()});
		if(bool)
			throw new RuntimeException("来源订单["+mbean.getSoco()+ "]已经取消!");
		bool = super.exists("select 1 from obma where flag=17 and biid=? limit 0,1", new Object[]{mbean.getSoco()});
		if(!bool)
			throw new RuntimeException("来源订单["+mbean.getSoco()+ "]不是【分拣完成】状态,不允许复核!");
		bool = super.exists("select 1 from rema where soco=? limit 0,1", new Object[]{mbean.getSoco()});
		return bool;
	}
	@Override
	public String getMbeanBiidBySoco(String soco) {
		// A null or empty soco returns null without running a query.
		if (soco==null||"".equals(soco)) {
			return null;
		}
		String biid = getDatabase().queryForObject("SELECT biid FROM rema WHERE soco=? limit 0,1",String.class,new Object[]{soco});
		if (biid==null) {
			throw new RuntimeException("销售订单["+soco+"]没有对应复核单号!");
		}
		return biid;
	}
	@Override
	public String getMBeanSocoByBiid(String biid) {
		if (biid==null||"".equals(biid)) {
			return null;
		}
		RowMapper<RemaMBean> rowMapper = new BeanPropertyRowMapper<RemaMBean>(RemaMBean.class);
		// Only soco is selected, so every other property of the mapped bean keeps its default.
		RemaMBean mbean = getDatabase().queryForObject("SELECT soco FROM rema WHERE biid=?", rowMapper,new Object[]{biid});
		if (mbean==null) {
			throw new RuntimeException("复核单["+biid+"]没有对应的销售订单!");
		}
		return mbean.getSoco();
	}
	@Override
	public OqqcCSInfoMBean getOqcInfo(RemaMBean mbean) {
		RowMapper<OqqcCSInfoMBean> rowMapper = new BeanPropertyRowMapper<OqqcCSInfoMBean>(OqqcCSInfoMBean.class);
		// Joins the source order to its receiver notes, its owner name (returned under the owco
		// alias) and its bilp row. The subquery keeps only the bilp row with the highest numb, so
		// numbs 1, 2 and 3 leave row 3. Because numb is filtered in WHERE, an order with no bilp
		// row returns no row.
		OqqcCSInfoMBean oqcCSmain = getDatabase().queryForObject
				("SELECT o.biid as obmabiid,o.lpco,b.lpid, o2.gna AS owco,n.rena,n.buyerrema,n.sellerrema,b.numb "
				+ "FROM obma o LEFT JOIN noin n ON o.biid=n.biid "
				+ "LEFT JOIN owin o2 on o.owco=o2.gco LEFT JOIN bilp b ON o.biid=b.biid "
						+ "WHERE o.biid=? and b.numb in (select max(numb) from bilp where biid=o.biid)", rowMapper, new Object[]{mbean.getSoco()});
		if (oqcCSmain==null) {
			throw new RuntimeException("销售订单["+mbean.getSoco()+"]不存在!");
		}
		return oqcCSmain;
	}
	@Override
	public List<RemaMBean> getUnFinishCheckData(String crus) {
		// The user's orid goes to LIKE unchanged, so any % or _ in it acts as a wildcard.
		String orid =  getUser().getOrid();
		RowMapper<RemaMBean> rowMapper = new BeanPropertyRowMapper<RemaMBean>(RemaMBean.class);
		// Returns only biid and soco of this creator's headers with flag 1 whose source order's
		// stat differs from '20'. A header with no obma row has a null stat and drops out.
		List<RemaMBean> remaList = getDatabase().query("SELECT a.biid,a.soco FROM rema a  LEFT JOIN obma b ON a.soco=b.biid "
				+ "WHERE b.stat<>'20' AND a.flag=1 AND a.orid like ? and a.crus=?", rowMapper, new Object[]{orid,crus});
		return remaList;
	}
	@Override
	public String getOqcFlag(String biid) {
		if (biid==null||"".equals(biid)) {
			return null;
		}
		String flag = null;
		// The value is matched against soco, not biid, so the argument must be a sales order
		// number.
		flag = getDatabase().queryForObject("SELECT flag FROM rema WHERE soco=? LIMIT 0,1",String.class,new Object[]{biid});
		if (flag==null||"".equals(flag)) {
			throw new RuntimeException("销售单["+biid+"]不存在复核单,请核实!");
		}
		return flag;
	}
	@Override
	public boolean checkStatusBybidOrLpid(String biid) {
		// The argument is tried both as an order biid and as an lpid, and only orders with stat
		// below 20 count.
		String obmabiid = getDatabase().
				queryForObject("select biid from obma where (biid=? or lpid=?) and stat<20 limit 0,1",
						String.class,new Object[]{biid,biid});
		boolean b = false;
		// With no open order the result is false. Otherwise it is whether that order has a rema
		// header with flag below 11.
		if (obmabiid!=null) {
			b= super.exists("select 1 from rema where soco=? and flag<11 limit 0,1",new Object[]{obmabiid});
		}
		return b;
	}
	@Override
	public Map<String, Object> getOqcTotals(String biid) {
		// woqcTotal sums qty minus fqty over the header's rebd lines, and oqcTotal sums fqty.
		// Lines qty 5/fqty 2 and qty 3/fqty 3 give 3 and 5.
		Map<String, Object> map = getDatabase().queryForMap("select sum(qty-fqty) as woqcTotal,sum(fqty) oqcTotal from rebd where biid=?",  new Object[]{biid});
		Integer usnum = getDatabase().queryForObject("select qty from usnum where gco =? ",Integer.class,new Object[] {getUser().getUsid()});
		// orTotal is added only when a usnum value for the current user comes back.
		if(usnum != null){
			map.put("orTotal", usnum);
		}
		return map;
	}
	@Override
	public boolean checkExistsOqcBysoco(String soco) {
		return super.exists("select 1 from rema where soco=? and flag<11 limit 0,1",new Object[]{soco});
	}
	@Override
	public RemaMBean getRemaBysoco(String soco) {
		RowMapper<RemaMBean> rowMapper = new BeanPropertyRowMapper<RemaMBean>(RemaMBean.class);
		// Uses the same joins and aliases as getMbeanByBiid, but the header is keyed by soco.
		RemaMBean mbean = getDatabase().queryForObject("select  a.*,w.gna as whna,o.gna as owna,"
				+ "b.gna as orna from rema a left join whco w on a.whco=w.gco "
				+ "left join orga b on a.orid=b.gco left join owin o on a.owco=o.gco where a.soco=?",
				rowMapper, new Object[]{soco});
		return mbean;
	}
	@Override
	public RemaMBean getMainInfoByBiid(String biid) {
		RowMapper<RemaMBean> rowMapper = new BeanPropertyRowMapper<RemaMBean>(RemaMBean.class);
		// whid is selected as an empty string literal, so the mapped bean receives '' for it.
		RemaMBean mbean = getDatabase().queryForObject("SELECT r.biid,r.soco,"
				+ "'' as whid,owco,o.gna as owna,r.cotl FROM rema r "
				+ "LEFT JOIN owin o ON r.owco=o.gco WHERE r.biid=?",rowMapper ,new Object[]{biid});
		return mbean;
	}
	@Override
	public DataGrid remaMainQuery(Map<String, Object> map, PageBean pageBean) {
		// The key entry names a registered template and is removed before the map goes on as query
		// parameters. If the key is absent, toString throws a NullPointerException.
		String sql = QueryDataMap.getSQL(map.get("key").toString());
		map.remove("key");
		StringBuffer sb = new StringBuffer();
		sb.append(sql);
		// like_bilp_lpid is taken out of the parameters and turned into an EXISTS filter on bilp
		// rows whose biid equals the header's soco. The value serves as the LIKE pattern as given,
		// so any % wildcards must come from the caller.
		if(map.containsKey("like_bilp_lpid")){
			String lpid = map.get("like_bilp_lpid").toString();
			map.remove("like_bilp_lpid");
			// escape the value before it is embedded in the SQL literal
			lpid = lpid.replace("\\", "\\\\").replace("'", "''");
			sb.append(" and exists (select 1 from bilp where biid=a.soco and lpid like'" + lpid + "')");
		}
		DataGrid dg = super.findPagesBySql(sb.toString(), map, pageBean);
		return dg;
	}
	@Override
	public void addHead(RemaMBean mbean) {
		// save comes from the base repository, and a result of 0 or less is treated as a failed
		// insert.
		int row = save(mbean);
		if(row <= 0){
			throw new RuntimeException("新增出库复核订单信息失败!");
		}
	}
	@Override
	public String getPtmaBiid(String biid) {
		// Walks from the order to its work: first the lowest ltde biid whose oubi is this order,
		// then the earliest-created ptma row whose soco is that biid.
		Map<String, Object> map = getDatabase().queryForMap
				("select biid from ltde where oubi=? order by biid asc LIMIT 0,1", new Object[]{biid});
		// Each step throws its own message on a null or empty map: a missing ltde row reports no
		// stock plan, and a missing ptma row reports no stock task.
		if (map != null && map.size() > 0) {
			Map<String, Object> map1 = getDatabase().queryForMap
					("select biid from ptma where soco=? order by crdt asc LIMIT 0,1", 
							new Object[]{map.get("biid").toString()});
			if (map1 != null && map1.size() > 0) {
				return map1.get("biid").toString();
			} else {
				throw new RuntimeException("订单["+biid+"]无法找到对应的备货任务单,请核实");
			}
		} else {
			throw new RuntimeException("订单["+biid+"]无法找到对应的备货计划单,无法进行二次分拣,请核实");
		}
	}
	@Override
	public List<String> getInsertSpdeList(String ptmabiid) {
		List<String> spdelist = null;
		// Collects the distinct oubi values of this task's pkln lines with nonzero fqty. The fqty
		// test sits in the join, so a task whose lines all have fqty 0 still yields one null row.
		// The exception fires only when the query returns no rows.
		spdelist = getDatabase().queryForList("SELECT b.oubi as soco  FROM "
				+ "ptma a LEFT JOIN pkln b ON a.biid=b.biid AND b.fqty<>0 "
				+ "WHERE a.biid=?  group by b.oubi", String.class, new Object[]{ptmabiid});
		if (spdelist != null && spdelist.size() > 0) {
			return spdelist;
		} else {
			throw new RuntimeException("订单对应的备货任务"+ptmabiid+"还没有进行拣货下架,请先进行拣货下架!");
		}
	}
	@Override
	public int getOnecheck(List<String> obmabiids) {
		List<Object> ps = new ArrayList<Object>();
		// ps and the soco list go to appendInSql for the IN part, and ps then supplies the bind
		// values.
		StringBuilder sql = new StringBuilder("select count(1) from rema where flag = 11");
		sql.append(" and soco in "+appendInSql(ps,obmabiids));
		int b = getDatabase().queryForObject(sql.toString(), Integer.class, ps.toArray());
		return b;
	}
	@Override
	public String getBeanBybiid(String inco, List<String> ptmabiid) {
		List<Object> ps = new ArrayList<Object>();
		ps.add(inco);
		// inco goes into ps first because its placeholder comes before the IN list in the SQL.
		StringBuilder sql = new StringBuilder(
				"select a.oubi as soco from ltde a left join obbm b on a.oubi = b.biid  left join rema c on a.oubi = c.soco and c.flag = '11' "
						+ "where  b.biid is null  and  c.soco is null and a.inco=? ");
		// Picks one order from the list that holds item inco in ltde, has no obbm cancellation and
		// has no rema header with flag '11'. The two left joins with IS NULL tests perform the
		// exclusions.
		sql.append(" and a.oubi in " + appendInSql(ps, ptmabiid));
		sql.append(" group by a.oubi limit 0,1");
		String b = getDatabase().queryForObject(sql.toString(), String.class, ps.toArray());
		if(b == null){
			throw new RuntimeException("该商品"+inco+"在未复核的单据中不存在");
		}
		return b;
	}
	@Override
	public List<JDConfirmBean> obmaList(Integer linLimit, Integer maxLimit) {
		StringBuffer bf = new StringBuffer();
		// Aliases map columns onto JDConfirmBean properties, such as count, weight and volume, and
		// the r-prefixed receiver fields from noin.
		bf.append(" SELECT a.biid,a.soco,a.lpid,a.lpco,a.whco,a.owco,");
		bf.append(" a.tanu count,a.tawe weight,a.tavo volume, ");
		bf.append(" n.prov rprov,n.city rcity,n.area rarea,");
		bf.append(" n.rsad raddress,n.reca rphone,n.cuna rname,n.rizp rpost ");
		bf.append(" FROM obma a ");
		bf.append(" JOIN noin n ON a.biid = n.biid ");
		bf.append(" WHERE flag = '17' ");
		bf.append(" AND lpco = 'JD' ");
		bf.append(" AND NOT EXISTS (SELECT 1");
		bf.append(" FROM obbm");
		bf.append(" WHERE biid = a.biid");
        bf.append(" ) ");
        // Orders are skipped when obbm cancels them, or when reerbi holds a row with stat 1, or a
        // row with stat 0 and lost above 3. Lost 3 keeps the order and lost 4 drops it.
        bf.append(" AND NOT EXISTS (");
        bf.append(" SELECT * FROM reerbi e");
        bf.append(" WHERE");
        bf.append(" (e.biid = a.biid AND e.stat = 1)");
        bf.append(" OR");
        bf.append(" (e.biid = a.biid AND e.stat = 0 AND e.lost > 3)");
        bf.append(" ) limit ?,?");
		RowMapper<JDConfirmBean> rowMapper = new BeanPropertyRowMapper<JDConfirmBean>(JDConfirmBean.class);
		// LIMIT ?,? makes linLimit an offset and maxLimit a row count, not the end of a range.
		List<JDConfirmBean> mbean = getDatabase().query(bf.toString(), rowMapper, new Object[] {linLimit, maxLimit});
		return mbean;
	}
	@Override
	public boolean updateUsnum() {
		// Adds one to the current user's counter. Returns true only when no row was updated, as
		// when the user has no usnum row, and false after an increment.
		int i = getDatabase().update("update usnum set qty=qty+1 where gco=?",
				new Object[]{getUser().getUsid()});
		if(i <= 0) {
			return true;
		}else{
			return false;
		}
	}
	@Override
	public boolean existUsid() {
		boolean b = super.exists("select 1 from usnum where gco=? limit 0,1",new Object[]{getUser().getUsid()});
		return b;
	}
	@Override
	public void insertUsnum() {
		// Creates the user's counter row at qty 1, keyed by user id with the user name stored in
		// gna.
		int row = getDatabase().update("insert into usnum(gco,gna,qty) values(?,?,1)",
				new Object[]{getUser().getUsid(),getUser().getUsna()});
		if(row <= 0)
			throw new RuntimeException("销售订单修改关闭状态失败!");
	}
	@Override
	public Integer getOqcTotalsByusid() {
		Integer usnum = getDatabase().queryForObject("select qty from usnum where gco =? ",Integer.class,new Object[] {getUser().getUsid()});
		return usnum;
	}
	@Override
	public void updateUsnumZero() {
		// Throws when the current user has no usnum row to reset.
		int i = getDatabase().update("update usnum set qty=0 where gco=?",new Object[]{getUser().getUsid()});
		if(i <= 0)
			throw new RuntimeException("清空员工" + getUser().getUsna() + "复核订单数失败!");
	}
	@Override
	public BigDecimal getWqcnum(String biid, String baco) {
		// The baco argument is matched against rede.inco. The result is the open quantity of the
		// first match, so qty 10 and fqty 4 give 6.
		BigDecimal b = getDatabase().queryForObject("select (qty-fqty) as qty from rede where biid=? and inco=? limit 0,1", 
				BigDecimal.class,new Object[]{biid,baco});
		return b;
	}
	@Override
	public List<String> getMatchOrderNo(String reid) {
		// Tries reid first as a bilp biid and then as a bilp lpid, returning null only when both
		// miss. Otherwise the list holds six entries in fixed positions: order biid, lpid, then
		// the rema header's biid, flag as text, owco and whco, or four nulls when no header
		// exists.
		List<String> list =new ArrayList<String>();
		RowMapper<BilpWmsBean> rowMapper = new BeanPropertyRowMapper<BilpWmsBean>(BilpWmsBean.class);
		BilpWmsBean bilp = getDatabase().queryForObject("select biid,lpid from bilp where biid=? limit 0,1", 
				rowMapper,new Object[]{reid});
		if(bilp == null){
			RowMapper<BilpWmsBean> rowMapper1 = new BeanPropertyRowMapper<BilpWmsBean>(BilpWmsBean.class);
			BilpWmsBean bilp1 = getDatabase().queryForObject("select biid,lpid from bilp where lpid=? limit 0,1", 
					rowMapper1,new Object[]{reid});
			if(bilp1 == null){
				return null;
			}else{
				list.add(bilp1.getBiid());
				list.add(bilp1.getLpid());
				RowMapper<RemaMBean> rowMapper2 = new BeanPropertyRowMapper<RemaMBean>(RemaMBean.class);
				RemaMBean rema = getDatabase().queryForObject("select biid,flag,owco from rema where soco=? limit 0,1", 
						rowMapper2,new Object[]{bilp1.getBiid()});
				if(rema != null){
					list.add(rema.getBiid());
					list.add(String.valueOf(rema.getFlag()));
					list.add(rema.getOwco());
					list.add(rema.getWhco());
				}else{
					list.add(null);
					list.add(null);
					list.add(null);
					list.add(null);
				}
			}
		}else{
			// Fills the same six-entry layout as the lpid branch.
			list.add(bilp.getBiid());
			list.add(bilp.getLpid());
			RowMapper<RemaMBean> rowMapper2 = new BeanPropertyRowMapper<RemaMBean>(RemaMBean.class);
			RemaMBean rema = getDatabase().queryForObject("select biid,flag,owco from rema where soco=? limit 0,1", 
					rowMapper2,new Object[]{bilp.getBiid()});
			if(rema != null){
				list.add(rema.getBiid());
				list.add(String.valueOf(rema.getFlag()));
				list.add(rema.getOwco());
				list.add(rema.getWhco());
			}else{
				list.add(null);
				list.add(null);
				list.add(null);
				list.add(null);
			}
		}
		return list;
	}
}
