package com.welridor.order.out.service.report;

import java.util.List;

/**
 * Service of invoices of outbound orders.
 */
public interface IInvoiceService {

	void isExists(String biid, List<String> orderNo);

	void syninvoiceNo();

}
