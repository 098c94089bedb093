/*
 * Paged report lookup: a filter map and a PageBean go to the DAO, and its DataGrid comes back
 * unchanged under the class-level transaction.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.report.PkPerforanceRptBean;
import com.welridor.order.out.repository.interfaces.report.IPkPerformanceDao;
import com.welridor.order.out.service.report.IPkPerformanceService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IPkPerformanceService.class,group="order-out",version="3.0.0")
@Transactional
public class PkPerformanceServiceImpl extends AbstractServiceImpl<PkPerforanceRptBean>  implements IPkPerformanceService {

    @Autowired
    private IPkPerformanceDao iPkPerformanceDao;
    
	/**
	 * Delegates to the DAO's findOrderDataListByMap. The map keys and paging are read by the DAO,
	 * not checked here, so empty or null arguments reach it as given.
	 */
	public DataGrid findDataListByMap(Map<String, Object> map,PageBean pagebean) {
		return iPkPerformanceDao.findOrderDataListByMap(map,pagebean);
	}

}
