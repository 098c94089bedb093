// Stand-in for the warehouse common module's stock report repository (com.welridor.common.wms).
package com.welridor.common.wms.repository.interfaces;

import java.util.List;

public interface IstlowmsDao {

	int updateStatById(List<String> ids);
}
