// Stand-in for the stock service's box content repository (com.welridor.stock).
package com.welridor.stock.dao.barcode.box;

import java.util.List;

import com.welridor.stock.domain.PainBean;

public interface IStockPainDao {

	List<PainBean> getListByCode(String boco);
}
