/*
 * Registers under the key "inveViewQuery" a query that lists sap_inveView rows on the wms01 route.
 * Each row is matched to inve through a.inco = b.gco, and the isex flag is turned into a display
 * label.
 */
package com.welridor.order.out.repository.impl.report;

import com.welridor.core.annotation.DataRoute;
import com.welridor.core.repository.impl.AbstractRepositoryImpl;
import com.welridor.core.utils.QueryDataMap;
import com.welridor.order.out.domain.report.SInveView;
import com.welridor.order.out.repository.interfaces.report.ISapInveViewDao;

import org.springframework.stereotype.Repository;

@Repository
@DataRoute("wms01")
public class SapInveViewDaoImpl extends AbstractRepositoryImpl<SInveView> implements ISapInveViewDao {

	public SapInveViewDaoImpl() {
		// Only isex = 'Y' yields the first label; every other value, including null, yields the
		// second.
		QueryDataMap.put("inveViewQuery",
				"select a.coid,a.inco,a.asco,b.gna,b.tyco,case when a.isex='Y' then 'SAP已有 ' else '未维护' end as isex from sap_inveView a left join inve b on a.inco=b.gco where 1=1");
	}
}
