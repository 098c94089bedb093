/*
 * Data access for the ltma plan head table and its ltde detail rows. The constructor registers
 * named SQL templates in QueryDataMap, which ltmaMainQuery and printMainQuery later look up
 * through the map's "key" entry. Other methods run JDBC statements through getDatabase() and the
 * base class helpers exists, appendInSql, save and findPagesBySql. Checks and writes report
 * failure only by throwing RuntimeException, for example when an update changes no rows, so
 * callers depend on exceptions. The usual waid flow is getWaidListByWhco or queryWaidList to find
 * a free one, then checkfillWaid and fillWaid to assign it, releaseWaidByBiid to clear it, and
 * updateStatByBiid to confirm.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.WaidBean;
import com.welridor.order.out.domain.print.ExportOrderPrintBean;
import com.welridor.order.out.repository.interfaces.LtmaDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * 备货计划主表 dao的实现
 */
@DataRoute("wms02")
@Repository
public class LtmaDaoImpl extends AbstractMorderRepositoryImpl<LtmaMBean> implements LtmaDao{
	/**
	 * Registers the query templates under fixed keys. The ${...} segments and #[...]# markers are
	 * placeholders inside the template text, so any edit must keep them balanced and keep the
	 * names the callers supply.
	 */
	public LtmaDaoImpl() {
		super();
		// Null tale and ptpe come back as 0, and null bity and inty come back as empty strings.
		// The orid filter is a prefix match on the supplied value. The ltde exists clause keeps
		// only plans that hold at least one detail whose oubi matches the pattern.
		QueryDataMap.put(
				"ltmaQueryMainDataSql",
				"SELECT a.biid,a.id,a.flag,a.crus,a.crna,a.chus,"
						+"a.chna,a.crdt,ifnull(a.tale,0) as tale, "
						+"a.chdt,a.orid,a.soty,a.rema,c.gna as orna,"
						+"a.lpco,'' as lpna,b.gna as whna ,a.smot,a.smqt,"
						+"IFNULL(a.bity,'') as bity,IFNULL(a.inty,'') as inty,"
						+"ifnull(a.ptpe,0) as ptpe,a.stat "
						+"FROM ltma a left join whco b on b.gco = a.whco "
						+"left join orga c on c.gco=a.orid where 1=1 "
						+"${whereSql} ${ and a.orid like '#[userOrid]#%'} "
						+ "${ and exists (select 1 from ltde where biid=a.biid "
						+ "and oubi like '#[ltdeOubi]#')}");
		// Fixed to soty='outOrder'. The ltde and obma joins can give one row per detail, so group
		// by a.biid folds them into one row per plan. printTimes and action are constant text
		// columns, and the order by is added only when sotyname is given.
		QueryDataMap.put(
				"ltmaPrintDataSql",
				"SELECT  a.biid,a.whco,a.flag,a.stat, '待填充' AS printTimes,a.waid,"
						+ "'指定任务栏' AS action,e.gna AS wana,"
						+ "a.aico, IFNULL(a.tale,0) AS tale,a.smot,a.smqt,"
						+ "a.inty,a.invo,a.crna,a.crdt,ob.lpco FROM ltma a "
						+ "LEFT JOIN ptma p ON a.aico=p.biid LEFT JOIN whid e "
						+ "ON e.gco=a.waid LEFT JOIN orga b ON b.gco=a.orid "
						+ "left join ltde le on le.biid=a.biid  "
						+ "left join obma ob on le.oubi = ob.biid "
						+ "left join shop s on s.gco = ob.shco "
						+ "WHERE 1=1 "
						+"${ and a.orid like '#[ltuserOrid]#%'} ${ and a.crus = "
						+ "'#[ltuserId]#'} and a.soty='outOrder' ${ and ob.orty "
						+ "#[obmaorty]#} "
						+" ${ and exists (select 1 from ltde where biid=a.biid "
						+ "and oubi like '#[ltdeOubi]#')} ${ and exists "
						+ "(select 1 from ltde lt left join bilp bi "
						+ "on lt.oubi=bi.biid where lt.biid=a.biid and bi.lpid = "
						+ "'#[bilpLpid]#')} "
						+"${whereSql}  group by a.biid  ${ order by #[sotyname]#} ");
		
		/**
		 * 店铺联想查询 (coid, cona)
		 */
		
		QueryDataMap.put("confirmSerchcona","select a.coid,a.cona "
				+ " from shop a where 1=1   ${whereSql} group by a.coid ");
	}
	/**
	 * 根据主键获取备货计划对象
	 */
	@Override
	public LtmaMBean getMbeanByBiid(String biid) {
		// 定义bean结果类型
		RowMapper<LtmaMBean> rowMapper = new BeanPropertyRowMapper<LtmaMBean>(LtmaMBean.class);
		// The left join keeps the plan row even when whco has no match in the whco table; whna is
		// then null.
		LtmaMBean mbean = getDatabase().queryForObject("select a.*,w.gna as whna from Ltma a left join whco w on a.whco=w.gco where a.biid=?", rowMapper, biid);
		return mbean;
	}
	/**
	 * 生成备货计划调用保存方法。
	 * 如果失败则抛出异常。
	 */
	@Override
	public void createLtmaTask(LtmaMBean mbean) {
		// save returns an affected-row count, and zero or less is treated as failure.
		int cnrw=this.save(mbean);
		if(cnrw<=0){
			throw new RuntimeException("生成备货计划失败!");
		}
		
	}
	/**
	 * 检查是否允许生成备货任务
	 * 出库订单:
	 * 1.不同仓库的订单不允许合并
	 * 2.未锁定的订单不允许生成
	 * 3.线下订单只允许一个订单生成任务
	 * 4.不允许线上线下订单混合
	 * 5.订单状态必须是正式单据
	 * 6.已取消的订单不允许生成
	 * 7.独立配货的店铺不允许和其他店铺订单混合
	 * 8.独立配货的货主不允许和其他货主订单混合
	 * 调拨计划:
	 * 检查计划状态是否允许生成
	 */
	@Override
	public void checkIsCreateTask(LtmaMBean mbean,List<String> oubis) {
		// appendInSql adds one parameter per oubi to the list it is given, so each query below
		// starts with a new pslist; that keeps the bound values matched to that query's
		// placeholders.
		boolean b;
		List<Object> pslist = new ArrayList<Object>();
		// HAVING with no GROUP BY treats all matched orders as one group. A row comes back only
		// when the aggregate holds for the whole batch: orders in warehouses A and B give
		// COUNT(DISTINCT whco)=2, so exists is true and the batch is rejected. This sql is built
		// before the soty test and is replaced in the tranPlan branch.
		String sql = "select 1 from obma  where biid in " +super.appendInSql(pslist, oubis)+" HAVING COUNT(DISTINCT whco)>1 limit 0,1";
		if("outOrder".equalsIgnoreCase(mbean.getSoty())){
			//1.检查是否不同仓库订单
			b=super.exists(sql,pslist.toArray());
			if(b){
				throw new RuntimeException("不同仓库的订单不允许合并生成任务!");
			}
			//2.检查订单是否已锁定
			pslist = new ArrayList<Object>();
			// A single order with isck=0 blocks the whole batch.
			sql = "select 1 from obma  where biid in " +super.appendInSql(pslist, oubis)+" and isck=0 limit 0,1";
			b=super.exists(sql,pslist.toArray());
			if(b){
				throw new RuntimeException("未锁定的订单不允许生成任务!");
			}
			//3.检查是否存在2个以上的线下订单
			pslist = new ArrayList<Object>();
			// One OFFLINE order passes this check, but two give a count of 2 and are rejected.
			// Check 4 then stops one offline order from being mixed with online ones.
			sql = "select 1 from obma  where biid in " +super.appendInSql(pslist, oubis)+" and bity='OFFLINE' HAVING COUNT(1)>1 limit 0,1";
			b=super.exists(sql,pslist.toArray());
			if(b){
				throw new RuntimeException("线下订单只允许一个订单生成任务,无法生成备货任务,请核实!");
			}
			//4.检查是否线上线下混合生成备货任务
			pslist = new ArrayList<Object>();
			// COUNT(DISTINCT bity) ignores nulls, so orders with a null bity are not counted as a
			// separate type.
			sql = "select 1 from obma  where biid in "+super.appendInSql(pslist, oubis)+" HAVING COUNT(DISTINCT bity)>1 limit 0,1";
			b=super.exists(sql,pslist.toArray());
			if(b){
				throw new RuntimeException("不允许线上线下订单混合生成备货任务,请核实!");
			}
			//5.单据状态不是11
			pslist = new ArrayList<Object>();
			// Any order whose flag is not 11 rejects the batch.
			sql = "select 1 from obma  where biid in"+super.appendInSql(pslist,oubis)+" and flag<>11 limit 0,1";
			b=super.exists(sql,pslist.toArray());
			if(b) {
				throw new RuntimeException("订单状态不是[正式单据],不允许生成备货任务!");
			}
			//6.取消订单
			pslist = new ArrayList<Object>();
			// Any of the oubis found in obbm counts as cancelled.
			sql = "select 1 from obbm  where biid in"+super.appendInSql(pslist,oubis)+" limit 0,1";
			b=super.exists(sql, pslist.toArray());
			if(b){
				throw  new RuntimeException("订单已取消,不允许生成备货任务!");
			}
			//7.检查店铺是否含有独立配货店铺
			pslist = new ArrayList<Object>();
			// The shop check runs only when the batch spans more than one shco. If any of those
			// shops has alpk=1, the batch fails. Orders from shops S1 (alpk=1) and S2 are
			// rejected, while orders all from S1 pass.
			sql = "select 1 from obma  where biid in"+super.appendInSql(pslist,oubis)+" HAVING COUNT(DISTINCT shco)>1 limit 0,1";
			b = super.exists(sql,pslist.toArray());
			if(b){
				 pslist = new ArrayList<Object>();
				 b= super.exists("select 1 from shop where gco in (select shco from obma where biid in"+super.appendInSql(pslist,oubis)+") and alpk=1",pslist.toArray());
				 if(b){
					 throw new RuntimeException("独立配货的店铺,不允许和其他店铺订单混合配货,请核实!");
				  }
			   }
			//8.检查货主是否合理
			pslist = new ArrayList<Object>();
			// Same two-step pattern as the shop check, applied to owco against owin.alpk.
			sql = "select 1 from obma  where biid in"+super.appendInSql(pslist,oubis)+" HAVING COUNT(DISTINCT owco)>1 limit 0,1";
			b = super.exists(sql,pslist.toArray());
			if(b){
			pslist = new ArrayList<Object>();
			b = super.exists("select 1 from owin where gco in (select owco from obma where biid in"+super.appendInSql(pslist,oubis)+") and alpk=1",pslist.toArray());
			if(b){
				throw new RuntimeException("独立配货的货主,不允许和其他货主订单混合配货,请核实!");
			  }
		   }
		}
		// Transfer plans are checked through mbean.getSoco() against ppma, not through oubis. They
		// pass only when flag is in the range [11,30); flag 30, or no ppma row at all, throws. A
		// soty that is neither value passes with no checks.
		if("tranPlan".equalsIgnoreCase(mbean.getSoty())){
			sql = "select 1 from ppma where biid=? and flag<30 and flag>=11 limit 0,1";
			b=super.exists(sql,new Object[]{mbean.getSoco()});
			if(!b){
				throw new RuntimeException("订单状态不允许生成备货任务!");
			}
			
		}
	}
	/**
	 * 重新计算头表数据
	 */
	@Override
	public void initLtmaHead(String biid) {
		//计算件数 SKU 重量 体积
		Map<String,Object> map = getDatabase()
								.queryForMap("select count(distinct inco) as skun,ifnull(sum(qty),0) as tanu,count(distinct oubi) as smot from ltde where biid=?",
										     new Object[]{biid});
		// Weight is qty*newe, and volume is qty*vole*vowi*vohe, with null dimensions counted as 0.
		// For example, qty 2 with dimensions 0.1, 0.2 and 0.3 gives 0.012. Both aggregate queries
		// have no GROUP BY, so each returns one row even for a plan with no details, with counts 0
		// and sums 0 through ifnull, and the toString calls get values. The update writes tanu
		// into both smqt and tanu, and smot becomes the number of distinct oubi.
		Map<String,Object> ta = getDatabase()
								.queryForMap("SELECT cast(ifnull(sum(a.qty*ifnull(i.newe,0)),0) as DECIMAL(15,6)) as tawe, "
											 +" cast(ifnull(sum(a.qty*ifnull(i.vole,0)*ifnull(i.vowi,0)*ifnull(i.vohe,0)),0) as DECIMAL(15,6)) as tavo "
											 +" FROM ltde a left join inve i on a.inco=i.gco WHERE a.biid=?", new Object[]{biid});
		//更新
		getDatabase().update("update ltma a set smqt=?,a.smot=?,a.tavo=?,a.tawe=?,a.tanu=?,a.skun=?  where a.biid=?"
							,new Object[]{map.get("tanu").toString(),map.get("smot").toString(),
									      ta.get("tavo").toString(),ta.get("tawe").toString(),
									      map.get("tanu").toString(),map.get("skun").toString(),biid});
	}
	/**
	 * 拼接出库单打单数据组装对象
	 */
	@Override
	public List<ExportOrderPrintBean> getPrintExportOrderMain(List<String> list) {
		RowMapper<ExportOrderPrintBean> rowMapper = new BeanPropertyRowMapper<ExportOrderPrintBean>(ExportOrderPrintBean.class);
		List<Object> pslist = new ArrayList<Object>();
		StringBuilder sb=new StringBuilder();
		// list holds lpid values. bilp is joined only on numb=1 rows, so each order is matched on
		// that row's lpid. IFNULL(n.reca,n.reph) uses reph when reca is null.
		sb.append("SELECT o.biid AS orderBiid,o.lpco,b.lpid,FORMAT(o.tanu,0) AS goodsTotal, "
				+"n.rena AS toName,IFNULL(n.reca,n.reph) AS toMobile,"
				+"CONCAT(IFNULL(n.prov,''),IFNULL(n.area,''), IFNULL(n.rsad,''))"
				+" AS toAddress,n.city AS toCity, l.aico AS taskBiid,"
				+"IFNULL(n.buyerrema,'') buyerrema,IFNULL(n.sellerrema,'') "
				+"sellerrema,IFNULL(n.shortAddress,'') shortAddress, "
				+"IFNULL(n.packageCenterName,'') packageCenterName,IFNULL"
				+"(n.packageCenterCode,'') packageCenterCode, lt.soid as num,"
				+"now() as ptdt,o.whco,o.tawe,l.waid,s.gna as shna,o.padt,"
				+"l.biid as ltmaBiid FROM obma o LEFT JOIN noin n ON n.biid=o.biid "
				+"LEFT JOIN shop s ON s.gco=o.shco "
				+"LEFT JOIN ltma l ON o.aico=l.aico "
				+"LEFT JOIN bilp b ON o.biid=b.biid and b.numb=1 "
				+"LEFT JOIN ltde lt ON lt.oubi=o.biid and l.biid=lt.biid "
				+"WHERE b.lpid in "+super.appendInSql(pslist,list));
		// The group by lists every selected non-aggregate column, so it only removes duplicates
		// produced by the ltma and ltde joins. Rows are ordered by the detail's soid.
		sb.append(" group by o.biid,o.lpco,b.lpid,o.tanu, n.rena,n.reca,n.reph,"
				+"n.prov,n.area, n.rsad,n.city, l.biid,l.aico,n.buyerrema,"
				+"n.sellerrema,n.shortAddress, n.packageCenterName,"
				+"n.packageCenterCode, lt.soid,o.whco,o.tawe,l.waid,s.gna,o.padt"
				+" order by lt.soid asc");
		// pslist is filled while the IN clause is built, so it must be passed only after sb is
		// complete.
		List<ExportOrderPrintBean> mains = getDatabase().query(sb.toString(), rowMapper, pslist.toArray());
		return mains;
   }
	/**
	 * 生成异常订单的备货任务
	 * @param mbean 对象
	 */
	@Override
	public void createTaskForError(LtmaMBean mbean) {
		//插入备货任务
		int cnrw=getDatabase().update("insert into ltma(biid,buty,soty,bity,flag,crus,crna,crdt,orid,stat,lpco,chus,chna,chdt,inty,lico,aity,aico,waid,tale,rema,owco,cotl,whco)"
								     + " values(?,?,?,'E','11',?,?,NOW(),?,'51','',?,?,NOW(),?,'',?,?,'','1','异常订单批量生成',?,?,?)",
								      new Object[]{mbean.getBiid(),mbean.getButy(),mbean.getSoty(),mbean.getCrus(),
								    		  mbean.getCrna(),mbean.getOrid(),mbean.getCrus(),
								    		  mbean.getCrna(),mbean.getInty(),mbean.getAity(),
								    		  mbean.getAico(),mbean.getOwco(),mbean.getCotl(),mbean.getWhco()});
		// The insert uses fixed values: bity 'E', flag '11', stat '51', empty lpco and lico, tale
		// '1', and a fixed rema. It also reuses crus and crna as chus and chna. Zero affected rows
		// is treated as failure.
		if(cnrw<=0){
			throw new RuntimeException("异常订单生成备货计划失败!");
		}
	}
	/**
	 * Returns active (stat=1) whid entries of the given warehouse and whty whose warehouse orid
	 * matches the orid pattern as passed. Any gco already held as waid by a plan of the same whco
	 * is left out. a.biid=? ties the result to one existing plan row, so an unknown biid gives an
	 * empty list. The biid, whco, whty and orid entries are read with toString and must be
	 * present.
	 */
	@Override
	public List<WaidBean> queryWaidList(Map<String, Object> map) {
		List<WaidBean> waidlist=null;
		RowMapper<WaidBean> rowMapper = new BeanPropertyRowMapper<WaidBean>(WaidBean.class);
		StringBuffer sb=new StringBuffer("SELECT a.biid,b.whco,b.gco,b.gna,'指定任务栏' "
				+ "AS operate FROM ltma a,whid b LEFT JOIN whco c ON b.whco=c.gco WHERE b.stat=1 "
				+ "AND a.biid=? AND b.whco=? AND b.whty=? AND c.orid LIKE ? AND b.gco NOT "
				+ "IN (SELECT DISTINCT(a.waid) FROM ltma a WHERE a.whco=? AND a.waid IS NOT NULL)");
		// An empty string counts the same as a missing entry, so no filter is added.
		boolean bool1=((map.get("gco") != null) && !"".equals(map.get("gco").toString()));
		boolean bool2=(map.get("gna") != null) && !"".equals(map.get("gna").toString());
		if(bool1)sb.append(" AND b.gco=?");
		if(bool2)sb.append(" AND b.gna=?");
		// Each branch binds parameters in placeholder order: five fixed ones, then gco, then gna.
		// With both filters set there are 7 values.
		if(!bool1 && !bool2){
			waidlist=getDatabase().query(sb.toString(),rowMapper,
					new Object[]{map.get("biid").toString(), map.get("whco").toString(),
            	             map.get("whty").toString(), map.get("orid").toString(),map.get("whco").toString()});
        }else if(bool1 && !bool2){
       	 waidlist=getDatabase().query(sb.toString(),rowMapper,
       			 new Object[]{map.get("biid").toString(),   map.get("whco").toString(),
       					 map.get("whty").toString(),   map.get("orid").toString(),
       					 map.get("whco").toString(),   map.get("gco").toString()});
        }else if(!bool1 && bool2){
       	 waidlist=getDatabase().query(sb.toString(),rowMapper,
       			 new Object[]{   map.get("biid").toString(),  map.get("whco").toString(),
       					 map.get("whty").toString(),   map.get("orid").toString(),
       					 map.get("whco").toString(),   map.get("gna").toString()});
        }else if(bool1 && bool2){
       	   waidlist=getDatabase().query(sb.toString(), rowMapper,
       			   new Object[]{   map.get("biid").toString(),   map.get("whco").toString(),
       					 map.get("whty").toString(),   map.get("orid").toString(),
       					 map.get("whco").toString(),   map.get("gco").toString(),
       					 map.get("gna").toString()});
        }
		return waidlist;
	}
	@Override
	public void fillWaid(String biid, String waid) {
		// Assigns only when stat is below 51 (null counts as 0) and waid is null or empty. A
		// confirmed plan, or one that already has a waid, changes 0 rows and throws; checkfillWaid
		// reports which of those cases applies.
		int cnrw = getDatabase().update("update ltma set waid=? where biid=? and IFNULL(stat,0)<51 and IFNULL(waid,'')=''",
						      new Object[]{waid,biid});
		if(cnrw<=0){
			throw new RuntimeException("指定任务栏失败!");
		}
	}
	@Override
	public List<String> getListByLtmabiid(String biid) {
		// Collects each distinct oubi of the plan that has no bilp lpid, either because there is
		// no bilp row or because lpid is empty. An empty result throws.
		List<String> list= getDatabase().queryForList("select a.oubi from ltde a left join bilp b on a.oubi=b.biid where a.biid=? and IFNULL(b.lpid,'')='' group by a.oubi", String.class, biid);
		if((list.size()<=0)||(list==null)){
			throw new RuntimeException("备货计划[" + biid + "]无明细或者无待填充订单!");
		}
		return list;
	}
	@Override
	public DataGrid ltmaMainQuery(Map<String, Object> map, PageBean pageBean) {
		// 查询QueryMap的key 用完销毁
		String sql = QueryDataMap.getSQL(map.get("key").toString());
		// Only filter entries remain in the map passed to findPagesBySql.
		map.remove("key");
		StringBuffer sb = new StringBuffer();
		sb.append(sql);
		// 处理明细单号条件
		if (map.containsKey("like_ltde_oubi")) {
			// Backslashes and single quotes are doubled before the value goes inside the quoted
			// literal; for example a'b becomes a''b. Any % in the value still acts as a LIKE
			// wildcard.
			String oubi = map.get("like_ltde_oubi").toString().replace("\\", "\\\\").replace("'", "''");
			map.remove("like_ltde_oubi");
			// group by biid returns each plan id once, however many details match.
			sb.append(" and a.biid in(select biid from ltde where oubi like '"+oubi+"' group by biid)");
		}
		
		DataGrid dg = super.findPagesBySql(sb.toString(), map, pageBean);
		return dg;
	}
	@Override
	public String getbiidByaico(String aico) {
		// Returns the biid of the plan whose aico equals the argument.
		String biid = getDatabase().queryForObject("select biid   from ltma   where aico = ? ", String.class, aico);
		return biid;
	}
	@Override
	public void updateStatByBiid(String biid) {
		// Confirming needs a non-empty waid on the plan. The ptma rows whose soco is this biid
		// then move to 51 as well. If either update changes no rows, an exception is thrown after
		// any earlier change has run.
		int i = getDatabase().update("update ltma set stat=51 where biid=?  and IFNULL(waid,'')<>''", biid);
		if (i <= 0) {
			throw new RuntimeException("订单[" + biid + "]未填充任务栏，或者已经确认!");
		}
		int j = getDatabase().update("update ptma set stat=51 where soco=? ",biid);
		if (j <= 0) {
			throw new RuntimeException("订单[" + biid + "]不存在，或者已经确认!");
		}
	}
	@Override
	public String getWaidListByWhco(String whco) {
		// Picks the first whid gco of whty '12' in the warehouse that no plan holds as a non-empty
		// waid.
		String waid = getDatabase().queryForObject(
				"select a.gco from whid a  where a.whty='12' and a.whco=? and "
			  + " not EXISTS (select  waid from ltma where waid is not null"
			  + " and waid <>'' and waid = a.gco) limit 0,1",
				String.class, new Object[] { whco });
		return waid;
	}
	@Override
	public void releaseWaidByBiid(String biid) {
		// Clears waid whatever the stat is, so 0 rows means only that biid is not present.
		int i =getDatabase().update("update ltma set waid='' where biid=?", biid);
		if(i<=0){
			throw new RuntimeException("订单["+biid+"]释放任务栏失败!");
		}
	}
	@Override
	public DataGrid printMainQuery(Map<String, Object> map, PageBean pageBean) {
		// 查询QueryMap的key 用完销毁
				String sql =  QueryDataMap.getSQL(map.get("key").toString());
				map.remove("key");
				StringBuffer sb = new StringBuffer();
				sb.append(sql);
				// 处理明细单号和物流单号条件
				if (map.containsKey("like_ltde_oubi")) {
					String oubi = map.get("like_ltde_oubi").toString().replace("\\", "\\\\").replace("'", "''");
					map.remove("like_ltde_oubi");
					// Same escaping as in ltmaMainQuery; the pattern is matched against the oubi
					// of the plan's details.
					sb.append(" and exists (select 1 from ltde where biid=a.biid and oubi like'" + oubi+"')");
				}
				if (map.containsKey("like_bilp_lpid")) {
					String lpid = map.get("like_bilp_lpid").toString().replace("\\", "\\\\").replace("'", "''");
					map.remove("like_bilp_lpid");
					// Matches plans that have any detail whose order's bilp lpid fits the pattern.
					sb.append(" and exists (select 1 from ltde lt left join bilp bi on lt.oubi=bi.biid"
					         +" where lt.biid=a.biid and bi.lpid like'" + lpid + "')");
				}
				DataGrid dg = super.findPagesBySql(sb.toString(), map, pageBean);
				return dg;
	}
	@Override
	public void checkfillWaid(String biid) {
		// A null waid comes back as '', so the length test below works. stat is compared as text
		// against "51".
		Map<String,Object> map = getDatabase().queryForMap("select stat,IFNULL(waid,'') waid from ltma where biid=?", new Object[]{biid});
		if(map==null){
			throw new RuntimeException("备货计划[" + biid + "]不存在!");
		}
		String stat=map.get("stat").toString();
		if("51".equals(stat)){
			throw new RuntimeException("备货计划[" + biid + "]已经确认!");
		}
		String waid=map.get("waid").toString();
		if(waid.length()>0){
			throw new RuntimeException("备货计划[" + biid + "]已经填充了任务栏!");
		}
		
	}
	@Override
	public void addHead(LtmaMBean mbean) {
		
	}
	@Override
	public void updateHead(LtmaMBean mbean) {
		
	}
	@Override
	public LtmaMBean getMbeanByAico(String ptmabiid) {
		// 定义bean结果类型
		RowMapper<LtmaMBean> rowMapper = new BeanPropertyRowMapper<LtmaMBean>(LtmaMBean.class);
		// Same lookup as getMbeanByBiid, but keyed on aico.
		LtmaMBean mbean = getDatabase().queryForObject("select a.*,w.gna as whna from Ltma a left join whco w on a.whco=w.gco where a.aico=?", rowMapper, ptmabiid);
		return mbean;
	}
	/**
	 * 备货计划表更新状态
	 * @param ltid
	 * @param stat
	 */
	@Override
	public void updateStat(String ltid, String stat) {
		// Writes the new stat only when the current stat is "0". Any other current value, for
		// example "16", leaves the row unchanged without an error.
		String oldStat = getDatabase().queryForObject("select stat from ltma where biid =?", String.class, ltid);
		if ("0".equals(oldStat)) {
			int i = getDatabase().update("update ltma set stat=? where biid=?", stat, ltid);
			if (i <= 0) {
				throw new RuntimeException("更新[" + ltid + "]状态失败!");
			}
		}
	}
	  /**
	   * 更新发票上传状态
	   */
	@Override
	public void upStateBybiid(String trid) {
		// Marks upstate '1'. Calling existUpstate first rejects a second upload for the same plan.
		int i=getDatabase().update("update ltma set upstate='1' where biid=?",trid);
		if(i<=0){
			throw new RuntimeException("更新["+trid+"]发票上传状态失败!");
		}
		
	}
	/**
	 * 判断是否已上传过发票
	 */
	@Override
	public void existUpstate(String trid) {
		// Throws when the plan already has upstate '1'; a missing plan passes.
		boolean b=super.exists("select 1 from ltma where biid=? and upstate ='1'",new Object[]{trid});
		if(b){
			throw new RuntimeException("该备货计划:["+trid+"]已经上传过发票,不能重复上传!");
		}
		
	}
	@Override
	public LtmaMBean getMbeanBySoco(String soco) {
		// 定义bean结果类型
				RowMapper<LtmaMBean> rowMapper = new BeanPropertyRowMapper<LtmaMBean>(LtmaMBean.class);
				// Looks up the plan by soco instead of biid.
				LtmaMBean mbean = getDatabase().queryForObject("select * from Ltma where soco=?", rowMapper, soco);
				return mbean;
	}
	/**
	 * 根据aico更新备货计划状态为16
	 */
	@Override
	public void upStatByBiid(String biid) {
		// The argument is matched against aico, so every plan row with that aico moves to stat 16.
		int i=getDatabase().update("update ltma set stat='16' where aico=?", biid);
		if(i<=0){
			throw new RuntimeException("修改备货计划["+biid+"]状态失败!");
		}
		
	}
}
