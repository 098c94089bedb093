/*
 * Declares add, update, delete and existence checks on ConsBean records, with lookups by whole
 * bean, by biid, by biid plus inpr, or by soco, and an autoConsDeduct step taking a usid.
 */
package com.welridor.order.out.service;

import com.welridor.order.out.domain.ConsBean;

/**
 * Service of scanned consumable records.
 */
public interface IConsService {

	void addCons(ConsBean cons);

	void updateCons(ConsBean cons);

	boolean checkExistCons(ConsBean cons);

	void deleteConsByBiid(String biid);

	void autoConsDeduct(String usid);

	boolean checkExistByBiid(String biid, String inpr);

	void deleteCons(ConsBean cons);

	boolean checkExistConsBySoco(String soco);

}
