/*
 * Dubbo service in the order-out group typed on TranpriceView. It declares no methods of its own,
 * so callers get only what AbstractServiceImpl provides, under the class-level transaction, while
 * holding an injected ISapTranpriceViewDao.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.report.TranpriceView;
import com.welridor.order.out.repository.interfaces.report.ISapTranpriceViewDao;
import com.welridor.order.out.service.report.ISapTranpriceViewService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = ISapTranpriceViewService.class,group="order-out",version="3.0.0")
@Transactional
public class SapTranpriceViewServiceImpl extends AbstractServiceImpl<TranpriceView>  implements ISapTranpriceViewService{
	
	@Autowired
	private ISapTranpriceViewDao tranpriceviewdao;
	
}
