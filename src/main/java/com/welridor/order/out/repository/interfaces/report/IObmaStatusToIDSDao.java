package com.welridor.order.out.repository.interfaces.report;

import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceStateHead;
import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.report.ObmaStatusToIDSBean;

import java.util.List;

/**
 * 订单回传IDS
 * 
 */
public interface IObmaStatusToIDSDao extends AbstractMorderRepository<ObmaStatusToIDSBean> {

	/**
	 * 模糊统计推送标志为N的ivti表中记录数
	 */
	Integer getCountSend();

	/**
	 * 
	 * @function 查询未推送的记录数模糊的ivti表与att2字段为类型
	 * 
	 * @param minlimit
	 *            当前页码
	 * @param maxlimit
	 *            每页条数
	 * @return 返回DeliveryInfoInterfaceStateHead的list对象
	 */
	List<DeliveryInfoInterfaceStateHead> findObma(Integer minlimit, Integer maxlimit);

	/**
	 * 回传ids状态为pack
	 * 
	 * @param minlimit
	 * @param maxlimit
	 */
	List<DeliveryInfoInterfaceStateHead> findObbm(Integer minlimit, Integer maxlimit);

	/**
	 * 
	 * @function 更新推送标志
	 * 
	 * @param bids
	 */
	void updateIvti(List<String> bids);
}
