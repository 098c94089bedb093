// Stand-in for the authorization service's print template service (com.welridor.authorize).
package com.welridor.authorize.service;

import com.welridor.authorize.domain.Prcf;

public interface PrcfService {

	Prcf findMb(String code);
}
