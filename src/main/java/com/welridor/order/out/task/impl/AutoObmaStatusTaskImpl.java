/*
 * Pushes distribution-order status records to an external interface when the job scheduler calls
 * execute. A job user is set, then records are gathered from findObma within the parameter window
 * and from findObbm within a fixed window. All of them are sent in one
 * sendDeliveryInfoInterfaceHead call. The sent biid values are marked through updataIvti only
 * after a successful send. The outcome is carried in one ReturnT, and any exception turns it into
 * FAIL_CODE.
 */
package com.welridor.order.out.task.impl;

import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceStateHead;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.Message;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.report.IObmaStatusToIDSService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@JobHander(value = "welridor.service.task.AutoObmaStatusTaskImpl" )
public class AutoObmaStatusTaskImpl extends IJobHandler {
	
	private static final Logger log = Logger.getLogger(AutoObmaStatusTaskImpl.class);

	
	@Autowired
	private IObmaStatusToIDSService iObmaStatusToIDSService;
	
	@Override
	public ReturnT<String> execute(String... params) throws Exception {
		ReturnT<String> retu=new ReturnT<>();
		try {
			XxlJobLogger.log("AutoObmaStatusTaskImpl");
			WelridorUser user = new WelridorUser();
			user.setUsid("自动作业");

			Integer minLimit = 0;// 开始
			Integer maxLimit = 200; // 结束

			// Fewer than three parameters still runs, using company 301 and the default window 0
			// to 200.
			if (params.length >= 3) {
				if (null != params[0] && !"".equals(params[0])) {
					user.setCid(params[0]);
				}
				if (null != params[1] && !"".equals(params[1])) {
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
			List<String> biids=new ArrayList<>();
			List<DeliveryInfoInterfaceStateHead> main = iObmaStatusToIDSService.findObma(minLimit, maxLimit);
			// This second source is always read with the fixed window 0 to 100, whatever
			// parameters were given.
			List<DeliveryInfoInterfaceStateHead> obba = iObmaStatusToIDSService.findObbm(0, 100);
			// addAll appends into the list returned by findObma, so that list must accept
			// additions. If it does not, the exception is caught and reported as a failure.
			main.addAll(obba);
			if(main.size()==0) {
				retu.setCode(ReturnT.SUCCESS_CODE);
				retu.setMsg("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "配货单状态同步!"
						+ "暂无数据发送");
				log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "配货单状态同步!"
						+ "暂无数据发送");
			}else {
				// Both record sets go out in this single call, so one status covers all of them.
				Message msg=iObmaStatusToIDSService.sendDeliveryInfoInterfaceHead(main);
				
				if (msg.isStatus()) {
					for (DeliveryInfoInterfaceStateHead bean : main) {
						biids.add(bean.getBiid());
					}					
				
					retu.setCode(ReturnT.SUCCESS_CODE);
					retu.setMsg("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "配货单状态同步成功");
					log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "配货单状态同步成功!");
				} else {
					retu.setCode(ReturnT.FAIL_CODE);
					retu.setMsg("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "配货单状态同步失败"+msg.getMsg());
					log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "配货单状态同步失败!"+msg.getMsg());
				}
			}
			// biids is filled only after a successful send, so a failed send leaves it empty and
			// skips the update.
			if (biids.size()>0) {
				// An exception here still yields FAIL_CODE, even though the send has already
				// succeeded.
				iObmaStatusToIDSService.updataIvti(biids);
			}
		} catch (Exception e) {
			retu.setCode(ReturnT.FAIL_CODE);
			retu.setMsg("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "配货单状态同步出错"
					+ e.getMessage());
			log.error("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "配货单状态同步出错"
					+ e.getMessage());
		}
		return retu;
	}

}
