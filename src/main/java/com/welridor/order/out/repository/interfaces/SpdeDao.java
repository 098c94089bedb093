/*
 * Data access for secondary-sorting detail rows keyed by order biid. Detail lines are built from a
 * sorting master bean and written in bulk. They are then sorted as a whole or per item and box,
 * reset, and queried for progress and completion.
 */
package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractDorderRepository;
import com.welridor.order.out.domain.SpdeDBean;
import com.welridor.order.out.domain.SpmaMBean;

import java.util.List;

/**
 * @description 二次分拣接口层
 */
public interface SpdeDao extends AbstractDorderRepository<SpdeDBean>{
	/**将om表信息插入到spde表**/
	List<SpdeDBean> getInsertSpdeList(SpmaMBean spma);
	
	/**
	 * Takes the same List<SpdeDBean> type that getInsertSpdeList returns, so the two pair as
	 * build-then-write.
	 */
	void insertIntoSpdeByList(List<SpdeDBean> spdeList);
	
	/**
	 * Maps an order biid to the ssbiid value that secSortInco and getSpdeInfoBySSbiid take.
	 */
	String getSSbiid(String biid);
	
	String secSortInco(String ssbiid, String bxfl, String inco);
	
	void resetSecSort(String biid);
	
	List<SpdeDBean> getIncosPickInfo(String biid,String baco,String bxfl);

	String getSpdeInfoBySSbiid(String ssbiid);

	void secSortAll(String biid);

	void secSortByInco(String biid, String baco, String bxfl);
	
	List<SpdeDBean> getHadSecSortDetail(String biid);
	
	int getSumHadSecSortDetail(String biid);

	boolean checkIsFinish(String biid);

	void setOrderDetailFlag(String bId);
}
