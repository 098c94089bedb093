/*
 * Declares one entry point taking a terminal DataMessage and answering with ResponseData.
 */
package com.welridor.order.out.terminal;

import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;

/**
 * Terminal service of other-outbound orders.
 */
public interface IOtheroutTMService {

	ResponseData execute(DataMessage dataMessage);

}
