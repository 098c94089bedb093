package com.welridor.order.out.service.report;

/**
 * Synchronizes the sales order view.
 */
public interface ISoviewService {

	void Soview();

}
