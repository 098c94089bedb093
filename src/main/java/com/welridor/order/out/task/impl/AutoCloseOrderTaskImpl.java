/*
 * Closes a batch of sales orders when the job scheduler calls execute. At least three parameters
 * are required. The job user is set, candidate rows come from getCloseOrderList within the given
 * limits, and their biid values are gathered as strings and passed in one closeOrder call. The
 * result is SUCCESS when the close step completes or there is nothing to close. It is FAIL when
 * closing throws or too few parameters were given.
 */
package com.welridor.order.out.task.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.IOutOrderService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * 自动关闭订单作业
 */
@Service
@JobHander(value="welridor.service.task.AutoCloseOrderTaskImpl")// 执行器JobHander注解.value:jobkey,供调度中心JobHandler使用
public class AutoCloseOrderTaskImpl extends IJobHandler{
	
		private static final Logger log = Logger.getLogger(AutoCloseOrderTaskImpl.class);

		/**
		 * Injected as a Dubbo remote reference bound to group order-out and version 3.0.0, so a
		 * provider with that group and version must be reachable.
		 */
		@Reference(group = "order-out",version = "3.0.0")
		private IOutOrderService outOrderService;
	
		@Override
		public ReturnT<String> execute(String... params) throws Exception {
			log.info("AutoCloseOrderTaskImpl===== "+params);
			WelridorUser user = new WelridorUser();
			user.setUsid("自动作业");
			
			Integer minLimit = 0;//开始
			Integer maxLimit = 200; //结束
			if( params.length >=3  ){
				if(null != params[0] && !"".equals(params[0])){
					user.setCid(params[0]);
				}
				if(null != params[1] && !"".equals(params[1])){
					minLimit = Integer.valueOf(params[1]);
				}
				if(null != params[2] && !"".equals(params[2])){
					maxLimit = Integer.valueOf(params[2]);
				} else if(null == params[0] || "".equals(params[0])){
					user.setCid("301");
				}

				user.setUsna("JOBS");
				UserUtils.setUser(user);
				
				//查询条件
				List<Map<String, Object>> biidlist =outOrderService.getCloseOrderList(minLimit, maxLimit);
				
				//执行关闭
				List<String> list=new ArrayList<>();
				for (Map<String, Object> map : biidlist) {
					// String concatenation turns a missing biid into the text "null" instead of
					// throwing.
					list.add(map.get("biid")+"");
				}
				
				try {
					if(list!=null&&list.size()>0) {
						// The user id and name are read back from UserUtils, so the setUser call
						// above must run first.
						outOrderService.closeOrder(list, UserUtils.getUser().getUsid(), UserUtils.getUser().getUsna());
					}
					log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + ";" + "销售订单" + list.toString() + "自动作业关闭订单成功!");
					return ReturnT.SUCCESS;
				} catch (Exception e) {
					log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + ";" + "销售订单" + list.toString() + "自动作业关闭订单失败!===>"+e.getMessage());
					return  ReturnT.FAIL;
				}

			}
			log.info("AutoCloseOrderTaskImpl====>["+params.toString()+"]");
			return  ReturnT.FAIL;
		}
		

}
