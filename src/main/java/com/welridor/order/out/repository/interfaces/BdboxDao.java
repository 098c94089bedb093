package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.BdboxBean;

import java.util.List;

/**
 * checkLPExists and deleBox are overloaded. The lpid form is separate from the (lpid, biid) form,
 * and the list form from the single-biid form, so the overload is picked by argument types.
 */
public interface BdboxDao extends AbstractMorderRepository<BdboxBean> {

	/**
	 * 批量修改集货单状态
	 * @param biids
	 */
	void upHeads(List<String> biids);
	
	/**
	 * 验证托板上是否有与该作业单号相同的唛头
	 * @param bdboxBean
	 */
	void existBox(BdboxBean bdboxBean);

	/**
	 * 验证托盘是否存在
	 * @param lpid
	 */
	void checkLPExists(String lpid);

	/**
	 * 查询已完成周转托作业单
	 * @return
	 */
	List<String> getbiid();

	/**
	 * 周转托存在未完成集货
	 * @param lpid
	 * @param bxid
	 */
	void checkLPExists(String lpid, String bxid);

	/**
	 * 检查订单是否被取消过
	 * @param lpid
	 */
	void iscancelOrder(String lpid);
	
	/**
	 * 删除未超过24小时的作业单
	 * @param biids
	 */
	void deleBox(List<String> biids);
    /**
     * 修改集货单信息，只修改LPID
     * @param bdboxBean
     */
	void edit(BdboxBean bdboxBean);

	/**
	 * 验证集货单是否重复
	 * @param biid
	 */
	BdboxBean findOneByBiid(String biid);

	/**
	 * 验证指定托板的零担托盘是否存在
	 * @param lpid
	 * @param bxid
	 */
	boolean checkIsLPExists(String lpid, String bxid);
	/**
	 * 根据作业单号删除集货单
	 * @param boxid
	 */
	void deleBox(String boxid);

}
