/*
 * Scheduled job that sets a job user for company params[0], parses params[1] as an int and passes
 * it to relapseByTime. The class comment says this releases locked stock by time. Exactly two
 * arguments are required; a wrong count throws before the try. Every failure after that returns
 * FAIL instead of throwing.
 */
package com.welridor.order.out.task.impl;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.IOutOrderService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;
import com.xxl.job.core.log.XxlJobLogger;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * 描述： 按时间释放锁定库存
 */
@JobHander(value = "welridor.service.task.RelapseLock")
@Service
public class RelapseLockTaskImpl extends IJobHandler {

	private static final Logger log = Logger.getLogger(RelapseLockTaskImpl.class);
	@Autowired
	private IOutOrderService outOrderService;

	@Override
	public ReturnT<String> execute(String... params) throws Exception {
		// Checked outside the try, so a wrong argument count escapes as a RuntimeException instead
		// of returning FAIL.
		if (params.length != 2) {
			throw new RuntimeException("参数格式不正确");
		}
		WelridorUser user = new WelridorUser();
		user.setUsid("自动作业");
		user.setCid(params[0]);
		user.setUsna("JOBS");
		UserUtils.setUser(user);

		XxlJobLogger.log("DemoTaskImpl, " + params);
		// Both a bad params[1] and a failed release are caught and logged at error level, and the
		// job reports FAIL.
		try {
			int time = Integer.parseInt(params[1]);
			outOrderService.relapseByTime(time);
			log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "释放库存成功!");

		} catch (Exception e) {
			log.error("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + e.getMessage(), e);
			// This also records the failure in the job's own log, next to the log4j entry.
			XxlJobLogger.log("释放库存失败: " + e.getMessage());
			return ReturnT.FAIL;
		}

		return ReturnT.SUCCESS;
	}

}
