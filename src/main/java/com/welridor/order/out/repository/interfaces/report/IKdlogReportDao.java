/*
 * Report repository for ReErbiReportBean rows.
 */
package com.welridor.order.out.repository.interfaces.report;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.report.ReErbiReportBean;

import java.util.List;

public interface IKdlogReportDao extends AbstractRepository<ReErbiReportBean> {

	/**
	 * Bulk delete driven by a list of biid values.
	 */
	void deletebybiid_moid(List<String> biid);

}
