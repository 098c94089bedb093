/*
 * Dubbo service in the order-out group typed on Soview. It declares no methods, so callers get
 * only what AbstractServiceImpl provides, under the class-level transaction, while holding an
 * injected ISapSoviewDao.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.report.Soview;
import com.welridor.order.out.repository.interfaces.report.ISapSoviewDao;
import com.welridor.order.out.service.report.ISapSoViewService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = ISapSoViewService.class,group="order-out",version="3.0.0")
@Transactional
public class SapSoViewServiceImpl extends AbstractServiceImpl<Soview>  implements ISapSoViewService{
	
	@Autowired
	private ISapSoviewDao soviewdao;
	
}
