/*
 * Registers the SQL templates for the outbound stock reports in the shared QueryDataMap registry,
 * keyed by name, while the repository instance is constructed. It also runs one order-trace query,
 * which is built inline on each call. Every template begins its filter with "where 1=1", so each
 * optional ${...} fragment can start with "and". The #[...]# placeholders inside those fragments,
 * such as the userOrid prefix filter and the whereSql slot, are left for the query layer to fill
 * from the caller's parameter map. Only queryppmaflowReport executes SQL here, and it goes through
 * the injected QueryDataRepository together with the caller's paging bean.
 */
package com.welridor.order.out.repository.impl;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.QueryDataRepository;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.report.OutReportBean;
import com.welridor.order.out.repository.interfaces.IOutStockReportDao;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 
* Title: OutStockReportDaoImpl.java
* @Description: 出库统计报表实现层
 */
@Repository
@DataRoute("wms02")
public class OutStockReportDaoImpl extends AbstractRepositoryImpl<OutReportBean> implements IOutStockReportDao {

	/**
	 * Used only by queryppmaflowReport. It is field-injected after the constructor has run, so the
	 * constructor registers templates without touching it.
	 */
	@Autowired
	private QueryDataRepository queryDataRepository;
	
	/**
	 * Each put stores a template under a string key that other code looks up by name, and this
	 * runs again for every instance created. In the staff-efficiency template, aqty is
	 * ROUND(SUM(qty)/COUNT(DISTINCT soco)). For example, 10 pieces over 3 orders gives 3.33, which
	 * rounds to 3. The S, M and O columns use CASE inside COUNT and SUM to split counts by order
	 * type. Its trailing ${#[groupSql]#} lets callers append extra GROUP BY columns. In the
	 * express template, weig falls back to SUM(qty*newe) when pkwe has no weight and truncates to
	 * two decimals, so 2 × 1.234 gives 2.46.
	 */
	public OutStockReportDaoImpl(){
		//其他出库基本信息报表sql
		QueryDataMap.put("wmsOtherOutReportQuery", "select r.gna as orna, o.gna as owna, a.biid, w.gna as whna, i.gco as inco , i.gna as inna, i.tyco, i.colo, i.szin, i.newe, i.volu, e.qty, a.buty, a.crus, a.crna, a.crdt, a.chdt, a.flag, e.rema "
														+" from ooma a "
														+" LEFT JOIN oode e "
														+" on a.biid = e.biid "
														+" LEFT JOIN inve i "
														+" on i.gco = e.inco "
														+" LEFT JOIN owin o "
														+" on o.gco = a.owco "
														+" LEFT JOIN whco w "
														+" on w.gco = a.whco "
														+" LEFT JOIN orga r "
														+" on r.gco = a.orid "
														+" where 1=1 "
														+" ${ and a.orid like '#[userOrid]#%'}"
														+" ${whereSql} "
														+" ");
		//出库复核报表sql
		QueryDataMap.put("wmsOutStockCheckReportQuery",  "SELECT r.gna as orna, o.gco as whco, o.gna as whna, a.crdt, a.biid, a.soty, a.soco, a.chna, e.bxfl, e.baco, i.gco as inco, i.gna as inna, e.fqty "  
				+" from rema a "
				+" LEFT JOIN rede e "
				+" ON a.biid = e.biid "
				+" LEFT JOIN whco o "
				+" ON o.gco = a.whco "
				+" LEFT JOIN inve i "
				+" ON i.gco = e.inco "
				+" LEFT JOIN orga r "
				+" ON r.gco = a.orid "
				+" where 1=1 "
				+" ${ and a.orid like '#[userOrid]#%'}"
				+" ${whereSql} "
				+" ");
		//出库拣货报表sql
		QueryDataMap.put("wmsOutStockReportQuery", "select o.gna as orna, w.gco as whco, w.gna as whna, b.whfl, i.gco as inco, i.gna as inna, e.whid, e.qty "
					+" from olma a "
					+" LEFT JOIN olde e on a.biid = e.biid "
					+" LEFT JOIN orga o ON a.orid = o.gco "
					+" LEFT JOIN whco w ON w.gco = a.whco "
					+" LEFT JOIN inve i ON i.gco = e.inco "
					+" LEFT JOIN obma b ON b.biid = a.soco "
					+" where 1=1 "
					+" ${ and a.orid like '#[userOrid]#%'}"
					+" ${whereSql} "
					+" ");
		
		//装车计划报表（退货装车单）
		QueryDataMap.put("wmsentruckPlanReporQuery", "SELECT a.crdt,a.biid,d.oubi,d.inco,a.crus,a.crna,i.gna,i.inst,i.colo,d.fqty,d.qty "
				 +" from ltma a "
				 +" LEFT JOIN ltde d on a.biid=d.biid "
				 +" LEFT JOIN inve i on d.inco=i.gco "
				 +" where 1=1"
				 +" ${ and a.orid like '#[userOrid]#%'}"
				 +" ${whereSql} "
				 +" " );
		
		//出库完成人员效率核查
		QueryDataMap.put("wmsStaffCheckReportQuery", "SELECT r.gna as orna, a.chus, a.chna, l.gco as lpco, l.gna as lpna, COUNT(DISTINCT a.soco) as oqty, SUM(e.qty) as jqty, ROUND((SUM(e.qty)/COUNT(DISTINCT a.soco))) as aqty, "
				//按订单类型(S/M/O)分别统计订单数与件数
				+" COUNT( DISTINCT case when b.inty = 'S' then b.biid end) as yyoqty, SUM(case when b.inty = 'S' then e.qty else 0 end) as yyqty,"
				+" COUNT( DISTINCT case when b.inty = 'M' then b.biid end) as ydoqty, SUM(case when b.inty = 'M' then e.qty else 0 end) as ydqty,"
				+" COUNT( DISTINCT case when b.inty = 'O' then b.biid end) as doqty, SUM(case when b.inty = 'O' then e.qty else 0 end) as dqty,"
				//理论重量
				+" IFNULL(SUM(i.newe * e.qty),0) as twei "
				+" from rema a "
				+" JOIN rede e ON a.biid = e.biid "
				+" JOIN obma b ON a.soco = b.biid "
				+" LEFT JOIN orga r ON r.gco = a.orid "
				+" LEFT JOIN lpin l ON b.lpco = l.gco "
				+" LEFT JOIN inve i ON i.gco = e.inco "
				+" where a.flag = '11' " 
				+" ${ and a.orid like '#[userOrid]#%'} " 
				+" ${#[sqlSearch]#} "  
				+" ${#[outcheck]#} "  
				+" ${ and a.whco like '#[whco]#%'} "
				+" ${ and a.crus like '#[crus]#%'} "
				+" ${ and a.crna like '#[crna]#%'} "
				+" ${ and i.inpr like '#[inpr]#%'} "
				+" ${ and r.gna  like '#[orna]#%'} "
				+" ${whereSql} "  
				+" group by r.gna, a.chna, a.chus ${#[groupSql]#} ");
		//销售订单统计报表
		QueryDataMap.put("ordercountQuery", "select n.rizp,n.reca,n.prov,CONCAT(n.prov,n.city,n.area) as area,a.crdt,b.qty*b.appr as appr,a.orty,a.pkno,a.flag,wh.gna as whna, a.biid,a.soco,s.gco as shopco,s.gna as shopna,s.coid,a.isck,a.lpco,lp.gna as lpna," 
        +" (select lpid from bilp where biid=a.biid LIMIT 0,1) as lpid,n.cuna,n.rena,n.poco,a.padt,a.dodt,ol.chdt as outdt,b.inco,i.gna as inna,i.asco,i.tyco,i.colo,i.issap, i.szin,i.inst,i.grwe,i.newe,i.volu,a.tawe,b.qty,b.gqty,ifnull(b.qty,0)-ifnull(b.gqty,0) as wqty,b.fqty," 
        +" a.rema,n.buyerrema,n.sellerrema,n.vbrk,n.rsad "
        +" from obma a left join noin n on a.biid=n.biid " 
        +" left join olma ol on a.biid=ol.soco " 
        +" LEFT JOIN oude b on a.biid=b.biid "  
        +" left join whco wh on a.whco=wh.gco "
        +" LEFT JOIN shop s on a.shco=s.gco " 
        +" LEFT JOIN lpin lp on a.lpco=lp.gco " 
        +" LEFT JOIN inve i on b.inco=i.gco "
        +" where 1=1 "
        +" and ol.biid is not null and ifnull(b.appr,0)>=0 "
        +" ${and a.orid like '#[userOrid]#%'}"
        +" ${whereSql} ");
		//库存差异性核查报表
		QueryDataMap.put("checkdisQuery", "select f.chdt as fhdt,a.pkno,a.biid,a.lpco,bb.lpid,a.orty,a.soco,a.shco,p.gna as fsna,d.gna as whna,"
				+" e.asco,e.tyco,c.inco,e.gna as inna, o.qty,((appr-dipr)/c.qty)*o.qty as appr,b.paym as poco,a.crdt,a.padt,a.chdt,b.cuna,b.rena,CONCAT(b.prov,'-',b.city,'-',b.area) as area,b.rsad,reca,b.rizp "
				+" from obma a left join noin b on a.biid =b.biid "
				+" left join oude c on a.biid = c.biid "
				+" left join bilp bb on bb.biid = a.biid "
				+" left join olma f on a.biid=f.soco"
				+" left join shop p on a.shco = p.gco "
				+" left join whco d on a.whco = d.gco"
				+" left join inve e on c.inco = e.gco"
				+" left join olpd o on a.biid=o.biid and c.inco=o.inco"
				+" where 1=1 "
				+" ${ and a.orid like '#[userOrid]#%'}"
				+" ${whereSql} "
				+" ");
		//包裹跟踪报表
		QueryDataMap.put("pginforQuery", "select distinct b.chdt,a.lpco,r.lpid as loco, a.lpid as soloco,a.tavo as bgvo,r.usid,r.crdt,r.weig,a.shco,p.gna as shna,"
                +" case when a.pkno='' or a.pkno is null then a.soco else a.pkno end as pkno,a.soco,a.biid,e.gna as whna,case when d.prov='黑龙江省' then '黑龙江' when d.prov='内蒙古自治区' then '内蒙古' else substring(d.prov,1,2) end as adre,"
                +" CONCAT(d.prov,d.city,d.area) as area,"
                +" d.rsad,reca,rena,reph,"
                +" case when a.isbi='0' then '普通订单' "
                +" when a.isbi='1' then '大件订单' "
                +" when a.isbi='2' then '特殊商品订单' "
                +" end as bgsm "
                +" from obma a join olma b on a.biid=b.soco "
                +" left join shop p on a.shco = p.gco "
                +" left join noin d on a.biid=d.biid " 
                +" left join whco e on a.whco=e.gco"
				+" left join pkwe r on a.lpid=r.lpid "
				+" where 1=1"
				+" ${ and a.orid like '#[userOrid]#%'}"
				+" ${whereSql} "
				+" ");
		
		// Returns every pkln column plus the item name from inve and the organisation name from
		// orga. Because both joins are LEFT, pkln rows with no match still appear, with null
		// names.
		QueryDataMap.put("orderPathReportQuery", "select a.*,b.gna as inna,c.gna as orna from pkln a "
				+" left join inve b on a.inco=b.gco"
				+" left join orga c on a.orid=c.gco"
				+" where 1=1"
				+" ${ and a.orid like '#[userOrid]#%'}"
				+" ${whereSql} "
				+" ");
		//出库快递报表
		QueryDataMap.put("wmsorderExpressQuery","select bi.lpid as lolpid,a.whco,d.cuna,a.soco as biid,d.pkno,d.flag,d.soco,d.orty,d.isbi,d.lpco,e.gco as fsid,e.gna as fsna,e.coid,f.numb,f.lpid,"
		        +" n.rsad,d.tavo,d.ordeca," //收货地址、包裹类型、快递方式
		        +" sum(mq.qty*iv.newe) as wety,truncate(ifnull(c.weig,sum(mq.qty*iv.newe)),2) as weig,"
		        +" c.crdt as pcrdt,sum(mq.qty) as qty, d.tanu,"
		        +" a.crdt as olcrdt,"
		        +" n.rena,n.sellerrema,n.prov,n.city,n.area,n.reca,n.reph,"
		        +" c.hcnm,c.hcna"
		        //快递原包裹
		        +" from olma a "
		        +" left join obma d on d.biid=a.soco" 
		        +" left JOIN shop e on d.shco=e.gco"
		        +" left JOIN bilp f ON f.biid=a.soco "
		        //获取快递第一箱
		        +" left join bilp bi on f.biid=bi.biid and bi.numb=1 "
		        //获取重量
		        +" left join pkwe c ON c.biid = a.soco and c.lpid=f.lpid"
		        +" LEFT JOIN olpd mq ON mq.biid = a.soco AND f.numb = mq.numb"
		        +" LEFT JOIN noin n ON n.biid = a.soco"
		        +" left join inve iv on iv.gco=mq.inco"
		        +" where 1=1"
		        +" ${ and a.orid like '#[userOrid]#%'}"
		        +" ${whereSql}"
		        +" GROUP BY a.whco,d.cuna,a.soco,d.pkno,d.flag,d.soco,d.orty,d.isbi,d.lpco, e.gco,e.gna,e.coid,f.numb,f.lpid,"
		        +" n.rsad,d.tavo,d.ordeca,c.weig,c.crdt, d.tanu,"
		        +" a.crdt,"
		        +" n.rena,n.sellerrema,n.prov,n.city,n.area,n.reca,n.reph");    
		//根据订单号、箱号、原始箱号追溯整个订单流转情况
		QueryDataMap.put("wmsorderflowReportQuery","SELECT buty,biid,IFNULL(soty,'OMS')as soty,soco,crna,crdt,chna,chdt,flag,rema,orid FROM obma  where 1=1  ${whereSql} ${ and biid like '#[biid]#%'} ${ and biid in(SELECT biid from bilp where lpid='#[lpid]#')}"
		        +" union ALL " 
		        +" select distinct buty,biid,soty,soco,crna,crdt,chna,chdt,flag,rema,orid " 
		        +" from (  "
		    	+" SELECT a.buty,a.biid,a.soty,l.oubi as soco,a.crna,a.crdt,a.chna,a.chdt,a.flag,a.rema,a.orid"
		    	+" FROM ltma a "
		    	+" LEFT JOIN ltde l on a.biid=l.biid"
		    	+" where 1=1 ${ and l.oubi like '#[biid]#%'} ${ and l.oubi in(SELECT biid from bilp where lpid='#[lpid]#')} ${whereSql} " 
		    	+" ) bb "
		        +" union ALL"
		    	+" SELECT buty,biid,soty,soco,crna,crdt,chna,chdt,flag,rema,orid FROM ptma where soco in ( SELECT a.biid  FROM ltma a "
		    	+" LEFT JOIN ltde l on a.biid=l.biid"
		    	+" where 1=1 ${ and l.oubi like '#[biid]#%'} ${ and l.oubi in(SELECT biid from bilp where lpid='#[lpid]#')} ${whereSql} ) "  
		    	+" union all"
		    	+" SELECT buty,biid,soty,soco,crna,crdt,chna,chdt,flag,rema,orid FROM pkma where soco in (  "
		    	+" SELECT biid FROM ptma p where p.soco in ( "
		    	+" SELECT a.biid FROM ltma a "
		    	+" LEFT JOIN ltde l on a.biid=l.biid"
		    	+" where 1=1 ${ and l.oubi like '#[biid]#%'} ${ and l.oubi in(SELECT biid from bilp where lpid='#[lpid]#')} ${whereSql} ) )"  
		        +" union all SELECT buty,biid,soty,soco,crna,crdt,chna,chdt,flag,rema,orid FROM rema r where 1=1  ${ and soco like '#[biid]#%'} ${and soco in(SELECT biid from bilp where lpid='#[lpid]#')} ${whereSql}"
		        +" union all  SELECT buty,biid,soty,soco,crna,crdt,chna,chdt,flag,rema,orid FROM olma where 1=1  ${ and soco like '#[biid]#%'} ${and soco in(SELECT biid from bilp where lpid='#[lpid]#')} ${whereSql}"
		        +" union all SELECT 'WEIG' as buty,biid,'WEIG' as soty, lpid as soco,usid as crna,crdt,usid as chna, crdt as chdt,'11' as flag,CONCAT('称重重量:',weig,';理论重量:',wety,';包材:',ifNULL(hcnm,'无'))as rema,'' as orid FROM pkwe WHERE 1=1 ${ and biid like '#[biid]#%'} ${and biid in(SELECT biid from obma where lpid='#[lpid]#')} ${whereSql}");
		//配送称重明细查询
		QueryDataMap.put("wmsWeigDetailInfoReport","SELECT DISTINCT b.chdt,a.biid,r.usid,r.usna,r.weig,r.wety,(r.weig-r.wety) difference  FROM obma a JOIN olma b ON a.biid = b.soco JOIN bilp p on p.biid = a.biid JOIN pkwe r ON p.lpid = r.lpid "
							+" WHERE 1 = 1 ${whereSql}");
		
		// Lists the box rows of each order that has a box with numb greater than 1. Each row
		// carries evlpid, the lpid of that order's box number 1, and rows are sorted by order and
		// box number. The optional dislpid fragment compares a.biid with a scalar subquery, so the
		// given lpid must match at most one bilp row for the query to run. In the pickidQuery
		// template below, zb is sumbiid/zh×100 formatted to two decimals, for example 25/200
		// giving "12.50%".
		QueryDataMap.put("dislpidQuery", "select a.biid,bi.lpid as evlpid,a.lpco,a.lpid,a.numb,c.padt,d.chdt from bilp a "  
		     +"   left join bilp bi on a.biid=bi.biid and bi.numb=1"
		     +" LEFT JOIN obma c ON a.biid = c.biid"
	         +" LEFT JOIN olma d ON a.biid = d.soco" 
	         +" WHERE 1 = 1 and a.biid in  (select biid from bilp where numb >1 group by biid) "
	         +" ${ and a.biid = (select biid from bilp where lpid ='#[dislpid]#')} ${whereSql} order by a.biid,a.numb ");
        //波次查询
		QueryDataMap.put("pickidQuery", "select aa.whco,aa.whid,aa.picking,aa.sumbiid,aa.nobdsumbiid,aa.bdsumbiid,aa.padt,CONCAT(FORMAT((aa.sumbiid/aa.zh)*100,2),'%') as zb,aa.zh from ( "
                +" select a.whco,b.whid,c.picking,COUNT(b.pbid) as sumbiid,(COUNT(b.biid)-count(e.biid)) as nobdsumbiid,count(e.biid) as bdsumbiid,a.padt ,"
                +" (select COUNT(distinct a.biid) from obma a where LEFT(a.whfl,4) in('WJ1A','WJ1B')  and a.flag<='17' and a.whco='WJ1' and NOT EXISTS (select biid from obbm where biid=a.biid)) as zh"
                +" from obma a left join pkde b on b.pbid=a.biid"
                +" left join inwh c on c.whid=b.whid left join bilp d on d.biid=a.biid  left join bdbx e on e.lpid=d.lpid"
                +" where c.picking is not null and c.picking !='' and a.flag<='17' and a.whco='WJ1' and NOT EXISTS (select 1 from obbm where biid=a.biid)"
                +" GROUP BY a.whco,c.picking) aa where 1=1 ${whereSql} ");    
		
		//订单开票统计查询
		QueryDataMap.put("invoiceCountQuery", "select s.cona,b.shco,s.gna as shna,count(distinct a.biid) as num, sum(if(c.ordeno is not null,1,0)) ivnum,ROUND(sum(if(c.ordeno is not null,1,0))/count(distinct a.biid),2) persent "
				+" from olma a left join obma b on a.soco =b.biid left join invoice c on c.ordeno = a.soco left join shop s on s.gco = b.shco "
				+" WHERE 1 = 1 ${whereSql} group by b.shco");
		
		//破损统计查询
		QueryDataMap.put("burstingCountQuery", "select c.bgsm,c.gco as inco,sum(b.qty) numb,count(DISTINCT a.biid) as ordernumb,c.bupr*sum(b.qty) amount,e.allbiids,count(DISTINCT a.biid)/e.allbiids persent "
				+" from obma a "
				+" left join (select count(ob.biid) as allbiids from obma ob where  not exists(select 1 from obbm where biid=ob.biid)) e on 1=1 "
				+" left join oude b on a.biid =b.biid"
				+" left join inve c on b.inco = c.gco  "
				+" left join olma oo on a.biid = oo.soco"
				+" where not exists(select 1 from obbm where biid=a.biid) " 
		        +" and c.inpr ='P' "
				+" ${whereSql}  group by c.gco order by ordernumb desc");
		//发票数据查询
		QueryDataMap.put("getinvoiceQuery"," select a.* from invoice a where 1=1 ${whereSql} ");
		
		//保税区接vmi的发票数据查询（对应wms的）
		QueryDataMap.put("gettb_invoiceQuery"," select a.* from tb_invoice a where 1=1 ${whereSql} ");
		
		//接vmi的出入库单对应sap的出货单明细
		QueryDataMap.put("getwmstosapquery", "select b.tradeid,b.code,b.shopcode as fsid,c.gna as fsna,b.padt,b.mergecode, b.ordertype,b.realordertype,b.dispatchcode,b.warhousecode,b.deliverydate,"
				+" a.inco,a.inse,d.asco,a.amount,a.qty, f.biid,f.sapno,f.pric,a.qty*f.pric as supr, e.chdt,a.qty*g.appr as oude_supr"
				+" from csde a " 
				+" left join csit b on b.dispatchcode=a.biid"
				+" left join shop c on c.gco=b.shopcode"
				+" left join inve d on d.gco=a.inco" 
				+" left join olma e on e.soco=a.biid" 
				+" left join oude g on g.biid=a.biid and g.inco=a.inco"
				+" left join (select aa.biid as biid,bb.inco as inco,aa.outchdtstart as outchdtstart,aa.outchdtend as outchdtend,"
				+" aa.sapno,aa.whco,aa.fsid,bb.pric"
				+" from sap_so_head aa "
				+" join sap_so_detail bb on bb.biid=aa.biid) f on f.inco=a.inco and f.outchdtstart<=e.chdt and f.outchdtend>=e.chdt and f.whco=b.warhousecode and f.fsid=b.shopcode"
				+" where 1=1 ${whereSql}");
	}
	
