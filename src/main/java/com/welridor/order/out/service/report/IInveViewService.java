package com.welridor.order.out.service.report;

/**
 * Synchronizes the stock view to SQL Server.
 */
public interface IInveViewService {

	void InveView();

}
