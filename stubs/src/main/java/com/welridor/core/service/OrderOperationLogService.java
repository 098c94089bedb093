// Stand-in for the framework's order operation-log service (com.welridor.core).
package com.welridor.core.service;

import java.util.List;

import com.welridor.core.domain.OrderLogEntity;

public interface OrderOperationLogService {

	void add(OrderLogEntity log);

	void batchAdd(List<OrderLogEntity> logs);
}
