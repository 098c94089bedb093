package com.welridor.api.order.out.service;

import com.welridor.api.order.out.domain.CsitInforBean;

import java.util.List;

/**
 * Remote API for receiving vehicle-assignment orders (csit) from outside systems.
 */
public interface IConsynInterfaceService {

	void addCsitBean(List<CsitInforBean> csit);

}
