package com.welridor.order.out.service.report;

/**
 * Service of the SAP service price view.
 */
public interface ISapDspriceViewService {

}
