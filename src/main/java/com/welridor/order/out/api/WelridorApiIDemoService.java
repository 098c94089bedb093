package com.welridor.order.out.api;

import java.util.Map;

/**
 * Demo service of the open API.
 */
public interface WelridorApiIDemoService {

	Map<String, String> execute(Map<String, String> paraMap);

}
