// Stand-in for the base-data service's shop service (com.welridor.base): reads table shop.
package com.welridor.base.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.welridor.base.service.ShopService;
import com.welridor.core.datasource.GDatabase;
import com.welridor.core.utils.JacksonUtils;

@Service
public class ShopServiceImpl implements ShopService {

	@Autowired
	private GDatabase database;

	/** Shop dropdown data: a JSON array of {code, text}. */
	@Override
	public String queryShcolist() {
		return JacksonUtils.toJson(database.queryForList("select gco as code,gna as text from shop order by gco"));
	}
}
