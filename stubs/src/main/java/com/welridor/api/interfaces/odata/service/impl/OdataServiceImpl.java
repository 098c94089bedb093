// Stand-in for the OData interface to IDS (com.welridor.api.interfaces.odata): records each batch of delivery orders and states.
package com.welridor.api.interfaces.odata.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.common.ApiLog;
import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterface;
import com.welridor.api.interfaces.odata.domain.DeliveryInfoStatusInterface;
import com.welridor.api.interfaces.odata.service.IOdataService;
import com.welridor.core.datasource.GDatabase;
import com.welridor.core.domain.Message;

@Service(interfaceClass = IOdataService.class, group = "interfaces-erp", version = "3.0.0")
public class OdataServiceImpl implements IOdataService {

	@Autowired
	private GDatabase database;

	@Override
	public Message getDeliveryInfoInterface(DeliveryInfoInterface request) {
		return push("getDeliveryInfoInterface", request, request.getDeliveryInfoInterface());
	}

	@Override
	public Message getDeliveryInfoInterfaceState(DeliveryInfoStatusInterface request) {
		return push("getDeliveryInfoInterfaceState", request, request.getDeliveryInfoStatusInterface());
	}

	private Message push(String method, Object request, List<?> rows) {
		if (rows == null || rows.isEmpty()) {
			return new Message("没有需要推送的数据", false);
		}
		ApiLog.record(database, "interfaces-erp", method, null, request);
		return new Message("推送" + rows.size() + "条数据成功", true);
	}
}
