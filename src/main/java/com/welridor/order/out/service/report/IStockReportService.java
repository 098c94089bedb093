package com.welridor.order.out.service.report;

import java.util.List;

/**
 * Service of stock report records.
 */
public interface IStockReportService {

	int updateStatById(List<String> ids);

}
