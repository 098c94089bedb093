/*
 * A minimal job handler that sets a job user from the first parameter, writes one line to the
 * XXL-Job log and one to the log4j debug log, and returns SUCCESS.
 */
package com.welridor.order.out.task.impl;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.UserUtils;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;
import com.xxl.job.core.log.XxlJobLogger;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@JobHander(value = "demoJobHandler")
@Service
public class DemoTaskImpl extends IJobHandler {

    private static final Logger log = Logger.getLogger(DemoTaskImpl.class);

    @Override
    public ReturnT<String> execute(String... params) throws Exception {
        WelridorUser user = new WelridorUser();
        user.setUsid("自动作业");
        // params[0] is read without a length check, so running this job with no parameter throws
        // ArrayIndexOutOfBoundsException.
        user.setCid(params[0]);
        user.setUsna("JOBS");
        UserUtils.setUser(user);
        XxlJobLogger.log("DemoTaskImpl, " + params);
        log.debug(System.currentTimeMillis() + "," + params);
        return ReturnT.SUCCESS;
    }

}
