// Stand-in for the goods-transfer service's plan interface (com.welridor.api.goods.transfer): transfer plans in tables ppma and ppde.
package com.welridor.api.goods.transfer.service.impl;

import java.util.List;
import java.util.Map;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.common.PlanInterfaceSupport;
import com.welridor.api.goods.transfer.domain.PpmaMBean;
import com.welridor.api.goods.transfer.service.ITranPlanInterfaceService;

@Service(interfaceClass = ITranPlanInterfaceService.class, group = "goods-transfer", version = "3.0.0")
public class TranPlanInterfaceServiceImpl extends PlanInterfaceSupport<PpmaMBean> implements ITranPlanInterfaceService {

	public TranPlanInterfaceServiceImpl() {
		super(PpmaMBean.class, "ppma", "ppde", "调拨计划单", "tranPlan");
	}

	/**
	 * Sets the review state unless the plan is already further on.
	 */
	@Override
	public void startOqcStat(String biid, int stat) {
		database.update("update ppma set stat=? where biid=? and IFNULL(stat,0)<?", stat, biid, stat);
	}

	@Override
	public boolean orderTranGqtyIsFinshed(String biid) {
		return gqtyIsFinished(biid);
	}

	@Override
	public void setOrderFlagStaus(String biid, String flag) {
		updateFlag(biid, flag);
	}

	/**
	 * A plan goes onto a truck once it is open and reviewed.
	 */
	@Override
	public void checkStatbyBiid(String biid) {
		PpmaMBean ppma = getMbeanByBiid(biid);
		if (ppma == null) {
			throw new RuntimeException("调拨计划单[" + biid + "]不存在!");
		}
		if (ppma.getFlag() != null && ppma.getFlag() == 100) {
			throw new RuntimeException("调拨计划单[" + biid + "]已关闭!");
		}
		if (!"20".equals(ppma.getStat())) {
			throw new RuntimeException("调拨计划单[" + biid + "]未完成复核,不允许装车!");
		}
	}

	@Override
	public List<Map<String, Object>> findByplanBiid(String biid) {
		return database.queryForList("select IFNULL((select sum(d.qty) from ppde d where d.biid=a.biid),0) as qty,"
				+ "IFNULL(a.tawe,0) as tawe,IFNULL(a.tavo,0) as tavo from ppma a where a.biid=?", biid);
	}
}
