/*
 * Data access for the secondary-sorting master record, looked up by biid, soco or ptmabiid, with
 * sorter and flag updates, check and reset.
 */
package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.SpmaMBean;

import java.util.Map;

/**
 * @description 二次分拣主表接口
 */
public interface SpmaDao extends AbstractMorderRepository<SpmaMBean>{

	String checkBiid(String biid);
	
	void insertIntoSpma(SpmaMBean spma);

	boolean queryExistSecSortBiid(String soco);
 
	/**
	 * Pairs a bean of new values with the soco that selects the row.
	 */
	void updateSecSortMan(SpmaMBean spma, String soco);
	
	SpmaMBean getSecSortBiid(String ptmabiid);

	String getSecSortFlag(String biid);

	void updateSecSortFlag(SpmaMBean spma, String soco);

	void checkSecSort(SpmaMBean spma);

	void resetSecSort(SpmaMBean spma);

	Map<String, Object> getTatol(String biid);

	void setOrderAppFlag(SpmaMBean spma);

}
