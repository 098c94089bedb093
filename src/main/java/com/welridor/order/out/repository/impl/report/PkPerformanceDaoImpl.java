/*
 * Builds the picking-performance report for the wms02 data route. At construction it registers a
 * fixed SQL template under a shared query key. findOrderDataListByMap does not read that entry; it
 * assembles its own SELECT from common leading columns and a column block picked by orderType.
 * That block comes from contentOutOrderSQL, contentTranPlanSQL or contentAllPlanSQL. It then
 * appends the joins, filters and grouping, and hands the text, the caller's map and the page bean
 * to queryDataRepository, which returns a DataGrid.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.QueryDataRepository;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.report.PkPerforanceRptBean;
import com.welridor.order.out.repository.interfaces.report.IPkPerformanceDao;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 拣货绩效Dao实现类
 */
@Repository
@DataRoute("wms02")
public class PkPerformanceDaoImpl extends AbstractRepositoryImpl<PkPerforanceRptBean> implements IPkPerformanceDao
{
	/**
	 * Runs the assembled SQL with the caller's parameter map and paging; it is the only executor
	 * used by findOrderDataListByMap.
	 */
	@Autowired
	QueryDataRepository queryDataRepository;

	/**
	 * Registers the query text under "wmsPkPerformanceDaoImpl" in QueryDataMap, so the entry
	 * exists once this bean has been constructed.
	 */
	public PkPerformanceDaoImpl()
	{
		// The ${...} blocks wrap filter fragments that reference parameter keys such as mincrdt,
		// maxcrdt, crus, crna, shco, pbty and orid through #[...]#, next to a bare ${whereSql}
		// slot.
		QueryDataMap
			.put("wmsPkPerformanceDaoImpl", "  SELECT  c.shco,so.gna shna, b.chus, o.gna orna, b.chna,  count(distinct a.pbid) as orderQty, SUM(a.qty) AS qty, pbty ordertype, (select sum(p.qty) from pkln p where p.stat = 2 ) as bqty, (select count(distinct a.pbid) FROM obma oa where a.pbid = oa.biid and oa.isbi = 'B') as soqty, (select sum(a.qty) from  obma oa where a.pbid = oa.biid and oa.isbi = 'B' ) as sqty,  (select count(distinct a.pbid) from  obma oa WHERE a.pbid = oa.biid and oa.isbi = 'S'  and oa.inty='S' ) as moqty, (select sum(a.qty) from  obma oa WHERE a.pbid = oa.biid  and oa.isbi = 'S'  and oa.inty='S') as mqty, (select count(distinct a.pbid) from  obma oa where a.pbid = oa.biid  and oa.isbi = 'S' and oa.inty='M') as poqty,  (select sum(a.qty) from  obma oa where a.pbid=oa.biid and oa.isbi = 'S' and oa.inty='M') as pqty,  (select count(distinct a.pbid) from  obma oa where a.pbid = oa.biid  and oa.isbi = 'T') as toqty, (select sum(a.qty) from  obma oa Where a.pbid = oa.biid and oa.isbi = 'T' ) as tqty  FROM pkde a JOIN pkma b ON a.biid = b.biid  JOIN obma c ON a.pbid = c.biid  left join orga o on b.orid = o.gco left join shop so on so.gco = c.shco WHERE b.flag='11' ${whereSql} ${ and a.crdt >= '#[mincrdt]#'} ${ and a.crdt <= '#[maxcrdt]#'} ${ and a.crus  like '#[crus]#'} ${ and a.crna  like '#[crna]#'} ${ and c.shco  like '#[shco]#%'} ${ and a.pbty  like '#[pbty]#%'} ${ and b.orid  like '#[orid]#%'} GROUP BY b.chna,o.gna");
	}

