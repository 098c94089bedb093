// Stand-in for the goods-transfer service's out-bill interface (com.welridor.api.goods.transfer): creates transfer-out bills.
package com.welridor.api.goods.transfer.service;

import java.util.List;

import com.welridor.api.goods.transfer.domain.PbmaMBean;

public interface ITranOutInterfaceService {

	void createTranOutByList(List<PbmaMBean> list);
}
