// Stand-in for the logistics strategy service (com.welridor.api.logistics.strategy): carriers barred on a sales platform.
package com.welridor.api.logistics.strategy.service;

import com.welridor.api.logistics.strategy.domain.wiselpco.BlackListResponse;

public interface IBlackListInterfaceService {

	BlackListResponse getBlackListByPtco(String ptco);
}
