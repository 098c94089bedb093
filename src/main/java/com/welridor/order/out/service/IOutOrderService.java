/*
 * Declares the ObmaMBean and OudeDBean order operations: creation and update, locking and
 * unlocking, freezing, closing, cancelling and refusal, waybill and express data, task creation,
 * printing, imports and paged queries. Many methods take a biid or a biid list. setSoidbyBiid
 * yields the Map<String, Integer> type that the oubiSoid parameters take. convertSlstToPtde and
 * convertSlstToPkln return the PtdeDBean and PklnDBean list types that
 * IPickTaskService.createPtdeTaskByList and createPklnTaskByList accept. Several methods are
 * overloaded, so the static types of the arguments decide which one runs.
 */
package com.welridor.order.out.service;

import com.welridor.api.order.out.domain.CsitInforBean;
import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OdstBean;
import com.welridor.api.order.out.domain.OudeDBean;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.DubboMessage;
import com.welridor.core.domain.Message;
import com.welridor.core.domain.PageBean;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.order.out.domain.PklnDBean;
import com.welridor.order.out.domain.PtdeDBean;
import com.welridor.order.out.domain.PtmaMBean;
import com.welridor.order.out.domain.print.ExportOrderPrintBean;
import com.welridor.order.out.domain.print.OutOrderPrintMBean;
import com.welridor.stock.domain.SlstBean;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * Service of sales outbound orders (obma/oude).
 */
public interface IOutOrderService {

	ObmaMBean addHead(ObmaMBean mbean);

	/**
	 * This overload takes a primitive double; the one below takes a boxed Double. An int or double
	 * argument binds here without boxing, so updateOudeTqty(b, 3, c) passes 3.0 to this form. A
	 * Double object or a literal null binds to the boxed form.
	 */
	void updateOudeTqty(String oubi, double qty, String inco);

	void updateHeadForSkip(String biid);

	void appOrder(ObmaMBean mbean);

	void checkForAdd(String biid);

	void updateFlagByBiid(String biid, int flag);

	boolean checkOrderIsFinishByBiid(String biid);

	void updateHead(ObmaMBean mbean);

	void createTask(ObmaMBean obmaMBean, List<String> list);

	/**
	 * closeOrder, unLockByBiids and updateAllk take usid and usna as separate strings rather than
	 * a Usin.
	 */
	void closeOrder(List<String> biids, String usid, String usna);

	String getOutOrderBiid(String biid);

	boolean checkLpcoIsMix(List<String> lpids);

	String getBiidBySoco(String soco);

	List<Map<String, Object>> getBiidLpco(List<String> biids);

	void updateCarrier(List<String> biids, String lpco);

	void updateAityAndFlag(List<Map<String, Object>> map, String flag);

	boolean checkOrderissp(String biid);

	List<Map<String, Object>> getLobdList(List<String> socos);

	void updateOrderFinshedQty(String biid, OrderSkuBean orderSkuBean);

	void updateObmaLpid(String biid, String lpid);

	boolean checkForUpdateLpco(List<String> biids);

	void getWayBill(String biid);

	List<String> checkIsPickFinishByBiids(List<String> list);

	/**
	 * Takes newflag and maxflag as Strings, whereas updateFlagByBiid takes a single int flag.
	 */
	void updateObmaFlagByBiids(List<String> biids, String newflag, String maxflag);

	void updateGqtyByMaps(List<Map<String, Object>> maps);

	void updateHeadInfoForBig(ObmaMBean obma, String biid);

	void cleanExpressOrder(String biids);

	void fillExpressOrder(String biid, String lpco, String lpid);

	ObmaMBean getSocosInfo(List<String> biids);

	void updatePrflByBiid(String biid);

	/**
	 * Same two getPrintOrderInfo overloads as in IEntruckPlanService, with numb passed as a
	 * String.
	 */
	ExportOrderPrintBean getPrintOrderInfo(String lpid, String numb);

	ExportOrderPrintBean getPrintOrderInfo(String lpid);

	void checkForOqcAdd(String biid);

	void updateOqcStat(String biid, int stat);

