// Stand-in for the order distribution service's order interface (com.welridor.api.order.distribution): takes orders refused by the warehouse.
package com.welridor.api.order.distribution.service;

import com.welridor.core.domain.DubboMessage;

public interface IPhmaService {

	DubboMessage rejectPhma(String biid, String rema);
}
