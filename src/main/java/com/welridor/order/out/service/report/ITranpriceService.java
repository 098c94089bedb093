package com.welridor.order.out.service.report;

/**
 * Synchronizes the transport price view.
 */
public interface ITranpriceService {

	void tranpriceview();

}