	/**
	 * lockByOrderSkuBeanBySql has an identical parameter list, so only the method name selects
	 * between the two.
	 */
	void lockByOrderSkuBean(ObmaMBean mbean, OrderSkuBean orderSkuBean);

	void lockByOrderSkuBeanBySql(ObmaMBean mbean, OrderSkuBean orderSkuBean);

	List<OrderSkuBean> getDLockListByBiid(String biid);

	boolean checkFinishLockByBiid(String biid);

	void updateLockMessage(String biid);

	List<OrderSkuBean> getDBHListByMap(Map<String, Object> map);

	ObmaMBean getBiidByBiidOrLpid(String biid);

	void checkPackOqcFouceApp(String biid);

	void relapseByTime(int time);

	void pushOutOrder(List<ObmaMBean> list);

	void cancelOrderByBiids(List<String> biids);

	String getSumQtyByBiid(String biid, String ispk);

	/**
	 * Five of the six parameters are Strings, in the order qtst, skus, whco, owco, lpco, with the
	 * int count before lpco. A swapped String still compiles.
	 */
	List<OrderSkuBean> getStockOutPlanDetails(String qtst, String skus, String whco, String owco, int count, String lpco);

	void updateObmaForStockPlan(List<String> list, String aity, String aico);

	List<OrderSkuBean> getOrderSkuListByBiid(String biid);

	/**
	 * size is a boxed Long; getNoLockSmallBiidsPage adds a Long begin ahead of it.
	 */
	List<ObmaMBean> getNoLockSmallBiids(List<String> whcos, Long size);

	List<String> getNoFrozsByList(List<String> list);

	void checkIsCanFroz(List<String> list);

	List<ObmaMBean> getNoLockBigBiids(List<String> whcos);

	List<OrderSkuBean> getFastNotFinish(String whco, String owco);

	void checkForTruckAdd(List<String> socos, String soty);

	void updateLpco(String lpco, String soco);

	List<OdstBean> getOutInforBybiid(String biid);

	void addCsitBean(List<CsitInforBean> csit);

	List<OudeDBean> getListOudeDBean(List<String> biids);

	List<String> getobmapkno_ky();

	void getky_lpid(String pkno);

	List<String> getobmabiid(int size);

	List<ExportOrderPrintBean> getPrintExportOrderMain(List<String> list);

	/**
	 * getObmaList is overloaded. Two Integer bounds return maps, and one int row returns ObmaMBean
	 * beans, so getObmaList(5) picks the second form and getObmaList(0, 50) the first.
	 */
	List<Map<String, Object>> getObmaList(Integer minLimit, Integer maxLimit);

	List<Map<String, Object>> getCloseOrderList(Integer minLimit, Integer maxLimit);

	int updateIsbiByBiid(String biid, String isbi, String lico);

	List<ObmaMBean> getObmaList(int row);

	String getOrtyBybiid(String biid);

	List<Map<String, Object>> getObmaBybiid(String biid);

	void updateRytiByBiid(String biid);

	/**
	 * Same parameter and return types as IPkweService.getPkweInfo, and updateStatus below matches
	 * IPkweService.updateStatus.
	 */
	List<Map<String, Object>> getWeigInfo(Long querySize, String whco);

	int updateStatus(String biid, boolean flag);

	List<String> findbyorty();

	void updateortybybiid(List<String> biid);

	List<ObmaMBean> getNoLockSmallBiidsPage(List<String> whcos, Long begin, Long size);

	void checkGetInforoqc(String biid);

	List<String> getobmabiid_fsid(int size);

	/**
	 * The overload below adds a trailing boolean istaobao; calls with five arguments bind here and
	 * calls with six bind there.
	 */
	List<String> getobmabiid_fsid_whco(int size, String fsid, String whco, boolean eqfsid, boolean eqwhco);

	List<String> getobmabiid_fsid_whco(int size, String fsid, String whco, boolean eqfsid, boolean eqwhco, boolean istaobao);

	ObmaMBean getMbeanByBiid(String biid);

	List<OudeDBean> getDbeanByBiid(String biid);

	void delHead(String biid);

	void addDetails(List<OudeDBean> list);

	void updateDetails(List<OudeDBean> dbean);

	void batchCreate(String biid);

	void cancelOrder(String biid);

