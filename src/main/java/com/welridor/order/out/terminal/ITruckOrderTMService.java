package com.welridor.order.out.terminal;

import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;

/**
 * Terminal service of truck loading orders.
 */
public interface ITruckOrderTMService {

	ResponseData execute(DataMessage dataMessage);

}
