/*
 * Serves the paged stock-out flow report as a remote Dubbo service by passing the filter map and
 * page straight to the report repository, inside a Spring transaction.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.report.OutReportBean;
import com.welridor.order.out.repository.interfaces.IOutStockReportDao;
import com.welridor.order.out.service.IOutStockReportService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * The timeout of 600000 milliseconds (ten minutes) lets long report queries finish before the
 * remote caller gives up; the other services in this package keep the default.
 */
@Service(interfaceClass = IOutStockReportService.class, group = "order-out", version = "3.0.0", timeout = 600000)
@Transactional
public class OutStockReportServiceImpl extends AbstractServiceImpl<OutReportBean> implements IOutStockReportService {
    @Autowired
    private IOutStockReportDao outStockReportDao;

    @Override
    public DataGrid queryppmaflowReport(Map<String, Object> paramMap, PageBean page) {
        return outStockReportDao.queryppmaflowReport(paramMap, page);
    }
}
