// Stand-in for the base-data service's item master service (com.welridor.base).
package com.welridor.base.service;

import java.math.BigDecimal;
import java.util.List;

import com.welridor.base.domain.Inve;
import com.welridor.core.domain.SqlBuilder;

public interface InveService {

	Inve findOne(String field, Object value);

	List<Inve> findByWhere(SqlBuilder where);

	Inve findByGco(String gco);

	BigDecimal getNumbysku(String baco);

	boolean existSap(String asco);

	Inve findByIsSap(String asco);

	boolean isSap(String inco);
}
