/*
 * Locks stock for one order inside a Spring transaction. It locks each line returned by
 * getDLockListByBiid, then asks checkFinishLockByBiid whether the whole order is locked. If so, it
 * updates the lock message. If not, it throws a RuntimeException, which Spring rolls back by
 * default, so the line locks taken in this call are undone.
 */
package com.welridor.order.out.task.impl;

import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.order.out.service.IOutOrderService;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("orderAutoSyncLockTransactional")
@Transactional
public class OrderAutoSyncLockTransactional {

	private static final Logger log = Logger.getLogger(OrderAutoSyncLockTransactional.class);
	@Autowired
	private IOutOrderService outOrderService;
	
	/**
	 * Returns true or throws; it never returns false. Callers must call it through the Spring bean
	 * so the transaction applies.
	 */
	public boolean autoSyncLock(ObmaMBean obma) {
		List<OrderSkuBean> list = outOrderService.getDLockListByBiid(obma.getBiid());
		for(OrderSkuBean dbean : list){
			// With an empty line list nothing is locked, and the result depends only on the check
			// below.
			outOrderService.lockByOrderSkuBeanBySql(obma,dbean);
		}
		boolean b = outOrderService.checkFinishLockByBiid(obma.getBiid());
		if(b){
			//2.更新锁定信息
			outOrderService.updateLockMessage(obma.getBiid());
			
			log.error(new StringBuilder()			
					.append("Time:").append(SimpleDateUtils.getCurrentTimeToStirng())
					.append(";")
					.append("销售订单[").append(obma.getBiid())
					.append("]锁定成功!")
					.toString());	
			
			return true;
		}else{
			throw new RuntimeException("锁库验证失败！");
		}
	}
	
}
