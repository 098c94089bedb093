/*
 * Maintains OtdtMBean header records as a Dubbo service in group order-out, version 3.0.0,
 * delegating storage to IOtdtDao. Every public call runs in a Spring transaction.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.OtdtMBean;
import com.welridor.order.out.repository.interfaces.IOtdtDao;
import com.welridor.order.out.service.IOtdtService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IOtdtService.class, group = "order-out", version = "3.0.0")
@Transactional
public class OtdtServiceImpl extends AbstractServiceImpl<OtdtMBean> implements IOtdtService {
	@Autowired
	private IOtdtDao iOtdtDao;

	public void addHead(OtdtMBean mbean) {
		// Rejects the header when checkOtdtDycoDyna reports a clash on dyco or dyna, so save is
		// never reached. editHeadOtdt makes no such check before updating.
		if (iOtdtDao.checkOtdtDycoDyna(mbean.getDyco(), mbean.getDyna()))
			throw new RuntimeException("不能存在相同的类型编码或者类型名称!");
		iOtdtDao.save(mbean);
	}

	public void editHeadOtdt(OtdtMBean mbean) {
		iOtdtDao.updateOtdt(mbean);
	}

	public OtdtMBean getOtdt(String id) {
		OtdtMBean mbean = iOtdtDao.getBeanByCode(id);
		return mbean;
	}

	public void delHead(String dyco) {
		iOtdtDao.deleteByCode(dyco);

	}

	public String queryOtdtList() {
		return iOtdtDao.queryOtdtList();
	}

}