	/**
	 * Takes biids as one String, as cleanExpressOrder and updateLpcos do, and returns a
	 * DubboMessage rather than a Message.
	 */
	DubboMessage refuse(String biids, String rema);

	void unLockByBiids(List<String> biids, String usid, String usna);

	void updateAllk(List<String> biids, String usid, String usna, String allk);

	void orderSingleStockLock(ObmaMBean mbean, List<OrderSkuBean> orderSkuList);

	void updateOudeTqty(String biid, Double qty, String inco);

	DataGrid slstForBig(Map<String, Object> map, PageBean pageBean);

	DataGrid findSkipSlst(Map<String, Object> map, PageBean pageBean);

	void deleteSlstById(String ids);

	void addFrozsByList(List<String> list, int stat, String rema);

	void wscreateTask(ObmaMBean mbean, String biid);

	void createTaskForBig(ObmaMBean mBean, String ids);

	void createErrorTask(ObmaMBean mBean, List<String> biids);

	/**
	 * oubiSoid comes first here but last in createPklnTask and convertSlstToPkln.
	 */
	void createTaskJh(Map<String, Integer> oubiSoid, ObmaMBean obmaInfo, List<String> biids, LtmaMBean ltma);

	void createPtmaTask(PtmaMBean mbean, List<Map<String, Object>> orderSkus);

	void createPklnTask(PtmaMBean mbean, List<String> biids, Map<String, Integer> oubiSoid);

	List<PtdeDBean> convertSlstToPtde(List<SlstBean> slsts, String biid, WelridorUser user, List<String> idList);

	List<PklnDBean> convertSlstToPkln(List<SlstBean> list, PtmaMBean mbean, Map<String, Integer> oubiSoid);

	Map<String, Integer> setSoidbyBiid(List<String> biids);

	void iniTinty(ObmaMBean obma);

	void updateLpcos(String biids, String lpco);

	/**
	 * checkLpcoIsMix takes lpids, while checkLpcoIsMax takes biids; both return a boolean from a
	 * String list.
	 */
	boolean checkLpcoIsMax(List<String> biids);

	Message getWayBillExpressNo(String biid);

	/**
	 * numb and pages are both ints, so swapping them still compiles.
	 */
	String getCBExpress(String biid, int numb, int pages);

	Message getkye_ExpressNo(String pkno);

	/**
	 * All seven parameters are Strings, so only the caller keeps the order: biid, lpid,
	 * shortAddress, packageCenterName, packageCenterCode, lpco, expresstype.
	 */
	void setExpressInfo(String biid, String lpid, String shortAddress, String packageCenterName,
			String packageCenterCode, String lpco, String expresstype);

	void autoFillLpidHmd(List<String> list);

	String getExpresstype(String biid);

	String queryLpinList();

	List<OutOrderPrintMBean> getPrintOutOrderMain(List<String> list);

	boolean checkPrflHzByBiid(String biid);

	void updateOudeFqty(OrderSkuBean orderSkuBean);

	void checkOrderCanWeigh(String biid);

	void checkPackOqc(ObmaMBean mbean);

	boolean checkExistByPtsoco(String biid);

	DataGrid obmaMainQuery(Map<String, Object> map, PageBean pageBean);

	DataGrid findPages(Map<String, Object> params, PageBean page);

	Map<String, Object> getOutOrderInfo(String lpid, String lpco);

	List<OudeDBean> getListByBiid(String biid);

	String getDetailInfoByBiid(String biid);

	List<OrderSkuBean> getOrderListByBiids(List<String> biids);

	String getRematerBybiid(String soco);

	String getBiidByInfo(String lpco, String owco, String inco);

	String queryShcolist();

	String findByWhar();

	String findByPwid();

	List<String> getOutOrderBiids(String moid);

	/**
	 * importExcels and importGYSExcels both throw the checked Exception, so callers must catch it
	 * or declare it. Both take the same map and file-array types.
	 */
	Map<String, String> importExcels(Map<String, Object> map, MultipartFile[] files) throws Exception;

	Map<String, Object> getBiidInfos(String biid);

	Map<String, String> importGYSExcels(Map<String, Object> map, MultipartFile[] files) throws Exception;

	void interfaceTest(String biid);

}
