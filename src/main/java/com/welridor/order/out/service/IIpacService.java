/*
 * Declares IpacBean operations keyed by moid: get, add, update, existence checks and a check on a
 * moid plus type.
 */
package com.welridor.order.out.service;

import com.welridor.order.out.domain.IpacBean;
import java.util.List;

/**
 * Service of the ipac configuration per module.
 */
public interface IIpacService {

	IpacBean getIpacByMoid(String moid);

	void addIpac(IpacBean ipac);

	/**
	 * Takes a list of moid values, while every other moid parameter here is a single String.
	 */
	void deletIpac(List<String> moid);

	boolean checkExists(String moid);

	void updateIpac(IpacBean ipac);

	boolean checkIsPzType(String moid, String type);

}
