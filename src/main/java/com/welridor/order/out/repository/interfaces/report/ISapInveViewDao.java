/*
 * Generic repository for SInveView rows with no methods of its own.
 */
package com.welridor.order.out.repository.interfaces.report;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.report.SInveView;

public interface ISapInveViewDao extends AbstractRepository<SInveView>{

}
