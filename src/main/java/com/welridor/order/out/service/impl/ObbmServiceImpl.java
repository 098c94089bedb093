/*
 * Passes ObbmBean operations to ObbmDao: an existence check by biid, a single insert, and a total
 * over a list of ptmabiid values.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.ObbmBean;
import com.welridor.order.out.repository.interfaces.ObbmDao;
import com.welridor.order.out.service.IObbmService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IObbmService.class,group = "order-out",version = "3.0.0")
@Transactional
public class ObbmServiceImpl extends AbstractServiceImpl<ObbmBean> implements IObbmService {

	@Autowired
	private ObbmDao iObbmDao;

	@Override
	public boolean checkExistsByBiid(String biid) {
		return iObbmDao.checkExistsByBiid(biid);
	}

	@Override
	public void addObbm(ObbmBean obbm) {
		iObbmDao.addObbm(obbm);
	}

	/**
	 * Returns the DAO's int as is; the DAO decides how an empty list is counted.
	 */
	public int getExtotals(List<String> ptmabiid) {
		return iObbmDao.getExtotals(ptmabiid);
	}

}
