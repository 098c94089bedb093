// Stand-in for the base-data service's message-queue error log service (com.welridor.base): table mqerlo.
package com.welridor.base.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.welridor.base.domain.MqerloBean;
import com.welridor.base.service.IMqerloService;
import com.welridor.core.datasource.GDatabase;

@Service
public class MqerloServiceImpl implements IMqerloService {

	@Autowired
	private GDatabase database;

	@Override
	public void addMqerlo(MqerloBean bean) {
		database.update("insert into mqerlo(method,format,content,erro,crdt) values(?,?,?,?,?)", bean.getMethod(),
				bean.getFormat(), bean.getContent(), bean.getErro(), bean.getCrdt());
	}
}
