/*
 * Publishes the dispatch-note Dubbo service (group order-out, version 3.0.0), answering three
 * lookups by order number. Outbound details and the order header rows come from IOutOrderService,
 * and the PkweBean comes from IPkweService.
 */
package com.welridor.order.out.service.api.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.OdstBean;
import com.welridor.api.order.out.domain.PkweBean;
import com.welridor.api.order.out.service.ISingSynInterfaceService;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.IPkweService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description 发车单接口（dubbo）
 */
@Service(interfaceClass = ISingSynInterfaceService.class, group = "order-out", version = "3.0.0")
public class SingSynInterfaceServiceImpl implements ISingSynInterfaceService {
	
	/**
	 * outOderService and iOutOrderService are declared with the same type, so both are injected
	 * from IOutOrderService. The methods below use one or the other.
	 */
	@Autowired
	IOutOrderService outOderService;
	@Autowired
	IPkweService iPkweService;
	@Autowired
	IOutOrderService iOutOrderService;

	public List<OdstBean> getOutInforBybiid(String biid) {
		return outOderService.getOutInforBybiid(biid);
	}

	public PkweBean getPkweBybiid(String biid) {
		return iPkweService.getPkweBybiid(biid);
	}

	public List<Map<String, Object>> getObmaBybiid(String biid) {
		return iOutOrderService.getObmaBybiid(biid);
	}

}
