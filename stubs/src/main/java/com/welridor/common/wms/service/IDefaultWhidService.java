// Stand-in for the warehouse common module's default location service (com.welridor.common.wms).
package com.welridor.common.wms.service;

public interface IDefaultWhidService {

	String getPointWhid(String whco, String owco, String baco);
}
