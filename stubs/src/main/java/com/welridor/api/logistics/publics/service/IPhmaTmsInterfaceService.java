// Stand-in for the public logistics service's TMS interface (com.welridor.api.logistics.publics): takes shipped orders for tracking.
package com.welridor.api.logistics.publics.service;

import com.welridor.api.logistics.publics.domain.SalesOrderCYRequest;
import com.welridor.core.domain.DubboMessage;

public interface IPhmaTmsInterfaceService {

	DubboMessage saveOrderFromCY(SalesOrderCYRequest request);
}
