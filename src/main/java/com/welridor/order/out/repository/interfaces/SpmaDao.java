package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.SpmaMBean;

import java.util.Map;

/**
 * @description 二次分拣主表接口
 */
public interface SpmaDao extends AbstractMorderRepository<SpmaMBean>{

	/**
	 * Returns a String, not a boolean. queryExistSecSortBiid is the yes/no existence check for a
	 * biid.
	 */
	String checkBiid(String biid);
	
	void insertIntoSpma(SpmaMBean spma);

	boolean queryExistSecSortBiid(String biid);
 
	void updateSecSortMan(SpmaMBean spma, String man);
	
	SpmaMBean getSecSortBiid(String multiId);

	String getSecSortFlag(String multiId);

	void updateSecSortFlag(SpmaMBean spma, String string);

	void checkSecSort(SpmaMBean spma);

	void resetSecSort(SpmaMBean spma);

	Map<String, Object> getTatol(String biid);

	void setOrderAppFlag(SpmaMBean spma);

}
