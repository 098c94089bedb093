/*
 * Generic repository for Soview rows with no methods of its own.
 */
package com.welridor.order.out.repository.interfaces.report;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.report.Soview;

public interface ISapSoviewDao extends AbstractRepository<Soview>{

}
