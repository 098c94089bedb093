// Stand-in for the VIP order service's plan interface (com.welridor.api.order.vip): JIT out plans in tables voma and vode.
package com.welridor.api.order.vip.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.common.PlanInterfaceSupport;
import com.welridor.api.order.vip.domain.VomaMBean;
import com.welridor.api.order.vip.service.IJitOutPlanInterfaceService;

@Service(interfaceClass = IJitOutPlanInterfaceService.class, group = "order-vip", version = "3.0.0")
public class JitOutPlanInterfaceServiceImpl extends PlanInterfaceSupport<VomaMBean> implements IJitOutPlanInterfaceService {

	public JitOutPlanInterfaceServiceImpl() {
		super(VomaMBean.class, "voma", "vode", "唯品出库计划", "jitoutplan");
	}

	@Override
	public boolean jitOutPlanGqtyIsFinshed(String biid) {
		return gqtyIsFinished(biid);
	}

	@Override
	public void setOrderFlagStaus(String biid, int flag) {
		updateFlag(biid, flag);
	}
}
