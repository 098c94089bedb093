package com.welridor.order.out.terminal;

import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;

/**
 * Terminal service of stock-out.
 */
public interface IStockOutTMService {

	/**
	 * Declares one entry point: a terminal DataMessage in, ResponseData out.
	 */
	ResponseData execute(DataMessage dataMessage);

}
