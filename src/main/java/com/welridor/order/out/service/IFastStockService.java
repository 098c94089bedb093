/*
 * Declares FastStockBean operations scoped by a whco and owco pair: bulk add from a list, delete,
 * and a void getFastStock.
 */
package com.welridor.order.out.service;

import com.welridor.order.out.domain.FastStockBean;
import java.util.List;

/**
 * Service of stock snapshots.
 */
public interface IFastStockService {

	void addFastStockByList(List<FastStockBean> beans);

	void deleteByWhcoAndOwco(String whco, String owco);

	void getFastStock(String whco, String owco);

}
