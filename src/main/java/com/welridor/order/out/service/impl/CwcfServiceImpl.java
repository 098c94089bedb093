/*
 * Manages CwcfBean configuration rows through CwcfDao and validates the owner on insert.
 * checkExists returns the row for a warehouse and owner pair; ConsServiceImpl skips the pair when
 * that result is null.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.base.service.OwinService;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.CwcfBean;
import com.welridor.order.out.repository.interfaces.CwcfDao;
import com.welridor.order.out.service.ICwcfService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = ICwcfService.class,group = "order-out", version = "3.0.0")
@Transactional
public class CwcfServiceImpl extends AbstractServiceImpl<CwcfBean> implements ICwcfService {
	@Autowired
	private CwcfDao iCwcfDao;
	@Autowired
	private OwinService owinService;

	public void addOwcoCons(CwcfBean cons) {
		// The duplicate check runs first and the owner check second, so the insert is reached only
		// if both return without throwing.
		iCwcfDao.checkForAdd(cons);	//检查当前是否存在该货主的耗材包装出库配置
		owinService.checkExist(cons.getOwco());
		iCwcfDao.addOwcoCons(cons);
	}

	public void updateOwcoCons(CwcfBean cons) {
		iCwcfDao.updateOwcoCons(cons);
	}

	public void deleteOwcoCons(CwcfBean cons) {
		iCwcfDao.deleteOwcoCons(cons);
	}

	public void checkForAdd(CwcfBean cons){
		iCwcfDao.checkForAdd(cons);
	}

	@Override
	public CwcfBean checkExists(String whco, String owco) {
		return iCwcfDao.checkExists(whco,owco);
	}
}
