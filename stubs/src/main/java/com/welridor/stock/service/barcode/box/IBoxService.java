// Stand-in for the stock service's box code service (com.welridor.stock).
package com.welridor.stock.service.barcode.box;

public interface IBoxService {

	Double getSumQty(String baco);
}
