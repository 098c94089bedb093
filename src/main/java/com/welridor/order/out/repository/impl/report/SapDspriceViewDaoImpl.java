/*
 * Registers under the key "dspriceViewQuery" a query that lists sap_dspriceview price rows with
 * the inve record sharing the same asco, on the base data route. The left join keeps price rows
 * that have no inve match, leaving gco, gna and tyco null.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.report.DsPriceView;
import com.welridor.order.out.repository.interfaces.report.ISapDspriceViewDao;

import org.springframework.stereotype.Repository;

@Repository
@DataRoute("base")
public class SapDspriceViewDaoImpl extends AbstractRepositoryImpl<DsPriceView> implements ISapDspriceViewDao {

	public SapDspriceViewDaoImpl() {
		// "where 1=1" lets further conditions be appended, each starting with "and".
		QueryDataMap.put("dspriceViewQuery",
				"select b.gco,a.asco,b.gna,b.tyco,a.coid,a.pric from sap_dspriceview a left join inve b on a.asco=b.asco where 1=1");
	}

}
