/*
 * An XXL-Job handler that synchronises invoice numbers under a job user. It builds a WelridorUser
 * from the first parameter and stores it with UserUtils.setUser so the service call can see it. It
 * then calls invoiceService.syninvoiceNo and turns the outcome into a ReturnT.
 */
package com.welridor.order.out.task.impl;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.report.IInvoiceService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @说明: 发票号同步
 */
@JobHander(value = "welridor.service.task.AutoSynInvoiceTaskImpl")
@Service
public class AutoSynInvoiceTaskImpl extends IJobHandler {

    private static final Logger log = Logger.getLogger(AutoSynInvoiceTaskImpl.class);
    @Autowired
    private IInvoiceService invoiceService;

    @Override
    public ReturnT<String> execute(String... params) throws Exception {
        // The first parameter supplies the user's cid, so a call without one is rejected by
        // throwing rather than by returning a failure result.
        if (params.length < 1) {
            throw new RuntimeException("发票同步自动执行参数不能为空!");
        }
        WelridorUser user = new WelridorUser();
        user.setUsid("自动作业");
        user.setCid(params[0]);
        user.setUsna("JOBS");
        UserUtils.setUser(user);
        // Any exception from the sync is logged with its stack trace and becomes ReturnT.FAIL, so
        // the scheduler records a failed run instead of receiving the exception.
        try {
            invoiceService.syninvoiceNo();
            log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "发票同步成功!");
        } catch (Exception e) {
            log.error("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + e.getMessage(), e);
            return ReturnT.FAIL;
        }
        return ReturnT.SUCCESS;
    }
}
