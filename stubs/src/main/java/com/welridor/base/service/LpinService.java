// Stand-in for the base-data service's carrier service (com.welridor.base).
package com.welridor.base.service;

import com.welridor.base.domain.Lpin;

public interface LpinService {

	void checkExist(String lpco);

	Lpin findOne(String field, Object value);

	Lpin getLpinByGco(String gco);

	String queryLpinList();
}
