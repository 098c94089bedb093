/*
 * Reads and writes outbound order headers in the obma table, together with the tables joined
 * around them: noin, bilp, obbm, froz, oude and others. The constructor registers named SQL
 * templates in QueryDataMap, and obmaMainQuery later picks one by its "key" entry, adds extra
 * filters and pages it through findPagesBySql. The remaining methods fall into a few groups: guard
 * checks that throw RuntimeException when an order's state does not allow an action; single or
 * bulk updates; batch inserts driven by a BatchPreparedStatementSetter; and lookups mapped with
 * BeanPropertyRowMapper. Bulk methods build IN lists with appendInSql and bind pslist.toArray().
 * They rely on appendInSql adding the id values after anything already in pslist, so values added
 * first bind to the placeholders that come before the IN clause.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.api.logistics.publics.domain.PhmaBeanInterface;
import com.welridor.api.order.out.domain.CsitInforBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OdstBean;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.Operator;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.WhereBuilder;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.RemaMBean;
import com.welridor.order.out.domain.print.ExportOrderPrintBean;
import com.welridor.order.out.domain.print.OutOrderPrintMBean;
import com.welridor.order.out.repository.interfaces.ObmaDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this as a repository bean. The base class supplies getDatabase, exists, save,
 * appendInSql and findPagesBySql, which every method here builds on.
 */
