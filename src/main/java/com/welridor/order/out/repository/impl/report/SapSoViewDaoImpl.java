/*
 * Holds a report query for the wms01 data source. When the bean is built, it stores the query text
 * in the shared QueryDataMap under the key soviewQuery.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.report.Soview;
import com.welridor.order.out.repository.interfaces.report.ISapSoviewDao;

import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms01")
public class SapSoViewDaoImpl extends AbstractRepositoryImpl<Soview> implements ISapSoviewDao{
	
	public SapSoViewDaoImpl(){
		// The where clause keeps wms_soview rows that have no matching sap_soview row on asco, or
		// whose match lacks soid or quid. The inve join only adds the item name and codes.
		QueryDataMap.put("soviewQuery", "select a.asco,c.gna,c.gco,c.tyco,a.soid,a.quid "
				+ "from wms_soview a "
				+ "left join sap_soview b on a.asco=b.asco "
				+ "left join inve c on a.asco=c.asco "
				+ " where (b.asco is null or b.soid is null or b.quid is null)");
	}
}
