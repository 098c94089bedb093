package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.RfmaMBean;

/**
 * 返货换货条码校验
 *
 */
public interface RfmaDao extends AbstractMorderRepository<RfmaMBean>{

}
