/*
 * Builds staff performance reports from rema records and the obma orders they point to. The
 * constructor registers a template under "wmxCheckPerformanceDaoImpl" that totals the figures
 * through a UNION ALL. findDataGridByMap builds a second query from correlated subqueries. It
 * hands that query, the filter map and the paging bean to the injected QueryDataRepository, which
 * returns the DataGrid. Both queries take their filters from the keys mincrdt, maxcrdt, crus,
 * crna, orid and shco.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.QueryDataRepository;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.report.CheckRptBean;
import com.welridor.order.out.repository.interfaces.report.ICheckPerformanceDao;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 绩效考核 仓储实现
 */
@Repository
@DataRoute("wms02")
public class CheckPerformanceDaoImpl extends AbstractRepositoryImpl<CheckRptBean> implements ICheckPerformanceDao {
    /**
     * Runs the SQL text assembled by findDataGridByMap against the caller's map and PageBean.
     */
    @Autowired
    QueryDataRepository queryDataRepository;

    public CheckPerformanceDaoImpl(){
        // Five branches are joined by UNION ALL, and each branch fills only its own columns,
        // writing 0 in all the others. The first branch gives the value as qty*appr with NULLs
        // counted as 0, the number of distinct orders and the total qty. The next four count
        // distinct orders and sum tanu into one column pair each: inty 'O', 'S' and 'M', and isbi
        // not 'S' or 'B'. The outer query then adds the branches up for each crus, crna and orid.
        // For example, a user with two 'O' orders of tanu 3 and 5 gets sboqty 2 and sbqty 8. Every
        // branch repeats the same filter fragments so that all of them cover the same records.
        QueryDataMap.put("wmxCheckPerformanceDaoImpl"," select d.crus,d.crna,d.orid,o.gna orna,d.shco,sp.gna shna, sum(d.appr) as appr," +
                        "sum(d.orderNum) as orderNum,sum(d.orderQty) as orderQty," +
                        "sum(d.sboqty) as sboqty,sum(d.sbqty) as sbqty, " +
                        "sum(d.sp1oqty) as sp1oqty,sum(d.sp1qty) as sp1qty," +
                        "sum(d.sp2oqty) as sp2oqty,sum(d.sp2qty) as sp2qty," +
                        "sum(d.mtoqty) as mtoqty,sum(d.mtqty) as mtqty from ("+
                    " select a.crus,a.crna,a.orid,b.shco, sum(ifnull(c.qty,0)*ifnull(c.appr,0)) as appr,count(distinct a.soco) as orderNum,sum(c.qty) as orderQty,0 as sboqty,0 as sbqty,0 as sp1oqty,0 as sp1qty,0 as sp2oqty,0 as sp2qty,0 as mtoqty,0 as mtqty"+
                " from rema a join obma b on a.soco = b.biid  join oude c on b.biid = c.biid " +
                " where 1=1 ${ and a.crdt >= '#[mincrdt]#'}" +
                " ${ and a.crdt <= '#[maxcrdt]#'}" +
                " ${ and a.crus  like '#[crus]#%'}" +
                " ${ and a.crna  like '#[crna]#%'}" +
                " ${ and a.orid  like '#[orid]#%'}" +
                " ${ and b.shco  like '#[shco]#%'} " +
                " group by  a.crus,a.crna,a.orid,b.shco " +
                " union all " +
                " select a.crus,a.crna,a.orid,b.shco,0,0,0,count(distinct a.soco),sum(b.tanu),0,0,0,0,0,0 from rema a " +
                " join obma b on a.soco=b.biid " +
                " where b.inty='O'  ${ and a.crdt >= '#[mincrdt]#'}" +
                " ${ and a.crdt <= '#[maxcrdt]#'}" +
                " ${ and a.crus  like '#[crus]#%'}" +
                " ${ and a.crna  like '#[crna]#%'}" +
                " ${ and a.orid  like '#[orid]#%'}" +
                " ${ and b.shco  like '#[shco]#%'} " +
                " group by  a.crus,a.crna,a.orid,b.shco " +
                " union all " +
                " select a.crus,a.crna,a.orid,b.shco,0,0,0,0,0,count(distinct a.soco),sum(b.tanu),0,0,0,0 from rema a " +
                " join obma b on a.soco=b.biid " +
                " where b.inty = 'S' ${ and a.crdt >= '#[mincrdt]#'}" +
                " ${ and a.crdt <= '#[maxcrdt]#'}" +
                " ${ and a.crus  like '#[crus]#%'}" +
                " ${ and a.crna  like '#[crna]#%'}" +
                " ${ and a.orid  like '#[orid]#%'}" +
                " ${ and b.shco  like '#[shco]#%'} " +
                " group by  a.crus,a.crna,a.orid,b.shco " +
                " union all " +
                " select a.crus,a.crna,a.orid,b.shco,0,0,0,0,0,0,0,count(distinct a.soco),sum(b.tanu),0,0 from rema a " +
                " join obma b on a.soco=b.biid " +
                " where b.inty = 'M' ${ and a.crdt >= '#[mincrdt]#'}" +
                " ${ and a.crdt <= '#[maxcrdt]#'}" +
                " ${ and a.crus  like '#[crus]#%'}" +
                " ${ and a.crna  like '#[crna]#%'}" +
                " ${ and a.orid  like '#[orid]#%'}" +
                " ${ and b.shco  like '#[shco]#%'} " +
                " group by  a.crus,a.crna,a.orid,b.shco " +
                " union all " +
                " select a.crus,a.crna,a.orid,b.shco,0,0,0,0,0,0,0,0,0,count(distinct a.soco),sum(b.tanu) from rema a " +
                " join obma b on a.soco=b.biid " +
                " where b.isbi not in('S','B') ${ and a.crdt >= '#[mincrdt]#'}" +
                " ${ and a.crdt <= '#[maxcrdt]#'}" +
                " ${ and a.crus  like '#[crus]#%'}" +
                " ${ and a.crna  like '#[crna]#%'}" +
                " ${ and a.orid  like '#[orid]#%'}" +
                " ${ and b.shco  like '#[shco]#%'} " +
                " group by  a.crus,a.crna,a.orid,b.shco " +
                " )d left join orga o on d.orid=o.gco  left join shop sp on d.shco = sp.gco " +
                " group by d.crus,d.crna,d.orid ");

    }


