package com.welridor.order.out.service.report;

/**
 * Service of the second confirmation of JD orders.
 */
public interface IJdtwoconfirmService {

}
