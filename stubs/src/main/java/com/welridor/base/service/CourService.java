// Stand-in for the base-data service's courier number pool (com.welridor.base).
package com.welridor.base.service;

public interface CourService {

	String findexco();

	void updatebystat(String lpid);
}
