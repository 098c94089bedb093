package com.welridor.order.out.service.report;

/**
 * Service sending outbound orders to SAP.
 */
public interface IObmaToSapService {

	void addZcToSap();

	void addZkToSap();

	void addLyToSap();

}
