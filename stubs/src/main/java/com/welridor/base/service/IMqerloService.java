// Stand-in for the base-data service's message-queue error log service (com.welridor.base).
package com.welridor.base.service;

import com.welridor.base.domain.MqerloBean;

public interface IMqerloService {

	void addMqerlo(MqerloBean bean);
}
