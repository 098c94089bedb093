/*
 * Scheduled job that locks stock for sales orders selected by getNoLockSmallBiids. Parameters are
 * company id, a maximum count, and from the third on any number of whco values used as a filter.
 * Each order is guarded by a Redis key held for 1800 seconds, so orders already taken by a run in
 * the last thirty minutes are skipped. The lock itself is done by OrderAutoSyncLockTransactional,
 * and a failure there is logged and recorded through updateRytiByBiid while the loop goes on.
 */
package com.welridor.order.out.task.impl;

import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.redis.RedisDAO;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.IOutOrderService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@JobHander(value = "welridor.service.task.newsmallOrderLockStock")
@Service
public class NewSmallOrderAutoLockStockImpl extends IJobHandler {
	private static final Logger log = Logger.getLogger(NewSmallOrderAutoLockStockImpl.class);

	@Autowired
	private IOutOrderService outOrderService;

	@Autowired
	private RedisDAO redisDAO;

	@Autowired
	private OrderAutoSyncLockTransactional orderAutoSyncLockTransactional;

	@Override
	public ReturnT<String> execute(String... params) throws Exception {
		if (params.length < 2) {
			throw new RuntimeException("线上订单自动锁库执行参数不能为空!");
		}

		WelridorUser user = new WelridorUser();
		user.setUsid("自动作业");
		user.setCid(params[0]);
		user.setUsna("JOBS");
		UserUtils.setUser(user);

		// Parsed as Long; a non-numeric value throws NumberFormatException out of the job.
		Long size = Long.parseLong(params[1]);

		List<String> whcos = new ArrayList<String>();
		// With only two parameters the list stays empty and is passed to the query as is.
		if (params.length > 2) {
			for (int i = 2; i < params.length; i++) {
				whcos.add(params[i]);
			}
		}

		List<ObmaMBean> obmas = outOrderService.getNoLockSmallBiids(whcos, size);

		for (ObmaMBean obma : obmas) {
			boolean bool = checkBiidRepeatForRedis(obma.getBiid());
			if (bool) {
				continue;
			}

			try {
				orderAutoSyncLockTransactional.autoSyncLock(obma);
			} catch (Exception e) {
				log.error("Time:" + SimpleDateUtils.getCurrentTimeToStirng()
						+ ";" + "销售订单[" + obma.getBiid() + "]锁库失败:"
						+ e.getMessage() + "!");
				// 修改锁库次数 
				outOrderService.updateRytiByBiid(obma.getBiid());
			}
		}

		// SUCCESS is returned even when some orders failed; failures show only in the log and the
		// retry update.
		return ReturnT.SUCCESS;
	}

	/**
	 * The key is never deleted here, so a failed order is not tried again by this job until the
	 * 1800-second expiry.
	 */
	private boolean checkBiidRepeatForRedis(String biid) {
		String key = "SmallOrderAutoLockStockImpl:" + biid;
		boolean bool = redisDAO.exists(key);
		if (false == bool) {
			redisDAO.setValue(key, SimpleDateUtils.getCurrentTimeToStirng(),
					1800L); // 锁30分钟
			return false;
		} else {
			log.info("销售订单(非大单)自动锁库[" + biid + "]正在锁库中...");
			return true;
		}
	}
}
