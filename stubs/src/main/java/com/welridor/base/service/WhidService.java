// Stand-in for the base-data service's location service (com.welridor.base).
package com.welridor.base.service;

public interface WhidService {

	void checkExist(String whid);

	void existWhcoWhid(String whco, String whid);

	String getFastOneWhid(String whco);

	String findByWhar();

	String findByPwid();
}
