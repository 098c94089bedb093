/*
 * Declares one entry point: a terminal DataMessage in, a ResponseData answer out.
 */
package com.welridor.order.out.terminal;

import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;

/**
 * Terminal service of stocking plans.
 */
public interface IEntruckPlanTMService {

	ResponseData execute(DataMessage dataMessage);

}
