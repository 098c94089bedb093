/*
 * Declares bdbox operations keyed by biid strings: reading ids, creating and editing BdboxBean
 * heads, and updating heads.
 */
package com.welridor.order.out.service;

import java.util.List;
import com.welridor.order.out.domain.BdboxBean;

/**
 * Service of order-to-box bindings (bdbox).
 */
public interface IBdboxService {

	List<String> getbiid();

	void upHeads(List<String> biids);

	BdboxBean addHead(BdboxBean mbean);

	/**
	 * A bare null argument to upHeads fails to compile, because both overloads match it equally.
	 */
	void upHeads(String biids);

	void edit(BdboxBean mbean);

	BdboxBean findOneByBiid(String biid);

}
