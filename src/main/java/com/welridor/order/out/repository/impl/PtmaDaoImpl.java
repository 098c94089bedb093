/*
 * Reads and writes stocking task headers in the ptma table on the wms02 data route, pulling in
 * detail quantities from ptde, pick lines from pkln and labels from bilp. The constructor
 * registers two named SQL templates in QueryDataMap, and ptmaMainQuery later looks one up by the
 * map's "key" entry and appends escaped pkln/bilp filters before paging. A task moves through
 * numeric flag states (11 and 21 while being worked, 30 and 31 finished, 100 closed), and stat 51
 * marks it confirmed. The check methods throw RuntimeException with a message when a task is in
 * the wrong state, and claiming writes the user into sius/sina.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.PtmaMBean;
import com.welridor.order.out.domain.print.PickOrderPrintDBean;
import com.welridor.order.out.domain.print.PickOrderPrintMBean;
import com.welridor.order.out.repository.interfaces.PtmaDao;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * DaoImpl 层实现:备货任务表(ptma)
 */
@Repository
@DataRoute("wms02")
public class PtmaDaoImpl extends AbstractMorderRepositoryImpl<PtmaMBean>
		implements PtmaDao {

	public PtmaDaoImpl() {
		// ptmaQueryMainDataSql lists task headers with warehouse and org names, the linked ltma
		// order fields, and per-task summed qty/fqty from ptde, with alqty falling back to 0. The
		// inner join to ltma drops tasks whose soco has no ltma row. The ${...} blocks hold the
		// optional filters on the user's org prefix, the pkln outbound bill and the bilp label.
		QueryDataMap
				.put("ptmaQueryMainDataSql",
						"select a.id,a.biid,a.buty,a.soty,a.soco,a.flag, a.crus,a.crna,a.crdt,a.chus,a.chna,a.chdt,a.tale, a.sius,a.sina,a.opna,a.whco,b.gna as whna,a.orid,a.rema,c.gna as orna,IFNULL(d.inty,'') as inty ,d.waid,d.stat,d.soty as orderbuty,IFNUll(bb.qty,0) as alqty,bb.fqty,IFNULL(a.bity,'') as bity From ptma a  left join whco b on b.gco = a.whco left join orga c on c.gco=a.orid join ltma d on a.soco=d.biid left join (select biid,sum(qty) as qty,sum(fqty) as fqty from ptde  group by biid) bb on a.biid = bb.biid where 1=1 "
								+ " ${ and a.orid like '#[userOrid]#%'}"
								+ " ${ and exists (select 1 from pkln where biid=a.biid and oubi like '#[pklnOubi]#')}"
								+ " ${ and exists (select 1 from pkln pk left join bilp bl on pk.oubi=bl.biid where bl.lpid like '#[bilpLpid]#' and pk.biid=a.biid)}"
								+ " ${whereSql} ");

		// selectPickTask lists tasks with 11 <= flag < 30, optionally narrowed to the user's org
		// prefix and to tasks claimed by the user or not yet claimed.
		QueryDataMap
				.put("selectPickTask",
						"select * from ptma a where a.flag>=11 and a.flag<30 " +
								 " ${ and a.orid like '#[userOrid]#%'}"
								+ " ${ and (a.sius = '#[userId]#' or IFNULL(a.sius,'')='')}"
								+ " ${whereSql}");
		
	}

	/**
	 * 判断备货编辑单据 状态是否能编辑
	 */
	@Override
	public boolean checkOrderFlagForEdit(String biid) {
		// True only while flag is 11 or lower, so tasks at 21 or later cannot be edited; an
		// unknown biid also gives false.
		boolean b = super.exists("select 1 from ptma where biid=? and flag<=11 limit 0,1 ",
				new Object[] { biid });
		return b;
	}
	
	/**
	 * MBean查询
	 */
	@Override
	public PtmaMBean getMbeanByBiid(String biid) {
		// BeanPropertyRowMapper matches columns to PtmaMBean properties by name, so the whna alias
		// from the warehouse join fills the warehouse name.
		RowMapper<PtmaMBean> rowMapper = new BeanPropertyRowMapper<PtmaMBean>(PtmaMBean.class);
		
		PtmaMBean mbean = getDatabase()
				.queryForObject(
						"select a.*,w.gna as whna from ptma a left join whco w on a.whco=w.gco where a.biid=?",
						rowMapper,new Object[] { biid });
		return mbean;
	}
	
	/**
	 * 更新PtmaMbean
	 */
	@Override
	public void updateHead(PtmaMBean mbean) {
		// Only the claimer fields sius/sina are written; zero affected rows means no task has that
		// biid, and it is reported as an exception.
		int i=getDatabase().update("update ptma set sius=?,sina=? where biid=?",new Object[]{mbean.getSius(),mbean.getSina(),mbean.getBiid()});
		if(i<=0){
			throw new RuntimeException("更新失败!");
		}
	}
	
	/**
	 * 生成备货任务
	 */
	@Override
	public void createPtmaTask(PtmaMBean mbean) {
		// save comes from the base repository; a non-positive row count aborts with an exception
		// instead of returning quietly.
		int cnrw = super.save(mbean);
		if (cnrw <= 0) {
			throw new RuntimeException("生成备货任务失败!");
		}
	}
	
	@Override
	public List<Map<String, Object>> getPtmaTaskInfo(String usid) {
		// Lists the user's open tasks (flag 11 or 21) for display: qty sums the ptde lines, inty
		// S/M becomes yes/no, ptpe 0/1/2 becomes a one-character label, and ipac reads yes when
		// bity matches an ipac row with a non-zero ipac.
		List<Map<String, Object>> list = getDatabase()
				.queryForList(
						"select a.whco,a.biid,'拣' as mona,"
						+ "(select sum(qty) from ptde where biid=a.biid) as qty,"
						+ "case when a.inty='S' then '是' when a.inty='M' then '否' else '' end as inty,"
						+ "CASE  WHEN ptpe='0'THEN '有' WHEN ptpe='1' THEN '无' WHEN ptpe='2' THEN '容' ELSE '' end AS ptpe,"
						+ "a.buty,CASE  WHEN IFNULL(i.ipac,0)=0 then '否' else '是' end as ipac "
						+ "from ptma a left join ltma b on a.soco=b.biid left join ipac i on a.bity=i.moid "
						+ "where sius=? and a.flag in(11,21)",
						new Object[] { usid });
		return list;
	}

	@Override
	public void hqPtmaTaskInfo(String usid, String usna) {
		// Picks one unclaimed, confirmed (stat 51) task at flag 11 whose org starts with the
		// current user's org, then assigns it to usid/usna and clears waid.
		Map<String, Object> map = getDatabase()
				.queryForMap("select biid from ptma where IFNULL(sius,'')='' and flag=11 and stat=51 and orid like ? limit 0,1",
						new Object[] { getUser().getOrid() + "%" });
				
		if(map!=null){
			getDatabase().update("update ptma set sius=?,sina=?,waid='' where biid=?" , new Object[]{usid,usna,map.get("biid").toString()});
		}else{
			throw new RuntimeException("暂时没有备货任务需要处理!");
		}
	}

	@Override
	public boolean checkPTaskNotFinish(String usid) {
		// True while the user still holds a task at flag 11 or 21.
		return super.exists("select 1 from ptma where flag in(11,21) and sius=? limit 0,1", new Object[] {usid });
	}

	@Override
	public void createPtmaTaskError(PtmaMBean mbean) {
		// Inserts with fixed state instead of going through save: flag '11', tale '5', stat '0',
		// empty lico and a remark marking batch creation from abnormal orders. The creator is also
		// written as the changer, and both timestamps use NOW().
		getDatabase()
				.update("insert into ptma(biid,buty,soty,soco,flag,crus,crna,crdt,tale,whco,orid,stat,chus,chna,chdt,inty,lico,rema,bity,owco,cotl)values(?,?,?,?,'11',?,?,NOW(),'5',?,?,'0',?,?,NOW(),?,'','异常订单批量生成',?,?,?)",
						new Object[] { mbean.getBiid(), mbean.getButy(),
								mbean.getSoty(), mbean.getSoco(),
								mbean.getCrus(), mbean.getCrna(),
								mbean.getWhco(), mbean.getOrid(),
								mbean.getCrus(), mbean.getCrna(),
								mbean.getInty(),mbean.getBity(),mbean.getOwco(),
								mbean.getCotl() });
	}

	@Override
	public String validationTaskBiid(String biid) {
		// Resolves the input to a task biid in three steps: a task biid itself, else the task
		// owning a pkln line whose outbound bill oubi equals it, else the task whose pkln line's
		// bill carries a bilp label lpid equal to it.
		boolean b = false;
		String taskBiid = null;
		b = super.exists("select 1 from ptma where biid=? limit 0,1",
				new Object[] { biid });
		if (b) {
			return biid;
		}
		taskBiid = getDatabase()
				.queryForObject("select a.biid from pkln a where a.oubi=? limit 0,1",
						String.class, new Object[] { biid });
		if (taskBiid != null) {
			return taskBiid;
		}
		taskBiid = getDatabase()
				.queryForObject("select a.biid from pkln a left join bilp b on a.oubi=b.biid where b.lpid=? limit 0,1",
						String.class, new Object[] { biid });
		return taskBiid;
	}

	@Override
	public PickOrderPrintMBean getPrintPickOrderMain(String biid) {
		// Only header fields are filled here: a fixed title, the biid, and the print time
		// formatted as yyyy-MM-dd HH:mm:ss; the rows come from getPrintPickOrderDetail.
		PickOrderPrintMBean main = new PickOrderPrintMBean();
		main.setTitle("拣货单");
		main.setBiid(biid);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Timestamp time = new Timestamp(System.currentTimeMillis());
		main.setPtdt(sdf.format(time));
		return main;
	}

	@Override
	public List<PickOrderPrintDBean> getPrintPickOrderDetail(String biid) {
		RowMapper<PickOrderPrintDBean> rowMapper = new BeanPropertyRowMapper<PickOrderPrintDBean>(
				PickOrderPrintDBean.class);
		// Groups pick quantities by item and location whid and orders by whid so the sheet follows
		// location order. FORMAT(SUM(qty),0) returns text with no decimals and thousands
		// separators, e.g. 1234.5 gives '1,235'. A ptde item with no pkln line still yields a row
		// with null whid.
		List<PickOrderPrintDBean> pkList = getDatabase().query(
				"SELECT p.inco,l.whid,i.gna AS inna,i.unit,i.inst,"
						+ "FORMAT(SUM(l.qty),0) AS qty FROM ptde p "
						+ "LEFT JOIN pkln l on p.biid=l.biid AND p.inco=l.inco "
						+ "LEFT JOIN inve i ON p.inco=i.gco WHERE p.biid=? "
						+ "GROUP BY  p.inco,l.whid,i.gna,i.unit,i.inst ORDER BY l.whid ASC",
				rowMapper, biid);
		// No rows means the biid has no ptde lines, which is reported as a missing task.
		if (pkList == null || pkList.size() == 0) {
			throw new RuntimeException("备货任务单" + biid + "不存在!");
		}

		return pkList;
	}

	@Override
	public void updateFlagByBiidAndFlag(String biid, String flag) {
		// The flag<31 guard leaves finished (31) and closed (100) tasks unchanged, so for those
		// the exception is raised instead of the flag being reset.
		int row = getDatabase()
				.update("update ptma set flag=? where biid=? and flag<31",
						new Object[] { flag, biid });
		if (row <= 0) {
			throw new RuntimeException("修改备货任务单" + biid + "状态失败!");
		}

	}

	@Override
	public DataGrid ptmaMainQuery(Map<String, Object> map, PageBean pageBean) {
		// The template key travels in the same map as the filters and is removed, so only filter
		// entries reach findPagesBySql.
		String sql = QueryDataMap.getSQL(map.get("key").toString());
		map.remove("key");
		StringBuffer sb = new StringBuffer();
		sb.append(sql);
		if (map.containsKey("like_pkln_oubi")) {
			// escape before inlining into the SQL literal
			String oubi = map.get("like_pkln_oubi").toString().replace("\\", "\\\\").replace("'", "''");
			// Removing the handled entry keeps it out of the map passed to findPagesBySql. The
			// value is a LIKE pattern, so any % or _ in it act as wildcards.
			map.remove("like_pkln_oubi");
			// An input such as ab'c becomes ab''c, which MySQL reads back as ab'c inside the
			// literal.
			sb.append(" and exists (select 1 from pkln where oubi like '"+oubi+"' and biid=a.biid)");
		}

		if (map.containsKey("like_bilp_lpid")) {
			// escape before inlining into the SQL literal
			String lpid = map.get("like_bilp_lpid").toString().replace("\\", "\\\\").replace("'", "''");
			// Same escaping and LIKE handling as the oubi filter; it keeps tasks that have a pick
			// line whose bill carries the given label.
			map.remove("like_bilp_lpid");
			sb.append(" and exists (select 1 from pkln pk left join bilp bl on pk.oubi=bl.biid where bl.lpid like '"+lpid+"' and pk.biid=a.biid)");
		}
		DataGrid dg = super.findPagesBySql(sb.toString(), map, pageBean);
		return dg;
	}

	@Override
	public String getPtmaInty(String biid) {
		String inty=getDatabase().queryForObject(
				"select inty   from ptma   where biid = ? ", String.class,
				new Object[] { biid });
		return inty;
	}

	@Override
	public void updateStatByBiid(String biid) {
		// Marks the task confirmed with stat 51; zero affected rows raises the exception.
		int i=getDatabase().update("update ptma set stat=51 where biid=? ",new Object[]{biid});
		if(i<=0){
			throw new RuntimeException("订单["+biid+"]不存在，或者已经确认!");
		}
	}

	@Override
	public void checkTaskIsCanHq(String biid, String usid) {
		// Checks run in this order: task inside the user's org subtree, unclaimed or claimed by
		// usid, confirmed (stat 51), still at flag 11. The first check that fails throws.
		Map<String, Object> map =getDatabase().queryForMap("select IFNULL(sius,'') sius,flag,stat from ptma where biid=? and orid like ?",new Object[]{biid,getUser().getOrid()+"%"});
		if(map == null || map.size()<=0){
			throw new RuntimeException("订单["+biid+"]和用户的组织架构不符合，请核实!");
		}
		// IFNULL in the query turns a null claimer into '', and the empty string means unclaimed.
		String sius=map.get("sius").toString();
		// For example, usid u1 passes with sius '' or 'u1' and fails with sius 'u2'.
		if(!usid.equals(sius) && sius.length()>0){
			throw new RuntimeException("订单["+biid+"]已经被其他用户领取，请核实!");
		}
		String stat = map.get("stat").toString();
		if(!"51".equals(stat)){
			throw new RuntimeException("订单["+biid+"]未确认，请核实!");
		}
		String flag=map.get("flag").toString();
		if(!"11".equals(flag)){
			throw new RuntimeException("订单["+biid+"]已经不是正式单据，请核实!");
		}
		
	}

	@Override
	public void addHead(PtmaMBean mbean) {
	}

	@Override
	public void checkForAddPick(String biid) {
		// Flags 1, 30, 31 and 100 block picking, with messages naming them in preparation,
		// abnormally finished, finished and closed. Other values such as 11 or 21 pass.
		String flag=getDatabase().queryForObject("select flag from ptma where biid=?",String.class,new Object[]{biid});
		if(flag==null){
			throw new RuntimeException("备货任务单["+biid+"]不存在!");
		}else if(flag.equals("1")){
			throw new RuntimeException("备货任务单["+biid+"]状态为【制作之中】,无法进行拣货下架!");
		}else if(flag.equals("30")){
			throw new RuntimeException("备货任务单["+biid+"]状态为【异常完成】,无法进行拣货下架!");
		}else if(flag.equals("31")){
			throw new RuntimeException("备货任务单["+biid+"]状态为【完成】,无法进行拣货下架!");
		}else if(flag.equals("100")){
			throw new RuntimeException("备货任务单["+biid+"]状态为【关闭】,无法进行拣货下架!");
		}
	}

	@Override
	public boolean checkAllFinishPick(String soco) {
		// True when no task for sales order soco has flag below 30, so each remaining task is
		// finished or closed. A soco with no tasks at all also returns true.
		boolean b=super.exists("select 1 from ptma where flag<30 and soco=? limit 0,1", new Object[] {soco });
		return !b;
	}

	//是否已经确认
	@Override
	public void isPrConfirm(String biid) {
		// Throws unless stat is 51; the message ties this to print confirmation of the stocking
		// plan before a task may be claimed.
		boolean b=super.exists("select 1 from ptma where biid=? and stat='51' limit 0,1", new Object[] {biid });
		if(!b){
			throw new RuntimeException("备货任务单["+biid+"]对应的备货计划还未进行打单确认,不允许领取任务！");
		}
	}

}
