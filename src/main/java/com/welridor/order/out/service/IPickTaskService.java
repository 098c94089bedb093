/*
 * Declares PtmaMBean heads with PtdeDBean and PklnDBean rows: task creation, user task lookup,
 * pick paths, progress and finish checks, state and flag updates, closing, splitting and print
 * data. The lists that IOutOrderService.convertSlstToPtde and convertSlstToPkln return have the
 * types that createPtdeTaskByList and createPklnTaskByList take. Several methods take an oubi
 * rather than a biid, such as updateStatByOubi, getBiidsByOubi and checkAllFinishPick.
 */
package com.welridor.order.out.service;

import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.order.out.domain.PklnDBean;
import com.welridor.order.out.domain.PtdeDBean;
import com.welridor.order.out.domain.PtmaMBean;

import java.util.List;
import java.util.Map;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.order.out.domain.print.OutOrderPrintDBean;
import com.welridor.order.out.domain.print.PickOrderPrintDBean;
import com.welridor.order.out.domain.print.PickOrderPrintMBean;

/**
 * Service of picking tasks (ptma/ptde/pkln).
 */
public interface IPickTaskService {

	void updateHead(PtmaMBean ptmaMBean);

	List<Map<String, Object>> getTaskInfo(String usid);

	void hqTaskInfo(String usid, String usna, String moid, String biid);

	Map<String, Object> getPickPath(String biid, String moid);

	String getOutyByBiid(String biid);

	String validationTaskBiid(String biid);

	void updateStatByBiid(String biid);

	/**
	 * getOubiListByBiid_isobbm and getOubiListByBiid share a signature, so only the name chooses
	 * between them.
	 */
	List<String> getOubiListByBiid_isobbm(String biid);

	void appOrder(PtmaMBean ptmaMBean);

	void createPtmaTask(PtmaMBean ptmaMBean);

	String getPtmaNewBiid(PtmaMBean ptmaMBean);

	List<Map<String, Object>> getPklnList(String biid);

	void checkForAddPick(String biid);

	void updateOpnaByBiid(PtmaMBean ptmaMBean);

	void updateFlagByBiid(String biid, int flag);

	void checkOrderSkuisPlan(PklnDBean pklnDBean);

	/**
	 * Returns a list of PklnDBean, unlike updatePtdeFinshedFqty, which returns nothing.
	 */
	List<PklnDBean> updatePklnFinshedFqty(PklnDBean pklnDBean);

	boolean checkFinishPick(String biid);

	boolean checkIsSkip(String biid);

	Map<String, Object> getPickTatol(String biid);

	List<PklnDBean> getPathsByBiid(String biid);

	String getSumQty(String biid);

	List<PklnDBean> getPathsByIds(List<String> ids);

	/**
	 * Four Strings in the order biid, whid, baco, bxfl, so a swapped pair still compiles.
	 */
	List<PklnDBean> getPickPaths(String biid, String whid, String baco, String bxfl);

	void updateStatByWIB(PklnDBean pldbean);

	void createPklnTaskByList(List<PklnDBean> list);

	/**
	 * Takes biid then oubi, while updateStatByOubi takes oubi then stat; all of these parameters
	 * are Strings.
	 */
	void updateStat(String biid, String oubi);

	void updatePtdeFinshedFqty(List<OrderSkuBean> dbeans, String biid);

	void createPtdeTaskByList(List<PtdeDBean> lists);

	void checkOrderSkuPtdePlan(PtdeDBean ptdeDBean);

	void updateStatByOubi(String oubi, String stat);

	List<String> getBiidsByOubi(String oubi);

	boolean checkAllFinishPick(String oubi);

	boolean checkIsStartPcik(String biid);

	void closeTask(List<String> biids);

	String getOrderCode(LtmaMBean ltmabean);

	PtmaMBean getMbeanByBiid(String biid);

	PickOrderPrintMBean getPrintPickOrderMain(String biid);

	List<PickOrderPrintDBean> getPrintPickOrderDetail(String biid);

	DataGrid ptmaMainQuery(Map<String, Object> paramMap, PageBean page);

	String getPtmaInty(String biid);

	List<String> getOubiListByBiid(String biid);

	void splitBiid(String biid, int qty);

	List<Map<String, Object>> getPklnInfoByOubi(String biid);

	List<OutOrderPrintDBean> getPrintOutOrderDetail(String oubi, String soco);

}
