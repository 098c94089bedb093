/*
 * Declares OtdtMBean lookups by SqlBuilder condition or by id, plus add, edit and delete and a
 * String listing.
 */
package com.welridor.order.out.service;

import com.welridor.core.domain.SqlBuilder;
import com.welridor.order.out.domain.OtdtMBean;

import java.util.List;

/**
 * Service of group-buy orders (otdt).
 */
public interface IOtdtService {

	List<OtdtMBean> findByWhere(SqlBuilder where);

	void addHead(OtdtMBean mbean);

	void editHeadOtdt(OtdtMBean mbean);

	OtdtMBean getOtdt(String id);

	/**
	 * Deletes by a dyco string, while getOtdt reads by id.
	 */
	void delHead(String dyco);

	String queryOtdtList();

}
