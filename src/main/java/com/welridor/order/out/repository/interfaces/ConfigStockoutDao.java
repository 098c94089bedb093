package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.ConfigStockoutBean;

/**
 * exists(usid) returns a flag, while checkForAddTruck returns nothing.
 */
public interface ConfigStockoutDao extends AbstractRepository<ConfigStockoutBean> {
	/**
	 * 事物调用
	 * @param bean
	 */
	void addConfigstockout(ConfigStockoutBean bean);

	/**
	 * 事物调用修改信息并生成集货单和指令单
	 * @param bean
	 */
	void updateConfigstockout(ConfigStockoutBean bean);
	
	/**
	 * 验证订单货主委托方是否存在重复记录，如有则不生成指令和集货单
	 * @param biid
	 * @param bity
	 */
	void checkForAddTruck(String biid,String bity);

	/**
	 * 判断用户是否存在未发货完成的出库单
	 * @param bity
	 */
	boolean exists(String bity);

	ConfigStockoutBean getBeanByCode(String bity);

}