	//订单追溯
	@Override
	public DataGrid queryppmaflowReport(Map<String, Object> map, PageBean page) {
		// Traces a document chain through four UNION ALL branches. The first returns ltma headers
		// matched by their ltde oubi, which is exposed as soco. The second returns ptma rows whose
		// soco is one of those ltma ids. The third returns pkma rows whose soco is a ptma id from
		// the second step. The fourth returns loma rows matched by lode.obid. The biid prefix
		// filter and whereSql are spliced into every branch, so whereSql must be valid in each
		// one. DISTINCT applies only to the first and last SELECTs, and UNION ALL keeps rows that
		// repeat across branches.
		String sql = "select distinct buty,biid,soty,soco,crna,crdt,chna,chdt,flag,rema,orid "
	         +" from ( SELECT a.buty,a.biid,a.soty,l.oubi as soco,a.crna,a.crdt,a.chna,a.chdt,a.flag,a.rema,a.orid"
	    	 +" FROM ltma a "
	    	 +" LEFT JOIN ltde l on a.biid=l.biid"
	    	 +" where 1=1 ${ and l.oubi like '#[biid]#%'} ${whereSql} ) bb "	
		     +" union ALL "
		     +" SELECT buty,biid,soty,soco,crna,crdt,chna,chdt,flag,rema,orid"
		     +" FROM ptma where soco in ("	
		     +" SELECT a.biid FROM ltma a "
		     +" LEFT JOIN ltde l on a.biid=l.biid"
		     +" where 1=1 ${ and l.oubi like '#[biid]#%'} ${whereSql}  ) "	
		     +" union all"
		     +" SELECT buty,biid,soty,soco,crna,crdt,chna,chdt,flag,rema,orid FROM pkma"
			 +" where soco in (  SELECT biid FROM ptma p where p.soco in (" 
		     +" SELECT a.biid FROM ltma a"
		     +" LEFT JOIN ltde l on a.biid=l.biid"
		     +" where 1=1 ${ and l.oubi like '#[biid]#%'} ${whereSql})) "	
		     +" union all "
		     +" SELECT distinct a.buty,a.biid,a.soty,b.obid as soco,a.crna,a.crdt,a.chna,a.chdt,a.flag,IFNULL(a.rema,'') as rema,a.orid"
		     +" FROM loma a join lode b on b.biid=a.biid where 1=1 ${ and b.obid like '#[biid]#%'} ${whereSql}";
		// The inline SQL, the caller's map of placeholder values and the page bean go together to
		// queryDataByMap, which returns the DataGrid for the report. This query is not registered
		// under a key in QueryDataMap.
		return queryDataRepository.queryDataByMap(sql, map, page);
	}

}
