package com.welridor.order.out.service;

import com.welridor.order.out.domain.CwcfBean;

/**
 * Service of owner and partner consolidation relations (cwcf).
 */
public interface ICwcfService {

	CwcfBean checkExists(String whco, String owco);

	void addOwcoCons(CwcfBean cons);

	void updateOwcoCons(CwcfBean cons);

	void deleteOwcoCons(CwcfBean cons);

	void checkForAdd(CwcfBean cons);

}
