/*
 * Publishes the other-outbound Dubbo service (group order-out, version 3.0.0) as a thin adapter
 * over IOtheroutService. Each method forwards its arguments. pushOtherout wraps the outcome in a
 * DubboMessage, and interfacesaddDetails loops over a list by reusing the single-detail method.
 */
package com.welridor.order.out.service.api.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.OodeDBean;
import com.welridor.api.order.out.domain.OomaMBean;
import com.welridor.api.order.out.service.IOtheroutInterfaceService;
import com.welridor.core.domain.DubboMessage;
import com.welridor.order.out.service.IOtheroutService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * @Description 其他出库（dubbo）
 */
@Service(interfaceClass = IOtheroutInterfaceService.class, group = "order-out", version = "3.0.0")
public class OtheroutInterfaceServiceImpl implements IOtheroutInterfaceService{

	@Autowired
	private IOtheroutService otheroutService;

	/**
	 * The message is marked successful only after pushOtherout returns. If the service throws, no
	 * DubboMessage is returned and the exception propagates to the caller.
	 */
	public DubboMessage pushOtherout(OomaMBean mBean, List<OodeDBean> list) {
		DubboMessage dm = new DubboMessage();
		otheroutService.pushOtherout(mBean,list);
		dm.setStatus(true);
		return dm;
	}
	
	public void setBiidStat(String biid, String moid, boolean btst, String btrn) {
		otheroutService.setBiidStat(biid, moid, btst, btrn);
	}

	public OomaMBean interfacesaddHead(OomaMBean mBean) {
        return  otheroutService.interfacesaddHead(mBean);
    }

	public void interfacesaddDetail(OodeDBean oodeDBean) {
        otheroutService.interfacesaddDetail(oodeDBean);
	}

	/**
	 * Details are saved one at a time in list order, so an exception on one element stops the loop
	 * after the earlier ones were already passed on. An empty list does nothing.
	 */
	public void interfacesaddDetails(List<OodeDBean> oodeDBean) {
		for (OodeDBean oodeDBean1 : oodeDBean) {
			interfacesaddDetail(oodeDBean1);
		}
	}

	public void appOrder(OomaMBean mBean) {
		otheroutService.appOrder(mBean);
	}
}
