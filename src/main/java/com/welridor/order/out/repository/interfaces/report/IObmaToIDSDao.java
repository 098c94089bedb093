package com.welridor.order.out.repository.interfaces.report;

import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceDetail;
import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceHead;
import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.report.ObmaToIDSBean;

import java.util.List;

/**
 * 订单主动推送至IDS
 * 
 */
public interface IObmaToIDSDao extends AbstractMorderRepository<ObmaToIDSBean> {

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
	 * @return 返回DeliveryInfoInterfaceHead的list对象
	 */
	List<DeliveryInfoInterfaceHead> findObma(Integer minlimit, Integer maxlimit);

	/**
	 * 根据订单号查询发货订单信息
	 * @param biid
	 */
	DeliveryInfoInterfaceHead findObmaByBiid(String biid);

	/**
	 * 根据订单号查询发货订单明细信息
	 * @param biid
	 */
	List<DeliveryInfoInterfaceDetail> findObdeByBiid(String biid);

	/**
	 * 
	 * @function 更新推送标志
	 * 
	 * @param bids
	 */
	void updateIvti(List<String> bids);
}
