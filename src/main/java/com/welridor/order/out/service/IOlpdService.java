/*
 * Declares add, update, delete and bulk save of OlpdBean records, plus an update-or-insert path
 * and lookups by biid with a package number.
 */
package com.welridor.order.out.service;

import com.welridor.api.order.out.domain.OlpdBean;

import java.util.List;
import java.util.Map;

/**
 * Service of express package details (olpd).
 */
public interface IOlpdService {

	void addOlpd(OlpdBean olpd);

	void updateOlpd(OlpdBean olpd);

	void deleteOlpdByBiid(String biid);

	boolean existsByOlpd(OlpdBean olpd);

	/**
	 * numb is an int here and in getOlpdList, but a String in getWetyByBiidAndLpid, getIncoList
	 * and getPrintList.
	 */
	String getwetyByBiidAndNumb(String biid, int numb);

	void batchSaveOlpd(List<OlpdBean> listOlpd);

	List<OlpdBean> getOlpdList(String biid, int numb);

	String getWetyByBiidAndLpid(String biid, String lpid, String numb);

	String getIncoList(String biid, String numb);

	String getWeigBybiid(String obmabiid);

	void exsitUporInsert(OlpdBean olpd);

	List<Map<String, Object>> getPrintList(String orderBiid, String numb);

}
