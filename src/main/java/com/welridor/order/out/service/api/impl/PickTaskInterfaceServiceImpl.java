/*
 * Publishes the pick-task Dubbo service (group order-out, version 3.0.0) over IPickTaskService,
 * passing calls through unchanged.
 */
package com.welridor.order.out.service.api.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.service.IPickTaskInterfaceService;
import com.welridor.order.out.domain.PtmaMBean;
import com.welridor.order.out.service.IPickTaskService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * @Description 拣货任务
 */
@Service(interfaceClass = IPickTaskInterfaceService.class, group = "order-out", version = "3.0.0")
public class PickTaskInterfaceServiceImpl implements IPickTaskInterfaceService{

	@Autowired
	private IPickTaskService pickTaskService;
	
	/**
     * 根据订单号判断是否已经开始拣货
     * @param biid
     * @return
     */
	public boolean checkIsStartPcik(String biid) {
		return pickTaskService.checkIsStartPcik(biid);
	}
	
	public List<String> getBiidsByOubi(String oubi) {
		return pickTaskService.getBiidsByOubi(oubi);
	}

	public void closeTask(List<String> biids) {
		pickTaskService.closeTask(biids);
	}

	public String getLtmaBiid(String biid) {
		// Looks up the pick-task header by order number and returns its soco field. If no header
		// is found, pt is null and the call to getSoco throws a NullPointerException.
		PtmaMBean pt = pickTaskService.getMbeanByBiid(biid);
	    return pt.getSoco();
	}
}
