// Stand-in for the stock service's barcode helper (com.welridor.stock): barcode archive, contents and barcode stock.
package com.welridor.stock.service.base;

import java.util.List;

import com.welridor.core.domain.base.AbstractBarcoeDetail;
import com.welridor.core.domain.base.BaseBarcode;
import com.welridor.core.domain.base.BaseBtin;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.domain.base.StockBarcode;
import com.welridor.stock.domain.BarLockTypeEnum;

public interface IBarcodeUtil {

	void checkExist(BaseBarcode barcode);

	BaseBtin getBtinFromBarcode(StockBarcode barcode);

	void checkBarcodeOutStock(StockBarcode barcode);

	void barcodeUsed(StockBarcode barcode);

	void barcodeUnUsed(BaseBarcode barcode);

	void barcodeStockLock(StockBarcode barcode, BarLockTypeEnum type);

	void barcodeUnStockLock(StockBarcode barcode);

	void deleteStock(StockBarcode barcode);

	List<String> getBarcodeSkuString(BaseBarcode barcode);

	List<OrderSkuBean> getBarcodeSkuQtys(String baco, String bxfl);

	void planQtyCheck(List<OrderSkuBean> plan, List<OrderSkuBean> done, StockBarcode barcode);

	List<AbstractBarcoeDetail> getBarcodeDbList(AbstractBarcoeDetail dbean);
}
