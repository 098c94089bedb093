package com.welridor.order.out.repository.interfaces.report;

import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.report.WeigRptBean;

/**
 * 拣货工作量.
 */
public interface IWeigPerformanceDao extends AbstractMorderRepository<WeigRptBean> {

}
