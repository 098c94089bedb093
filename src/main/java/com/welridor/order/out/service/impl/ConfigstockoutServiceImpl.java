/*
 * Stores the outbound configuration per order type bity. addConfigstockout validates its input and
 * then inserts or updates, while the lookup and the truck-loading check delegate to
 * ConfigStockoutDao.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.ConfigStockoutBean;
import com.welridor.order.out.repository.interfaces.ConfigStockoutDao;
import com.welridor.order.out.service.IConfigstockoutService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IConfigstockoutService.class, group = "order-out", version = "3.0.0")
@Transactional
public class ConfigstockoutServiceImpl extends AbstractServiceImpl<ConfigStockoutBean> implements IConfigstockoutService {

	@Autowired
	private ConfigStockoutDao iConfigstockoutDao;

	public void addConfigstockout(ConfigStockoutBean configstockoutBean) {
		String moid = configstockoutBean.getMoid();
		String bity = configstockoutBean.getBity();
		// moid is checked before bity, so when both are empty the error reports the missing
		// outbound node. length() <= 0 rejects only an empty string, so a string of spaces passes.
		if (moid == null || moid.length() <= 0) {
			throw new RuntimeException("出库节点不能为空");
		} else {
			if (bity == null || bity.length() <= 0) {
				throw new RuntimeException("订单类型不能为空");
			} else {// 判断如果设置的订单类型已经存在则执行修改操作
				// The upsert is keyed only on bity. Saving a second config with an existing bity
				// overwrites that row through updateConfigstockout, whatever its moid.
				boolean b = iConfigstockoutDao.exists(configstockoutBean.getBity());
				if (b) {// 已经存在
					iConfigstockoutDao.updateConfigstockout(configstockoutBean);
				} else {// 不存在 执行添加操作
					iConfigstockoutDao.addConfigstockout(configstockoutBean);
				}
			}
		}
	}

	@Override
	public ConfigStockoutBean getConfigstockout(String bity) {
		return iConfigstockoutDao.getBeanByCode(bity);
	}

	@Override
	public void checkForAddTruck(String biid, String bity) {
		iConfigstockoutDao.checkForAddTruck(biid, bity);
	}

}
