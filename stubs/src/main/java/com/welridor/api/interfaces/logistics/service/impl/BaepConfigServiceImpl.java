// Stand-in for the logistics interface's carrier config service (com.welridor.api.interfaces.logistics): reads the carrier account of a warehouse from table baep.
package com.welridor.api.interfaces.logistics.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.interfaces.logistics.domain.BaepMBean;
import com.welridor.api.interfaces.logistics.service.IBaepConfigService;
import com.welridor.core.datasource.GDatabase;

@Service(interfaceClass = IBaepConfigService.class, group = "interfaces-logistics", version = "3.0.0")
public class BaepConfigServiceImpl implements IBaepConfigService {

	@Autowired
	private GDatabase database;

	@Override
	public BaepMBean getBaepInfo(String lpco, String whco) {
		List<BaepMBean> list = database.query("select * from baep where expressCompany=? and whco=? limit 0,1",
				new BeanPropertyRowMapper<BaepMBean>(BaepMBean.class), lpco, whco);
		return list.isEmpty() ? null : list.get(0);
	}
}
