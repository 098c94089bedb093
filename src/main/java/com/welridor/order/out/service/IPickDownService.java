/*
 * Declares PkmaMBean and PkdeDBean operations: head and task-head creation, detail adds, approval,
 * pick and skip steps, packing by boco, closing by soco, and queries by biid, soco or SqlBuilder.
 * getPickTatol and getPathsByBiid have the same signatures as in IPickTaskService.
 */
package com.welridor.order.out.service;

import com.welridor.core.domain.SqlBuilder;
import com.welridor.order.out.domain.PkdeDBean;
import com.welridor.order.out.domain.PkmaMBean;

import java.util.List;
import java.util.Map;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.domain.base.AbstractBarcoeDetail;
import com.welridor.order.out.domain.PklnDBean;

/**
 * Service of pick-down orders (pkma/pkde).
 */
public interface IPickDownService {

	PkmaMBean addHead(PkmaMBean mbean);

	void updateHead(PkmaMBean mbean);

	void addDetail(PkdeDBean dbean);

	void appOrder(PkmaMBean mbean);

	/**
	 * Takes biid first and a single PkdeDBean last, while pickThenSkip takes two detail lists and
	 * puts biid last.
	 */
	void pickSkip(String biid, List<String> list, PkdeDBean pkde);

	boolean checkFinishPick(String biid);

	String getPtmaBiid(String biid);

	void getPtmaIsGet(String biid);

	String getbiidByaico(String aico);

	double getCheckSumQtyData(String biid);

	/**
	 * Adds soty and moid after soco, unlike IOfpkService.getOrderSkus, which takes soco alone;
	 * both return lists of maps.
	 */
	List<Map<String, Object>> getOrderSkus(String soco, String soty, String moid);

	void ofpkPack(String biid, String boco);

	String getCarsCod(String soco);

	void closeBysoco(String soco);

	void allauto(PkmaMBean mbean);

	List<PkmaMBean> findByWhere(SqlBuilder where);

	List<PkdeDBean> getDbeanByBiid(String biid);

	PkmaMBean addTaskHead(PkmaMBean mbean);

	void delHead(String biid);

	void addDetails(List<PkdeDBean> list);

	DataGrid pkmaMainQuery(Map<String, Object> map, PageBean pageBean);

	String getBiidBySoco(String soco);

	Map<String, Object> getPickTatol(String biid);

	List<PklnDBean> getPathsByBiid(String biid);

	void pickThenSkip(List<PkdeDBean> dbeans, List<PkdeDBean> skipList, String biid);

	/**
	 * Returns the sum as a String, as getSumQty in IPickTaskService does, rather than the double
	 * returned by getCheckSumQtyData.
	 */
	String getPtdeSumQty(String biid);

	boolean checkExistsDetail(String biid);

	List<AbstractBarcoeDetail> getBarcodeDbList(AbstractBarcoeDetail dbean);

	List<Map<String, Object>> getTruckDetailList(List<String> socos);

}
