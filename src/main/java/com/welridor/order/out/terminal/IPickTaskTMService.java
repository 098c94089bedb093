package com.welridor.order.out.terminal;

import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;

/**
 * Terminal service handing out picking tasks.
 */
public interface IPickTaskTMService {

	ResponseData execute(DataMessage dataMessage);

}