	/**
	 * Column order matters: the fixed columns come first, and each type block ends without a
	 * trailing comma, because the FROM clause is appended straight after it.
	 */
	@Override
	public DataGrid findOrderDataListByMap(Map<String, Object> map, PageBean pageBean)
	{
		StringBuffer bf = new StringBuffer();
		bf.append(" SELECT ");
		bf.append(" c.shco,so.gna shna, b.chus, o.gna orna, b.chna,");
		bf.append(" count(distinct a.pbid) as orderQty,	SUM(a.qty) AS qty,");
		// A missing orderType becomes "", so it and any value other than exactly "OUTORDER" or
		// "TRANPLAN" (the comparison is case-sensitive) select the all-types block. For example,
		// {orderType: "TRANPLAN"} yields the transfer columns plus the pbty = 'tranPlan'
		// restriction further down.
		String orderType = map.containsKey("orderType") ? map.get("orderType").toString() : "";
		if (orderType.equals("OUTORDER"))
		{
			bf.append(contentOutOrderSQL());
		}
		else if (orderType.equals("TRANPLAN"))
		{
			bf.append(contentTranPlanSQL());
		}
		else
		{
			bf.append(contentAllPlanSQL());
		}
		bf.append(" FROM pkde a JOIN pkma b ON a.biid = b.biid ");
		bf.append(" JOIN obma c ON a.pbid = c.biid ");
		bf.append(" left join orga o on b.orid = o.gco");
		bf.append(" left join shop so on so.gco = c.shco");
		bf.append(" WHERE b.flag='11'");
		// The orderType test is repeated here to restrict the outer pick lines to the same pick
		// type the column block counts. Without it, an "OUTORDER" report would list pickers who
		// only picked transfers.
		if (map.containsKey("orderType"))
		{
			if (map.get("orderType").toString().equals("OUTORDER"))
			{
				bf.append(" and a.pbty = 'outOrder'");
			}
			if (map.get("orderType").toString().equals("TRANPLAN"))
			{
				bf.append(" and a.pbty = 'tranPlan'");
			}
		}
		// The outer rows use the same mincrdt, maxcrdt and shco placeholders as the subqueries, so
		// the listed pickers and their per-category figures share one date window and shop prefix.
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and c.shco  like '#[shco]#%'}");
		// Grouping by picker name and organisation name produces one row per picker and
		// organisation pair. orderQty and qty aggregate the matching pick lines of that pair.
		bf.append(" GROUP BY b.chna,o.gna");
		return queryDataRepository.queryDataByMap(bf.toString(), map, pageBean);
	}

	/**
	 * Produces the column block for sales-order shipping. bqty sums completed pkln quantities
	 * (stat = 2) for the row's picker. The remaining columns come in count and sum pairs for each
	 * order category, each limited to pick lines of type 'outOrder'.
	 */
	public String contentOutOrderSQL()
	{
		StringBuffer bf = new StringBuffer();
		bf.append(" '销售订单发货' ordertype,");
		// bqty is correlated on p.usid = b.chus, so it belongs to the picker of the outer row. It
		// also takes its own date filter on p.crdt.
		bf.append(" (select ifnull(sum(p.qty),0) from pkln p ");
		bf.append("  where p.stat = 2 ");
		bf.append("  and p.usid = b.chus");
		bf.append("  and p.outy = 'outOrder'");
		bf.append("  ${ and p.crdt >= '#[mincrdt]#'} ");
		bf.append("  ${ and p.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ) as bqty,");

		// Inside each subquery the alias a names the inner pkde, not the outer one. The counts
		// therefore cover all of the picker's matching lines, linked only through pa.chus =
		// b.chus. The inner join to shop drops orders whose shop code has no shop row, unlike the
		// outer left join.
		bf.append(" (select ifnull(count(distinct a.pbid),0) from pkma pa ");
		bf.append(" join pkde a on pa.biid = a.biid ");
		bf.append(" join obma oa on a.pbid = oa.biid");
		bf.append(" join shop s on s.gco = oa.shco");
		bf.append(" where oa.isbi = '1'");
		bf.append(" and pa.chus = b.chus");
		bf.append(" and a.pbty = 'outOrder'");
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and oa.shco  like '#[shco]#%'}");
		bf.append(" ) as soqty, ");
		bf.append(" (select ifnull(sum(a.qty),0) from pkma pa ");
		bf.append(" join pkde a on pa.biid = a.biid ");
		bf.append(" join obma oa on a.pbid = oa.biid");
		bf.append(" join shop s on s.gco = oa.shco ");
		bf.append(" where oa.isbi = '1'");
		bf.append(" and pa.chus = b.chus");
		bf.append(" and a.pbty = 'outOrder'");
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and oa.shco  like '#[shco]#%'}");
		bf.append(" ) as sqty, ");
		// Pairs are chosen by obma flags: isbi '1' feeds soqty/sqty, isbi '0' with inty 'S' feeds
		// moqty/mqty, isbi '0' with inty 'M' feeds poqty/pqty, and isbi '2' feeds toqty/tqty.
		bf.append(" (select ifnull(count(distinct a.pbid),0) from pkma pa");
		bf.append(" join pkde a on pa.biid = a.biid ");
		bf.append(" join obma oa on a.pbid = oa.biid");
		bf.append(" join shop s on s.gco = oa.shco");
		bf.append(" where oa.isbi = '0' ");
		bf.append(" and oa.inty='S'");
		bf.append(" and pa.chus = b.chus");
		bf.append(" and a.pbty = 'outOrder'");
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and oa.shco  like '#[shco]#%'}");
		bf.append(" ) as moqty, ");
		bf.append(" (select ifnull(sum(a.qty),0) from pkma pa ");
		bf.append(" join pkde a on pa.biid = a.biid");
		bf.append(" join obma oa on a.pbid = oa.biid");
		bf.append(" join shop s on s.gco = oa.shco");
		bf.append(" where oa.isbi = '0'");
		bf.append(" and oa.inty='S'");
		bf.append(" and pa.chus = b.chus");
		bf.append(" and a.pbty = 'outOrder'");
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and oa.shco  like '#[shco]#%'}");
		bf.append(" ) as mqty, ");
		bf.append(" (select ifnull(count(distinct a.pbid),0) from pkma pa ");
		bf.append(" join pkde a on pa.biid = a.biid");
		bf.append(" join obma oa on a.pbid = oa.biid");
		bf.append(" join shop s on s.gco = oa.shco ");
		bf.append(" where oa.isbi = '0'");
		bf.append(" and oa.inty='M'");
		bf.append(" and pa.chus = b.chus");
		bf.append(" and a.pbty = 'outOrder'");
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and oa.shco  like '#[shco]#%'}");
		bf.append(" ) as poqty, ");
		bf.append(" (select ifnull(sum(a.qty),0) from pkma pa ");
		bf.append(" join pkde a on pa.biid = a.biid ");
		bf.append(" join obma oa on a.pbid=oa.biid");
		bf.append(" join shop s on s.gco = oa.shco");
		bf.append(" where oa.isbi = '0'");
		bf.append(" and oa.inty='M' ");
		bf.append(" and pa.chus = b.chus");
		bf.append(" and a.pbty = 'outOrder'");
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and oa.shco  like '#[shco]#%'}");
		bf.append(" ) as pqty, ");
		bf.append(" (select ifnull(count(distinct a.pbid),0) from pkma pa");
		bf.append(" join pkde a on pa.biid = a.biid ");
		bf.append(" join obma oa on a.pbid = oa.biid");
		bf.append(" join shop s on s.gco = oa.shco ");
		bf.append(" where oa.isbi = '2'");
		bf.append(" and pa.chus = b.chus");
		bf.append(" and a.pbty = 'outOrder'");
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and oa.shco  like '#[shco]#%'}");
		bf.append(" ) as toqty, ");
		bf.append(" (select ifnull(sum(a.qty),0) from pkma pa ");
		bf.append(" join pkde a on pa.biid = a.biid ");
		bf.append(" join obma oa on a.pbid = oa.biid");
		bf.append(" join shop s on s.gco = oa.shco");
		bf.append(" where oa.isbi = '2' ");
		bf.append(" and pa.chus = b.chus");
		bf.append(" and a.pbty = 'outOrder'");
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and oa.shco  like '#[shco]#%'}");
		// tqty is the last column of the block and has no trailing comma, since the caller appends
		// FROM next.
		bf.append(" ) as tqty  ");
		return bf.toString();
	}

	/**
	 * Produces the column block for transfer shipping. It selects only the label, four zero-valued
	 * order columns and bqty; poqty, pqty, toqty and tqty are not selected in this mode.
	 */
	public String contentTranPlanSQL()
	{
		StringBuffer bf = new StringBuffer();
		bf.append(" '调拨发货' orderType,");

		// ifnull(null,0) always evaluates to 0, which keeps these column names present in the
		// result with a zero value.
		bf.append(" ifnull(null,0) as soqty,");
		bf.append(" ifnull(null,0) as sqty,");
		bf.append(" ifnull(null,0) as moqty,");
		bf.append(" ifnull(null,0) as mqty, ");

		// Here bqty sums completed pkln quantities of the row's picker with outy = 'tranPlan'. It
		// is the last column, so it has no trailing comma.
		bf.append(" (select ifnull(sum(p.qty),0) from pkln p");
		bf.append(" where p.stat = 2");
		bf.append(" ${ and p.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and p.crdt <= '#[maxcrdt]#'} ");
		bf.append(" and p.usid = b.chus");
		bf.append(" and p.outy = 'tranPlan'");
		bf.append(" ) as bqty ");
		return bf.toString();
	}

	/**
	 * Produces the same columns as the sales-order block, but with no pbty or outy restriction.
	 * bqty and every count/sum pair therefore cover all pick types for the picker within the date
	 * and shop filters.
	 */
	public String contentAllPlanSQL()
	{
		StringBuffer bf = new StringBuffer();
		// A fixed label for the type column in this mode; the outer query adds no pbty condition.
		bf.append(" '全部' ordertype,");
		bf.append(" (select ifnull(sum(p.qty),0) from pkln p ");
		bf.append("  where p.stat = 2 ");
		bf.append("  and p.usid = b.chus");
		bf.append("  ${ and p.crdt >= '#[mincrdt]#'} ");
		bf.append("  ${ and p.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ) as bqty,");
		bf.append(" (select ifnull(count(distinct a.pbid),0) from pkma pa ");
		bf.append(" join pkde a on pa.biid = a.biid ");
		bf.append(" join obma oa on a.pbid = oa.biid");
		bf.append(" join shop s on s.gco = oa.shco");
		bf.append(" where oa.isbi = '1'");
		bf.append(" and pa.chus = b.chus");
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and oa.shco  like '#[shco]#%'}");
		bf.append(" ) as soqty, ");
		bf.append(" (select ifnull(sum(a.qty),0) from pkma pa ");
		bf.append(" join pkde a on pa.biid = a.biid ");
		bf.append(" join obma oa on a.pbid = oa.biid");
		bf.append(" join shop s on s.gco = oa.shco ");
		bf.append(" where oa.isbi = '1'");
		bf.append(" and pa.chus = b.chus");
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and oa.shco  like '#[shco]#%'}");
		bf.append(" ) as sqty, ");
		bf.append(" (select ifnull(count(distinct a.pbid),0) from pkma pa");
		bf.append(" join pkde a on pa.biid = a.biid ");
		bf.append(" join obma oa on a.pbid = oa.biid");
		bf.append(" join shop s on s.gco = oa.shco");
		bf.append(" where oa.isbi = '0' ");
		bf.append(" and oa.inty='S'");
		bf.append(" and pa.chus = b.chus");
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and oa.shco  like '#[shco]#%'}");
		bf.append(" ) as moqty, ");
		bf.append(" (select ifnull(sum(a.qty),0) from pkma pa ");
		bf.append(" join pkde a on pa.biid = a.biid");
		bf.append(" join obma oa on a.pbid = oa.biid");
		bf.append(" join shop s on s.gco = oa.shco");
		bf.append(" where oa.isbi = '0'");
		bf.append(" and oa.inty='S'");
		bf.append(" and pa.chus = b.chus");
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and oa.shco  like '#[shco]#%'}");
		bf.append(" ) as mqty, ");
		bf.append(" (select ifnull(count(distinct a.pbid),0) from pkma pa ");
		bf.append(" join pkde a on pa.biid = a.biid");
		bf.append(" join obma oa on a.pbid = oa.biid");
		bf.append(" join shop s on s.gco = oa.shco ");
		bf.append(" where oa.isbi = '0'");
		bf.append(" and oa.inty='M'");
		bf.append(" and pa.chus = b.chus");
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and oa.shco  like '#[shco]#%'}");
		bf.append(" ) as poqty, ");
		bf.append(" (select ifnull(sum(a.qty),0) from pkma pa ");
		bf.append(" join pkde a on pa.biid = a.biid ");
		bf.append(" join obma oa on a.pbid=oa.biid");
		bf.append(" join shop s on s.gco = oa.shco");
		bf.append(" where oa.isbi = '0'");
		bf.append(" and oa.inty='M' ");
		bf.append(" and pa.chus = b.chus");
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and oa.shco  like '#[shco]#%'}");
		bf.append(" ) as pqty, ");
		bf.append(" (select ifnull(count(distinct a.pbid),0) from pkma pa");
		bf.append(" join pkde a on pa.biid = a.biid ");
		bf.append(" join obma oa on a.pbid = oa.biid");
		bf.append(" join shop s on s.gco = oa.shco ");
		bf.append(" where oa.isbi = '2'");
		bf.append(" and pa.chus = b.chus");
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and oa.shco  like '#[shco]#%'}");
		bf.append(" ) as toqty, ");
		bf.append(" (select ifnull(sum(a.qty),0) from pkma pa ");
		bf.append(" join pkde a on pa.biid = a.biid ");
		bf.append(" join obma oa on a.pbid = oa.biid");
		bf.append(" join shop s on s.gco = oa.shco");
		bf.append(" where oa.isbi = '2' ");
		bf.append(" and pa.chus = b.chus");
		bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
		bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
		bf.append(" ${ and oa.shco  like '#[shco]#%'}");
		bf.append(" ) as tqty ");
		return bf.toString();
	}

}
