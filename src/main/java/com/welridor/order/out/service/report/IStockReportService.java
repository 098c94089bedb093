package com.welridor.order.out.service.report;

/**
 * Service of stock report records.
 */
public interface IStockReportService {

}
