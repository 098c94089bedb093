/*
 * Dubbo service in the order-out group, version 3.0.0. Its one method passes a list of biid values
 * to the DAO's deletebybiid_moid inside the class-level Spring transaction.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.report.ReErbiReportBean;
import com.welridor.order.out.repository.interfaces.report.IKdlogReportDao;
import com.welridor.order.out.service.report.IKdlogReportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IKdlogReportService.class,group="order-out",version="3.0.0")
@Transactional
public class  KdlogReportServiceImpl extends AbstractServiceImpl<ReErbiReportBean>  implements IKdlogReportService{

    @Autowired
    private IKdlogReportDao kdlogReportDao;

	/**
	 * The list goes to the DAO unchanged and is not checked here, so the DAO decides what happens
	 * with an empty or null list.
	 */
	public void deletebybiid_moid(List<String> biid) {
		kdlogReportDao.deletebybiid_moid(biid);
	}

}
