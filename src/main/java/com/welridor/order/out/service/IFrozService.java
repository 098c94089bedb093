/*
 * Declares freezing, unfreezing and frozen-state checks, applied to biid lists or to a single
 * biid.
 */
package com.welridor.order.out.service;

import com.welridor.authorize.domain.Usin;

import java.util.List;

/**
 * Service for freezing and unfreezing outbound orders.
 */
public interface IFrozService {

	void addFrozByList(List<String> biids, String rema, Usin usin);

	void unFrozByBiids(List<String> biids, String rema, Usin usin);

	/**
	 * Takes usid and usna as strings plus an int stat, whereas the two list methods above take a
	 * Usin.
	 */
	void frozOrderByBiids(List<String> biids, int stat, String rema, String usid, String usna);

	boolean checkFrozByBiid(String biid);

	boolean checkFrozByList(List<String> list);

}
