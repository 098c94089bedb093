package com.welridor.order.out.service;

import com.welridor.order.out.domain.IpacBean;

/**
 * Service of the ipac configuration per module.
 */
public interface IIpacService {

	IpacBean getIpacByMoid(String moid);

}
