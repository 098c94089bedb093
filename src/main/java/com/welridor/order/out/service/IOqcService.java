/*
 * Declares operations on RemaMBean heads and RedeDBean details: creation, update, deletion,
 * approval, reset and fast-scan paths, with totals and lookups keyed by biid or soco. Through its
 * return methods it also hands out records of other types, such as ObmaMBean, NoinBean and Inve.
 */
package com.welridor.order.out.service;

import com.welridor.api.interfaces.logistics.domain.aftersurface.AfterSurfaceRequest;
import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.api.order.out.domain.NoinBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.authorize.domain.Usin;
import com.welridor.base.domain.Inve;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.Message;
import com.welridor.core.domain.PageBean;
import com.welridor.order.out.domain.OqqcCSInfoDBean;
import com.welridor.order.out.domain.OqqcCSInfoMBean;
import com.welridor.order.out.domain.RebdDBean;
import com.welridor.order.out.domain.RedeDBean;
import com.welridor.order.out.domain.RemaMBean;

import java.util.List;
import java.util.Map;

/**
 * Service of outbound review (oqc) orders (rema/rede).
 */
public interface IOqcService {

	/**
	 * Returns a RemaMBean, whereas addDetail returns nothing and addDetailOqc returns a String.
	 */
	RemaMBean addHead(RemaMBean mbean);

	void updateHead(RemaMBean mbean);

	void addDetail(RedeDBean dbean);

	void appOrder(RemaMBean mbean);

	void resetOqc(String biid);

	String oqcCS(RemaMBean mbean);

	String getMBeanSocoByBiid(String biid);

	List<RemaMBean> getUnFinishCheckData(String crus);

	String getOutCheckAndUnCheckQty(String biid);

	void quickOqcCheck(String biid, String chus, String chna);

	boolean checkForOqcCS(RemaMBean mbean);

	boolean checkExistsOqcBysoco(String soco);

	RemaMBean getMainInfoByBiid(String biid);

	double getCheckSumQtyData(String biid);

	/**
	 * Each AfterSurfaceRequest in the returned list has the parameter type that confirmJDSend
	 * takes. The two Integer bounds are boxed, so null can be passed.
	 */
	List<AfterSurfaceRequest> confirmJDSendListSearch(Integer linLimit, Integer maxLimit);

	Message confirmJDSend(AfterSurfaceRequest sendList);

	List<String> getMatchOrderNo(String reid);

	List<RedeDBean> getDbeanByBiid(String biid);

	void delHead(String biid);

	String getMbeanBiidBySoco(String soco);

	OqqcCSInfoMBean getOqcInfo(RemaMBean mbean);

	OqqcCSInfoDBean getOqcDetailInfo(RebdDBean rebd);

	boolean getWoqcCount(String soco);

	void delDetail(String biid, String roid);

	List<RedeDBean> getHadOqcDetail(String biid);

	String getSumHadOqcDetail(String biid);

	String getOqcFlag(String biid);

	boolean checkStatusBybidOrLpid(String biid);

	Map<String, Object> getOqcTotals(String biid);

	void quickScanOqcFast(String soco);

	/**
	 * The batch form takes a soco list together with a Usin, soty and inco, whereas
	 * quickScanOqcFast takes a single soco.
	 */
	void quickScanOqcFastBatch(List<String> socos, Usin usin, String soty, String inco);

	String addDetailOqc(RedeDBean rede);

	DataGrid remaMainQuery(Map<String, Object> map, PageBean pageBean);

	BilpWmsBean oqcHmdHq(String biid);

	Double getBoxSumQty(String baco);

	String getPtmaBiid(String biid);

	List<String> getInsertOubiList(String ptmabiid);

	/**
	 * Returns an int over a ptmabiid list, the same signature as IObbmService.getExtotals.
	 */
	int getOnecheck(List<String> ptmabiid);

	String getBeanBybiid(String inco, List<String> biids);

	String queryLpinList();

	String queryOwifList();

	void checkInco(String inco);

	/**
	 * Same signature as setBiidStat in IOtheroutService. stat is a primitive boolean, so it cannot
	 * be null.
	 */
	void setBiidStat(String biid, String moid, boolean stat, String rema);

	/**
	 * Takes no arguments, as upusnum does, so anything it acts on comes from outside the call.
	 */
	void updateUsnum();

	/**
	 * The result is a boxed Integer; if it is null, unboxing it into an int throws
	 * NullPointerException.
	 */
	Integer getOqcTotalsByusid();

	void upusnum();

	String returnLtde(String oubi);

	String returnBlip(String soco);

	ObmaMBean returnObma(String soco);

	String returnLpin(String lpinGco);

	NoinBean returnNoin(String soco);

	Inve returnInve(String inco);

	String getCansNum(String aico);

	List<String> getWbiids(String ptmabiid);

}
