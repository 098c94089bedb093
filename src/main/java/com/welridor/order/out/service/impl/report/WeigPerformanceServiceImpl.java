/*
 * Dubbo service in the order-out group typed on WeigRptBean with an empty body. It exposes only
 * what AbstractServiceImpl provides, under the class-level transaction.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.report.WeigRptBean;
import com.welridor.order.out.service.report.IWeigPerformanceService;

import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IWeigPerformanceService.class,group="order-out",version="3.0.0")
@Transactional
public class WeigPerformanceServiceImpl extends AbstractServiceImpl<WeigRptBean>  implements IWeigPerformanceService {

}
