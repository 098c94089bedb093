/*
 * Declares the operations on SpmaMBean heads and SpdeDBean details, nearly all keyed by a biid
 * String. They cover creating and updating heads, adding details, sorting by inco or all at once,
 * resetting, checking and approving. Several calls take an option String alongside the biid.
 * Lookups return beans, detail lists, a summed int, String flags and a totals map.
 */
package com.welridor.order.out.service;

import com.welridor.order.out.domain.SpdeDBean;
import com.welridor.order.out.domain.SpmaMBean;

import java.util.List;
import java.util.Map;

/**
 * Service of secondary sorting orders (spma/spde).
 */
public interface ISecsortService {

	SpmaMBean getMBeanByBiid(String biid);

	SpmaMBean createSecSortBiid(SpmaMBean spmabean, String biid);

	String secSortInco(String biid, String bxfl, String inco, String option);

	void resetSecSort(String biid, String option);

	void secSortAll(String biid, String option);

	void secSortByInco(String biid, String baco, String bxfl, String option);

	SpmaMBean addHead(SpmaMBean mbean);

	void addDetail(SpdeDBean dbean);

	void updateHead(SpmaMBean mbean);

	void appOrder(SpmaMBean mbean);

	List<SpdeDBean> getIncosPickInfo(String biid, String baco, String bxfl);

	String getSpdeInfoBySSbiid(String biid);

	List<SpdeDBean> getHadSecSortDetail(String biid);

	int getSumHadSecSortDetail(String biid);

	String getSpmaBiid(String biid);

	void checkSecSort(SpmaMBean mbean);

	String checkBiid(String biid);

	String getSecSortFlag(String biid);

	Map<String, Object> getTatol(String biid);

	void resetflag(String biid);

}
