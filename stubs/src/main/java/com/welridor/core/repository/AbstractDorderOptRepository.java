// Stand-in for the framework's barcode-detail repository contract (com.welridor.core).
package com.welridor.core.repository;

import java.util.List;

import com.welridor.core.domain.base.StockBarcode;

public interface AbstractDorderOptRepository<D> extends AbstractDorderRepository<D> {

	List<StockBarcode> getStockBarcodes(String biid);

	D getDbeanByRoid(String biid, String roid);

	void deleteByOrderBarcode(D dbean);
}
