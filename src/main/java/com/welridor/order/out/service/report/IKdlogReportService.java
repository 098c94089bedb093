package com.welridor.order.out.service.report;

/**
 * Report service of the express interface error log.
 */
public interface IKdlogReportService {

}
