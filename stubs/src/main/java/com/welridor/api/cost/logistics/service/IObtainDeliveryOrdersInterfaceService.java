// Stand-in for the billing service's interface (com.welridor.api.cost.logistics): takes shipped orders for billing.
package com.welridor.api.cost.logistics.service;

import com.welridor.api.cost.logistics.domain.domestic.DeliveryOrdersRequest;
import com.welridor.api.cost.logistics.domain.domestic.DeliveryOrdersResponse;

public interface IObtainDeliveryOrdersInterfaceService {

	DeliveryOrdersResponse obtainDeliveryOrder(DeliveryOrdersRequest request);
}
