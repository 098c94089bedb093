package com.welridor.order.out.service.report;

import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceHead;
import com.welridor.core.domain.Message;

import java.util.List;

/**
 * Service pushing outbound orders to IDS.
 */
public interface IObmaToIDSService {

	List<DeliveryInfoInterfaceHead> findObma(Integer minlimit, Integer maxlimit);

	Message sendDeliveryInfoInterfaceHead(List<DeliveryInfoInterfaceHead> mbean);

	void updataIvti(List<String> biids);

}
