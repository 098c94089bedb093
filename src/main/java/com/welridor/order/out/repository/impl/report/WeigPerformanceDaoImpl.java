/*
 * Repository for the outbound sorting performance report on data source wms02. Its constructor
 * stores weigPerformanceQuery, which counts pkwe rows for each user and organization. The head
 * writes required by AbstractMorderRepositoryImpl are left empty.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractMorderRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.report.WeigRptBean;
import com.welridor.order.out.repository.interfaces.report.IWeigPerformanceDao;

import org.springframework.stereotype.Repository;

/**
 * 出库分拣绩效报表
 *
 */
@Repository
@DataRoute("wms02")
public class WeigPerformanceDaoImpl extends AbstractMorderRepositoryImpl<WeigRptBean> implements IWeigPerformanceDao{

	public WeigPerformanceDaoImpl(){
		// ${whereSql} sits right after where 1=1, so any text put in its place has to start with
		// and to stay valid SQL.
		QueryDataMap.put("weigPerformanceQuery", " SELECT a.usid ,a.usna,o.gna orgn,COUNT(1) AS qty"
				+ " FROM pkwe a "
				+ " left join orga o on a.orid=o.gco"
				+ " where 1=1 ${whereSql}"
				+" GROUP BY a.usid,a.usna,o.gco");
	}
	
	
	/**
	 * Both overrides do nothing, so a head added or updated through this repository is not
	 * written.
	 */
	@Override
	public void addHead(WeigRptBean mbean) {
		// no use
		
	}
	@Override
	public void updateHead(WeigRptBean mbean) {
		// no use
		
	}
	
	
	

}
