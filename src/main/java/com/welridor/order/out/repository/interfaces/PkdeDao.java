package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractDorderOptRepository;
import com.welridor.order.out.domain.PkdeDBean;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 
 *  PKDE表的操作接口
 * </pre>
 */
public interface PkdeDao extends AbstractDorderOptRepository<PkdeDBean> {

	/**
	 * Looks up by uuid and returns plain strings, not beans.
	 */
	List<String> getPkdeList(String biid);

    /**
     * <pre>
     * <b>getTruckDetailList</b><br/>
     *     获取装车计划明细表信息
     * </pre>
     * @param _biids
     * @return
     */
	List<Map<String, Object>> getTruckDetailList(List<String> _biids);

    /**
     * <pre>
     * <b>checkIsDetails</b><br/>
     *     检查是否有明细纪录
     * </pre>
     * @param biid
     * @return
     */
	boolean checkIsDetails(String biid);

    /**
     * <pre>
     * <b>getOrderSkus</b><br/>
     *     获取订单的SKU明细
     * </pre>
     * @param soco
     * @param soty 
     * @param moid 
     * @return
     */
    List<Map<String, Object>> getOrderSkus(String soco, String soty, String moid);

	/**
	 * The argument is named container, although the method name says soco.
	 */
	List<Map<String, Object>> getOrderSkusBysoco(String soco);

	/**
	 * Same return shape as getOrderSkus but keyed by one value only, with no whco or lpid.
	 */
	List<Map<String, Object>> getOrderSkusByBiid(String biid);

	/**
     * <pre>
     * <b>getCheckSumQtyData</b><br/>
     *    获取总量
     * </pre>
     * @param biid
     * @return
     */
	double getCheckSumQtyData(String biid);

	/**
	 * <pre>
	 * <b>getPbidByBiid</b><br/>
	 *     根据包裹获取拣料任务
	 * </pre>
	 * @param biid
	 * @return
	 */
	List<String> getPbidByBiid(String biid);

}
