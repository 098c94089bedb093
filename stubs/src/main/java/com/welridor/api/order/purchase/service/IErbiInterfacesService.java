// Stand-in for the purchase service's write-back log (com.welridor.api.order.purchase): state of each bill sent to an interface.
package com.welridor.api.order.purchase.service;

import com.welridor.api.order.purchase.domain.ErbiBean;

public interface IErbiInterfacesService {

	boolean existsBiid(String biid, String moid);

	void addLost(String biid, String moid);

	void save(ErbiBean bean);
}
