package com.welridor.order.out.repository.interfaces;

import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.AbstractDorderRepository;
import com.welridor.order.out.domain.PtdeDBean;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 
 *  PTDE表的操作接口
 * </pre>
 */
public interface PtdeDao extends AbstractDorderRepository<PtdeDBean> {

	/**
	 * <pre>
	 * <b>createPtdeTask</b><br/>
	 *     创建拣料明细任务
	 * </pre>
	 * @param ptdeBean
	 * @param orderSkus
	 */
	void createPtdeTask(PtdeDBean ptdeBean, List<Map<String, Object>> orderSkus);

	/**
	 * <pre>
	 * <b>checkOrderSkuPtdePlan</b><br/>
	 *     判断订单SKU的数量是否满足拣料规划
	 * </pre>
	 * @param dbean
	 */
	void checkOrderSkuPtdePlan(PtdeDBean dbean);

	/**
	 * <pre>
	 * <b>updatePtdeFinshedFqty</b><br/>
	 *     更新订单已完成的数量
	 * </pre>
	 * @param orderSkus
	 * @param biid
	 */
	void updatePtdeFinshedFqty(List<OrderSkuBean> orderSkus, String biid);

	/**
	 * <pre>
	 * <b>createPtdeTaskByList</b><br/>
	 *     创建任务
	 * </pre>
	 * @param ptdeDBeans
	 */
	void createPtdeTaskByList(List<PtdeDBean> ptdeDBeans);

	/**
	 * <pre>
	 * <b>getSumQty</b><br/>
	 *     获取总数量
	 * </pre>
	 * @param biid
	 * @return
	 */
	String getSumQty(String biid);

	/**
	 * <pre>
	 * <b>orderIsFinshed</b><br/>
	 *     校验订单是否已完成
	 * </pre>
	 * @param biid
	 * @return
	 */
	boolean orderIsFinshed(String biid);

	/**
	 * <pre>
	 * <b>skuTypenum</b><br/> 查询SKU多少的种类
	 * </pre>
	 * @param biid 订单号
	 * @return
	 */
	String skuTypenum(String biid);

	/**
	 * <pre>
	 * <b>skuQty</b><br/> 根据订单号查询 SKUID 与 数量
	 * </pre>
	 * @param biid 订单号
	 * @return
	 */
	List<PtdeDBean> skuQty(String biid, int qty);

	/**
	 * <pre>
	 * <b>sumSkuQty</b><br/> 根据订单号查询 SKU 总数
	 * </pre>
	 * @param biid 订单号
	 * @return
	 */
	String sumSkuQty(String biid, int qty);

	/**
	 * Returns one bean per biid and skuid pair, the same shape as PklnDao.getPklnQty.
	 */
	PtdeDBean getPtdeQty(String biid, String inco);


}
