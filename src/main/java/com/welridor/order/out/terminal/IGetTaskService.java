package com.welridor.order.out.terminal;

import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;

/**
 * Terminal service handing out sorting tasks.
 */
public interface IGetTaskService {

	ResponseData execute(DataMessage dataMessage);

}
