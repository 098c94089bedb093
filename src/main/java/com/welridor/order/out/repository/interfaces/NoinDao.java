/*
 * Contract for NoinBean orders keyed by biid. It covers single create, read, update and delete,
 * batch insert and a flag update by biid. An import also takes a map of head biids.
 */
package com.welridor.order.out.repository.interfaces;

import com.welridor.api.order.out.domain.NoinBean;
import com.welridor.core.repository.AbstractRepository;

import java.util.List;
import java.util.Map;

public interface NoinDao extends AbstractRepository<NoinBean> {

	/*创建订单*/
	void addNoin(NoinBean bean);

	/*删除订单*/
	void deleteNoin(String biid);

	/**
	 * 保存导入的数据集合
	 * 校验订单是否存在
	 * @param noins
	 * @param headBiid
	 */
	void importNoinDatas(List<NoinBean> noins, Map<String, String> headBiid);

	/**
	 * 仓配平台促销出库单处理
	 */
	void updatePrflByBiid(String biid);

	/**
	 * 修改订单
	 */
	void updateNoin(NoinBean nb);

	/**
	 * 通过Code获取Bean
	 */
	NoinBean getNoin(String biid);

	/**
	 * 批量插入数据
	 */
	void batchAdd(List<NoinBean> list);
}
