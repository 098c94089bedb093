// Stand-in for the warehouse common module's default location service (com.welridor.common.wms): table inwh.
package com.welridor.common.wms.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.welridor.common.wms.service.IDefaultWhidService;
import com.welridor.core.datasource.GDatabase;

@Service
public class DefaultWhidServiceImpl implements IDefaultWhidService {

	@Autowired
	private GDatabase database;

	/** The item's location in the warehouse; null when none is set. The owner does not narrow the choice. */
	@Override
	public String getPointWhid(String whco, String owco, String baco) {
		List<String> list = database.queryForList("select whid from inwh where gco=? and whco=? order by whid limit 1",
				String.class, baco, whco);
		return list.isEmpty() ? null : list.get(0);
	}
}
