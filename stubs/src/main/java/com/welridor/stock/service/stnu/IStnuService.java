// Stand-in for the stock service's barcode stock queries (com.welridor.stock).
package com.welridor.stock.service.stnu;

import java.util.List;

import com.welridor.stock.domain.StnuBean;

public interface IStnuService {

	StnuBean queryUniqueBarcodeStock(String whco, String inco, String bxfl, String whid, String cotl, String btno);

	List<StnuBean> querySumUqtyByWhidAndIncos(String whco, String cotl, List<String> incos, String whid);

	List<StnuBean> queryBarcodeStockByWhcoAndWhids(String whco, String cotl, List<String> incos, List<String> whtys);
}
