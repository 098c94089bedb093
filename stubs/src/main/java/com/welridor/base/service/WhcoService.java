// Stand-in for the base-data service's warehouse service (com.welridor.base).
package com.welridor.base.service;

import java.util.List;

import com.welridor.base.domain.Whco;

public interface WhcoService {

	void checkExist(String whco);

	Whco findOne(String field, Object value);

	List<Whco> getAllWhco();

	Whco queryByGco(String gco);
}