@Repository
@DataRoute("wms02")
public class ObmaDaoImpl extends AbstractMorderRepositoryImpl<ObmaMBean>
		implements ObmaDao {

	public ObmaDaoImpl() {
		// Each template is stored under a key that callers pass as map.get("key") to
		// obmaMainQuery. The ${ ... } fragments, the #[...]# markers and ${whereSql} are left in
		// the text and filled in by the query layer. In this main list, iscancel is derived from
		// whether an obbm row exists, lt links ltde task lines to ptma, and "group by biid" folds
		// the extra rows that the bilp and oude joins produce back into one row per order.
		QueryDataMap.put("obmaQueryMainDataSql",
				"select bi.lpid,a.orty,a.isbi,a.pret,a.lico,a.ivno,p.chdt as fhdt,a.top1whid,a.dodt,a.pkno,a.remater,a.biid,a.whco,a.whfl,a.pwid,a.owco,a.flag,a.isck,a.ordeca,a.bity,a.inty,a.skus,b.gna as orna,w.gna as whna,a.lpco,a.skun,a.tanu,a.tawe,a.tavo,a.aico,a.gpno,a.stat,a.soco,a.cuna, IFNULL(a.cod,'0') as cod,a.chdt,a.chus,a.chna,a.crdt,a.crna,a.crus,a.eddt,a.edna,a.edus,a.invo,a.rema, o.gna as owna,n.rena,n.prov,n.city,n.area,n.rsad,n.rizp,n.reca,n.reph,n.paym,n.vbrk,IFNULL(a.erro,'0') as erro,a.fastStat,a.qtst, "
						+ " n.buyerrema,n.sellerrema,CASE WHEN e.biid IS NOT NULL THEN '已取消' ELSE '' END AS iscancel, s.gna as fsna,a.padt,a.allk,a.aity,s.coid,lt.biid as ltbiid"
						+ " from obma a left join orga b on a.orid=b.gco "
						+ " LEFT JOIN (select pt.biid,l.oubi from ltde l LEFT JOIN ptma pt on l.biid=pt.soco ) lt  on a.biid=lt.oubi "
						+ " left join noin n on a.biid=n.biid left join obbm e on a.biid=e.biid left join whco w on w.gco = a.whco left join olma p on a.biid = p.soco left join shop s on s.gco = a.shco"
						+ " left join owin o on o.gco = a.owco left join bilp bi on bi.biid = a.biid left join oude ou on ou.biid = a.biid left join inwh i on i.gco = ou.inco"
						+ " where 1=1 ${ and a.orid like '#[userOrid]#%'} ${ and e.biid #[obbmBiid]#} ${ and #[frozBiid]#} ${ and a.skun #[obmaskun]#} ${ and a.ivno #[obmaIvno]#} "
						+ " ${ and e.biid #[bmid]#}  ${ and bi.lpid #[obmaLpid]#} ${ and ou.baco in('#[in-inco]#')} ${ and exists (select 1 from invoice where ordeno = a.biid and invoicetype = '#[eq-invoicetype]#')}"
						+ " ${ and exists (select 1 from inve i left join oude l on l.inco = i.gco where l.biid = a.biid and i.tyco = '#[eq-tyco]#')} ${ and #[whfl]#}  ${whereSql}"
						+ " group by biid ");

		// Error list: orders with erro='1' and flag 13 or 16 that are not cancelled and not
		// OFFLINE. It also excludes orders with an open pkln line (stat 0 with qty still differing
		// from fqty) and orders referenced from a pkde line whose pkma head still has flag=1.
		// updateHeadForSkip is what sets erro=1 on an order.
		QueryDataMap
				.put("errorQueryMainDataSql",
						"SELECT a.*,b.gna as orna,o.gna as owna,w.gna as whna, n.rena,n.prov,n.city,n.area,n.rsad,n.rizp,n.reca,n.reph,n.paym,n.vbrk from obma a left join orga b on a.orid=b.gco "
								+ "left join noin n on a.biid=n.biid left join obbm e on a.biid=e.biid "
								+ "left join whco w on w.gco = a.whco "
								+ "left join owin o on o.gco = a.owco "
								+ "where  a.erro='1'  and a.flag in(13,16)" 
								+ " and e.biid is null and a.bity<>'OFFLINE' and not exists (select 1 from pkln where oubi=a.biid and qty<>fqty and stat=0 limit 0,1) and not exists(SELECT 1 FROM pkma x left JOIN pkde y ON x.biid=y.biid WHERE x.flag=1 AND y.pbid=a.biid) "
								+ " ${whereSql} ");
		// Lock list: flag-11 orders that have at least one line with tqty>0, summing tqty per
		// order. GROUP BY repeats every non-aggregated column, so a new output column must be
		// added there as well.
		QueryDataMap
				.put("lockOrderQueryDataSql",
						"select a.whco,a.biid,a.owco,a.whfl,a.inty,a.rema,b.gna as whna,sum(c.tqty) as qty "
								+ "from obma a left join whco b on a.whco=b.gco "
								+ "left join oude c on a.biid=c.biid "
								+ "where  a.flag=11 and c.tqty>0 ${ and a.orid like '#[userOrid]#%'} ${whereSql} "
								+ "GROUP BY a.whco,a.biid,a.owco,a.whfl,a.inty,a.rema,b.gna");
		// Progress is gqty/qty*100 truncated to an integer, for example qty 8 and gqty 6 give 75.
		// Weight and volume multiply the inve unit values by line qty, with a missing unit value
		// counted as 0. Orders already in lobd or stbi are left out, and only flag 16 or 17 orders
		// are listed.
		QueryDataMap
				.put("finorderOutOrderQuery",
						"SELECT  c.biid,c.chdt,c.orid,IFNULL(c.lpco,'') AS lpco,'' AS rece,c.buty, SUM(a.qty) AS qty,SUM(a.gqty) AS gqty,c.rema,CONVERT((SUM(a.gqty))/(SUM(a.qty))*100,SIGNED) AS progress, SUM(IFNULL(b.volu,0)*a.qty) AS tavo,SUM(IFNULL(b.newe,0)*a.qty) AS tawe,c.stat ,CASE WHEN g.biid IS NOT NULL THEN '已取消' ELSE '' END  AS iscancel,c.flag, (select count(1) from pkde where pbid=c.biid) as count,o.gna as orga,n.rena,'查看' as opt  "
								+ "FROM obma c LEFT JOIN oude a ON c.biid=a.biid LEFT JOIN inve b  ON b.gco=a.inco "
								+ "left join obbm g on a.biid=g.biid left join orga o on c.orid=o.gco left join noin n on c.biid=n.biid "
								+ "left join stbi s on s.biid=c.biid WHERE"
								+ " c.biid NOT IN (SELECT obid FROM lobd) and c.flag IN ('17','16') and s.biid is null "
								+ " ${ and  exists(select 1 from ltde where oubi=c.biid and biid='#[ltdeBiid]#')}"
								+ " ${ and c.orid like '#[userOrid]#%'} ${whereSql} GROUP BY c.biid,c.chdt,c.orid,c.rema,c.buty,c.stat,g.biid,o.gna,n.rena,c.flag");

		// Lists flag-17 orders whose stat is still below 20, with the warehouse name.
		QueryDataMap
				.put("selectSocoOutOrder",
						"SELECT o.biid,o.whco,w.gna AS whna FROM obma o "
								+ " LEFT JOIN whco w ON o.whco=w.gco "
								+ " WHERE o.flag=17 and o.stat<20 ${whereSql}");

		// Groups flag-11 orders that are not cancelled, have fastStat 0, have a non-empty skus and
		// are not in stbi; ct is the number of orders sharing each combination.
		// updateObmaForStockPlan sets fastStat=1, which takes orders out of this list.
		QueryDataMap
				.put("selectStockOutPlan",
						"SELECT w.gna as whna,a.whco,skus,qtst,skun,a.owco,l.gna as lpna,COUNT(1) AS ct,a.tawe,a.lpco FROM obma a left join obbm b on a.biid = b.biid left join whco w on a.whco=w.gco left join lpin l on a.lpco=l.gco where ifnull(a.skus,'')<>'' and a.fastStat = 0 and b.biid is null and a.flag=11 "
								+ "and not exists(select 1 from stbi where biid=a.biid) ${whereSql} GROUP BY w.gna,a.whco,skus,qtst,skun,a.owco,l.gna,a.tawe,a.lpco");

		// Orders with flag 17 and stat 20 that have no lode row yet, with the summed line quantity
		// from oude.
		QueryDataMap
				.put("truckOrderSerchObma",
						"select a.*,b.rena,b.rsad,l.gna as lpna, (select SUM(qty) from oude where biid=a.biid) as qty from obma a left join noin b on a.biid=b.biid "
								+ "left join lpin l on l.gco=a.lpco where not exists (select 1 from lode where obid=a.biid limit 0,1) ${ and a.orid like '#[userOrid]#%'} and a.flag IN (17) and a.stat=20 "
								+ "${whereSql} ");


		// Counts order lines per baco inside each lpco/inty/orty/isbi group, and the outer query
		// keeps only groups with at least 50 lines, busiest first.
		QueryDataMap
				.put("selectObmaSkuMore",
						"select * from (" +
								" select count(baco) as invenum,a.lpco,a.inty,a.orty,a.isbi,c.* from obma a "
								+ " LEFT JOIN oude b on a.biid = b.biid "
								+ " LEFT JOIN inve c on b.baco = c.gco "
								+ " where 1=1 ${ and a.orid like '#[userOrid]#%'} ${whereSql} GROUP BY baco,lpco,inty,orty,isbi ORDER BY invenum desc "
								+ " ) r where invenum >= 50");
	}
	@Override
	public ObmaMBean getMbeanByBiid(String biid) {
		// Columns map to ObmaMBean properties by name, so each alias in the SQL below (whna, owna,
		// fsna, orna, lpna) must match a bean property.
		RowMapper<ObmaMBean> rowMapper = new BeanPropertyRowMapper<ObmaMBean>(  
				ObmaMBean.class);  
		// queryForObject expects exactly one row, so Spring throws EmptyResultDataAccessException
		// when the id is unknown.
		ObmaMBean mbean = getDatabase().queryForObject(
				"select  a.*,w.gna as whna,o.gna as owna,s.gna as fsna,b.gna as orna, n.rena,n.prov,n.city,n.area,n.rsad,n.rizp,n.reca,n.reph,n.paym,n.vbrk,n.buyerrema,n.sellerrema,n.odid,l.gna as lpna from obma a left join noin n on a.biid=n.biid left join whco w on a.whco=w.gco left join orga b on a.orid=b.gco left join shop s on a.shco=s.gco left join lpin l on l.gco=a.lpco left join owin o on a.owco=o.gco where a.biid=?",
				rowMapper,new Object[]{biid});  
			return mbean;
	}

	@Override
	public void updateHead(ObmaMBean mbean) {
		// Only the remark column changes; a count of zero means no order has that biid.
		int i=getDatabase().update("update obma set rema=? where biid=?"
				,new Object[]{
					mbean.getRema(),
					mbean.getBiid()
				});
		if(i<=0)throw new RuntimeException("修改订单信息失败!");		
	}

	@Override
	public void updateHeadInfo(ObmaMBean mbean, List<String> biids) {
		// One update per id. The IFNULL(aico,'')='' guard leaves orders that already carry an aico
		// untouched, and the row count is not checked, so such orders are skipped without error.
		for (String biid : biids) {
			getDatabase().update(
					"update obma set flag=?,aico=?,aity=? where biid=? and IFNULL(aico,'')=''",
					new Object[] { mbean.getFlag(), mbean.getAico(),
							mbean.getAity(), biid });
		}
	}

	@Override
	public void setOrderLockWhfl(String buty,String biid, String lockArea) {
		// Writes the lock area into whfl and marks the order locked with isck=1.
		getDatabase()
				.update("update obma set whfl=?,isck=1 where biid=? ",
						new Object[] { lockArea, biid });
	}

	@Override
	public boolean orderFinshedLock(String buty, String biid) {
		// Looks for the order with buty and biid whose lock area is still empty. The result is
		// negated, so the method returns true both when whfl is set and when no order matches the
		// pair at all.
		String sql = "select 1 from obma where buty=? and biid=? and IFNULL(whfl,'')='' limit 0,1";
		boolean b = super.exists(sql, new Object[] { buty, biid });
		return !b;

	}

	

	@Override
	public void initInfo(Integer qty, String biid,String qtst,String skus) {
		RowMapper<ObmaMBean> rowMapper = new BeanPropertyRowMapper<ObmaMBean>(
				ObmaMBean.class);
		// Recomputes the totals from the order lines. skun is the number of lines, tanu is the
		// summed qty, tawe is the sum of qty*newe, and tavo is the sum of qty times the three
		// vole/vowi/vohe dimensions. Missing inve values count as 0, and both weights are cast to
		// DECIMAL(15,6).
		ObmaMBean mbean = getDatabase()
				.queryForObject(
						"select a.biid,COUNT(b.inco) as skun,SUM(b.qty) as tanu,a.bity,"
								+ "cast(sum(b.qty*ifnull(i.newe,0)) as DECIMAL(15,6)) as tawe, "
								+ "cast(sum(b.qty*ifnull(i.vole,0)*ifnull(i.vowi,0)*ifnull(i.vohe,0)) as DECIMAL(15,6)) as tavo "
								+ "from obma a left join oude b on a.biid=b.biid "
								+ "left join inve i on b.inco=i.gco "
								+ "where a.biid=? group by a.biid,a.bity",
						rowMapper, new Object[] { biid });
		// sqty is the quantity on lines already flagged ispk=1; SUM over no rows gives null, which
		// is turned into 0.
		Double sqty = getDatabase().queryForObject(
				"select SUM(IFNULL(qty,0)) from oude "
						+ "where biid=? and ispk=1", Double.class,
				new Object[] { biid });
		if (sqty == null)
			sqty = 0d;
		// Only EBUS, SPECIAL and OFFLINE orders are handled. inty is chosen as "O" when sqty
		// exceeds qty, "S" when sqty is exactly 1, and "M" otherwise. For example, qty 50 with
		// sqty 80 gives O, sqty 1 gives S, and sqty 3 gives M. Because the comparison with qty
		// comes first, qty 0 with sqty 1 gives O.
		if(mbean.getBity().equals("EBUS")||mbean.getBity().equals("SPECIAL")||mbean.getBity().equals("OFFLINE")){
		if (sqty > qty) {
			getDatabase()
					.update("update obma set skun=?,tanu=?,"
							+ "inty=?,tawe=?,tavo=?,qtst=?,skus=? where biid=?",
							new Object[] { mbean.getSkun().doubleValue(), mbean.getTanu().doubleValue(),
									"O", mbean.getTawe().doubleValue(), mbean.getTavo().doubleValue(),qtst,skus,
									mbean.getBiid() });
		} else if (sqty == 1) {
			getDatabase()
					.update("update obma set skun=?,tanu=?,"
							+ "inty=?,tawe=?,tavo=?,qtst=?,skus=? where biid=?",
							new Object[] { mbean.getSkun().doubleValue(), mbean.getTanu().doubleValue(),
									"S", mbean.getTawe().doubleValue(), mbean.getTavo().doubleValue(),qtst,skus,
									mbean.getBiid() });
		} else {
			getDatabase()
					.update("update obma set skun=?,tanu=?,"
							+ "inty=?,tawe=?,tavo=?,qtst=?,skus=? where biid=?",
							new Object[] { mbean.getSkun().doubleValue(), mbean.getTanu().doubleValue(),
									"M", mbean.getTawe().doubleValue(), mbean.getTavo().doubleValue(),qtst,skus,
									mbean.getBiid() });
		}
		}else{
			// Any other bity aborts before the line flags below are touched.
			throw new RuntimeException("该订单类型["+mbean.getBity()+"]无法初始化信息!");			
		}
		// This runs after sqty was read. On the first call for an order with no ispk=1 lines, sqty
		// was 0, so inty became M unless qty was negative. The else branch then flags every line
		// ispk='1' and sets issp=1. If any line was already flagged, the unflagged lines get
		// gqty=qty and issp is set to 0.
		boolean b=super.exists("select 1 from oude where ispk='1' and biid=? limit 0,1", new Object[]{mbean.getBiid()});
		if(b){
			getDatabase().update("update oude set gqty=qty where biid=? and ispk='0'",new Object[]{mbean.getBiid()});
			getDatabase().update("update obma set issp=0 where biid=?",new Object[]{mbean.getBiid()});
		}else{
			getDatabase().update("update oude set ispk='1' where biid=?",new Object[]{mbean.getBiid()});
			getDatabase().update("update obma set issp=1 where biid=?",new Object[]{mbean.getBiid()});
		}
	}

	@Override
	public void updateOqcStat(String biid, int stat) {
		// Sets the review status; zero rows updated means the biid does not exist, and that
		// throws.
		int row = getDatabase().update(
				"update obma set stat=? where biid=? ",
				new Object[] { stat, biid });
		if (row <= 0)
			throw new RuntimeException("修改订单复核状态失败!");
	}

	/**
	 * The checks run in this order: the order exists, it is not cancelled (no obbm row), its aity
	 * is empty or 'stockout', and its flag is 11 or 21. The first failing check decides the
	 * message.
	 */
	@Override
	public void checkForAdd(String biid) {
		String sql = "select 1 from obma where biid=? limit 0,1";
		boolean b = super.exists(sql, new Object[] { biid });
		if (!b)
			throw new RuntimeException("销售订单[" + biid + "]不存在!");
		sql = "select 1 from obbm where biid=? limit 0,1";
		b = super.exists(sql, new Object[] { biid });
		if (b)
			throw new RuntimeException("销售订单[" + biid + "]已经取消!");
		sql = "select 1 from obma where biid=? and (IFNULL(aity,'')='' or aity='stockout') limit 0,1";
		b = super.exists(sql, new Object[] { biid });
		if (!b)
			throw new RuntimeException("销售订单[" + biid
					+ "]已做拣货任务,无法直接做出库单,请核实!");
		String flag = getDatabase().queryForObject(
				"select flag from obma where biid=?", String.class,
				new Object[] { biid });
		if(!"11".equals(flag)&&!"21".equals(flag))throw new RuntimeException("销售订单["+biid+"]状态不是正式单据或者出库中,不允许直接出库!");

	}

	/**
	 * Large-order guard. The order must exist, have inty 'O' and flag 11, 13 or 16, have no obbm
	 * row, and not have stat 20.
	 */
	@Override
	public void checkForCreateTaskBig(String biid) {
		String sql = "select 1 from obma where biid=? limit 0,1";
		boolean b = super.exists(sql, new Object[] { biid });
		if (!b)
			throw new RuntimeException("销售订单[" + biid + "]不存在!");
		b = super.exists( "select 1 from obma where biid=? AND inty='O' AND flag IN('11','13','16') limit 0,1",new Object[]{biid});
		if(!b)throw new RuntimeException("销售订单["+biid+"]不是大订单或者状态不是[正式单据]或[已分配任务]或[分拣中],操作失败!");
		b = super.exists("select 1 from obbm where biid=? limit 0,1",new Object[]{biid});
		if(b)throw new RuntimeException("销售订单["+biid+"]已取消,请核实!");
		b = super.exists("select 1 from obma where biid=? and stat=20 limit 0,1",new Object[]{biid});
		if(b)throw new RuntimeException("销售订单["+biid+"]已复核完成,不允许继续生成任务,操作失败!");
	}

	@Override
	public void updateHeadInfoForBig(ObmaMBean mbean, String biid) {
		// Moves only flag-11 orders to flag 13. The row count is ignored, so a repeat call changes
		// nothing and raises no error.
		getDatabase().update("update obma set flag=13,aico=?,aity=? where biid=? and flag=11"
				,new Object[]{
					mbean.getAico(),
					mbean.getAity(),
					biid
				});		
	}

	@Override
	public void updateHeadCloseInfo(List<String> biid,String usid,String usna) {
		// usid and usna are added before the id list so they bind to edus and edna. Closing sets
		// flag=100; the update throws only when no row matched, so a partly matched list still
		// succeeds.
		StringBuilder sb=new StringBuilder();
		List<Object> pslist=new ArrayList<Object>();
		pslist.add(usid);
		pslist.add(usna);
		sb.append("update obma set flag=100,edus=?,edna=?,eddt=NOW() where biid in"+super.appendInSql(pslist, biid));
		int row=getDatabase().update(sb.toString(), pslist.toArray());
		if(row<=0)throw new RuntimeException("销售订单修改关闭状态失败!");		
	}

	@Override
	public void addObbmInfo(List<String> biids,String usid,String usna) {
		// Each id gets its own obbm insert, and the first one that affects no row throws. The obbm
		// rows written here are what every "not cancelled" check in this class looks for.
		for(String biid:biids){
		int row=getDatabase().update("insert into obbm(biid,crus,crna,crdt) values(?,?,?,NOW())",new Object[]{
			biid,
			usid,
			usna
		});
		if(row<=0)throw new RuntimeException("销售订单修改关闭状态失败!");	
		}
		
	}

	@Override
	public void checkForOrderClose(String biid) {
		// An order with flag 31 or 100, or with stat '20', cannot be cancelled.
		boolean b = false;
		b=super.exists("select 1 from obma where biid=? and flag in(31,100)", new Object[] { biid });
		if(b)throw new RuntimeException("订单["+biid+"]已关闭或已完成，操作失败!");
		b=super.exists("select 1 from obma where biid=? and stat='20'", new Object[] { biid });
		if(b)throw new RuntimeException("订单["+biid+"]已经完成复核,不允许取消!");
	}

	@Override
	public void updateHeadForSkip(String biid) {
		// Marks the order as an error (erro=1) and clears its lock area and lock flag, which puts
		// it into the errorQueryMainDataSql list.
		getDatabase().update("UPDATE obma SET erro=1,whfl='',isck=0 where biid=?"
				,new Object[]{biid});
		
	}

	@Override
	public void cleanExpressOrder(String biids) {
		// String.split drops trailing empty strings, so "," yields an empty array and triggers the
		// check below, while "" yields one empty id that then fails the update.
		String[] biidArray = biids.split(",");
		if (biidArray.length < 1) {
			throw new RuntimeException("没有销售订单信息!");
		}
		for (String biid : biidArray) {
			// Only the bilp row with numb=1 is cleared; each id must match such a row or the loop
			// stops with an exception.
			int row = getDatabase().update(
					"UPDATE bilp SET lpid='' WHERE biid=? and numb=1",
					new Object[] { biid });
			if (row <= 0) {
				throw new RuntimeException("销售订单[" + biid + "]的快递单号清空失败!");
			}
		}
	}

	@Override
	public void fillExpressOrder(String biid, String lpco, String lpid) {
		// All three values must be non-null and non-empty.
		if (biid == null || "".equals(biid) || lpco == null
				|| "".equals(lpco) || lpid == null || "".equals(lpid)) {
			throw new RuntimeException("快递信息不全!");
		}
		// A tracking number already present on any bilp row is rejected. The update then writes
		// lpid to every bilp row of the order, not only numb=1.
		boolean b=super.exists("SELECT 1 FROM bilp WHERE lpid=?" ,new Object[]{lpid});
		if(b)throw new RuntimeException("快递单号["+lpid+"]已被占用!");
		int row = getDatabase().update(
				"UPDATE bilp SET lpid=? WHERE biid=?", new Object[] {
						lpid, biid });
		if (row <= 0)
			throw new RuntimeException("销售订单[" + biid + "]的快递信息填充失败!");
	}

	@Override
	public void checkForCreateTaskError(List<String> biids) {
		// HAVING without GROUP BY treats the whole id set as one group, so COUNT(DISTINCT whco)>1
		// means the selection spans more than one warehouse. Each check builds a fresh pslist
		// because every query binds its own parameters.
		List<Object> pslist = new ArrayList<Object>();
		String sql = "select 1 from obma  where biid in "
				+ super.appendInSql(pslist, biids)
				+ " HAVING COUNT(DISTINCT whco)>1 limit 0,1";
		boolean b = super.exists(sql, pslist.toArray());
		if (b)
			throw new RuntimeException("不同仓库的订单不允许合并生成任务!");
		pslist = new ArrayList<Object>();
		// Every selected order must already be locked (isck not 0).
		sql = "select 1 from obma  where biid in "
				+ super.appendInSql(pslist, biids) + " and isck=0 limit 0,1";
		b = super.exists(sql, pslist.toArray());
		if (b)
			throw new RuntimeException("未锁定的订单不允许生成任务!");
		pslist = new ArrayList<Object>();
		sql = "select 1 from obma  where biid in "
				+ super.appendInSql(pslist, biids)
				+ " HAVING COUNT(DISTINCT bity)>1 limit 0,1";
		b = super.exists(sql, pslist.toArray());
		if (b)
			throw new RuntimeException("不允许线上线下订单混合生成备货任务,请核实!");
		pslist = new ArrayList<Object>();
		// Orders here must have flag 13 or 16; checkIsCreateTask applies the stricter flag-11 rule
		// instead.
		sql = "select 1 from obma  where biid in"
				+ super.appendInSql(pslist, biids)
				+ " and flag not in(13,16) limit 0,1";
		b = super.exists(sql, pslist.toArray());
		if (b)
			throw new RuntimeException("订单状态不允许生成备货任务!");
		pslist = new ArrayList<Object>();
		sql = "select 1 from obbm  where biid in"
				+ super.appendInSql(pslist, biids) + " limit 0,1";
		b = super.exists(sql, pslist.toArray());
		if (b)
			throw new RuntimeException("订单已取消,不允许生成备货任务!");
		pslist = new ArrayList<Object>();
		// Mixing shops is allowed unless one of the involved shops has alpk=1. For example, shco
		// A, A and B give a distinct count of 2, and the second query then rejects the set if
		// either A or B has alpk=1.
		sql = "select 1 from obma  where biid in"
				+ super.appendInSql(pslist, biids)
				+ " HAVING COUNT(DISTINCT shco)>1 limit 0,1";
		b = super.exists(sql, pslist.toArray());
		if (b) {
			pslist = new ArrayList<Object>();
			b = super.exists(
					"select 1 from shop where gco in (select shco from obma where biid in"
							+ super.appendInSql(pslist, biids)
							+ ") and alpk=1", pslist.toArray());
			if (b)
				throw new RuntimeException("独立配货的店铺,不允许和其他店铺订单混合配货,请核实!");
		}
		pslist = new ArrayList<Object>();
		// Owners are handled the same way: more than one owco is allowed only if none of those
		// owners has alpk=1.
		sql = "select 1 from obma  where biid in"
				+ super.appendInSql(pslist, biids)
				+ " HAVING COUNT(DISTINCT owco)>1 limit 0,1";
		b = super.exists(sql, pslist.toArray());
		if (b) {
			pslist = new ArrayList<Object>();
			b = super.exists(
					"select 1 from owin where gco in (select owco from obma where biid in"
							+ super.appendInSql(pslist, biids)
							+ ") and alpk=1", pslist.toArray());
			if (b)
				throw new RuntimeException("独立配货的货主,不允许和其他货主订单混合配货,请核实!");
		}

	}

	@Override
	public boolean checkOrderSoco(String soco) {
		// True when any order already carries this soco.
		return super.exists("select 1 from obma where soco=? limit 0,1",
				new Object[] { soco });
	}

	@Override
	public void importObmaDatas(final List<ObmaMBean> slist,final Map<String,String> map) {
		// biid is not taken from the bean. It comes from map, keyed by the bean's soco; a soco
		// missing from map binds null.
		String sql = "insert into obma(biid,soco,whco,lpco,cuid,owco,cotl,bity,invo,cuna,shco,allk,isck,buty,crus,crna,crdt,flag,orid,whfl,stat,isWms,ptsoco,chus,chna,chdt) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {

			@Override
			public void setValues(PreparedStatement ps, int i)
					throws SQLException {
				ObmaMBean st = slist.get(i);
				ps.setString(1, map.get(st.getSoco()));
				ps.setString(2, st.getSoco());
				ps.setString(3, st.getWhco());
				ps.setString(4, st.getLpco());
				ps.setString(5, st.getCuid());
				ps.setString(6, st.getOwco());
				ps.setString(7, st.getCotl());
				ps.setString(8, st.getBity());
				ps.setString(9, st.getInvo());
				ps.setString(10, st.getCuna());
				ps.setString(11, st.getShco());
				// The fixed values set here are allk "1", isck "0", flag "11", an empty whfl, stat
				// "0" and isWms "0". The creator fields are reused as chus and chna, and soco is
				// copied into ptsoco.
				ps.setString(12, "1");
				ps.setString(13, "0");
				ps.setString(14, st.getButy());
				ps.setString(15, st.getCrus());
				ps.setString(16, st.getCrna());
				ps.setString(17, UtilDateTime.getNowStringDateTime());
				ps.setString(18, "11");
				ps.setString(19, st.getOrid());
				ps.setString(20, "");
				ps.setString(21, "0");
				ps.setString(22, "0");
				ps.setString(23, st.getSoco());
				ps.setString(24, st.getCrus());
				ps.setString(25, st.getCrna());
				ps.setString(26, UtilDateTime.getNowStringDateTime());
			}

			@Override
			public int getBatchSize() {
				return slist.size();
			}
		});
	}
	

	@Override
	public ObmaMBean getSocosInfo(List<String> biids) {
		// The first id supplies the base bean, so an empty list fails with
		// IndexOutOfBoundsException. The other fields are overwritten where the ids disagree.
		ObmaMBean mbean = getMbeanByBiid(biids.get(0));
		List<Object> pslist = new ArrayList<Object>();
		// For non-OFFLINE orders, mixed inty values across the ids collapse to "M".
		if (!"OFFLINE".equals(mbean.getBity())) {
			String sql = "select distinct inty from obma  where biid in "
					+ super.appendInSql(pslist, biids);
			List<String> intys = getDatabase().queryForList(sql, String.class,
					pslist.toArray());
			if (intys != null && intys.size() > 1)
				mbean.setInty("M");
		}
		boolean b = false;
		pslist = new ArrayList<Object>();
		// When the ids use more than one carrier, lpco is blanked; invo is blanked the same way
		// below.
		b = super.exists("select 1 from obma where biid in"
				+ super.appendInSql(pslist, biids)
				+ " having count(distinct lpco)>1", pslist.toArray());
		if (b)
			mbean.setLpco("");
		boolean a = false;
		pslist = new ArrayList<Object>();
		a = super.exists("select 1 from obma where biid in"
				+ super.appendInSql(pslist, biids)
				+ " having count(distinct invo)>1", pslist.toArray());
		if(a)
			mbean.setInvo("");
		pslist=new ArrayList<Object>();
		// tale becomes the largest tale among the ids, with null counted as 0, and is returned as
		// a string.
		String sql="select max(IFNULL(tale,0)) as tale from obma  where biid in "+super.appendInSql(pslist, biids);
		String tale=getDatabase().queryForObject(sql, String.class, pslist.toArray());
		mbean.setTale(tale);
		return mbean;
	}

	@Override
	public List<ObmaMBean> getNoLockBigBiids(List<String> whcos) {
		List<ObmaMBean> list = null;
		List<Object> pslist = new ArrayList<Object>();
		StringBuilder sb = new StringBuilder();
		// Candidates for locking large orders: flag 11 to 30, no lock area, isck 0, allk '1', stat
		// below 20, bity OFFLINE, not cancelled, no olma row and no open froz row. The optional
		// warehouse clause is appended with no leading space; this works only because the text
		// ends in a closing parenthesis.
		sb.append("select a.* from obma a where a.flag<31 and a.flag>=11 and IFNULL(a.whfl,'')='' and a.isck=0 and not exists (select 1 from obbm where biid=a.biid) and a.allk='1' and a.stat<20 and a.bity='OFFLINE' and not exists(select 1 from olma where soco=a.biid) "
				+ " and not exists (select 1 from froz where biid=a.biid and stat=0)");
		if (whcos != null && whcos.size() > 0)
			sb.append("and a.whco in" + super.appendInSql(pslist, whcos));
		RowMapper<ObmaMBean> rowMapper = new BeanPropertyRowMapper<ObmaMBean>(
				ObmaMBean.class);
		// Only EmptyResultDataAccessException is swallowed, giving null; any other exception is
		// rethrown.
		try {
			list = getDatabase().query(sb.toString(), rowMapper,
					pslist.toArray());
		} catch (Exception e) {
			if (!(e instanceof EmptyResultDataAccessException))
				throw e;
			list = null;
		}
		return list;
	}

	@Override
	public List<ObmaMBean> getNoLockSmallBiids(List<String> whcos, Long size) {
		List<Object> pslist = new ArrayList<Object>();
		StringBuilder sb = new StringBuilder();
		// Same lock criteria as for large orders, but for non-OFFLINE orders with flag 11, 13 or
		// 16, and without the olma and froz tests.
		sb.append("select a.* from obma a where a.flag in(11,13,16) and IFNULL(a.whfl,'')='' and a.isck=0 and not exists (select 1 from obbm where biid=a.biid) and a.allk='1' and a.stat<20 and a.bity<>'OFFLINE'");
		if (whcos != null && whcos.size() > 0)
			sb.append("and a.whco in" + super.appendInSql(pslist, whcos));
		// The row limit is clamped: null or non-positive becomes 1, and anything above 10000
		// becomes 10000. For example, 25000 becomes 10000 and 0 becomes 1.
		if (size != null && size > 0) {
			if (size > 10000)
				size = 10000L;
		} else {
			size = 1L;
		}
		// Orders with the fewest ryti come first, then the newest padt. updateRytiByBiid raises
		// ryti each time, so repeated orders sink down this list.
		sb.append(" order by a.ryti asc,a.padt desc limit 0," + size);
		RowMapper<ObmaMBean> rowMapper = new BeanPropertyRowMapper<ObmaMBean>(
				ObmaMBean.class);
		List<ObmaMBean> list = getDatabase().query(sb.toString(), rowMapper,
				pslist.toArray());
		return list;
	}

	@Override
	public List<ObmaMBean> getNoLockSmallBiidsPage(List<String> whcos, Long begin, Long size) {
		List<Object> pslist = new ArrayList<Object>();
		StringBuilder sb = new StringBuilder();
		sb.append("select a.* from obma a where a.flag in(11,13,16) and IFNULL(a.whfl,'')='' and a.isck=0 and not exists (select 1 from obbm where biid=a.biid) and a.allk='1' and a.stat<20 and a.bity<>'OFFLINE'");
		if (whcos != null && whcos.size() > 0)
			sb.append("and a.whco in" + super.appendInSql(pslist, whcos));
		// Same clamp as getNoLockSmallBiids, but capped at 5000 per page. begin is written into
		// the LIMIT text as given.
		if (size != null && size > 0) {
			if (size > 5000)
				size = 5000L;
		} else {
			size = 1L;
		}
		sb.append(" order by a.ryti asc,a.padt desc limit "+begin + "," + size);
		RowMapper<ObmaMBean> rowMapper = new BeanPropertyRowMapper<ObmaMBean>(
				ObmaMBean.class);
		List<ObmaMBean> list = getDatabase().query(sb.toString(), rowMapper,
				pslist.toArray());
		return list;
	}

	@Override
	public List<Map<String, Object>> getLobdList(List<String> socos) {
		List<Object> pslist = new ArrayList<Object>();
		StringBuilder sb = new StringBuilder();
		// Nullable text columns come back as '' instead of null, so callers can call toString on
		// them.
		sb.append("SELECT biid,buty,IFNULL(dety,'') as dety,IFNULL(aity,'') as aity,"
				+ "IFNULL(aico,'') as aico,IFNULL(soty,'') as soty,IFNULL(soco,'') as soco,whco,stat,flag,IFNULL(rema,'') as rema,IFNULL(lpco,'') as lpco from obma ");
		sb.append(" where biid in" + super.appendInSql(pslist, socos));
		List<Map<String, Object>> map = getDatabase().queryForList(
				sb.toString(), pslist.toArray());
		return map;
	}

	@Override
	public void updateAityAndFlag(final List<Map<String, Object>> map, final String flag) {
		// The flag<=19 guard leaves orders beyond flag 19 unchanged, and batch counts are not
		// checked.
		String sql="update obma set aity=?,flag=? where biid=? and flag<=19";
		getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
			
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				Map<String, Object> obid=map.get(i);
				// With a flag given, every map needs a "biid" entry and aity is set to
				// "truckOrder". With a null flag, each map supplies its own "aity", "flag" and
				// "obid", and obid is used as the order key. A missing entry fails with
				// NullPointerException on toString.
				if (flag!=null) {
					ps.setString(1, "truckOrder");//aity
					ps.setString(2, flag);//flag
					ps.setString(3, obid.get("biid").toString());//obid
				}else {
					ps.setString(1, obid.get("aity").toString());//aity
					ps.setString(2, obid.get("flag").toString());//flag
					ps.setString(3, obid.get("obid").toString());//obid
				}				
			}
			
			@Override
			public int getBatchSize() {
				return map.size();
			}
		});
		
	}

	@Override
	public String getOutOrderBiid(String biid) {
		// The argument is first treated as a tracking number in bilp; the obma lookup by order id
		// runs only when that query yields a null value.
		String obmabiid=getDatabase().queryForObject("select biid from bilp where lpid=? limit 0,1", String.class,new Object[]{biid});
		if(obmabiid==null)
			obmabiid=getDatabase().queryForObject("select biid from obma where biid=?", String.class,new Object[]{biid});
		return obmabiid;
	}

	@Override
	public Map<String, Object> getOutOrderInfo(String lpid, String lpco) {
		Map<String, Object> map=null;
		try {
			// Matches on both tracking number and carrier. Returns null when nothing matches,
			// otherwise a map with keys obid and lpid.
			map = getDatabase().queryForMap("select biid as obid,lpid from bilp where lpid=? and lpco=?", new Object[]{lpid,lpco});
		}catch(Exception e){
			if(!(e instanceof EmptyResultDataAccessException))throw e;
			map=null;
		}
		return map;
	}

	@Override
	public ObmaMBean getBiidByBiidOrLpid(String biid) {
		RowMapper<ObmaMBean> rowMapper = new BeanPropertyRowMapper<ObmaMBean>(
				ObmaMBean.class);  
		// bilp is left-joined but then filtered on b.biid or b.lpid, so an order with no bilp row
		// cannot match. The single argument is bound twice, once as an order id and once as a
		// tracking number.
		ObmaMBean obma=getDatabase().queryForObject("select a.* from obma a left join bilp b on a.biid=b.biid where b.biid=? or b.lpid=? limit 0,1",rowMapper, new Object[]{biid,biid});
		return obma;
	}

	@Override
	public void checkIsCanLock(String biid) {
		boolean b = false;
		// Rules are tested in order: flag below 11, cancelled, already locked (isck 1), reviewed
		// (stat 20), and finally any flag other than 11, 13 or 16.
		ObmaMBean mbean=getMbeanByBiid(biid);
		int flag=mbean.getFlag();
		if(flag<11)throw new RuntimeException("订单["+biid+"]未审核!");
		b=super.exists("select 1 from obbm where biid=?", new Object[]{biid});
		if(b)throw new RuntimeException("订单["+biid+"]已取消,不允许锁库!");
		if(mbean.getIsck()==1)throw new RuntimeException("订单["+biid+"]已锁定!");
		if(mbean.getStat()==20)throw new RuntimeException("订单["+biid+"]已复核,不允许锁库!");
		if(flag!=11&&flag!=13&&flag!=16) throw new RuntimeException("订单["+biid+"]状态不允许锁库!");
	}

	@Override
	public boolean checkOrderLpid(String lpid) {
		// True when any bilp row carries this tracking number.
		return super.exists("select 1 from bilp where lpid=? limit 0,1", new Object[]{lpid});
	}

	@Override
	public String getBiidByLpid(String lpid) {
		// Returns the order of the first bilp row with this tracking number.
		return getDatabase().queryForObject("select biid from bilp where lpid=? limit 0,1", String.class, new Object[]{lpid});
	}

	@Override
	public void checkOrderCanWeigh(String biid) {
		// Weighing needs flag at least 17 and stat at least 20. A null bean passes without checks.
		ObmaMBean obma=getMbeanByBiid(biid);
		if(obma!=null){
			if(17>obma.getFlag())throw new RuntimeException("订单["+biid+"]未分拣完成!");
			if(20>obma.getStat())throw new RuntimeException("订单["+biid+"]未复核完成!");
		}
	}

	@Override
	public boolean checkOrderissp(String biid) {
		// True only when the order exists with issp=1, which initInfo sets when it had to flag all
		// lines itself.
		return super.exists("select 1 from obma where issp=1 and biid=? limit 0,1", new Object[]{biid});
	}

	@Override
	public void checkPackOqc(ObmaMBean mbean) {
		// Works on an already loaded bean. It rejects a cancelled order, flag 13 or lower, and
		// stat 20.
		String sql = "select 1 from obbm where biid=? limit 0,1";
		boolean b = super.exists(sql, new Object[] { mbean.getBiid() });
		if(b)throw new RuntimeException("销售订单["+mbean.getBiid()+"]已经取消!");
		if(mbean.getFlag()<=13)throw new RuntimeException("销售订单["+mbean.getBiid()+"]未拣货!");
		if(mbean.getStat()==20)throw new RuntimeException("销售订单["+mbean.getBiid()+"]已经复核完成!");
	}
	@Override
	public void checkPackOqcFouceApp(String biid) {
		// Runs checkPackOqc first. Forcing the review then also requires that no pkma head with
		// flag=1 still references the order through pkde, that no pvma row with flag=1 exists for
		// it, and that at least one obox row has fqty above 0.
		ObmaMBean mbean = getMbeanByBiid(biid);
		checkPackOqc(mbean);
		String sql="select 1 from pkma a left join pkde b on a.biid=b.biid where b.pbid=? and a.flag=1 limit 0,1";
		boolean b=super.exists(sql, new Object[]{biid});
		if(b)throw new RuntimeException("销售订单["+biid+"]存在未完成的拣货下架单!");
		sql="select 1 from pvma where soco=? and flag=1 limit 0,1";
		b=super.exists(sql, new Object[]{biid});
		if(b)throw new RuntimeException("销售订单["+biid+"]存在未完成的装箱单!");
		sql="select 1 from obox where biid=? and IFNULL(fqty,0)>0 limit 0,1";
		b=super.exists(sql, new Object[]{biid});
		if(!b)throw new RuntimeException("销售订单["+biid+"]不存在复核明细,不允许强制审核!");
		
	}

	@Override
	public boolean checkLpcoIsMix(List<String> lpids) {
		List<Object> pslist=new ArrayList<Object>();
		// True when the tracking numbers belong to more than one lpco.
		boolean b=super.exists("select 1 from bilp where lpid in"+super.appendInSql(pslist, lpids)+" HAVING COUNT(DISTINCT lpco)>1 limit 0,1", pslist.toArray());
		return b;
	}

	@Override
	public ObmaMBean getObmaInfo(String biid) {
		RowMapper<ObmaMBean> rowMapper = new BeanPropertyRowMapper<ObmaMBean>(
				ObmaMBean.class);  
		// The bean is reshaped: whco holds the warehouse ewid rather than its gco, biid holds
		// ptsoco, and chdt comes from the olma row.
		ObmaMBean mbean=getDatabase().queryForObject("select b.ewid as whco,a.ptsoco as biid,a.soty,c.chdt,a.chus,a.chna,a.lpco from obma a left join whco b on a.whco=b.gco left join olma c on a.biid=c.soco where a.biid=?",rowMapper,new Object[]{biid});
		return mbean;
	}

	@Override
	public String getBiidBySoco(String soco) {
		// Returns the biid of the first order carrying this soco.
		String biid=getDatabase().queryForObject("select biid from obma where soco=? limit 0,1", String.class,new Object[]{soco});
		return biid;
	}

	@Override
	public DataGrid obmaMainQuery(Map<String, Object> map, PageBean pageBean) {
		// "key" selects the template and is removed so the paging layer does not treat it as a
		// filter. Each special key below is likewise consumed and removed before the map goes to
		// findPagesBySql.
		String sql = QueryDataMap.getSQL(map.get("key").toString());		
		map.remove("key");
		StringBuffer sb = new StringBuffer();
		sb.append(sql);
		if(map.containsKey("inco")) {
			String incos=map.get("inco").toString();
			StringBuilder listBuilder = new StringBuilder();
			// The -1 limit keeps empty entries, so "a,,b" becomes 'a','','b'. Each entry goes
			// through quoteLiteral before being written into the SQL text.
			for (String inco : incos.split(",", -1)) {
				if (listBuilder.length() > 0) {
					listBuilder.append(",");
				}
				listBuilder.append(quoteLiteral(inco));
			}
			String list = listBuilder.toString();
			map.remove("inco");
			sb.append(" and a.biid in (select biid from oude where inco in ("+list+") GROUP BY biid )");
		}
		if (map.containsKey("eq_e_biid")){
			String iscancel =map.get("eq_e_biid").toString();
			map.remove("eq_e_biid");
			// "0" keeps orders without an obbm row, and any other value keeps cancelled ones. This
			// relies on the template joining obbm under alias e.
			if ("0".equals(iscancel)) {
				sb.append(" and e.biid is null");
			}else{
				sb.append(" and e.biid is not null");
			}

		}
		if (map.containsKey("like_bilp_lpid")){
			String lpid=map.get("like_bilp_lpid").toString();
			map.remove("like_bilp_lpid");
			// The value is used as the whole LIKE pattern, so callers supply their own %
			// wildcards.
			sb.append(" and exists (select 1 from bilp where biid=a.biid and lpid like "+quoteLiteral(lpid)+")");
		}
		DataGrid dg = super.findPagesBySql(sb.toString(), map, pageBean);
		return dg;
	}

	private static String quoteLiteral(String value) {
		// Doubles backslashes and single quotes and then wraps the value in quotes, so O'Brien
		// becomes 'O''Brien'.
		return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
	}

	@Override
	public boolean checkOrderFlagForUpdate(String biid) {
		// True only when the order exists with flag 11.
		String sql = "select 1 from obma where flag = '11' and biid = ? ";
		boolean b = super.exists(sql, new Object[] { biid });
		return b;
	}

	@Override
	public void updateLpco(List<String> biids, String lpco) {
		List<Object> pslist= new ArrayList<Object>();
		StringBuilder sb = new StringBuilder();
		// lpco goes in first so it binds to the SET placeholder; the update throws only when no
		// order matched.
		pslist.add(lpco);
		sb.append("update obma set lpco = ? where biid in "+super.appendInSql(pslist, biids));
		int num = getDatabase().update(sb.toString(), pslist.toArray());
		if(num<1) throw new RuntimeException("订单修改承运商失败");
	}

	@Override
	public List<Map<String, Object>> getBiidLpco(List<String> biids) {		
		List<Object> pslist= new ArrayList<Object>();
		StringBuilder sb = new StringBuilder();
		// Returns one row per biid/lpco pair.
		sb.append("select biid,lpco from obma where biid in"+super.appendInSql(pslist, biids)+" group by biid,lpco");
		List<Map<String, Object>> maps = getDatabase().queryForList(sb.toString(), biids.toArray());
		return maps;
	}

	@Override
	public boolean checkLpcoIsMax(List<String> biids) {
		List<Object> pslist= new ArrayList<Object>();
		StringBuilder sb = new StringBuilder();
		// True when the ids span more than one carrier.
		sb.append("select 1 from obma where biid in"+super.appendInSql(pslist, biids)+" having count(distinct lpco)>1");
		return super.exists(sb.toString(), pslist.toArray());
	}

	@Override
	public void updateCarrier(List<String> biids, String lpco) {
		List<Object> pslist= new ArrayList<Object>();
		StringBuilder sb = new StringBuilder();
		pslist.add(lpco);
		// Same update as updateLpco(List, String); only a zero row count is treated as failure.
		sb.append("update obma set lpco=? where biid in"+super.appendInSql(pslist, biids));
		int i = getDatabase().update(sb.toString(), pslist.toArray());
		if (i==0) {
			throw new RuntimeException("批量修改承运商失败!");
		}
		
	}

	@Override
	public void sycoCheck(ObmaMBean mbean) {
		// On entry, whco holds the warehouse ewid and fsna holds the shop name. Both are resolved
		// in place to gco codes, along with orid and cotl. A second call on the same bean would
		// look up the already-replaced gco as an ewid.
		Map<String, Object> map=getDatabase().queryForMap("select orid,gco from whco where ewid=? limit 0,1", new Object[]{mbean.getWhco()});
		if(map!=null&&map.size()>0){
			mbean.setOrid(map.get("orid").toString());
			mbean.setWhco(map.get("gco").toString());			
		}else
			throw new RuntimeException("订单["+mbean.getPtsoco()+"]仓库辅助编码["+mbean.getWhco()+"]不存在!");
		map=getDatabase().queryForMap("select gco from shop where gna=? limit 0,1",new Object[]{mbean.getFsna()});
		if(map!=null&&map.size()>0){
			mbean.setShco(map.get("gco").toString());
		}else
			throw new RuntimeException("订单["+mbean.getPtsoco()+"]店铺["+mbean.getFsna()+"]不存在!");
		map=getDatabase().queryForMap("select cotl from owin where gco=? limit 0,1",new Object[]{mbean.getOwco()});
		if(map!=null&&map.size()>0){
			mbean.setCotl(map.get("cotl").toString());
		}else
			throw new RuntimeException("订单["+mbean.getPtsoco()+"]货主编码["+mbean.getOwco()+"]不存在!");
		// The cancel check uses ptsoco, while the duplicate check uses the bean's biid against
		// obma.
		boolean b=super.exists("select 1 from obbm where biid=?", new Object[]{mbean.getPtsoco()});
		if(b)throw new RuntimeException("订单["+mbean.getPtsoco()+"]已经取消!");
		b=super.exists("select 1 from obma where biid=?", new Object[]{mbean.getBiid()});
		if(b)throw new RuntimeException("订单["+mbean.getPtsoco()+"]在wms已经存在!");
	}

	@Override
	public boolean checkExistByPtsoco(String biid) {
		// The argument is compared with ptsoco, not biid.
		return super.exists("select 1 from obma where ptsoco=? limit 0,1", new Object[]{biid});
	}

	@Override
	public void updateObmaLpid(String biid, String lpid) {
		// No row count check: an unknown biid changes nothing and raises no error.
		getDatabase().update("update obma set lpid=? where biid=?", new Object[]{lpid,biid});		
	}

	@Override
	public boolean checkForUpdateLpco(List<String> biids) {
		List<Object> pslist= new ArrayList<Object>();
		StringBuilder sb = new StringBuilder();
		// Throws as soon as any id has flag 17 or higher; otherwise it returns true, so false is
		// never returned.
		sb.append("select 1 from obma where biid in"+super.appendInSql(pslist, biids)+" and flag>=17 limit 0,1");
		boolean b=super.exists(sb.toString(), pslist.toArray());
		if(b)throw new RuntimeException("所选订单中含有已经拣货下架的订单,不允许修改承运商或者清空快递单号");
		return !b;
	}


	//批量修改销售订单的快递单号sql
	private String batchUpdateLPidSql = "update obma set lpid = ? where biid = ?";

	/*
	 * (non-Javadoc)
	 * @see com.welridor.order.out.repository.interfaces.ObmaDao#batchUpdateLpid(java.util.List)
	 */
	@Override
	public void batchUpdateLpid(List<ObmaMBean> obmaList) {
		// Sends one parameter set per bean in a single JDBC batch, writing each bean's lpid to its
		// biid. The list is read again inside setValues, so it must keep its size until the batch
		// finishes.
		LOGGER.info("开始批量更新 销售订单快递单号 条数:"+obmaList.size());
		getDatabase().batchUpdate(batchUpdateLPidSql, new BatchPreparedStatementSetter() {
			
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				ps.setString(1, obmaList.get(i).getLpid());
				ps.setString(2, obmaList.get(i).getBiid());
			}
			
			@Override
			public int getBatchSize() {
				return obmaList.size();
			}
		});
		LOGGER.info("完成批量更新销售订单快递单号");
	}

	@Override
	public ExportOrderPrintBean getPrintOrderInfo(String lpid, String numb) {
		// The "? as numb" column comes before the WHERE placeholder, so numb is bound first and
		// lpid second. RIGHT JOIN bilp makes the tracking-number row the driver. goodsTotal sums
		// olpd qty for that parcel, and FORMAT(...,0) renders it with grouping separators, for
		// example 1234 becomes "1,234".
		RowMapper<ExportOrderPrintBean> rowMapper = new BeanPropertyRowMapper<ExportOrderPrintBean>(ExportOrderPrintBean.class);
		StringBuilder sb =new StringBuilder();
		sb.append("SELECT o.biid AS orderBiid,o.lpco,b.lpid,"
				+ "FORMAT((select sum(IFNULL(qty,0)) from olpd where biid=b.biid and numb=b.numb),0) AS goodsTotal, "
				+ "n.rena AS toName,IFNULL(n.reca,n.reph) AS toMobile,CONCAT(IFNULL(n.prov,''),IFNULL(n.area,''), IFNULL(n.rsad,'')) AS toAddress,n.city AS toCity,IFNULL(n.area,'') AS toArea, "
				+ "lt.biid AS taskBiid,IFNULL(n.buyerrema,'') buyerrema,IFNULL(n.sellerrema,'') sellerrema,IFNULL(n.shortAddress,'') shortAddress, "
				+ "IFNULL(n.packageCenterName,'') packageCenterName,IFNULL(n.packageCenterCode,'') packageCenterCode, lt.soid as num,"
				+ "DATE_FORMAT(NOW(),'%Y-%m-%d') as ptdt,o.whco,s.gna as shna,? as numb FROM obma o "
				+ "LEFT JOIN noin n ON n.biid=o.biid "
				+ "LEFT JOIN shop s ON o.shco=s.gco "
				+ "right JOIN bilp b ON o.biid=b.biid "
				+ "LEFT JOIN ltde lt ON lt.oubi=o.biid WHERE b.lpid=? ");
		sb.append(" group by o.biid,o.lpco,b.lpid,o.tanu, n.rena,n.reca,n.reph,n.prov,n.area, n.rsad,n.city, n.buyerrema,n.sellerrema,n.shortAddress, n.packageCenterName,n.packageCenterCode,o.whco, lt.soid,s.gna limit 0,1");
		// limit 0,1 keeps only the first grouped row, so several ltde matches still give one
		// result; toMobile falls back from reca to reph.
		ExportOrderPrintBean orderInfo =getDatabase().queryForObject(sb.toString(), rowMapper, new Object[]{numb,lpid});
		return orderInfo;
	}
	@Override
	public ExportOrderPrintBean getPrintOrderInfo(String lpid) {
		// Same query as the two-argument form without the numb column, so only lpid is bound.
		RowMapper<ExportOrderPrintBean> rowMapper = new BeanPropertyRowMapper<ExportOrderPrintBean>(ExportOrderPrintBean.class);
		StringBuilder sb =new StringBuilder();
		sb.append("SELECT o.biid AS orderBiid,o.lpco,b.lpid,"
				+ "FORMAT((select sum(IFNULL(qty,0)) from olpd where biid=b.biid and numb=b.numb),0) AS goodsTotal, "
				+ "n.rena AS toName,IFNULL(n.reca,n.reph) AS toMobile,CONCAT(IFNULL(n.prov,''),IFNULL(n.area,''), IFNULL(n.rsad,'')) AS toAddress,n.city AS toCity,IFNULL(n.area,'') AS toArea, "
				+ "lt.biid AS taskBiid,IFNULL(n.buyerrema,'') buyerrema,IFNULL(n.sellerrema,'') sellerrema,IFNULL(n.shortAddress,'') shortAddress, "
				+ "IFNULL(n.packageCenterName,'') packageCenterName,IFNULL(n.packageCenterCode,'') packageCenterCode, lt.soid as num,"
				+ "DATE_FORMAT(NOW(),'%Y-%m-%d') as ptdt,o.whco,s.gna as shna FROM obma o "
				+ "LEFT JOIN noin n ON n.biid=o.biid "
				+ "LEFT JOIN shop s ON o.shco=s.gco "
				+ "right JOIN bilp b ON o.biid=b.biid "
				+ "LEFT JOIN ltde lt ON lt.oubi=o.biid WHERE b.lpid=? ");
		sb.append(" group by o.biid,o.lpco,b.lpid,o.tanu, n.rena,n.reca,n.reph,n.prov,n.area, n.rsad,n.city, n.buyerrema,n.sellerrema,n.shortAddress, n.packageCenterName,n.packageCenterCode,o.whco, lt.soid,s.gna limit 0,1");
		ExportOrderPrintBean orderInfo =getDatabase().queryForObject(sb.toString(), rowMapper, new Object[]{lpid});
		return orderInfo;
	}

	@Override
	public void updateObmaFlagByBiids(List<String> biids, String newflag, String maxflag) {
		List<Object> pslist=new ArrayList<Object>();
		pslist.add(newflag);
		pslist.add(maxflag);
		// Only orders whose current flag is below maxflag move to newflag, and every id must be
		// updated. For example, three ids with one already at maxflag update 2 rows, and the call
		// throws.
		int i=getDatabase().update("update obma set flag=? where flag<? and biid in "+appendInSql(pslist, biids), pslist.toArray());
		if(i<biids.size())throw new RuntimeException("修改销售订单状态失败!");
		
	}

	@Override
	public void unLockByBiids(List<String> biids,String usid,String usna) {
		List<Object> pslist=new ArrayList<Object>();
		pslist.add(usid);
		pslist.add(usna);
		// Only flag-11 orders are unlocked, and every id must match, so one order in another state
		// fails the whole call.
		int i=getDatabase().update("update obma set whfl='',isck=0,edus=?,edna=? where flag=11 and biid in "+appendInSql(pslist, biids), pslist.toArray());
		if(i<biids.size())throw new RuntimeException("解锁销售订单失败!");
	}

	@Override
	public void updateAllk(List<String> biids, String usid, String usna,
			String allk) {
		List<Object> pslist=new ArrayList<Object>();
		pslist.add(allk);
		pslist.add(usid);
		pslist.add(usna);
		// allk is bound first, then usid and usna, then the ids; the row count is not checked.
		getDatabase().update("update obma set allk=?,edus=?,edna=? where biid in "+appendInSql(pslist, biids), pslist.toArray());
		
	}

	@Override
	public void addHead(ObmaMBean mbean) {
		// save comes from the base class; fewer than one inserted row throws.
		int row=save(mbean);
		if(row<1)throw new RuntimeException("添加订单["+mbean.getBiid()+"]失败!");
		
	}

	@Override
	public void checkIsCreateTask(List<String> biids) {
		// Stricter than checkForCreateTaskError: every order must have flag 11 exactly, and at
		// most one OFFLINE order may be in the selection. For example, two OFFLINE ids give
		// COUNT(1)=2 and throw.
		List<Object> pslist = new ArrayList<Object>();
		String sql = "select 1 from obma  where biid in "
				+ super.appendInSql(pslist, biids)
				+ " HAVING COUNT(DISTINCT whco)>1 limit 0,1";
		boolean b = super.exists(sql, pslist.toArray());
		if (b)
			throw new RuntimeException("不同仓库的订单不允许合并生成任务!");
		pslist = new ArrayList<Object>();
		sql = "select 1 from obma  where biid in "
				+ super.appendInSql(pslist, biids) + " and isck=0 limit 0,1";
		b = super.exists(sql, pslist.toArray());
		if (b)
			throw new RuntimeException("未锁定的订单不允许生成任务!");
		pslist = new ArrayList<Object>();
		sql="select 1 from obma  where biid in "
				+ super.appendInSql(pslist, biids) 
				+ " and bity='OFFLINE' HAVING COUNT(1)>1 limit 0,1";
		b=super.exists(sql, pslist.toArray());
		if(b)
			throw new RuntimeException("线下订单只允许一个订单生成任务,无法生成备货任务,请核实!");
		pslist = new ArrayList<Object>();
		sql = "select 1 from obma  where biid in "
				+ super.appendInSql(pslist, biids)
				+ " HAVING COUNT(DISTINCT bity)>1 limit 0,1";
		b = super.exists(sql, pslist.toArray());
		if (b)
			throw new RuntimeException("不允许线上线下订单混合生成备货任务,请核实!");
		pslist = new ArrayList<Object>();
		sql = "select 1 from obma  where biid in"
				+ super.appendInSql(pslist, biids)
				+ " and flag<>11 limit 0,1";
		b = super.exists(sql, pslist.toArray());
		if (b)
			throw new RuntimeException("订单状态不是[正式单据],不允许生成备货任务!");
		pslist = new ArrayList<Object>();
		sql = "select 1 from obbm  where biid in"
				+ super.appendInSql(pslist, biids) + " limit 0,1";
		b = super.exists(sql, pslist.toArray());
		if (b)
			throw new RuntimeException("订单已取消,不允许生成备货任务!");
		pslist = new ArrayList<Object>();
		sql = "select 1 from obma  where biid in"
				+ super.appendInSql(pslist, biids)
				+ " HAVING COUNT(DISTINCT shco)>1 limit 0,1";
		b = super.exists(sql, pslist.toArray());
		if (b) {
			pslist = new ArrayList<Object>();
			b = super.exists(
					"select 1 from shop where gco in (select shco from obma where biid in"
							+ super.appendInSql(pslist, biids)
							+ ") and alpk=1", pslist.toArray());
			if (b)
				throw new RuntimeException("独立配货的店铺,不允许和其他店铺订单混合配货,请核实!");
		}
		pslist = new ArrayList<Object>();
		sql = "select 1 from obma  where biid in"
				+ super.appendInSql(pslist, biids)
				+ " HAVING COUNT(DISTINCT owco)>1 limit 0,1";
		b = super.exists(sql, pslist.toArray());
		if (b) {
			pslist = new ArrayList<Object>();
			b = super.exists(
					"select 1 from owin where gco in (select owco from obma where biid in"
							+ super.appendInSql(pslist, biids)
							+ ") and alpk=1", pslist.toArray());
			if (b)
				throw new RuntimeException("独立配货的货主,不允许和其他货主订单混合配货,请核实!");
		}
	}

	@Override
	public void checkForOqcAdd(String biid) {
		// The checks run in order: the order exists, stat is not 20, it is not cancelled, flag is
		// 17, and no rema row exists yet for the soco.
		boolean b = super.exists("select 1 from obma  where  biid=? limit 0,1", new Object[]{biid});
		if(!b)throw new RuntimeException("销售订单["+biid+"]不存在!");
		b = super.exists("select 1 from obma  where stat=20 and biid=? limit 0,1", new Object[]{biid});
		// For an already reviewed order, the reviewer name and time are read from rema to build
		// the message; this read expects one rema row to exist.
		if(b){
			RowMapper<RemaMBean> rowMapper = new BeanPropertyRowMapper<RemaMBean>(
					RemaMBean.class);
			RemaMBean rema = getDatabase().queryForObject("select crna,chdt from rema where soco =? limit 0,1",rowMapper,new Object[]{biid});
			throw new RuntimeException("销售订单["+biid+"]已经完成复核,复核人: "+rema.getCrna()+"复核时间:"+rema.getChdt());
		}
		b = super.exists("select 1 from obbm  where  biid=? limit 0,1", new Object[]{biid});
		if(b)throw new RuntimeException("销售订单["+biid+"]已经取消!");
		b = super.exists("select 1 from obma  where flag=17 and biid=? limit 0,1",new Object[]{biid});
		if(!b)throw new RuntimeException("销售订单["+biid+"]不是【分拣完成】状态,不允许复核!");
		b = super.exists("select 1 from rema  where  soco=? limit 0,1", new Object[]{biid});
		if(b)throw new RuntimeException("销售订单["+biid+"]已经添加复核单，不允许重复添加!");
	}

	@Override
	public void updateLockMessage(String biid,String whfl,int isck,String pwid,String top1Whid) {
		// Writes the lock area, picking wave, lock flag and top1whid in one statement, and throws
		// when the biid is unknown.
		int row=getDatabase().update("update obma set whfl=?,pwid=?,isck=?,top1whid=? where biid=?", new Object[]{whfl,pwid,isck,top1Whid,biid});
		if(row<=0)throw new RuntimeException("修改订单["+biid+"]锁库信息失败!");
		
	}

	@Override
	public void updateObmaForStockPlan(List<String> list,String aity,String aico) {
		StringBuilder sb = new StringBuilder();
		List<Object> pslist = new ArrayList<Object>();
		pslist.add(aico);
		pslist.add(aity);
		// aico is added before aity to match the SET order. fastStat=1 takes the orders out of
		// selectStockOutPlan, and allk='0' takes them out of the getNoLock* queries. Every id must
		// be updated.
		sb.append("update obma set fastStat = 1,allk='0',aico=?,isck=0,aity=?,whfl='' where biid in"+appendInSql(pslist, list));
		int row = getDatabase().update(sb.toString(), pslist.toArray());
		if (row<list.size()) {
			throw new RuntimeException("修改订单锁库信息失败!");
		}
		
	}

	@Override
	public void releaseObmaLock(List<String> list) {
		StringBuilder sb = new StringBuilder();
		List<Object> pslist = new ArrayList<Object>();
		// Clears the lock and raises leve by one, with null counted as 0, so a first release gives
		// 1.
		sb.append("update obma set isck=0,whfl='',leve=IFNULL(leve,0)+1 where biid in"+appendInSql(pslist, list));
		int row = getDatabase().update(sb.toString(), pslist.toArray());
		if (row<list.size()) {
			throw new RuntimeException("修改订单锁库信息失败!");
		}
		
	}

	@Override
	public List<String> getNoFinishLockObma() {
		// Unlocked flag-11 EBUS or SPECIAL orders that still have a line with tqty>0.
		List<String> list=getDatabase().queryForList("select a.biid from obma a where a.isck=0 and a.flag=11 and a.bity in('EBUS','SPECIAL') and exists (select 1 from oude where biid=a.biid and tqty>0)", String.class,new Object[]{});
		return list;
	}
	
	@Override
	public List<String> getNoFrozsByList(List<String> list){
		List<Object> pslist=new ArrayList<Object>();
		// Any froz row excludes an order, whatever its stat.
		String sql="select a.biid from obma a left join froz b on a.biid=b.biid where b.biid is null and  a.biid in "+super.appendInSql(pslist, list);
		List<String> biids=getDatabase().queryForList(sql, String.class, pslist.toArray());
		return biids;
	}
	@Override
	public List<String> getValidList(List<String> list) {
		List<Object> pslist = new ArrayList<Object>();
		// Unlike getNoFrozsByList, only froz rows with stat=0 exclude an order here, and cancelled
		// orders are also removed.
		String sql="select a.biid from obma a left join froz b on a.biid=b.biid and b.stat=0 where b.biid is null and not exists (select 1 from obbm where biid=a.biid limit 0,1) and  a.biid in "+super.appendInSql(pslist, list);
		List<String> biids=getDatabase().queryForList(sql, String.class, pslist.toArray());
		return biids;
	}

	@Override
	public void checkIsCanFroz(List<String> list) {
		List<Object> pslist = new ArrayList<Object>();
		// Freezing is refused if any selected order has stat 20.
		String sql="select 1 from obma where stat=20 and biid in "+super.appendInSql(pslist, list)+" limit 0,1";
		boolean b=super.exists(sql, pslist.toArray());
		if(b)throw new RuntimeException("选择的订单中存在已复核订单，不允许冻结");
	}

	@Override
	public String getRemeterBybiid(String soco) {
		String b=getDatabase().queryForObject("select remater from obma where biid=? ", String.class,new Object[]{soco});
		return b;
	}
	@Override
	public String getBiidByInfo(String lpco,String owco,String inco)
    {
	    StringBuilder sql = new StringBuilder("select a.biid from obma a ");
	    sql.append(" left join obbm b on a.biid=b.biid");//订单未取消
	    sql.append(" left join froz f on a.biid=f.biid and f.stat=0");//订单未冻结
	    sql.append(" left join oude o on a.biid=o.biid");
	    sql.append(" where a.orid like ? and b.biid is NULL and f.biid is null and a.inty='S' and a.stat=0");
	    sql.append(" and a.flag=17 and exists(select 1 from printpz where owco=a.owco and whco=a.whco and stat=0 and type=0 limit 0,1)");
	    sql.append(" and o.inco=? and a.lpco = ? and a.owco = ? limit 0,1");
	    // Search is limited to orders whose orid starts with the current user's orid. Parameters
	    // bind as orid prefix, inco, lpco, owco, which differs from the method's argument order.
	    // Only flag-17, inty 'S', stat-0 orders that are not cancelled or frozen and have a
	    // matching printpz setting qualify.
	    String b = getDatabase().queryForObject(sql.toString(),String.class,new Object[]{getUser().getOrid()+"%",inco,lpco,owco});
	    if(b==null)throw new RuntimeException("该商品"+inco+"在未复核的单据中不存在");
	    return b;
    }

	@Override
	public void checkForTruckAdd(List<String> socos, String soty) {
		List<Object> pslist=new ArrayList<Object>();
		// All selected orders must share one carrier.
		String sql="select 1 from obma  where biid in "
		 +super.appendInSql(pslist, socos) 
		 +" HAVING COUNT(DISTINCT lpco)>1 limit 0,1";
		boolean b=super.exists(sql, pslist.toArray());
		if(b)throw new RuntimeException("所选订单包含多个承运商,不允许生成装车单!");
		pslist=new ArrayList<Object>();
		// Passes as long as at least one selected order is not cancelled.
		sql="select 1 from obma a where a.biid  in "
			 +super.appendInSql(pslist, socos)
			 +" and not exists (select 1 from obbm where biid=a.biid limit 0,1) limit 0,1";
		b=super.exists(sql, pslist.toArray());
		if(!b)throw new RuntimeException("勾选的订单都是取消订单!");
		
	}

	@Override
	public void updateLpco(String lpco, String soco) {
		// Single-order carrier change; an unknown soco throws.
		int row=getDatabase().update("update obma set lpco=? where biid=?", new Object[]{lpco,soco});
		if(row<=0) throw new RuntimeException("修改订单["+soco+"]承运商失败!");
	}

	@Override
	public void checkBath(List<String> list) {
		List<Object> pslist=new ArrayList<Object>();
		// "wholesale" is added before the ids so it binds to orty=? ahead of the IN list.
		pslist.add("wholesale");
		String sql="select 1 from obma a where  a.orty=? and a.biid in "+super.appendInSql(pslist, list)+" limit 0,1";
		boolean b=super.exists(sql, pslist.toArray());
		if(b)throw new RuntimeException("勾选订单中有批发订单，批发订单只能单独生成任务！请先将批发订单单独生成任务");
	}

	@Override
	public List<OdstBean> getOutInforBybiid(String biid) {
		// Returns every odst row for the order, mapped by column name onto OdstBean.
		String sql ="select * from odst where biid =?";
		RowMapper<OdstBean> rowMapper=new BeanPropertyRowMapper<OdstBean>(OdstBean.class);
		List<OdstBean> beans = super.getDatabase().query(sql,rowMapper,new Object[]{biid});
		return beans;
	}

	@Override
	public void addCsitBean(CsitInforBean csit) {
		// The twelve values bind in the column order written in the INSERT.
		int row=getDatabase().update("insert into csit(mergecode,dispatchcode,warhousecode,tradeId,code,crdt,padt,okdt,ordertype,realordertype,shopcode,deliverydate) values(?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{csit.getMergecode(), csit.getDispatchcode(), csit.getWarhousecode(), csit.getTradeId(), csit.getCode(), csit.getCrdt(), csit.getPadt(), csit.getOkdt(), csit.getOrdertype(), csit.getRealordertype(), csit.getShopcode(), csit.getDeliverydate()});
		if(row<=0)throw new RuntimeException("添加已发货订单信息失败!");
	}

	@Override
	public void updateFlagBybiid(String soco) {
		// Sets flag 18 directly, with no check of the current flag.
		int row=getDatabase().update("update obma set flag='18' where biid=?", new Object[]{soco});
		if(row<=0)throw new RuntimeException("出库复核修改订单状态失败！");
	}

	@Override
	public List<OutOrderPrintMBean> getPrintOutOrderMain(List<String> biids) {
			RowMapper<OutOrderPrintMBean> rowMapper =new BeanPropertyRowMapper<OutOrderPrintMBean>(OutOrderPrintMBean.class);
			List<Object> ps=new ArrayList<Object>();
			StringBuffer sb =new StringBuffer();
			// invo that is null or 'false' prints as the "no" label, and any other value as "yes".
			// bilp is joined on numb=1 only. group by o.biid collapses the pkln rows, and orders
			// are sorted by pkln soid.
			sb.append("SELECT p.soid as num,o.biid,FORMAT(o.skun,0) AS skun,FORMAT(o.tanu,0) AS tanu, o.cuna,o.chna,o.chdt,n.rena,n.rsad,n.reca,n.reph,o.cuid,n.nick, "
					+ "case when ifnull(o.invo,'false')='false' then '否' else '是' end invo, s.gna as shna,o.padt,b.lpid,now() as ptdt "
					+ "FROM obma o left join noin n on o.biid=n.biid left join shop s on s.gco=o.shco left join bilp b on b.biid=o.biid and b.numb=1 left join pkln p on p.oubi=o.biid  WHERE o.biid in"+super.appendInSql(ps, biids)+" group by o.biid order by p.soid");
			List<OutOrderPrintMBean> list=getDatabase().query(sb.toString(), rowMapper, ps.toArray());
			return list;
	}

	@Override
	public List<String> getobmapkno_ky() {
		// Collects up to 120 distinct pkno values of lpco 'KYE' orders that have no bilp row, are
		// not cancelled, and have flag other than 31 or 100. Their reerbi record must be absent,
		// or have stat 0 and lost of 3 or less.
		String sql="select distinct a.pkno from obma a left join bilp b on b.biid=a.biid left join obbm c on c.biid=a.biid left join reerbi d on d.biid=a.pkno ";
		sql=sql+" where b.biid is NULL and c.biid is null and a.flag not in('31','100') ";
		sql=sql+" and ((d.biid is null) or (d.biid is not null and d.stat=0 and lost<=3)) and a.lpco='KYE' limit 0,120";
		List<String> pkno=getDatabase().queryForList(sql, String.class, new Object[]{});
		return pkno;
	}

	@Override
	public List<String> getobmabiid_ky(String pkno) {
		// Orders in one pkno batch that still have no bilp row and are not cancelled.
		String sql = "select a.biid from obma a left join bilp b on b.biid=a.biid left join obbm c on c.biid=a.biid where b.biid is NULL and c.biid is null and a.pkno=? and a.lpco='KYE' ";
		List<String> biid =getDatabase().queryForList(sql, String.class, new Object[]{pkno});
		return biid;
	}
	@Override
	public List<String> getobmabiid(int size) {
		// Orders with flag 11 to 13 that have no bilp row and are not cancelled, excluding one
		// fixed shco and oldest padt first; size is written into LIMIT as given.
		String sql = "select a.biid from obma a left join bilp b on b.biid=a.biid left join obbm c on c.biid=a.biid where b.biid is NULL and c.biid is null and a.flag >= 11 and a.flag<=13 and a.shco!='10007442' order by a.padt  limit 0,"+size;
		List<String> biid =getDatabase().queryForList(sql, String.class, new Object[]{});
		return biid;
	}
	@Override
	public List<PhmaBeanInterface> getobma_biid(List<String> biid) {
		RowMapper<PhmaBeanInterface> rowMapper =new BeanPropertyRowMapper<PhmaBeanInterface>(PhmaBeanInterface.class);
		List<Object> ps=new ArrayList<Object>();
		StringBuffer sb =new StringBuffer();
		// count is fixed at 1 per order, and tawe and tavo are aliased to grwe and volu so that
		// they map to those bean properties.
		sb.append("select a.biid,1 as count,n.odid as odid,a.soco,a.lpco,a.owco,a.shco,a.whco,a.crdt,a.padt,a.tawe as grwe,a.tavo as volu  from obma a left join noin n on a.biid=n.biid where a.biid in"+super.appendInSql(ps, biid));
		List<PhmaBeanInterface> list=getDatabase().query(sb.toString(), rowMapper, ps.toArray());
		return list;
	}
	@Override
	public String getOrtyBybiid(String soco) {
		// Returns the orty of the first order with this biid.
		String sql = " select orty from obma where biid = ?  limit 0,1 ";
		String orty =getDatabase().queryForObject(sql, String.class, new Object[]{soco});
		return orty;
	}
	@Override
	public List<ExportOrderPrintBean> getPrintExportOrderMain(List<String> list) {
		RowMapper<ExportOrderPrintBean> rowMapper =new BeanPropertyRowMapper<ExportOrderPrintBean>(ExportOrderPrintBean.class);
		StringBuilder sb=new StringBuilder();
		List<Object> ps=new ArrayList<Object>();
		// KYElpid keeps the first 11 characters of lpid for lpco 'KYE', and JDlpid appends a fixed
		// suffix for 'JD'. sfdd, ysjd, yanshi and fromAddress are fixed texts chosen by warehouse
		// code WJ1 or GD1, and are empty otherwise. Cancelled orders are dropped, and the result
		// is sorted by task aico and then soid.
		sb.append("SELECT o.biid AS orderBiid,o.lpco,b.lpid,"
				+ "CASE WHEN o.lpco='KYE' THEN LEFT(b.lpid,'11') end as KYElpid," 
				+ "CASE WHEN o.lpco='JD' THEN concat(b.lpid,'-1-1-') END as JDlpid,"
				+ "FORMAT((select sum(IFNULL(qty,0)) from olpd where biid=b.biid and numb=b.numb),0) AS goodsTotal, "
				+ "n.rena AS toName,IFNULL(n.reca,n.reph) AS toMobile,CONCAT(IFNULL(n.prov,''),IFNULL(n.area,''), IFNULL(n.rsad,'')) AS toAddress,n.prov as toprovince,n.city AS toCity,IFNULL(n.area,'') AS toArea, "
				+ "lm.aico AS taskBiid,IFNULL(n.buyerrema,'') buyerrema,IFNULL(n.sellerrema,'') sellerrema,IFNULL(n.shortAddress,'') shortAddress, "
				+ "IFNULL(n.packageCenterName,'') packageCenterName,IFNULL(n.packageCenterCode,'') packageCenterCode, lt.soid as num,"
				+ "DATE_FORMAT(NOW(),'%Y-%m-%d') as ptdt,o.whco,"
				+ "CASE WHEN o.whco='WJ1' THEN '江苏-苏州' "
				+ "	  WHEN o.whco='GD1' THEN '广东-江门'"
				+ "ELSE '' end as sfdd,"
				+ "s.gna as shna, " 
				+ "CASE WHEN o.lpco='SF' and o.whco='WJ1' THEN '512ND' " 
				+ "	  WHEN o.lpco='SF' and o.whco='GD1' THEN '750BEE' "
				+ "ELSE '' end as ysjd,"
				+ " CASE WHEN o.lpco='SF' and o.whco='WJ1' THEN '苏州区已安检开箱验视' " 
				+ "	  WHEN o.lpco='SF' and o.whco='GD1' THEN '江门区已安检开箱验视' "
				+ "ELSE '' end as yanshi,"
				+ " b.site,b.sfid,b.sfna,b.mdid,b.mdna,lm.waid,o.padt," 
				+ "case when o.invo='true' THEN '票' else '' END as newinvo, "
				+ "CASE WHEN o.whco='WJ1' THEN '示例省示例市示例区示例路1号一号仓' " 
    			+"WHEN o.whco='GD1' THEN '示例省示例市示例区示例路2号二号仓' "
    			+"else '' end as fromAddress "
    			+"FROM obma o " 
    			+"LEFT JOIN noin n ON n.biid=o.biid "
    			+"LEFT JOIN shop s ON o.shco=s.gco "
    			+"right JOIN bilp b ON o.biid=b.biid "
    			+"LEFT JOIN ltde lt ON lt.oubi=o.biid "
    			+"left join ltma lm on lm.biid=lt.biid "
    			+"left join obbm ob on ob.biid=o.biid "
    			+"WHERE ob.biid is null and  b.lpid in "+appendInSql(ps, list));
		sb.append(" group by o.biid,o.lpco,b.lpid,o.tanu, n.rena,n.reca,n.reph,n.prov,n.area, n.rsad,n.city, n.buyerrema,n.sellerrema,n.shortAddress, n.packageCenterName,n.packageCenterCode,o.whco, lt.soid,s.gna,b.site,b.sfid,b.sfna,b.mdid,b.mdna,lm.waid,o.padt order by lm.aico,lt.soid ");
		List<ExportOrderPrintBean> orderInfo =getDatabase().query(sb.toString(), rowMapper, ps.toArray());
		return orderInfo;
	}

	@Override
	public List<Map<String,Object>> getObmaList(Integer minLimit, Integer maxLimit) {
		StringBuffer sBuffer= new StringBuffer();
		// Selects flag-11 orders missing isbi or lico; lico is derived from the first two
		// characters of whco. The inner join on oude returns one row per order line. LIMIT takes
		// an offset and a count, so (100, 50) returns rows 101 to 150.
		sBuffer.append("select n.prov,i.bgsm isbi,a.biid,left(a.whco,2) lico from obma a join oude b on a.biid=b.biid LEFT JOIN noin n on a.biid=n.biid LEFT JOIN inve i on b.inco=i.gco where a.flag = 11 and (a.isbi='' or a.isbi is null or a.lico='') LIMIT "+minLimit+","+maxLimit);
		List<Map<String,Object>> list = getDatabase().queryForList(sBuffer.toString(), new Object[] {});
		return list;
	}

	@Override
	public List<Map<String, Object>> getCloseOrderList(Integer minLimit,
			Integer maxLimit) {
		// Cancelled orders (an obbm row exists) that are not yet closed (flag 100), not in flag
		// 31, and not reviewed (stat 20), paged with the same offset and count rule.
		String sql = "select a.biid biid from obma a left join orga b on a.orid=b.gco "
				+ "LEFT JOIN (select pt.biid,l.oubi from ltde l LEFT JOIN ptma pt on l.biid=pt.soco ) lt  on a.biid=lt.oubi "
				+ "left join noin n on a.biid=n.biid left join obbm e on a.biid=e.biid "
				+ "left join whco w on w.gco = a.whco left join olma p on a.biid = p.soco "
				+ "left join shop s on s.gco = a.shco left join owin o on o.gco = a.owco "
				+ "left join bilp bi on bi.biid = a.biid where 1=1 and e.biid IS NOT NULL and a.flag<>100 "
				+ " and a.flag<>31 and a.stat<>20 group by biid LIMIT "+minLimit+","+maxLimit;
		List<Map<String,Object>> list = getDatabase().queryForList(sql, new Object[] {});
		return list;
	}
	@Override
	public int updateIsbiByBiid(String biid, String isbi,String lico) {
		// Returns the affected row count so callers can tell whether the biid existed.
		int i = getDatabase().update("update obma set isbi=?,lico=? where biid=?", new Object[]{isbi,lico,biid});
		return i;
	}
	@Override
	public List<ObmaMBean> getObmaList(int row) {
		RowMapper<ObmaMBean> rowMapper = new BeanPropertyRowMapper<ObmaMBean>(ObmaMBean.class);		
		// Fixed filter: warehouse 'JS1', flag 11 and ryti below 4; row binds to the LIMIT
		// placeholder.
		List<ObmaMBean> list=getDatabase().query("select * from obma "
				+ " where whco='JS1' and flag='11' and ryti<4 "
				+ " limit 0,?", rowMapper, new Object[]{row});
		return list;
	}

	@Override
	public void existsBmma(String biid) {

		// Closing requires an existing obbm row; without one it throws.
		boolean b = super.exists("select 1 from obbm where biid=?", new Object[] { biid });
		if (!b) {
			throw new RuntimeException("订单:"+biid+"还未取消，不能关闭！");
		}
	}
	@Override
	public List<Map<String,Object>> getObmaBybiid(String biid) {
		// Returns one row per bilp record of the order, with null values when the order has none.
		String sql = " select bi.lpco as lpco,bi.lpid as lpid from obma a left join bilp bi on bi.biid = a.biid where a.biid = ? ";
		List<Map<String,Object>> maps = getDatabase().queryForList(sql, new Object[]{biid});
		return maps;
	}

	@Override
	public void updateRytiByBiid(String biid) {
		// ryti counts outbound attempts, with null counted as 0. It drives the ordering in
		// getNoLockSmallBiids and the ryti<4 filter in getObmaList(int).
		int row=getDatabase().update("update obma set ryti=IFNULL(ryti,0)+1 where biid=?", new Object[]{biid});
		if(row<=0) throw new RuntimeException("订单["+biid+"]修改出库次数失败！");
		
	}

	@Override
	public List<Map<String, Object>> getWeigInfo(Long querySize,String whco) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(" select a.biid as biid,b.lpco as lpco,a.tawe as weig,b.lpid as lpid,b.status as status from obma a ");
		stringBuilder.append(" inner join bilp b on a.biid=b.biid ");
		// Both branches select 'SF' parcels with status null or 0 on orders with flag 13 or
		// higher, newest bilp first. A non-null whco binds one code to in(?), so only a single
		// warehouse can be filtered.
		if(whco!=null){
			stringBuilder.append(" where b.lpco='SF' and a.flag>=13 and ifnull(b.status,0)=0 and a.whco in(?) order by b.crdt desc limit 0,");	
		}else{
			stringBuilder.append(" where b.lpco='SF' and a.flag>=13 and ifnull(b.status,0)=0 order by b.crdt desc limit 0,");	
		}
		List<Map<String , Object>> pkList = this.getDatabase().queryForList(stringBuilder.toString()+querySize  , whco!=null?new Object[]{whco}:new Object[]{});
		return pkList;
	}

	@Override
	public void batchAdd(final List<ObmaMBean> list) {
		// The 74 placeholders follow the column list in order, and the setter below must keep the
		// same sequence.
		String sql="INSERT INTO obma (biid, cuid, cuna, lpco, lpid, invo, isck, allk, leve, whfl, pwid, ptco,  buty, dety, bity, cbid, tale, gpno, inty, skun, tanu, tavo, tawe, qtst, skus, aico, aity,  soty, soco, flag, crna, crus, crdt, chus, chna, chdt, edus, edna, eddt, orid, owco, cotl, whco, rema, erro, stat, issp, cod, padt, ptsoco, gwf1, isWms, fastStat, remater, top1whid,  pkno, lico, isbi, pret, orty, ivti, pudt, pudt1, outercode, codNo, specmk,shco,ordeca, ordertype, ivno, ftco, fpay, ryti,dodt) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		getDatabase().batchUpdate(sql, new BatchPreparedStatementSetter() {
			
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
			
				ObmaMBean mbean = list.get(i);
				ps.setString(1,  mbean.getBiid());		//biid
				ps.setString(2,mbean.getCuid());	//cuid
				ps.setString(3,mbean.getCuna());	//cuna	
				ps.setString(4,mbean.getLpco());	//lpco
				ps.setString(5,mbean.getLpid());	//lpid
				ps.setString(6,mbean.getInvo());	//invo
				// Null integer and decimal fields default to 0, except ryti, which defaults to 1.
				// flag is unboxed with no default, so a null flag fails with NullPointerException.
				ps.setInt(7,mbean.getIsck()==null?0:mbean.getIsck());	//isck
				ps.setInt(8,mbean.getAllk()==null?0:mbean.getAllk());	//allk
				ps.setString(9,mbean.getLeve());			//leve
				ps.setString(10,mbean.getWhfl());		//whfl
				ps.setString(11,mbean.getPwid());			//pwid
				ps.setString(12,mbean.getPtco());		//ptco
				ps.setString(13,mbean.getButy());			//buty
				ps.setString(14,mbean.getDety());			//dety
				ps.setString(15,mbean.getBity());			//bity
				ps.setString(16,mbean.getCbid());	//cbid
				ps.setString(17,mbean.getTale());		//tale
				ps.setString(18,mbean.getGpno());		//gpno
				ps.setString(19,mbean.getInty());			//inty
				ps.setDouble(20,mbean.getSkun()==null?0:mbean.getSkun());		//skun
				ps.setDouble(21,mbean.getTanu()==null?0:mbean.getTanu());		//tanu
				ps.setDouble(22,mbean.getTavo()==null?0:mbean.getTavo());		//tavo
				ps.setDouble(23,mbean.getTawe()==null?0:mbean.getTawe());		//tawe
				ps.setString(24,mbean.getQtst());		//qtst
				ps.setString(25,mbean.getSkus());		//skus
				ps.setString(26,mbean.getAico());	//aico
				ps.setString(27,mbean.getAity());			//aity
				ps.setString(28,mbean.getSoty());			//soty
				ps.setString(29,mbean.getSoco());			//soco
				ps.setInt(30,mbean.getFlag());									//flag
				ps.setString(31,mbean.getCrna());		//crna
				ps.setString(32,mbean.getCrus());		//crus
				ps.setString(33,mbean.getCrdt());		//crdt
				ps.setString(34,mbean.getChus());		//chus
				ps.setString(35,mbean.getChna());		//chna
				ps.setString(36,mbean.getChdt());		//chdt
				ps.setString(37,mbean.getEdus());		//edus
				ps.setString(38,mbean.getEdna());			//edna
				ps.setString(39,mbean.getEddt());		//eddt
				ps.setString(40,mbean.getOrid());										//orid
				ps.setString(41,mbean.getOwco());		//owco
				ps.setString(42,mbean.getCotl());	//cotl
				ps.setString(43,mbean.getWhco());		//whco
				ps.setString(44,mbean.getRema());		//rema
				ps.setString(45,mbean.getErro());		//erro
				ps.setInt(46,mbean.getStat()==null?0:mbean.getStat());										//stat
				ps.setInt(47,mbean.getIssp()==null?0:mbean.getIssp());		//issp
				ps.setString(48,mbean.getCod());		//cod
				ps.setString(49,mbean.getPadt());		//padt
				ps.setString(50,mbean.getPtsoco());	//ptsoco
				ps.setInt(51,mbean.getGwf1()==null?0:mbean.getGwf1());		//gwf1
				ps.setInt(52,mbean.getIsWms()==null?0:mbean.getIsWms());										//isWms
				ps.setInt(53,mbean.getFastStat()==null?0:mbean.getFastStat());		//faststat
				ps.setString(54,mbean.getRemater());										//remater
				ps.setString(55,mbean.getTop1whid());			//top1whid	
				ps.setString(56,mbean.getPkno());		//pkno
				ps.setString(57,mbean.getLico());		//lico
				ps.setString(58,mbean.getIsbi());			//isbi
				ps.setString(59,mbean.getPret());		//pret
				ps.setString(60,mbean.getOrty());		//orty
				ps.setInt(61,mbean.getIvti()==null?0:mbean.getIvti());		//ivti
				ps.setString(62,mbean.getPudt());		//pudt
				ps.setString(63,mbean.getPudt1());	//pudt1
				ps.setString(64,mbean.getOutercode());										//outercode	
				ps.setString(65,mbean.getCodNo());		//codNo
				ps.setString(66,mbean.getSpecmk());	//specmk
				ps.setString(67,mbean.getShco());		//shco
				// setObject passes ordeca through with whatever type the bean holds.
				ps.setObject(68,mbean.getOrdeca());	//ordeca
				ps.setString(69,mbean.getOrdertype());	//ordertype
				ps.setString(70,mbean.getIvno());		//ivno
				ps.setString(71,mbean.getFtco());		//ftco
				ps.setString(72,mbean.getFpay());		//fpay
				ps.setInt(73,mbean.getRyti()==null?1:mbean.getRyti());		//ryti
				ps.setString(74,mbean.getDodt());	//dodt
				
			}
			
			@Override
			public int getBatchSize() {
				return list.size();
			}
		});
		
	}
	
	

	@Override
	public List<String> getPtcosByBiids(List<String> biids) {
		// Two steps: the distinct shco values of the orders, then the distinct pltf values of
		// those shops.
		WhereBuilder builder = new WhereBuilder();
		builder.add("biid", Operator.in,new Object[]{biids});
		StringBuffer obmaBuffer = new StringBuffer();
		obmaBuffer.append("select distinct shco from obma where ");
		obmaBuffer.append(builder.buildByName());
		List<String> shcos = getDatabase().queryForList(obmaBuffer.toString(), String.class, builder.getValues());
		builder = new WhereBuilder();
		builder.add("gco", Operator.in,new Object[]{shcos});
		StringBuffer shopBuffer = new StringBuffer();
		shopBuffer.append("select distinct pltf from shop where ");
		shopBuffer.append(builder.buildByName());
		List<String> ptcos = getDatabase().queryForList(shopBuffer.toString(), String.class, builder.getValues());
		return ptcos;
	}

	@Override
	public List<String> findbyorty() {
		// Reissue orders, in either case of orty, that have at least one line with appr above 0.
		String sql = "select distinct a.biid from obma a left join oude b on b.biid=a.biid where (orty='reissue' or orty='Reissue') and ifnull(b.appr,0)>0";
		List<String> biid =getDatabase().queryForList(sql, String.class, new Object[]{});
		return biid;
	}

	@Override
	public void updateortybybiid(List<String> biid) {
		StringBuilder sb = new StringBuilder();
		List<Object> pslist = new ArrayList<Object>();
		// Sets orty to 'sales' on every id, without a row count check.
		sb.append("update obma set orty='sales' where biid in"+super.appendInSql(pslist, biid));
		getDatabase().update(sb.toString(), pslist.toArray());
	}

	@Override
	public void cheMixNot(List<String> list) {
		List<Object> pslist=new ArrayList<Object>();
		// All selected orders must share one lpco, one isbi and one invo value, checked in that
		// order.
		String sql="select 1 from obma  where biid in "
			 +super.appendInSql(pslist, list) 
			 +" HAVING COUNT(DISTINCT lpco)>1  limit 0,1";
		boolean b=super.exists(sql, pslist.toArray());
		if(b)throw new RuntimeException("不同承运商订单不允许合并生成任务!");
		List<Object> pslist1=new ArrayList<Object>();
		String sql1="select 1 from obma  where biid in "
			 +super.appendInSql(pslist1, list) 
			 +" HAVING COUNT(DISTINCT isbi)>1  limit 0,1";
		boolean b1=super.exists(sql1, pslist1.toArray());
		if(b1)throw new RuntimeException("不同订单属性的订单不允许合并生成任务!");
		List<Object> pslist2=new ArrayList<Object>();
		String sql2="select 1 from obma  where biid in "+super.appendInSql(pslist2, list) +" HAVING COUNT(DISTINCT invo)>1 limit 0,1";
		boolean b2=super.exists(sql2, pslist2.toArray());
		if(b2)throw new RuntimeException("需要发票和不需要发票的订单不允许合并生成任务!");
	}

	
	@Override
	public void checkGetInforoqc(String biid) {
		// Same reviewed-order check as the second step of checkForOqcAdd, including the rema
		// lookup for the message.
		boolean b = super.exists("select 1 from obma  where stat=20 and biid=? limit 0,1", new Object[]{biid});
		if(b){
			RowMapper<RemaMBean> rowMapper = new BeanPropertyRowMapper<RemaMBean>(
					RemaMBean.class);
			RemaMBean rema = getDatabase().queryForObject("select crna,chdt from rema where soco =? limit 0,1",rowMapper,new Object[]{biid});
			throw new RuntimeException("销售订单["+biid+"]已经完成复核,复核人: "+rema.getCrna()+"复核时间:"+rema.getChdt());
		}	
	}

	
	@Override
	public List<String> getobmabiid_fsid(int size) {
		// Complement of getobmabiid: only orders of that one fixed shco, with the same bilp,
		// cancel and flag 11 to 13 filters.
		String sql = "select a.biid from obma a left join bilp b on b.biid=a.biid left join obbm c on c.biid=a.biid where b.biid is NULL and c.biid is null and a.flag >= 11 and a.flag<=13 and a.shco='10007442' order by a.padt  limit 0,"+size;
		List<String> biid =getDatabase().queryForList(sql, String.class, new Object[]{});
		return biid;
	}

	@Override
	public List<String> getobmabiid_fsid_whco(int size, String fsid,String whco,boolean eqfsid,boolean eqwhco) {
		StringBuilder sb=new StringBuilder();
		List<Object> pslist=new ArrayList<Object>();
		sb.append("select a.biid from obma a ");
		sb.append(" left join bilp b on b.biid=a.biid ");
		sb.append(" left join obbm c on c.biid=a.biid ");
		sb.append(" where b.biid is NULL and c.biid is null and a.flag >= 11 and a.flag<=13 ");
		// eqfsid and eqwhco choose between = and <> for each condition. fsid is always bound
		// before whco, and that order matches the placeholders.
		if(eqfsid){
			sb.append(" and a.shco=? ");
		}else{
			sb.append(" and a.shco<>? ");
		}
		pslist.add(fsid);
		
		if(eqwhco){
			sb.append(" and a.whco=? ");
		}else{
			sb.append(" and a.whco<>? ");
		}
		pslist.add(whco);
		sb.append(" order by a.padt ");
		sb.append(" limit 0,"+size);
		List<String> biids =getDatabase().queryForList(sb.toString(), String.class, pslist.toArray());
		return biids;
	}
	@Override
	public List<String> getobmabiid_fsid_whco(int size, String fsid,
			String whco, boolean eqfsid, boolean eqwhco,boolean istaobao) {
		StringBuilder sb=new StringBuilder();
		List<Object> pslist=new ArrayList<Object>();
		sb.append("select a.biid from obma a ");
		sb.append(" left join bilp b on b.biid=a.biid ");
		sb.append(" left join obbm c on c.biid=a.biid ");
		sb.append(" left join shop d on a.shco=d.gco ");
		sb.append(" where b.biid is NULL and c.biid is null and a.flag >= 11 and a.flag<=13 ");
		if(eqfsid){
			sb.append(" and a.shco=? ");
		}else{
			sb.append(" and a.shco<>? ");
		}
		pslist.add(fsid);
		
		if(eqwhco){
			sb.append(" and a.whco=? ");
		}else{
			sb.append(" and a.whco<>? ");
		}
		pslist.add(whco);
		// Because shop is left-joined, "d.pltf<>19" also drops orders whose shop row is missing or
		// has a null pltf, since those comparisons are not true.
		if(istaobao){
			sb.append(" and d.pltf=19");
		}else{
			sb.append(" and d.pltf<>19 ");
		}
		sb.append(" order by a.padt ");
		sb.append(" limit 0,"+size);
		List<String> biids =getDatabase().queryForList(sb.toString(), String.class, pslist.toArray());
		return biids;
	}
}
