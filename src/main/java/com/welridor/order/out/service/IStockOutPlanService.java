/*
 * Declares how FsmaMBean plan heads and FsdeDBean detail lists are added and approved. A plan can
 * also be generated from qtst, skus, whco, owco, count and lpco arguments. Related oubi lists,
 * flags, states and print rows are read or set per biid.
 */
package com.welridor.order.out.service;

import com.welridor.order.out.domain.FsmaMBean;
import com.welridor.order.out.domain.FsdeDBean;
import com.welridor.order.out.domain.print.ExportOrderPrintBean;
import java.util.List;

/**
 * Service of stock-out plans (fsma/fsde).
 */
public interface IStockOutPlanService {

	void appOrder(FsmaMBean mbean);

	FsmaMBean addHead(FsmaMBean mbean);

	void addDetails(List<FsdeDBean> list);

	void createStockOutPlan(String qtst,String skus,String whco,String owco,int count,String lpco);

	List<String> getOubiListByBiid(String biid);

	void checkIsFastOqc(String biid);

	void setFlagByBiid(String biid, int flag);

	List<ExportOrderPrintBean> getPrintExportOrderMain(List<String> list);

	List<String> getOubiListNotLpid(String biid);

	void updateStatByBiid(String biid, int stat);

}
