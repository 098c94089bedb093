// Stand-in for the base-data service's courier number pool (com.welridor.base): table cour, exported over Dubbo.
package com.welridor.base.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.base.service.CourService;
import com.welridor.core.datasource.GDatabase;
import com.welridor.core.utils.UtilDateTime;

@Service(interfaceClass = CourService.class, group = "common-baseinfo", version = "3.0.0")
public class CourServiceImpl implements CourService {

	@Autowired
	private GDatabase database;

	/** The first unused tracking number of the pool; null when the pool is empty. */
	@Override
	public String findexco() {
		List<String> list = database.queryForList("select exco from cour where stat=0 order by exco limit 1",
				String.class);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public void updatebystat(String lpid) {
		database.update("update cour set stat=1,usdt=? where exco=?", UtilDateTime.getNowStringDateTime(), lpid);
	}
}
