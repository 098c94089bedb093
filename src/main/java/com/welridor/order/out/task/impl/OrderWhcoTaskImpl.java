/*
 * Scheduled job that reads up to params[1] orders with getObmaList and passes each one to
 * olmaandolde, which the class comment describes as turning an order into an outbound stock
 * record. The job user carries the company id from params[0]. Each order has its own try, so one
 * failure is logged and the loop goes on to the next order.
 */
package com.welridor.order.out.task.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.welridor.api.order.distribution.service.IPhmaCreatePackageService;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.IStockoutService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * 描述： 销售订单生成出库单
 */
@JobHander(value = "welridor.service.task.OrderWhcoTaskImpl")
@Service
public class OrderWhcoTaskImpl extends IJobHandler{

	private static final Logger log = Logger.getLogger(OrderWhcoTaskImpl.class);

	@Autowired
	private IStockoutService stockoutService;
	@Autowired
	private IOutOrderService iOutOrderService;
	@Reference(version = "3.0.0", group = "order-distribution")
	private IPhmaCreatePackageService phmaCreatePackageService;
	@Override
	public ReturnT<String> execute(String... params) throws Exception {
		// Exactly two arguments are accepted, company id and row count. Three or more are rejected
		// as well.
		if (params.length != 2) {
			throw new RuntimeException("参数格式不正确");
		}

		WelridorUser user = new WelridorUser();
		user.setUsid("自动作业");
		user.setCid(params[0]);
		user.setUsna("JOBS");
		UserUtils.setUser(user);

		XxlJobLogger.log("DemoTaskImpl, " + params);
		
		//1.订单转出库
		int row = Integer.parseInt(params[1]);
		List<ObmaMBean> list = iOutOrderService.getObmaList(row);
		for(ObmaMBean obma : list) {
			try {
				stockoutService.olmaandolde(obma);
			} catch (Exception e) {
				log.error(
						"Time:" + SimpleDateUtils.getCurrentTimeToStirng()+ "订单[" + obma.getBiid() + "]生成出库单失败!" + e.getMessage());
			}
		}

		log.debug(System.currentTimeMillis() + "," + params);
		return ReturnT.SUCCESS;

	
	}
	
	

}
