// Stand-in for the OData interface's DeliveryInfoStatusInterface (com.welridor.api.interfaces.odata): batch of delivery order states.
package com.welridor.api.interfaces.odata.domain;

import java.io.Serializable;
import java.util.List;

public class DeliveryInfoStatusInterface implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<DeliveryInfoInterfaceStateHead> deliveryInfoStatusInterface;

	public List<DeliveryInfoInterfaceStateHead> getDeliveryInfoStatusInterface() {
		return deliveryInfoStatusInterface;
	}

	public void setDeliveryInfoStatusInterface(List<DeliveryInfoInterfaceStateHead> deliveryInfoStatusInterface) {
		this.deliveryInfoStatusInterface = deliveryInfoStatusInterface;
	}
}