    @Override
    public DataGrid findDataGridByMap(Map<String, Object> map, PageBean pageBean) {
        //组装SQL
        StringBuffer bf = new StringBuffer();
        // count(distinct a.soco) is needed because the joins to rede and oude below repeat each
        // order once per detail row.
        bf.append(" select a.crus,a.crna,o.gna orna,c.shco,sp.gna shna,count( distinct a.soco) as orderNum,");
        // This gives the net amount for this crus: the sum of appr minus the sum of dipr, with an
        // all-NULL sum treated as 0. For example, appr 100 and 200 with dipr 10 gives 290. Like
        // every subquery below, it filters only by date and shop, so the crus, crna and orid
        // prefixes decide which groups appear but not what these subtotals include.
        bf.append(" (select ifnull(sum(ob.appr),0)-ifnull(sum(ob.dipr),0) from rema pa join obma oa on pa.soco=oa.biid left join oude ob on oa.biid=ob.biid where a.crus=pa.crus");
        bf.append(" ${ and pa.crdt >= '#[mincrdt]#'} ");
        bf.append(" ${ and pa.crdt <= '#[maxcrdt]#'} ");
        bf.append(" ${ and oa.shco  like '#[shco]#%'} ");
        bf.append("  ) as appr,");
        // Totals qty from rede for all of this user's records.
        bf.append(" (select ifnull(sum(pe.qty),0) from rema pa join rede pe on pa.biid = pe.biid join obma oa on pa.soco=oa.biid where a.crus=pa.crus ");
        bf.append(" ${ and pa.crdt >= '#[mincrdt]#'} ");
        bf.append(" ${ and pa.crdt <= '#[maxcrdt]#'} ");
        bf.append(" ${ and oa.shco  like '#[shco]#%'} ");
        bf.append("  ) as orderQty,");
        // The pair of columns for isbi '1': the number of distinct orders here and the summed rede
        // qty in sbqty.
        bf.append(" (select ifnull(count(distinct pa.soco),0) from rema pa join rede pe on pa.biid = pe.biid join obma oa on pa.soco=oa.biid where a.crus=pa.crus and oa.isbi='1' ");
        bf.append(" ${ and pa.crdt >= '#[mincrdt]#'} ");
        bf.append(" ${ and pa.crdt <= '#[maxcrdt]#'} ");
        bf.append(" ${ and oa.shco  like '#[shco]#%'} ");
        bf.append("  ) as sboqty,");
        bf.append(" (select ifnull(sum(pe.qty),0) from rema pa join rede pe on pa.biid = pe.biid join obma oa on pa.soco=oa.biid where a.crus=pa.crus and oa.isbi='1' ");
        bf.append(" ${ and pa.crdt >= '#[mincrdt]#'} ");
        bf.append(" ${ and pa.crdt <= '#[maxcrdt]#'} ");
        bf.append(" ${ and oa.shco  like '#[shco]#%'} ");
        bf.append("  ) as sbqty,");
        // The pair of columns for inty 'S' with isbi '0'.
        bf.append(" (select ifnull(count(distinct pa.soco),0) from rema pa join rede pe on pa.biid = pe.biid join obma oa on pa.soco=oa.biid where a.crus=pa.crus and oa.inty = 'S' and oa.isbi='0' ");
        bf.append(" ${ and pa.crdt >= '#[mincrdt]#'} ");
        bf.append(" ${ and pa.crdt <= '#[maxcrdt]#'} ");
        bf.append(" ${ and oa.shco  like '#[shco]#%'} ");
        bf.append("  ) as sp1oqty,");
        bf.append(" (select ifnull(sum(pe.qty),0) from rema pa join rede pe on pa.biid = pe.biid join obma oa on pa.soco=oa.biid where a.crus=pa.crus and oa.inty ='S' and oa.isbi='0'");
        bf.append(" ${ and pa.crdt >= '#[mincrdt]#'} ");
        bf.append(" ${ and pa.crdt <= '#[maxcrdt]#'} ");
        bf.append(" ${ and oa.shco  like '#[shco]#%'} ");
        bf.append("  ) as sp1qty,");
        // The pair of columns for inty 'M' with isbi '0'.
        bf.append(" (select ifnull(count(distinct pa.soco),0) from rema pa join rede pe on pa.biid = pe.biid join obma oa on pa.soco=oa.biid where a.crus=pa.crus and oa.inty = 'M' and oa.isbi='0' ");
        bf.append(" ${ and pa.crdt >= '#[mincrdt]#'} ");
        bf.append(" ${ and pa.crdt <= '#[maxcrdt]#'} ");
        bf.append(" ${ and oa.shco  like '#[shco]#%'} ");
        bf.append("  ) as sp2oqty,");
        bf.append(" (select ifnull(sum(pe.qty),0) from rema pa join rede pe on pa.biid = pe.biid join obma oa on pa.soco=oa.biid where a.crus=pa.crus and oa.inty ='M' and oa.isbi='0' ");
        bf.append(" ${ and pa.crdt >= '#[mincrdt]#'} ");
        bf.append(" ${ and pa.crdt <= '#[maxcrdt]#'} ");
        bf.append(" ${ and oa.shco  like '#[shco]#%'} ");
        bf.append("  ) as sp2qty,");
        // The pair of columns for isbi '2'.
        bf.append(" (select ifnull(count(distinct pa.soco),0) from rema pa join rede pe on pa.biid = pe.biid join obma oa on pa.soco=oa.biid where a.crus=pa.crus and oa.isbi='2' ");
        bf.append(" ${ and pa.crdt >= '#[mincrdt]#'} ");
        bf.append(" ${ and pa.crdt <= '#[maxcrdt]#'} ");
        bf.append(" ${ and oa.shco  like '#[shco]#%'} ");
        bf.append("  ) as mtoqty,");
        bf.append(" (select ifnull(sum(pe.qty),0) from rema pa join rede pe on pa.biid = pe.biid join obma oa on pa.soco=oa.biid where a.crus=pa.crus and oa.isbi='2' ");
        bf.append(" ${ and pa.crdt >= '#[mincrdt]#'} ");
        bf.append(" ${ and pa.crdt <= '#[maxcrdt]#'} ");
        bf.append(" ${ and oa.shco  like '#[shco]#%'} ");
        bf.append("  ) as mtqty ");


        // The inner joins keep only rema records that have rede rows and a matching obma order.
        // The outer joins only add the organisation and shop names.
        bf.append(" from rema a join rede b on a.biid=b.biid  ");
        bf.append(" join obma c on a.soco=c.biid ");
        bf.append(" left join oude s on c.biid=s.biid");
        bf.append(" left join orga o on a.orid=o.gco");
        bf.append(" left join shop sp on c.shco = sp.gco");

        // Each fragment below starts with "and", so "1=1" keeps the WHERE clause valid whichever
        // fragments are present.
        bf.append(" where 1=1 ");
        bf.append(" ${ and a.crdt >= '#[mincrdt]#'} ");
        bf.append(" ${ and a.crdt <= '#[maxcrdt]#'} ");
        bf.append(" ${ and a.crus  like '#[crus]#%'} ");
        bf.append(" ${ and a.crna  like '#[crna]#%'} ");
        bf.append(" ${ and a.orid  like '#[orid]#%'} ");
        bf.append(" ${ and c.shco  like '#[shco]#%'} ");

        // The subqueries match on crus alone, so two groups with the same crus but a different
        // orid show the same subtotals.
        bf.append(" group by a.crus,a.crna,a.orid");

        //查询数据
        return queryDataRepository.queryDataByMap(bf.toString(),map,pageBean);
    }
}
