/*
 * Declares no members of its own; every OomaMBean operation is inherited from
 * AbstractMorderRepository.
 */
package com.welridor.order.out.repository.interfaces;

import com.welridor.api.order.out.domain.OomaMBean;
import com.welridor.core.repository.AbstractMorderRepository;

public interface IOomaDao extends AbstractMorderRepository<OomaMBean> {

}
