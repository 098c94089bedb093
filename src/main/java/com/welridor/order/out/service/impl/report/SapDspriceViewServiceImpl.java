/*
 * Dubbo service in the order-out group typed on DsPriceView. It declares no methods, so callers
 * get only what AbstractServiceImpl provides, under the class-level transaction, while holding an
 * injected ISapDspriceViewDao.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.report.DsPriceView;
import com.welridor.order.out.repository.interfaces.report.ISapDspriceViewDao;
import com.welridor.order.out.service.report.ISapDspriceViewService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = ISapDspriceViewService.class,group="order-out",version="3.0.0")
@Transactional
public class SapDspriceViewServiceImpl extends AbstractServiceImpl<DsPriceView>  implements ISapDspriceViewService{
	
	@Autowired
	private ISapDspriceViewDao dspriceviewdao;
	
}
