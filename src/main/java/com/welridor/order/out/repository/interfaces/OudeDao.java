/*
 * Declares the data access contract for OudeDBean detail rows, on top of AbstractDorderRepository.
 * Its operations take either one biid or a list of biids, and return detail beans, OrderSkuBean
 * projections or plain maps. Quantity writes come in fqty, tqty and gqty forms, and resetOudeTqty
 * and initIspk act on a whole batch of biids at once.
 */
package com.welridor.order.out.repository.interfaces;

import com.welridor.api.order.out.domain.CsdeDBean;
import com.welridor.api.order.out.domain.OudeDBean;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.AbstractDorderRepository;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 *  
 *  OUDE表
 * </pre>
 */
public interface OudeDao extends AbstractDorderRepository<OudeDBean> {

	/**
	 * <pre>
	 * <b>updateOudeFinshedFqty</b><br/>
	 *     更新订单已完成的数量
	 * </pre>
	 * @param _oudeDBean
	 */
	void updateOudeFinshedFqty(OudeDBean _oudeDBean);

	/**
	 * <pre>
	 * <b>checkOrderGqtyisFinish</b><br/>
	 *     判断订单实际全部已完成(已更新实际的数量)
	 * </pre>
	 * @param biid
	 * @return
	 */
	boolean checkOrderGqtyisFinish(String biid);

	/**
	 * <pre>
	 * <b>updateOudeTqty</b><br/>
	 *     更新订单明细的TQTY数量
	 * </pre>
	 * @param biid
	 * @param tqty
	 * @param inco
	 */
	void updateOudeTqty(String biid, Double tqty, String inco);

	/**
	 * <pre>
	 * <b>importOudeDatas</b><br/>
	 *     Excel导入出库明细
	 * </pre>
	 * @param list
	 * @param map
	 */
	void importOudeDatas(List<OudeDBean> list, Map<String, String> map);

	/**
	 * <pre>
	 * <b>checkOrderTqtyisFinish</b><br/>
	 *     判断订单TQTY是否已全部完成
	 * </pre>
	 * @param biid
	 * @return
	 */
	boolean checkOrderTqtyisFinish(String biid);

    /**
     * <pre>
     * <b>getOrderSkus</b><br/>
     *     获取订单的SKU明细
     * </pre>
     * @param biidList
     * @return
     */
	List<Map<String, Object>> getOrderSkus(List<String> biidList);

    List<Map<String, Object>> getOrderSkusByBiid(List<String> biids);

	/**
	 * The sum comes back as a String, so callers must parse it before doing any arithmetic with
	 * it.
	 */
	String getSumQtyByBiid(String biid, String ispk);

	List<OudeDBean> getOudesByBiid(String biid);

	List<OudeDBean> getListByBiid(String biid);

	void addOudeByList(List<OudeDBean> oudeDBeans);

	String getDetailInfoByBiid(String biid);

	List<String> checkIsPickFinishByBiids(List<String> biidList);

	void updateGqtyByMaps(List<Map<String, Object>> maps);

	boolean checkOrderIsFinishByBiid(String biid);

	void updateOudeFqty(OrderSkuBean orderSkuBean);

	void resetOudeTqty(List<String> biid);

	List<OrderSkuBean> getDLockListByBiid(String biid);

	List<OrderSkuBean> getDBHListByMap(Map<String, Object> stockSearch);

	/**
	 * Five String parameters sit around one int, so swapping whco and owco still compiles. Keep
	 * the order qtst, skus, whco, owco, count, lpco.
	 */
	List<OrderSkuBean> getStockOutPlanDetails(String qtst, String skus, String whco, String owco, int count, String lpco);

	List<OrderSkuBean> getOrderSkuListByBiid(String biid);

	List<OrderSkuBean> getOrderListByBiids(List<String> biids);

	List<OrderSkuBean> getFastNotFinish(String whco, String owco);

	List<OudeDBean> getListOudeDBean(List<String> biids);

	void addCsdeByList(List<CsdeDBean> csdeDBeans);

	/**
	 * Overloads getListByBiid(String). A bare null argument matches both overloads and will not
	 * compile, so cast it to String or List<String>.
	 */
	List<OudeDBean> getListByBiid(List<String> biid);

	void batchADDByList(List<OudeDBean> oudeDBeans);

	OrderSkuBean checkDetailsByBiids(List<String> biids);

	void initIspk(List<String> biids);

	List<OudeDBean> getByBiid(String biid);
	
}
