// Stand-in for the goods-transfer service's plan interface (com.welridor.api.goods.transfer): transfer plans as the out-order flow uses them.
package com.welridor.api.goods.transfer.service;

import java.util.List;
import java.util.Map;

import com.welridor.api.goods.transfer.domain.PpmaMBean;
import com.welridor.core.domain.base.OrderSkuBean;

public interface ITranPlanInterfaceService {

	PpmaMBean getMbeanByBiid(String biid);

	void updateOqcStat(String biid, int stat);

	void startOqcStat(String biid, int stat);

	void updateCqty(OrderSkuBean dbean);

	boolean checkIsFinishPack(String biid);

	void checkFouceAppPackOqc(String biid);

	void updateGqtyByMaps(List<Map<String, Object>> maps);

	boolean orderTranGqtyIsFinshed(String biid);

	void setOrderFlagStaus(String biid, String flag);

	void updateTqtyByBiidAndInco(String biid, String inco, double qty);

	List<Map<String, Object>> getLobdList(List<String> biids);

	void updateAityAndFlag(List<Map<String, Object>> maps, String flag);

	void checkStatbyBiid(String biid);

	List<Map<String, Object>> findByplanBiid(String biid);
}
