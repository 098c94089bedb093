/*
 * Declares one entry point taking a terminal DataMessage and returning ResponseData.
 */
package com.welridor.order.out.terminal;

import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;

/**
 * Terminal service of outbound review.
 */
public interface IOqcTMService {

	ResponseData execute(DataMessage dataMessage);

}
