package com.welridor.order.out.service.report;

/**
 * Service of the SAP sales order view.
 */
public interface ISapSoViewService {

}
