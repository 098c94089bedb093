package com.welridor.order.out.service.report;

/**
 * Report service of SKU statistics.
 */
public interface IBkSkuService {

}
