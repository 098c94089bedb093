package com.welridor.order.out.repository.interfaces;

import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.AbstractDorderRepository;
import com.welridor.order.out.domain.RedeDBean;
import com.welridor.stock.domain.SlstBean;

import java.util.List;

/**
 * <pre>
 * &nbsp;&nbsp;&nbsp; Rede的相关操作 
 * </pre>
 */
public interface RedeDao extends AbstractDorderRepository<RedeDBean> {


	/**
	 * <pre>
	 * <b>createRedeTask</b><br/>
	 *     创建UPGE明细
	 * </pre>
	 * @param redeBean
	 * @param _slstBeans 创建数量
	 */
	void createRedeTask(RedeDBean redeBean, List<SlstBean> _slstBeans);

	/**
	 * <pre>
	 * <b>delAllRedeDetails</b><br/>
	 *     根据主表主键删掉所有Rede的详情
	 * </pre>
	 * @param biid
	 */
	void delAllRedeDetails(String biid);

	/**
	 * <pre>
	 * <b>resetRede</b><br/>
	 *     删除任务释放库存
	 * </pre>
	 * @param biid
	 */
	void resetRede(String biid);

	/**
	 * Returns void, like RebdDao.checkFqty, so no value comes back from the check.
	 */
	void checkFqty(RedeDBean redeBean);

	/**
	 * Takes the same RedeDBean as checkFqty above.
	 */
	void updateFqty(RedeDBean redeBean);

	/**
	 * <pre>
	 * <b>getOqcDetailInfo</b><br/>
	 *     用于进行更新任务里的数据
	 * </pre>
	 * @param soco
	 * @return
	 */
	boolean getOqcDetailInfo(String soco);

	/**
	 * <pre>
	 * <b>getOutCheckAndUnCheckQty</b><br/>
	 *     获取特定明细总数量中  已出仓和未出仓统计
	 * </pre>
	 * @param _biid	订单号
	 * @return
	 */
	String getOutCheckAndUnCheckQty(String _biid);

	/**
	 * <pre>
	 * <b>getgetHadOqcDetail</b><br/>
	 *     获取已出仓明细
	 * </pre>
	 * @param _biid	订单号
	 * @return
	 */
	List<RedeDBean> getgetHadOqcDetail(String _biid);


	/**
	 * <pre>
	 * <b>getSumHadOqcDetail</b><br/>
	 *     检查是否所有的SKU都完成出仓
	 * </pre>
	 * @param _biid
	 * @return
	 */
	String getSumHadOqcDetail(String _biid);

	/**
	 * <pre>
	 * <b>quickOqcCheck</b><br/>
	 *     更新计算的数量(为了应对质检走直接领用方式)
	 * </pre>
	 * @param biid
	 */
	void quickOqcCheck(String biid);

	/**
	 * Returns a boolean for a single biid.
	 */
	boolean checkIsFinish(String biid);

	/**
	 * <pre>
	 * <b>addFastOqcList</b><br/>
	 *     直接领用方式
	 * </pre>
	 * @param orderSkus
	 */
	void addFastOqcList(List<OrderSkuBean> orderSkus);


	/**
	 * Returns a primitive int, so a null result can never come back from this method.
	 */
	int getMaxObid(String biid);

	/**
	 * Takes the same obbm_key and an int obid of the type getMaxObid returns, plus a skuid.
	 */
	void updateMaxBysku(String biid, String inco, int obid);

	
	
	
	
	
	

	
	
}
