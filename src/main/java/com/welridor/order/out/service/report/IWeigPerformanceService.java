package com.welridor.order.out.service.report;

/**
 * Report service of weighing performance.
 */
public interface IWeigPerformanceService {

}
