// Stand-in for the VIP order service's out-bill interface (com.welridor.api.order.vip): creates JIT out bills.
package com.welridor.api.order.vip.service;

import java.util.List;

import com.welridor.api.order.vip.domain.VbmaMBean;

public interface IJitOutInterfaceService {

	void createJitOutByList(List<VbmaMBean> list);
}
