/*
 * Works on reerbi rows whose moid is 'Obmafilllpid'. The constructor registers a report query
 * under "kdlogReportQuery" in QueryDataMap, and deletebybiid_moid deletes the rows of that moid
 * whose biid is in the given list.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.report.ReErbiReportBean;
import com.welridor.order.out.repository.interfaces.report.IKdlogReportDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms02")
public class KdlogReportDaoImpl extends AbstractRepositoryImpl<ReErbiReportBean> implements IKdlogReportDao {

    public KdlogReportDaoImpl() {
        // The moid filter is fixed in the template, so ${whereSql} can only narrow the rows within
        // that moid.
        QueryDataMap.put("kdlogReportQuery", "select a.* from reerbi a where a.moid='Obmafilllpid' ${whereSql} ");
    }

    @Override
    public void deletebybiid_moid(List<String> biid) {
        // Starts empty and is passed to appendInSql before being used as the bind values, so the
        // update runs with whatever that call has placed in it.
        List<Object> pslist = new ArrayList<>();

        StringBuilder sb = new StringBuilder();

        // The moid condition keeps rows of other moids with the same biid from being deleted.
        sb.append("delete from reerbi where moid = 'Obmafilllpid' and biid in"+super.appendInSql(pslist,biid));

        getDatabase().update(sb.toString(),pslist.toArray());

    }

}
