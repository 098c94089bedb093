// Stand-in for the logistics interface's JD service (com.welridor.api.interfaces.logistics): JD delivery confirmations.
package com.welridor.api.interfaces.logistics.service;

import com.welridor.api.interfaces.logistics.domain.aftersurface.AfterSurfaceRequest;
import com.welridor.core.domain.Message;

public interface IWelridorService {

	Message syncAfterSurface(AfterSurfaceRequest request);
}
