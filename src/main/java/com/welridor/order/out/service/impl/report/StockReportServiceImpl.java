/*
 * Dubbo service typed on StlowmsMBean whose one method passes a list of ids to the shared WMS
 * DAO's updateStatById and returns its int, under the class-level transaction.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.common.wms.domain.StlowmsMBean;
import com.welridor.common.wms.repository.interfaces.IstlowmsDao;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.service.report.IStockReportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IStockReportService.class,group="order-out",version="3.0.0")
@Transactional
public class StockReportServiceImpl extends AbstractServiceImpl<StlowmsMBean>  implements IStockReportService{

    @Autowired
    private IstlowmsDao istlowmsDao;


	/**
	 * The id list is not checked for empty or null here, and the DAO's int result is returned
	 * unchanged.
	 */
	public int updateStatById(List<String> ids) {
		return istlowmsDao.updateStatById(ids);
	}
}
