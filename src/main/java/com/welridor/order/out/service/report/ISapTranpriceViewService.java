package com.welridor.order.out.service.report;

/**
 * Service of the SAP transport price view.
 */
public interface ISapTranpriceViewService {

}
