/*
 * Declares one entry point: a DataMessage from a terminal in, ResponseData out.
 */
package com.welridor.order.out.terminal;

import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;

/**
 * Terminal service of group-buy orders.
 */
public interface IOtdtTMService {

	ResponseData execute(DataMessage dataMessage);

}
