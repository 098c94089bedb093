// Stand-in for the order distribution service's package interface (com.welridor.api.order.distribution): takes the parcels of shipped orders.
package com.welridor.api.order.distribution.service;

import java.util.List;

import com.welridor.api.order.distribution.domain.OdhxBean;
import com.welridor.core.domain.DubboMessage;

public interface IPhmaCreatePackageService {

	DubboMessage createPackList(List<OdhxBean> list);
}
