/*
 * Locks stock for the orders returned by getNoLockBigBiids, running under a job user whose cid is
 * the first parameter; any further parameters are collected into whcos for that query. For each
 * order it locks every line from getDLockListByBiid through lockByOrderSkuBean. It then asks
 * checkFinishLockByBiid whether the order is fully locked and calls updateLockMessage only when it
 * is.
 */
package com.welridor.order.out.task.impl;

import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.IOutOrderService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @说明: 线上订单自动锁库
 */
@JobHander(value = "welridor.service.task.bigOrderLockStock")
@Service
public class BigOrderAutoLockStockImpl extends IJobHandler {

    private static final Logger log = Logger.getLogger(BigOrderAutoLockStockImpl.class);
    @Autowired
    private IOutOrderService outOrderService;

    @Override
    public ReturnT<String> execute(String... params) throws Exception {
        if (params.length < 1) {
            throw new RuntimeException("线上订单自动锁库执行参数不能为空!");
        }
        WelridorUser user = new WelridorUser();
        user.setUsid("自动作业");
        user.setCid(params[0]);
        user.setUsna("JOBS");
        UserUtils.setUser(user);
        List<String> whcos=new ArrayList<>();
        // With only the cid parameter, whcos stays empty and is still passed to the query; for
        // example, parameters ("301", "W1", "W2") give whcos [W1, W2].
        if(params.length>1){
        	for(int i=1;i<params.length;i++){
        		whcos.add(params[i]);
        	}
        }
        List<ObmaMBean> obmas = outOrderService.getNoLockBigBiids(whcos);
        for (ObmaMBean obma : obmas) {
            try {
                String biid = obma.getBiid();
                List<OrderSkuBean> list = outOrderService.getDLockListByBiid(biid);
                for (OrderSkuBean dbean : list) {
                    outOrderService.lockByOrderSkuBean(obma, dbean);
                }
                // When the check returns false, the order's lines may be only partly locked, and
                // updateLockMessage is not called on this run.
                boolean b = outOrderService.checkFinishLockByBiid(biid);
                if (b) {
                    //如果锁库完成
                    outOrderService.updateLockMessage(biid);
                    log.error("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + ";" + "销售订单[" + biid + "]锁定成功!");
                }
            } catch (Exception e) {
                log.error("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + ";" + "销售订单[" + obma.getBiid() + "]锁库失败:" + e.getMessage() + "!");
            }
        }
        return ReturnT.SUCCESS;
    }
}
