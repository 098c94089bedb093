package com.welridor.order.out.repository.interfaces.report;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.report.BkSkuRptBean;

/**
 * @description 库存报表
 */
public interface IBkSkuDao extends AbstractRepository<BkSkuRptBean>{

}
