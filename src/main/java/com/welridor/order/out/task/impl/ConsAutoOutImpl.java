/*
 * Runs automatic consumable deduction. With exactly two parameters it sets a job user whose cid is
 * params[0], then calls iConsService.autoConsDeduct with params[1] as usid.
 */
package com.welridor.order.out.task.impl;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.IConsService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @说明: 耗材包装自动出库
 */
@JobHander(value = "welridor.service.task.consAutoOut")
@Service
public class ConsAutoOutImpl extends IJobHandler {

    private static final Logger log = Logger.getLogger(ConsAutoOutImpl.class);
    @Autowired
    private IConsService iConsService;

    @Override
    public ReturnT<String> execute(String... params) throws Exception {
        // A wrong parameter count returns a result with FAIL_CODE and message and content set,
        // rather than throwing as the sibling jobs do.
        if (params.length != 2) {
            ReturnT<String> t = new ReturnT<>();
            t.setMsg("执行参数错误");
            t.setContent("执行参数错误");
            t.setCode(ReturnT.FAIL_CODE);
            return t;
        }
        WelridorUser user = new WelridorUser();
        user.setUsid("自动作业");
        user.setCid(params[0]);
        user.setUsna("JOBS");
        UserUtils.setUser(user);
        String usid = params[1];
        // This call sits outside the try block, so an exception from it propagates out of execute
        // to the scheduler instead of being logged here.
        iConsService.autoConsDeduct(usid);
        try {
            log.debug("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "；耗材包装自动出库成功");
        } catch (Exception e) {
            log.debug("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "；耗材包装自动出库失败:" + e.getMessage());
        }
        return ReturnT.SUCCESS;
    }
}
