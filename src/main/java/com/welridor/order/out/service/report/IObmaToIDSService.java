/*
 * Fetches DeliveryInfoInterfaceHead rows in minlimit to maxlimit windows and sends a list of them
 * for a Message. Sent biids are then handed to updataIvti. One order can also be read by biid as a
 * head plus its DeliveryInfoInterfaceDetail lines. sendCount returns an Integer, and findPages
 * pages the orders for display.
 */
package com.welridor.order.out.service.report;

import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceDetail;
import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceHead;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.Message;
import com.welridor.core.domain.PageBean;

import java.util.List;
import java.util.Map;

/**
 * Service pushing outbound orders to IDS.
 */
public interface IObmaToIDSService {

	List<DeliveryInfoInterfaceHead> findObma(Integer minlimit, Integer maxlimit);

	Message sendDeliveryInfoInterfaceHead(List<DeliveryInfoInterfaceHead> mbean);

	void updataIvti(List<String> biids);

	DeliveryInfoInterfaceHead findObmaByBiid(String biid);

	List<DeliveryInfoInterfaceDetail> findObdeByBiid(String biid);

	Integer sendCount();

	/** One page of the orders (key obmatoidsDataSql). */
	DataGrid findPages(Map<String, Object> params, PageBean page);

}
