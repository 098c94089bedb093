// Stand-in for the stock service's order locking (com.welridor.stock): reserves usable stock for order lines.
package com.welridor.stock.service.stock;

import com.welridor.stock.domain.OrderLockBean;
import com.welridor.stock.domain.OrderLockSingleBean;
import com.welridor.stock.domain.OrderLockSkuBean;

public interface IStockService {

	Double orderStockLock(OrderLockBean lock, OrderLockSkuBean sku);

	Double orderStockLockBySql(OrderLockBean lock, OrderLockSkuBean sku);

	int orderSingleStockLock(OrderLockSingleBean single);
}
