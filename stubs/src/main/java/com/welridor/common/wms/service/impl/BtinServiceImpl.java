// Stand-in for the warehouse common module's batch code service (com.welridor.common.wms): table nwba.
package com.welridor.common.wms.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import com.welridor.common.wms.domain.NwbaMBean;
import com.welridor.common.wms.service.IBtinService;
import com.welridor.core.datasource.GDatabase;

@Service
public class BtinServiceImpl implements IBtinService {

	@Autowired
	private GDatabase database;

	@Override
	public NwbaMBean getBeanByBaco(String baco) {
		List<NwbaMBean> list = database.query("select baco,inco from nwba where baco=? limit 1",
				new BeanPropertyRowMapper<NwbaMBean>(NwbaMBean.class), baco);
		return list.isEmpty() ? null : list.get(0);
	}
}
