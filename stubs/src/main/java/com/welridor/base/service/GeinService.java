// Stand-in for the base-data service's geographic data service (com.welridor.base).
package com.welridor.base.service;

import com.welridor.base.domain.Gein;
import com.welridor.core.domain.SqlBuilder;

public interface GeinService {

	Gein findOne(SqlBuilder where);
}
