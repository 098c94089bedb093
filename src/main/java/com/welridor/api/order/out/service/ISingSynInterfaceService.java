package com.welridor.api.order.out.service;

import com.welridor.api.order.out.domain.OdstBean;
import com.welridor.api.order.out.domain.PkweBean;

import java.util.List;
import java.util.Map;

/**
 * Remote API for reading order status, package weights and order heads of a dispatch.
 */
public interface ISingSynInterfaceService {

	List<OdstBean> getOutInforBybiid(String biid);

	PkweBean getPkweBybiid(String biid);

	List<Map<String, Object>> getObmaBybiid(String biid);

}
