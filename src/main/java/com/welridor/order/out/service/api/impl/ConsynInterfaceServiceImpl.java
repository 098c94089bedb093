/*
 * Publishes the vehicle-assignment Dubbo service (group order-out, version 3.0.0), forwarding its
 * single call unchanged to IOutOrderService.
 */
package com.welridor.order.out.service.api.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.CsitInforBean;
import com.welridor.api.order.out.service.IConsynInterfaceService;
import com.welridor.order.out.service.IOutOrderService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description 配车接口（dubbo）
 */
@Service(interfaceClass = IConsynInterfaceService.class, group = "order-out", version = "3.0.0")
public class ConsynInterfaceServiceImpl implements IConsynInterfaceService {
	
	@Autowired
	IOutOrderService outOderService;
	
	/**
	 * The list is passed straight through with no validation and no result, so any exception from
	 * the service reaches the Dubbo caller.
	 */
	public void addCsitBean(List<CsitInforBean> csit) {
		outOderService.addCsitBean(csit);
	} 
}
