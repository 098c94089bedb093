// Stand-in for the warehouse common module's batch code service (com.welridor.common.wms).
package com.welridor.common.wms.service;

import com.welridor.common.wms.domain.NwbaMBean;

public interface IBtinService {

	NwbaMBean getBeanByBaco(String baco);
}
