// Stand-in for the public logistics service's TMS interface (com.welridor.api.logistics.publics): records each shipped order sent for tracking.
package com.welridor.api.logistics.publics.service.impl;

import org.springframework.beans.factory.annotation.Autowired;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.common.ApiLog;
import com.welridor.api.logistics.publics.domain.SalesOrderCYRequest;
import com.welridor.api.logistics.publics.service.IPhmaTmsInterfaceService;
import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.DubboMessage;

@Service(interfaceClass = IPhmaTmsInterfaceService.class, group = "logistics-publics", version = "3.0.0")
public class PhmaTmsInterfaceServiceImpl implements IPhmaTmsInterfaceService {

	@Autowired
	private GDatabase database;

	@Override
	public DubboMessage saveOrderFromCY(SalesOrderCYRequest request) {
		DubboMessage message = new DubboMessage();
		ApiLog.record(database, "logistics-publics", "saveOrderFromCY", request.getBiid(), request);
		message.setStatus(true);
		message.setMsg("订单[" + request.getBiid() + "]已接收");
		return message;
	}
}
