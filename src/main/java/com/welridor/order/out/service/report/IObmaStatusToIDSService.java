/*
 * Fetches DeliveryInfoInterfaceStateHead rows in minlimit to maxlimit windows through findObma or
 * findObbm. A list of them is sent for a Message, and the sent biids are passed to updataIvti;
 * sendCount returns an Integer.
 */
package com.welridor.order.out.service.report;

import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceStateHead;
import com.welridor.core.domain.Message;

import java.util.List;

/**
 * Service pushing outbound order states to IDS.
 */
public interface IObmaStatusToIDSService {

	List<DeliveryInfoInterfaceStateHead> findObma(Integer minlimit, Integer maxlimit);

	Message sendDeliveryInfoInterfaceHead(List<DeliveryInfoInterfaceStateHead> bean);

	void updataIvti(List<String> biids);

	List<DeliveryInfoInterfaceStateHead> findObbm(Integer minlimit, Integer maxlimit);

	Integer sendCount();

}
