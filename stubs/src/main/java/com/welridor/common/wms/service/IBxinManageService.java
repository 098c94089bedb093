// Stand-in for the warehouse common module's box registry service (com.welridor.common.wms).
package com.welridor.common.wms.service;

public interface IBxinManageService {

	void exists(String bxid);
}
