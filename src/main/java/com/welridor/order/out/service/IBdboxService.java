package com.welridor.order.out.service;

import java.util.List;

/**
 * Service of order-to-box bindings (bdbox).
 */
public interface IBdboxService {

	List<String> getbiid();

	void upHeads(List<String> biids);

}
