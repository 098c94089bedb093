// Stand-in for the stock service's item stock per location (com.welridor.stock).
package com.welridor.stock.service.stqu;

import java.util.List;

import com.welridor.stock.domain.StquBean;

public interface IStquService {

	List<StquBean> querySkuUqtyStock(String whco, List<String> whtys, String cotl, String inco);
}
