package com.welridor.order.out.terminal;

import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;

/**
 * Terminal service of the appearance check in outbound review.
 */
public interface IPclaBLLService {

	ResponseData execute(DataMessage dataMessage);

}
