package com.welridor.order.out.service.report;

/**
 * Service of the SAP stock view.
 */
public interface ISapInveViewService {

}
