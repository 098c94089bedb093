package com.welridor.order.out.service.report;

/**
 * Report service of picking performance.
 */
public interface IPkPerformanceService {

}
