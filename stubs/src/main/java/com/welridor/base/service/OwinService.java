// Stand-in for the base-data service's owner service (com.welridor.base).
package com.welridor.base.service;

import com.welridor.base.domain.Owin;

public interface OwinService {

	void checkExist(String owco);

	Owin findOne(String field, Object value);

	Owin queryByGco(String owco);
}
