// Stand-in for the base-data service's user service (com.welridor.base).
package com.welridor.base.service;

public interface UserService {

	void checkExist(String usid);
}
