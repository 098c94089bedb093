// Stand-in for the VIP order service's plan interface (com.welridor.api.order.vip): JIT out plans as the out-order flow uses them.
package com.welridor.api.order.vip.service;

import java.util.List;
import java.util.Map;

import com.welridor.api.order.vip.domain.VomaMBean;
import com.welridor.core.domain.base.OrderSkuBean;

public interface IJitOutPlanInterfaceService {

	VomaMBean getMbeanByBiid(String biid);

	void updateOqcStat(String biid, int stat);

	void updateCqty(OrderSkuBean dbean);

	boolean checkIsFinishPack(String biid);

	void checkFouceAppPackOqc(String biid);

	void updateGqtyByMaps(List<Map<String, Object>> maps);

	boolean jitOutPlanGqtyIsFinshed(String biid);

	void setOrderFlagStaus(String biid, int flag);

	void updateTqtyByBiidAndInco(String biid, String inco, double qty);

	List<Map<String, Object>> getLobdList(List<String> biids);

	void updateAityAndFlag(List<Map<String, Object>> maps, String flag);
}
