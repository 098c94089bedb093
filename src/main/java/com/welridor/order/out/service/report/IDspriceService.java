package com.welridor.order.out.service.report;

/**
 * Synchronizes the service price view to SQL Server.
 */
public interface IDspriceService {

	void dspriceview();

	void toinve();

}
