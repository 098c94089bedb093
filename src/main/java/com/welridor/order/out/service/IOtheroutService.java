/*
 * Declares OomaMBean and OodeDBean operations: head and detail creation in a plain variant and an
 * interfaces variant, approval, barcode detail lookup, Excel row filtering, print details and Inve
 * lookup.
 */
package com.welridor.order.out.service;

import com.welridor.api.order.out.domain.OodeDBean;
import com.welridor.api.order.out.domain.OomaMBean;
import com.welridor.base.domain.Inve;
import com.welridor.core.domain.SqlBuilder;
import com.welridor.core.domain.base.AbstractBarcoeDetail;
import com.welridor.core.domain.excel.ReadExcelBean;

import java.util.List;
import java.util.Map;

/**
 * Service of other-outbound orders (ooma/oode).
 */
public interface IOtheroutService {

	OomaMBean addHead(OomaMBean mbean);

	void updateHead(OomaMBean mbean);

	void addDetail(OodeDBean dbean);

	void appOrder(OomaMBean mbean);

	String getOrderBiid(OomaMBean ooma);

	double getCheckSumQtyData(String biid);

	/**
	 * Takes a head together with its detail list in one call, unlike the separate addHead and
	 * addDetail steps.
	 */
	void pushOtherout(OomaMBean mBean, List<OodeDBean> list);

	void setBiidStat(String biid, String moid, boolean stat, String rema);

	OomaMBean interfacesaddHead(OomaMBean mbean);

	void interfacesaddDetail(OodeDBean dbean);

	List<OomaMBean> findByWhere(SqlBuilder where);

	OomaMBean getMbeanByBiid(String biid);

	List<OodeDBean> getDbeanByBiid(String biid);

	void delDetailByBaco(String biid, String roid);

	List<AbstractBarcoeDetail> getBarcodeDbList(AbstractBarcoeDetail dbean);

	/**
	 * Returns a boolean, while onExcelCompleteFilter returns nothing; both take the same data list
	 * and map types.
	 */
	boolean onExcelRowFilter(List<ReadExcelBean> data, Map<String, Object> map);

	void onExcelCompleteFilter(List<ReadExcelBean> data, Map<String, Object> map);

	void interfacesaddDetails(List<OodeDBean> list);

	String defaultWhid(String biid, String baco);

	String getwhco(String biid);

	List<Map<String, Object>> getPrintdetail(String biid);

	/**
	 * key and asco are both Strings, so the compiler does not check their order.
	 */
	Inve getInve(String key, String asco);

}
