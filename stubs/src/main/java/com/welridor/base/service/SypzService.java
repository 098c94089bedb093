// Stand-in for the base-data service's system parameter service (com.welridor.base).
package com.welridor.base.service;

import com.welridor.base.domain.Sypz;

public interface SypzService {

	String getSystemValue(String syco);

	Sypz findOne(String field, Object value);

	void addSystemInfo(Sypz sypz);
}
