// Stand-in for the warehouse common module's box registry service (com.welridor.common.wms): table bxin.
package com.welridor.common.wms.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.welridor.common.wms.service.IBxinManageService;
import com.welridor.core.datasource.GDatabase;

@Service
public class BxinManageServiceImpl implements IBxinManageService {

	@Autowired
	private GDatabase database;

	@Override
	public void exists(String bxid) {
		if (database.queryForList("select 1 from bxin where gco=? limit 1", bxid).isEmpty()) {
			throw new RuntimeException("箱号[" + bxid + "]不存在!");
		}
	}
}
