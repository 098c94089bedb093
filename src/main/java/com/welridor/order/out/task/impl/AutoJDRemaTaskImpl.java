/*
 * Confirms shipment of JD orders after review when the job scheduler calls execute. A job user is
 * set, pending requests are read from IOqcService.confirmJDSendListSearch within an index window,
 * and each request is sent through confirmJDSend. Every outcome, including any exception, is
 * written into one ReturnT, whose code and message are returned.
 */
package com.welridor.order.out.task.impl;

import com.welridor.api.interfaces.logistics.domain.aftersurface.AfterSurfaceRequest;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.Message;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.IOqcService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@JobHander(value = "welridor.service.task.AutoJDRemaTaskImpl" )
public class AutoJDRemaTaskImpl extends IJobHandler {

	private static final Logger log = Logger.getLogger(AutoJDRemaTaskImpl.class);


	@Autowired
	private IOqcService iOqcService;

	@Override
	public ReturnT<String> execute(String... params) throws Exception {
		ReturnT<String> retu = new ReturnT<>();
		try {
			XxlJobLogger.log("AutoJDRemaTaskImpl");
			WelridorUser user = new WelridorUser();
			user.setUsid("自动作业");

			Integer minLimit = 0;// 开始
			Integer maxLimit = 200; // 结束

			// Unlike the fill and close jobs, fewer than three parameters still runs, using
			// company 301 and the default window 0 to 200.
			if (params.length >= 3) {
				if (null != params[0] && !"".equals(params[0])) {
					user.setCid(params[0]);
				}
				if (null != params[1] && !"".equals(params[1])) {
					// A non-numeric value throws NumberFormatException, and the outer catch turns
					// it into FAIL_CODE.
					minLimit = Integer.valueOf(params[1]);
				}
				if (null != params[2] && !"".equals(params[2])) {
					maxLimit = Integer.valueOf(params[2]);
				}
			} else {
				user.setCid("301");
			}

			user.setUsna("JOBS");
			UserUtils.setUser(user);
			List<AfterSurfaceRequest> beanList=iOqcService.confirmJDSendListSearch(minLimit,maxLimit);
			// An empty list is reported as success.
			if (beanList.size() == 0) {
				retu.setCode(ReturnT.SUCCESS_CODE);
				retu.setMsg("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "JD订单复核发货确认!" + "暂无数据发送");
				log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "JD订单复核发货确认!" + "暂无数据发送");
			} else {
				for (AfterSurfaceRequest afterSurfaceRequest : beanList) {
					Message msg=iOqcService.confirmJDSend(afterSurfaceRequest);

					// Code and message are overwritten for each request, so the returned result
					// reflects only the last one. For statuses true, false, true the job reports
					// success.
					if(msg.isStatus()){
						retu.setCode(ReturnT.SUCCESS_CODE);
						retu.setMsg("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "JD订单复核发货确认成功!");
						log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "JD订单复核发货确认成功!");
					}else{
						retu.setCode(ReturnT.FAIL_CODE);
						retu.setMsg("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "JD订单复核发货确认失败!"+msg.getMsg());
						log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "JD订单复核发货确认失败!"+msg.getMsg());
					}
				}
			}
		}catch (Exception e){
			// An exception stops the loop, and later requests in the list are not sent.
			retu.setCode(ReturnT.FAIL_CODE);
			retu.setMsg("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "JD订单复核发货确认出错"
					+ e.getMessage());
			log.error("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "JD订单复核发货确认出错"
					+ e.getMessage());
		}

		return retu ;
	}
}
