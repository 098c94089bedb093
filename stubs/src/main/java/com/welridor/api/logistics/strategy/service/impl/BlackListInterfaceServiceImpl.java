// Stand-in for the logistics strategy service (com.welridor.api.logistics.strategy): carriers barred on a platform, from table lpbl.
package com.welridor.api.logistics.strategy.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.logistics.strategy.domain.wiselpco.BlackListResponse;
import com.welridor.api.logistics.strategy.service.IBlackListInterfaceService;
import com.welridor.core.datasource.GDatabase;

@Service(interfaceClass = IBlackListInterfaceService.class, group = "logistics-strategy", version = "3.0.0")
public class BlackListInterfaceServiceImpl implements IBlackListInterfaceService {

	@Autowired
	private GDatabase database;

	@Override
	public BlackListResponse getBlackListByPtco(String ptco) {
		BlackListResponse response = new BlackListResponse();
		response.setLpcos(database.queryForList("select lpco from lpbl where ptco=?", String.class, ptco));
		List<String> names = database.queryForList("select gna from pltf where gco=?", String.class, ptco);
		response.setPtna(names.isEmpty() ? null : names.get(0));
		response.setFlag("success");
		return response;
	}
}
