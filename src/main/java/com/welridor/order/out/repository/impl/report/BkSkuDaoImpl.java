/*
 * Registers three report query templates under the keys bkSkuQuery, bkSkuCount and
 * noLockOrderQuery when the bean is constructed. The class runs no queries of its own; it only
 * fills QueryDataMap with SQL text.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.report.BkSkuRptBean;
import com.welridor.order.out.repository.interfaces.report.IBkSkuDao;

import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class BkSkuDaoImpl extends AbstractRepositoryImpl<BkSkuRptBean> implements IBkSkuDao {

    public BkSkuDaoImpl(){
        // 订单量占比和金额占比的除数由外部传入的 countAll、amountAll 提供
        QueryDataMap.put("bkSkuQuery"," select count(b.inco)/${'#[countAll]#'} orate,sum(b.appr)/${'#[amountAll]#'} prate,orty,isbi,inco,i.gna inna,tyco,sum(b.qty) qty,count(b.inco) count,sum(b.appr) pric " +
                " from obma a " +
                " LEFT JOIN oude b on a.biid = b.biid " +
                " LEFT JOIN olma p on a.biid = p.soco " +
                " LEFT JOIN inve i on b.inco = i.gco " +
                " where 1=1 ${whereSql} " +
                " GROUP BY b.inco,a.orty,a.isbi  ");

        // Returns the total appr and the row count, using the same obma/oude/olma joins and
        // ${whereSql} filter as bkSkuQuery.
        QueryDataMap.put("bkSkuCount" ," select sum(b.appr) as amount,count(*) as count " +
                " from obma a " +
                " LEFT JOIN oude b on a.biid = b.biid" +
                " LEFT JOIN olma p on a.biid = p.soco " +
                "  where 1=1 ${whereSql} ");

        // Lists obma orders that have no obbm row and have isck=0. mtime is the number of whole
        // hours since eddt: eddt 10:00 and now 15:30 gives 5. The optional time fragment keeps
        // only orders at least that many hours old.
        QueryDataMap.put("noLockOrderQuery"," SELECT a.biid,buty,pkno,eddt,TIMESTAMPDIFF(HOUR,eddt,SYSDATE()) mtime from obma a " +
                "  where 1=1  ${whereSql} and not EXISTS (SELECT 1 from obbm b where a.biid = b.biid )" +
                "   ${ and TIMESTAMPDIFF(HOUR,eddt,SYSDATE()) >= '#[time]#'} " +
                " and  a.isck = 0 ");
    }

}
