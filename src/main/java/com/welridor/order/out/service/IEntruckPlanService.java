/*
 * Declares operations on LtmaMBean and LtdeDBean plans: task creation, express-order filling and
 * cleaning, state and flag updates, and paged queries that return a DataGrid. Many methods key on
 * a biid string. Several signatures repeat exactly in IOutOrderService: updateCarrier,
 * cleanExpressOrder, fillExpressOrder, checkLpcoIsMix, updateFlagByBiid, getPrintExportOrderMain
 * and both getPrintOrderInfo overloads.
 */
package com.welridor.order.out.service;

import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.order.out.domain.LtdeDBean;
import com.welridor.order.out.domain.WaidBean;
import com.welridor.order.out.domain.print.ExportOrderPrintBean;

import java.util.List;
import java.util.Map;

/**
 * Service of stocking plans (ltma/ltde).
 */
public interface IEntruckPlanService {

	void createTaskForBig(LtmaMBean ltma, List<String> ids);

	/**
	 * oubiSoid has the Map<String, Integer> type that IOutOrderService.setSoidbyBiid returns.
	 */
	void createTaskForError(List<String> biids, Map<String, Integer> oubiSoid);

	String getOubiByCars(String carid);

	void releaseWaidByBiid(String biid);

	void appOrder(LtmaMBean mbean);

	void updateLtdeFinshedFqty(LtdeDBean dbean);

	void updateLtdbFqty(String biid, Double qty, String inco);

	String getbiidByaico(String aico);

	String getNewLtmaBiid(LtmaMBean ltma);

	void createManyTask(LtmaMBean ltma, List<String> list);

	String getSotyByaico(String biid);

	LtmaMBean findLtmaBysoco(String soco);

	void upStatByBiid(String biid);

	LtmaMBean getMbeanByBiid(String biid);

	List<ExportOrderPrintBean> getPrintExportOrderMain(List<String> list);

	void cleanExpressOrder(String biids);

	void fillExpressOrder(String biid, String lpco, String lpid);

	List<WaidBean> queryWaidList(Map<String, Object> map);

	void fillWaid(String biid, String waid);

	String ydcMatchBill(String crus, String biid, String carid);

	List<String> getOubiByBiid(String biid);

	void autoFillExpressOrder(String biid);

	boolean checkLpcoIsMix(List<String> lpids);

	List<Map<String, Object>> getPklnList(String biid);

	/**
	 * Takes a filter map plus a PageBean and returns a DataGrid, the same shape as printMainQuery
	 * and the MainQuery methods of the other services.
	 */
	DataGrid ltmaMainQuery(Map<String, Object> map, PageBean pageBean);

	void confirm(String biid, String aico);

	void updatePrflByOubi(String biid);

	boolean checkIsPrint(String biid);

	void checkBatchOqc(String biid);

	void updateCarrier(List<String> biids, String lpco);

	List<String> getListByLtmabiid(String biid);

	String getWaidListByWhco(String whco);

	DataGrid printMainQuery(Map<String, Object> map, PageBean pageBean);

	String getLtamBiidByLpid(String lpid);

	/**
	 * The two overloads differ only by the extra numb String, so a call with lpid alone binds to
	 * the one-argument form.
	 */
	ExportOrderPrintBean getPrintOrderInfo(String lpid, String numb);

	ExportOrderPrintBean getPrintOrderInfo(String lpid);

	void createLtmaTask(LtmaMBean mbean);

	void updateFlagByBiid(String biid, int flag);

	void getLpidByInterface(String biid);

	LtmaMBean getMbeanByAico(String ptmabiid);

	void checkisBatchWeigh(String biid);

	void upload(String trid, List<String> list);

	void updateStat(String ltid, String stat);

	/**
	 * Both parameters are Strings, so swapping ltid and biids compiles without warning.
	 */
	String filtrLpidDetialMatching(String ltid, String biids);

}
