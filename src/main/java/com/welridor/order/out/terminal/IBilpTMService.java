package com.welridor.order.out.terminal;

import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;

/**
 * Terminal service matching order numbers to waybills.
 */
public interface IBilpTMService {

	ResponseData execute(DataMessage dataMessage);

}
