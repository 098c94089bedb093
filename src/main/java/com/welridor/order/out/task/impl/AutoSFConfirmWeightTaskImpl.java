/*
 * Confirms parcel weights with a logistics service, one outbound order at a time. Each row fetched
 * from the order service provides the order id, carrier code, tracking number and weight. The
 * result of each confirmation is written back through updateStatus, as true or false.
 */
package com.welridor.order.out.task.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.welridor.api.logistics.single.domain.WeightConfirmReq;
import com.welridor.api.logistics.single.service.IBlipInterfaceService;
import com.welridor.core.domain.DubboMessage;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.IOutOrderService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 顺丰速递自动确认重量
 */
@JobHander(value = "welridor.service.task.AutoSFConfirmWeight")
@Service
public class AutoSFConfirmWeightTaskImpl extends IJobHandler {
	private static final Logger log = Logger.getLogger(AutoSFConfirmWeightTaskImpl.class);
	@Reference(group="logistics-single",version="3.0.0")
	private IBlipInterfaceService iBlipInterfaceService;
	@Autowired
	private IOutOrderService iOutOrderService;
	
	@SuppressWarnings("deprecation")
	@Override
	public ReturnT<String> execute(String... params) throws Exception {
		ReturnT<String> retu=new ReturnT<String>();
		log.info("顺丰快递重量确认自动作业开始!");
		log.info("AutoSFConfirmWeightTaskImpl, "+params);
		// Accepts up to four parameters. params[0] is the company id, params[2] is the page size
		// and an optional params[3] is the warehouse code. params[1] is not read.
		if(params.length>4){
			throw new RuntimeException("参数格式不正确");
		}
		// The default of 200 is replaced whenever params[2] is present. A null params[2] goes to
		// the exception at the end of the method instead.
		Long querySize=200L;//每次查询出库单数量,默认200
		if(params[2]!=null){
			querySize=Long.valueOf(params[2]);
			String whco=null;
			// Without a fourth parameter whco stays null, and null is passed to getWeigInfo.
			if(params.length==4){
				whco = params[3];
			}
			WelridorUser user=new WelridorUser();
			user.setUsid("自动作业");
			user.setCid(params[0]);
			user.setUsna("JOBS");
			UserUtils.setUser(user);
			//xxl调度日志信息
			XxlJobLogger.log("AutoSFConfirmWeightTaskImpl, "+params);
			
			List<Map<String,Object>> list =iOutOrderService.getWeigInfo(querySize,whco);
			DubboMessage message=new DubboMessage();
			if(list.size()!=0){
				for(Map<String, Object> map:list){
					try{
						WeightConfirmReq reConfirmReq=new WeightConfirmReq();
						reConfirmReq.setBiid(map.get("biid").toString());//物流订单
						reConfirmReq.setLpco(map.get("lpco").toString());//物流代码
						reConfirmReq.setLoco(map.get("lpid").toString());//物流单号
						// A missing weight is sent as "1". For example, a row with no weig entry
						// is confirmed at weight 1.
						reConfirmReq.setWeig((map.get("weig")!=null)?map.get("weig").toString():"1");//重量
						message=	this.iBlipInterfaceService.confirmWeight(reConfirmReq);
						// Both outcomes are recorded. A false status still updates the order, with
						// false.
						if(message.isStatus()){
							this.iOutOrderService.updateStatus(map.get("biid").toString(),true);
						}else{
							this.iOutOrderService.updateStatus(map.get("biid").toString(),false);
						}
					}catch(Exception e){
						log.error("订单["+map.get("biid").toString()+"]顺丰快递重量确认失败!",e);
						retu.setMsg("Time:"+SimpleDateUtils.getCurrentTimeToStirng()+"订单["+map.get("biid").toString()+"]顺丰快递重量确认失败!"+e.getMessage());
					}
				}
			}else{
				// An empty result only logs its size. No service call is made.
				log.info("顺丰快递重量确认数据为:"+list.size());
			}
			log.debug(System.currentTimeMillis()+","+params);
			return ReturnT.SUCCESS;
		}else{
			throw new RuntimeException("分页大小参数为空");
		}
	}
}
