/*
 * Contract for fast-stock records. It adds a bulk insert from a list and deletion of the records
 * matching a given whco and owco pair.
 */
package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.FastStockBean;

import java.util.List;

public interface FastStockDao extends AbstractRepository<FastStockBean>  {

	void addFastStockByList(List<FastStockBean> stockBeans);
    /**
     * 删除与指定的货主委托方相同的记录
     * @param whco
     * @param owco
     */
	void deleteByWhcoAndOwco(String whco,String owco);

}
