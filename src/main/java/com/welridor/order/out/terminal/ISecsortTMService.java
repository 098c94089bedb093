/*
 * Declares one entry point taking a DataMessage from a terminal and returning ResponseData.
 */
package com.welridor.order.out.terminal;

import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;

/**
 * Terminal service of secondary sorting.
 */
public interface ISecsortTMService {

	ResponseData execute(DataMessage dataMessage);

}
