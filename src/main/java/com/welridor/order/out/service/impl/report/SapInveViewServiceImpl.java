/*
 * Dubbo service in the order-out group typed on SInveView. It declares no methods, so callers get
 * only what AbstractServiceImpl provides, under the class-level transaction, while holding an
 * injected ISapInveViewDao.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.report.SInveView;
import com.welridor.order.out.repository.interfaces.report.ISapInveViewDao;
import com.welridor.order.out.service.report.ISapInveViewService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = ISapInveViewService.class,group="order-out",version="3.0.0")
@Transactional
public class SapInveViewServiceImpl extends AbstractServiceImpl<SInveView>  implements ISapInveViewService{
	
	@Autowired
	private ISapInveViewDao inveviewdao;
	
}
