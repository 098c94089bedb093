package com.welridor.order.out.service;

/**
 * Service of stock snapshots.
 */
public interface IFastStockService {

}
