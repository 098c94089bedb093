// Stand-in for the order distribution service's order interface (com.welridor.api.order.distribution): records each order refused by the warehouse.
package com.welridor.api.order.distribution.service.impl;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.common.ApiLog;
import com.welridor.api.order.distribution.service.IPhmaService;
import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.DubboMessage;

@Service(interfaceClass = IPhmaService.class, group = "order-distribution", version = "3.0.0")
public class PhmaServiceImpl implements IPhmaService {

	@Autowired
	private GDatabase database;

	@Override
	public DubboMessage rejectPhma(String biid, String rema) {
		Map<String, String> body = new HashMap<String, String>();
		body.put("biid", biid);
		body.put("rema", rema);
		ApiLog.record(database, "order-distribution", "rejectPhma", biid, body);
		DubboMessage message = new DubboMessage();
		message.setStatus(true);
		message.setMsg("订单[" + biid + "]已拒回");
		return message;
	}
}
