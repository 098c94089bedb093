// Stand-in for the logistics interface's carrier config service (com.welridor.api.interfaces.logistics): sender data of a carrier at a warehouse.
package com.welridor.api.interfaces.logistics.service;

import com.welridor.api.interfaces.logistics.domain.BaepMBean;

public interface IBaepConfigService {

	BaepMBean getBaepInfo(String lpco, String whco);
}
