/*
 * Scheduled job that locks stock for orders returned by getNoLockSmallBiids. It passes a row limit
 * from params[1] and the warehouse codes in params[2] onward. Each order is claimed in Redis for
 * thirty minutes, then locked through OrderAutoSyncLockTransactional, so each order's locks commit
 * or roll back on their own. When locking throws, the error is logged and updateRytiByBiid is
 * called for that order.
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

/**
 * <p>Description:销售订单(非大单)自动锁定库存</p>
 */
@JobHander(value = "welridor.service.task.smallOrderLockStock")
@Service
public class SmallOrderAutoLockStockImpl extends IJobHandler {
	
	private static final Logger log = Logger.getLogger(SmallOrderAutoLockStockImpl.class);
	@Autowired
	private IOutOrderService outOrderService;
	@Autowired
	private RedisDAO redisDAO;
	@Autowired
	private OrderAutoSyncLockTransactional orderAutoSyncLockTransactional;

	@Override
	public ReturnT<String> execute(String... params) throws Exception {
		// Company id and row limit are required; any further arguments are warehouse codes.
		if(params.length < 2){
			throw new RuntimeException("线上订单自动锁库执行参数不能为空!");
		}
		
		WelridorUser user = new WelridorUser();
		user.setUsid("自动作业");
		user.setCid(params[0]);
		user.setUsna("JOBS");
		UserUtils.setUser(user);		
		
		Long size = Long.parseLong(params[1]);
		List<String> whcos = new ArrayList<String>();
		// Example: ["C1","100","W1","W2"] gives whcos [W1, W2]. With only two arguments the list
		// stays empty.
		if(params.length > 2){
			for(int i=2;i<params.length;i++){
				whcos.add(params[i]);
			}
		}
		
		List<ObmaMBean> obmas = outOrderService.getNoLockSmallBiids(whcos,size);
		for(ObmaMBean obma : obmas){
			//1.redis进行判重
			boolean bool = this.checkBiidRepeatForRedis(obma.getBiid());
			if(bool){
				//周期类次任务缓存未失效，不重复进行异常操作
				continue;
			}	
			
			try{
				// Called through the injected bean, so the transaction wraps one order, and a
				// failed lock check rolls back only that order.
				orderAutoSyncLockTransactional.autoSyncLock(obma);
			}catch(Exception e){
				log.error(new StringBuilder()			
						.append("Time:").append(SimpleDateUtils.getCurrentTimeToStirng())
						.append(";")
						.append("销售订单[").append(obma.getBiid())
						.append("]锁库失败:").append(e.getMessage())
						.append("!")
						.toString());	
				
				//2.修改令牌时间
				outOrderService.updateRytiByBiid(obma.getBiid());
			}			
		}		
		// Returns SUCCESS even if every order failed to lock.
		return ReturnT.SUCCESS;	
	}

	/**
	 * 
	 * 功能描述：通过redis缓存判断销售订单(非大单)是否正在自动锁库中
	 * 
	 * @param biid
	 * @return true 单据重复/false 未重复
	 *
	 */
	
	private boolean checkBiidRepeatForRedis(String biid) {
//		1.通过缓存获取缓存信息是否存在
		String key = "SmallOrderAutoLockStockImpl:" + biid;
		// The key is set before the lock attempt, so a failed order is also skipped for 1800
		// seconds (30 * 60). The prefix is separate from the waybill jobs' prefix.
		boolean bool = redisDAO.exists(key);
		if (!bool) {
//			2.若缓存信息失效,则存入当前时间,并设置缓存时间为30min
			redisDAO.setValue(key, SimpleDateUtils.getCurrentTimeToStirng(), 30*60);
			return false;
		} 
//		3.已存在缓存表示被查找过,不再重复操作
	    log.info("销售订单(非大单)自动锁库[" + biid + "]正在锁库中...");		
		return true;
	}
}
