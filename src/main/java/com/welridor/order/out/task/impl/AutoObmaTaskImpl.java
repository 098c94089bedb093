/*
 * Pushes distribution-order information records to an external interface when the job scheduler
 * calls execute. A job user is set, records are read from findObma within an index window, and all
 * of them are sent in one sendDeliveryInfoInterfaceHead call. The sent biid values are then marked
 * through updataIvti, but only when that send reports success. Every outcome, including
 * exceptions, ends up in the single ReturnT that is returned.
 */
package com.welridor.order.out.task.impl;

import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceHead;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.Message;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.report.IObmaToIDSService;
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
@JobHander(value = "welridor.service.task.AutoObmaTaskImpl" )
public class AutoObmaTaskImpl extends IJobHandler {

	private static final Logger log = Logger.getLogger(AutoObmaTaskImpl.class);

	@Autowired
	private IObmaToIDSService iObmaToIDSService;

	@Override
	public ReturnT<String> execute(String... params) throws Exception {
		ReturnT<String> retu = new ReturnT<>();
		try {
			XxlJobLogger.log("AutoObmaTaskImpl");
			WelridorUser user = new WelridorUser();
			user.setUsid("自动作业");

			Integer minLimit = 0;// 开始
			// The default upper limit here is 300. It applies whenever the third parameter is
			// missing or empty.
			Integer maxLimit = 300; // 结束

			// Fewer than three parameters still runs, using company 301 and the default window 0
			// to 300.
			if (params.length >= 3) {
				if (null != params[0] && !"".equals(params[0])) {
					user.setCid(params[0]);
				}
				if (null != params[1] && !"".equals(params[1])) {
					minLimit = Integer.valueOf(params[1]);
				}
				if (null != params[2] && !"".equals(params[2])) {
					// A non-numeric limit throws NumberFormatException, and the outer catch
					// reports it as FAIL_CODE.
					maxLimit = Integer.valueOf(params[2]);
				}
			} else {
				user.setCid("301");
			}

			user.setUsna("JOBS");
			UserUtils.setUser(user);
			List<String> biids = new ArrayList<>();
			List<DeliveryInfoInterfaceHead> main = iObmaToIDSService.findObma(minLimit, maxLimit);
			// An empty result is reported as success, and nothing is sent.
			if (main.size() == 0) {
				retu.setCode(ReturnT.SUCCESS_CODE);
				retu.setMsg("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "配货单信息同步" + "暂无数据发送");
				log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "配货单信息同步" + "暂无数据发送");
			} else {
				Message msg = iObmaToIDSService.sendDeliveryInfoInterfaceHead(main);

				// On failure the biid list stays empty, so the records are left unmarked.
				if (msg.isStatus()) {
					for (DeliveryInfoInterfaceHead deliveryInfoInterfaceHead : main) {
						biids.add(deliveryInfoInterfaceHead.getBiid());
					}
					
					retu.setCode(ReturnT.SUCCESS_CODE);
					retu.setMsg("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "配货单信息同步成功!");
					log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "配货单信息同步成功!");
				} else {
					retu.setCode(ReturnT.FAIL_CODE);
					retu.setMsg("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "配货单信息同步失败!"
							+ msg.getMsg());
					log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "配货单信息同步失败!"
							+ msg.getMsg());
				}
			}
			if(biids.size()>0) {
				// An exception from this update still yields FAIL_CODE, even though the send
				// already succeeded.
				iObmaToIDSService.updataIvti(biids);
			}
		} catch (Exception e) {
			retu.setCode(ReturnT.FAIL_CODE);
			retu.setMsg("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "配货单信息同步出错"
					+ e.getMessage());
			log.error("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "配货单信息同步出错"
					+ e.getMessage());
		}
		return retu;
	}

}
