package com.welridor.order.out.service;

import com.welridor.order.out.domain.OfmaBean;

/**
 * Service of order fees (ofma).
 */
public interface IOfmaService {

	void addOfma(OfmaBean bean);

	boolean checkExistByBiid(String biid);

	OfmaBean getOfmaByBiid(String biid);

}
