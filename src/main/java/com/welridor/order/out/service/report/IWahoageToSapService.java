package com.welridor.order.out.service.report;

/**
 * Service sending warehouse stock age to SAP.
 */
public interface IWahoageToSapService {

}
