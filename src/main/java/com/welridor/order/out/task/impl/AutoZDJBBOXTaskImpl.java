/*
 * A scheduled job that installs a job user, fetches a list of biid values through
 * bdboxService.getbiid and passes them to bdboxService.upHeads. It builds its own ReturnT: success
 * with a "no data" message when the list is empty, success after upHeads otherwise, and failure
 * carrying the exception message when anything in the try block throws.
 */
package com.welridor.order.out.task.impl;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.IBdboxService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *@说明: 自动解绑已完成复核的订单绑定的箱码
 */
@JobHander(value = "welridor.service.task.AutoZDJBBOXTaskImpl")
@Service
public class AutoZDJBBOXTaskImpl extends IJobHandler {

    private static final Logger log = Logger.getLogger(AutoZDJBBOXTaskImpl.class);
    @Autowired
    private IBdboxService bdboxService; 
    
	@Override
    public ReturnT<String> execute(String... params) throws Exception {
		ReturnT<String> retu = new ReturnT<>();
		try{
		 XxlJobLogger.log("AutoZDJBBOXTaskImpl");
		 //参数1 公司
		 WelridorUser user = new WelridorUser();
		 	user.setUsid("自动作业");
		 	// The cid falls back to "301" when the scheduler passes no parameter, so this job,
		 	// unlike its siblings, accepts an empty parameter list.
		 	if(params.length>0) {
			user.setCid(params[0]);
		 	}else {
		 	user.setCid("301");	
		 	}
			user.setUsna("JOBS");
			UserUtils.setUser(user);
			List<String> biidList = bdboxService.getbiid();
			// An empty list skips upHeads, so the service is never called with nothing to process.
			if(biidList.size() ==0) {
				retu.setCode(ReturnT.SUCCESS_CODE);
	    		retu.setMsg("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "自动解绑已完成复核的订单绑定的箱码暂无数据解绑");
	    		log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "自动解绑已完成复核的订单绑定的箱码暂无数据解绑");
			}else {
            bdboxService.upHeads(biidList);
            retu.setCode(ReturnT.SUCCESS_CODE);
    		retu.setMsg("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "自动解绑已完成复核的订单绑定的箱码解绑成功!");
			log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "自动解绑已完成复核的订单绑定的箱码解绑成功!");
			}
		} catch (Exception e) {
			// Failures are reported only through the returned code and message plus an error log,
			// so execute does not throw for service errors.
			retu.setCode(ReturnT.FAIL_CODE);
    		retu.setMsg("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "JD订单复核发货确认出错" + e.getMessage());
			log.error("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "JD订单复核发货确认出错" + e.getMessage());
		} 
		 return retu;
    }
	

}
