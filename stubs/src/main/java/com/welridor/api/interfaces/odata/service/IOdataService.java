// Stand-in for the OData interface (com.welridor.api.interfaces.odata): pushes delivery orders and their states to IDS.
package com.welridor.api.interfaces.odata.service;

import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterface;
import com.welridor.api.interfaces.odata.domain.DeliveryInfoStatusInterface;
import com.welridor.core.domain.Message;

public interface IOdataService {

	Message getDeliveryInfoInterface(DeliveryInfoInterface request);

	Message getDeliveryInfoInterfaceState(DeliveryInfoStatusInterface request);
}
