/*
 * Declares operations on BilpWmsBean records, looked up by biid or lpid, with both single and
 * list-based save and update paths. updateCarrier has the same signature here as in
 * IEntruckPlanService and IOutOrderService.
 */
package com.welridor.order.out.service;

import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.authorize.domain.Usin;
import com.welridor.core.domain.SqlBuilder;
import com.welridor.core.domain.base.OrderSkuBean;

import java.util.List;

/**
 * Service of express waybills (bilp) of outbound orders.
 */
public interface IBilpWmsService {

	void addBilp(BilpWmsBean bilp);

	void updateBilp(BilpWmsBean bilp);

	boolean existsByBiid(String biid);

	/**
	 * Returns a boolean, while the checkBatchOqc of IEntruckPlanService, with the same parameter,
	 * returns nothing.
	 */
	boolean checkBatchOqc(String biid);

	void updateCarrier(List<String> biids, String lpco);

	void deletBilp(String biid);

	BilpWmsBean getMaxBilpByBiid(String biid);

	List<String> getLpidList(String biid);

	String getBiidByLpid(String lpid);

	void batchSaveBilp(List<BilpWmsBean> listBilpSave);

	List<BilpWmsBean> getBilpListByBiid(String biid);

	void createPageForFastOqcBySoco(String soco, Usin usin, List<OrderSkuBean> list);

	List<BilpWmsBean> getListByLtBiid(String biid);

	/**
	 * numb is a boxed Integer, so null can be passed; an int, such as the result of
	 * getMaxNumBByBiid, boxes automatically.
	 */
	boolean getBilpByLBD(String lpid, Integer numb, String biid);

	void delete_biid(String biid);

	boolean check_biid(String biid);

	List<BilpWmsBean> findByWhere(SqlBuilder where);

	BilpWmsBean getBilpByBiid(String biid);

	int getMaxNumBByBiid(String biid);

	BilpWmsBean getBilpByLpid(String lpid);

	void batchUpdateBilp(List<BilpWmsBean> listBilpUpdate);

	void existsBilp(List<String> slist);

}
