package com.welridor.order.out.repository.interfaces;

import com.welridor.api.order.out.domain.OldeDBean;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.AbstractDorderOptRepository;
import com.welridor.stock.domain.SlstBean;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 *  
 *  OLDE表
 * </pre>
 */
public interface OldeDao extends AbstractDorderOptRepository<OldeDBean> {

	/**
	 * <pre>
	 * <b>addDetailsByMap</b><br/>
	 *     根据Map列表添加明细
	 * </pre>
	 * @param map
	 * @param _oldeDBean
	 */
	void addDetailsByMap(List<Map<String, Object>> map, OldeDBean _oldeDBean);


	/**
	 * <pre>
	 * <b>querySocoqty</b><br/>
	 *     根据订单号查询数量
	 * </pre>
	 * @return
	 */
	String querySocoqty(String soco ,String inco);


	/**
	 * <pre>
	 * <b>addDetailsByList</b><br/>
	 *     根据库存列表添加明细
	 * </pre>
	 * @param slstBeans
	 * @param _oldeDBean
	 */
	void addDetailsByList(List<SlstBean> slstBeans, OldeDBean _oldeDBean);

	/**
	 * <pre>
	 * <b>getOrderSkuByBiid</b><br/>
	 *     获取订单的信息
	 * </pre>
	 * @param biid
	 * @return
	 */
	List<OrderSkuBean> getOrderSkuByBiid(String biid);


	/**
	 * <pre>
	 * <b>getCheckSumQtyData</b><br/>
	 *     获取OLDE的数量  用于上架核对
	 * </pre>
	 * @param biid
	 * @return
	 */
	double getCheckSumQtyData(String biid);

	

	/**
	 * Each element is already an OldeDBean here. The other two add methods instead take one
	 * _oldeDBean next to a list of sources.
	 */
	void addDetailsBySkuList(List<OldeDBean> oldeDBeans);


}
