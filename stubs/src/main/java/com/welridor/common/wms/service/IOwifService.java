// Stand-in for the warehouse common module's owner configuration service (com.welridor.common.wms).
package com.welridor.common.wms.service;

import java.util.List;

import com.welridor.common.wms.domain.Owif;

public interface IOwifService {

	Owif findOne(String field, Object value);

	List<Owif> getAllOwif();

	String queryOwifList();
}
