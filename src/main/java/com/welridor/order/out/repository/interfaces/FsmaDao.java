/*
 * Contract for FsmaMBean order heads on AbstractMorderRepository. It adds a fast-OQC check, main
 * print data for export orders and a status update by biid.
 */
package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.FsmaMBean;
import com.welridor.order.out.domain.print.ExportOrderPrintBean;

import java.util.List;

public interface FsmaDao extends AbstractMorderRepository<FsmaMBean>{

	/**
	 * The check returns nothing, so a failed check can only be reported by throwing.
	 */
	void checkIsFastOqc(String biid);

	List<ExportOrderPrintBean> getPrintExportOrderMain(List<String> biids);

	/**
	 * 根据集货单和状态确认集货状态
	 * @param biid
	 * @param status
	 */
	void updateStatByBiid(String biid, int status);

}
