/*
 * Generic repository for DsPriceView rows, adding no methods of its own.
 */
package com.welridor.order.out.repository.interfaces.report;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.report.DsPriceView;

public interface ISapDspriceViewDao extends AbstractRepository<DsPriceView>{

}
