// Stand-in for the framework's handheld-terminal service base (com.welridor.core).
package com.welridor.core.service.base;

import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;

public abstract class TerminalBaseService {

	public abstract ResponseData execute(DataMessage dataMessage);
}
