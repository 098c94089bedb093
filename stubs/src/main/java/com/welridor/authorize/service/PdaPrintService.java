// Stand-in for the authorization service's handheld print service (com.welridor.authorize).
package com.welridor.authorize.service;

import java.util.List;
import java.util.Map;

import com.welridor.authorize.domain.Prcf;

public interface PdaPrintService {

	String printData(Prcf prcf, List<Map<String, Object>> data, String printer, String url);
}
