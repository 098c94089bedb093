// Stand-in for the base-data service's user service (com.welridor.base): reads the user table usin.
package com.welridor.base.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.welridor.base.service.UserService;
import com.welridor.core.datasource.GDatabase;

@Service
public class UserServiceImpl implements UserService {

	@Autowired
	private GDatabase database;

	@Override
	public void checkExist(String usid) {
		if (database.queryForList("select 1 from usin where gco=? limit 1", usid).isEmpty()) {
			throw new RuntimeException("用户[" + usid + "]不存在!");
		}
	}
}
