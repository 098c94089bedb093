/*
 * Declares adding, updating, deleting and fetching RulsBean records, a String-returned list, and
 * creating tasks from one rule.
 */
package com.welridor.order.out.service;

import com.welridor.order.out.domain.RulsBean;

/**
 * Service of rules (ruls).
 */
public interface IRulsService {

	void addRuls(RulsBean ruls);

	void updateRuls(RulsBean ruls);

	void deleteRuls(String runa);

	String queryRulsList();

	RulsBean getRuls(String id);

	void createTaskByRuls(RulsBean ruls);

}
