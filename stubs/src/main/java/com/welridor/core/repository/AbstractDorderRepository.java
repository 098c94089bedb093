// Stand-in for the framework's order-detail repository contract (com.welridor.core).
package com.welridor.core.repository;

import java.util.List;

import com.welridor.core.domain.base.OrderSkuBean;

public interface AbstractDorderRepository<D> extends AbstractRepository<D> {

	List<D> getDbeanByBiid(String biid);

	boolean existOrderDetail(String biid);

	void addDeatil(D dbean);

	boolean detailRowExists(D dbean);

	void updateRowForInsert(D dbean);

	void updateDetail(D dbean);

	void updateOrderFinshedQty(String biid, OrderSkuBean sku);

	List<OrderSkuBean> getOrderSkuSum(String buty, String soco, List<String> incos);

	List<OrderSkuBean> getPlanOrderSkuSum(String buty, String soco, List<String> incos);
}
