// Stand-in for the OData interface's DeliveryInfoInterface (com.welridor.api.interfaces.odata): batch of delivery orders.
package com.welridor.api.interfaces.odata.domain;

import java.io.Serializable;
import java.util.List;

public class DeliveryInfoInterface implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<DeliveryInfoInterfaceHead> deliveryInfoInterface;

	public List<DeliveryInfoInterfaceHead> getDeliveryInfoInterface() {
		return deliveryInfoInterface;
	}

	public void setDeliveryInfoInterface(List<DeliveryInfoInterfaceHead> deliveryInfoInterface) {
		this.deliveryInfoInterface = deliveryInfoInterface;
	}
}
