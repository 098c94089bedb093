/*
 * Contract for OtdtMBean records identified by dyco. It covers update, fetch, delete, a combined
 * check on dyco and dyna, and a list query that returns a single String.
 */
package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.OtdtMBean;

public interface IOtdtDao extends AbstractRepository<OtdtMBean>{

	void updateOtdt(OtdtMBean mbean);

	OtdtMBean getMbeanByBiid(String dyco);

	void deleteByCode(String dyco);

	boolean checkOtdtDycoDyna(String dyco,String dyna);

	String queryOtdtList();

	/**
	 * 通过code获取Bean
	 * @param id
	 */
	OtdtMBean getBeanByCode(String id);

}
