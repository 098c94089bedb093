package com.welridor.order.out.repository.interfaces;

import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.OfpkBean;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * &nbsp;&nbsp;&nbsp; OFPK操作类. 
 * </pre>
 */
public interface OfpkDao extends AbstractRepository<OfpkBean> {

	/**
	 * <pre>
	 * <b>addOfpk</b><br/>
	 *     添加拣料明细
	 * </pre>
	 * @param bean
	 */
	void addOfpk(OfpkBean bean);

	/**
	 * <pre>
	 * <b>ofpkPackByPkidBoco</b><br/>
	 *     根据拣货单和箱号更新明细信息
	 * </pre>
	 * @param pkid
	 * @param boco
	 * @param type
	 */
	void ofpkPackByPkidBoco(String pkid, String boco, String type);

	/**
	 * Answers with a boolean taken from a single _pk_key.
	 */
	boolean checkNotPack(String pkid);


	/**
	 * <pre>
	 * <b>getOrderSkus</b><br/>
	 *     获取订单的详情
	 * </pre>
	 * @param soco
	 * @return
	 */
	List<Map<String, Object>> getOrderSkus(String soco);

	/**
	 * Same arguments as getOfpkListBySocoAndBoco, but this one returns OfpkBean rows.
	 */
	List<OfpkBean> getOrderSkusByBoco(String boco, String biid);

	/**
	 * Returns the shared OrderSkuBean type instead of OfpkBean, for the same obbm_key and _boco
	 * arguments.
	 */
	List<OrderSkuBean> getOfpkListBySocoAndBoco(String boco, String soco);


	

}
