package com.welridor.order.out.terminal;

import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;

/**
 * Terminal service of box labels and packing review.
 */
public interface IPackOqcBoxTMService {

	ResponseData execute(DataMessage dataMessage);

}
