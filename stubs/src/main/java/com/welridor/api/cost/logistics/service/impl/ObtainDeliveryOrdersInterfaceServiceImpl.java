// Stand-in for the billing service (com.welridor.api.cost.logistics): records each shipped order sent for billing.
package com.welridor.api.cost.logistics.service.impl;

import org.springframework.beans.factory.annotation.Autowired;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.common.ApiLog;
import com.welridor.api.cost.logistics.domain.domestic.DeliveryOrdersRequest;
import com.welridor.api.cost.logistics.domain.domestic.DeliveryOrdersResponse;
import com.welridor.api.cost.logistics.service.IObtainDeliveryOrdersInterfaceService;
import com.welridor.core.datasource.GDatabase;

@Service(interfaceClass = IObtainDeliveryOrdersInterfaceService.class, group = "common-api", version = "3.0.0")
public class ObtainDeliveryOrdersInterfaceServiceImpl implements IObtainDeliveryOrdersInterfaceService {

	@Autowired
	private GDatabase database;

	@Override
	public DeliveryOrdersResponse obtainDeliveryOrder(DeliveryOrdersRequest request) {
		DeliveryOrdersResponse response = new DeliveryOrdersResponse();
		// A request without its delivery order code cannot be billed.
		if (request == null || request.getDeliveryOrderCode() == null || request.getDeliveryOrderCode().isEmpty()) {
			response.setFlag("failure");
			return response;
		}
		ApiLog.record(database, "common-api", "obtainDeliveryOrder", request.getDeliveryOrderCode(), request);
		response.setFlag("success");
		return response;
	}
}
