/*
 * Daily reconciliation job for SAP: it sets a job user from the company id, looks up orders
 * through findbyorty and passes any found to updateortybybiid, then runs the three addZc, addZk
 * and addLy SAP steps in that order.
 */
package com.welridor.order.out.task.impl;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.report.IObmaToSapService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 前一天销售单号账Sap对账
 * @ClassName ObmaToSap
 **/

@JobHander(value = "welridor.service.task.ObmaToSap")
@Service
public class ObmaToSap extends IJobHandler {
    private static final Logger log = Logger.getLogger(ObmaToSap.class);
    @Autowired
    private IObmaToSapService obmaToSapService;

    @Autowired
    private IOutOrderService  outOrderService;

    @Override
    public ReturnT<String> execute(String... params) throws Exception {
        if (params.length < 1) {
            throw new RuntimeException("获取快递单号自动执行参数不能为空!");
        }

        WelridorUser user = new WelridorUser();
        user.setUsid("自动作业");
        user.setCid(params[0]);
        user.setUsna("JOBS");
        UserUtils.setUser(user);

        List<String> whcos = new ArrayList<String>();
        if (params.length > 1) {
            for (int i = 1; i < params.length; i++) {
                whcos.add(params[i]);
            }
        }
        List<String> biid = outOrderService.findbyorty();
        // updateortybybiid is called only when findbyorty returned at least one id, never with an
        // empty list.
        if(biid.size()>0){
            outOrderService.updateortybybiid(biid);
        }
        // The three SAP steps have no catch between them; an exception in one skips the rest and
        // propagates out of the job.
        obmaToSapService.addZcToSap();

        obmaToSapService.addZkToSap();

        obmaToSapService.addLyToSap();

        log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng()
                + "生成前一天的销售对账单");
        return ReturnT.SUCCESS;
    }


}
