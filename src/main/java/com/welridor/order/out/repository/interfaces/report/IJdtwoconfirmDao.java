package com.welridor.order.out.repository.interfaces.report;

import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.report.JdtwoconfirmBean;

/**
 * 接口
 */
public interface IJdtwoconfirmDao extends AbstractMorderRepository<JdtwoconfirmBean>{
}
