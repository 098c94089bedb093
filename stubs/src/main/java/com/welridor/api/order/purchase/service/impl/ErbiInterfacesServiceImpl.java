// Stand-in for the purchase service's write-back log (com.welridor.api.order.purchase): keeps the state of each bill per interface in table erbi.
package com.welridor.api.order.purchase.service.impl;

import org.springframework.beans.factory.annotation.Autowired;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.purchase.domain.ErbiBean;
import com.welridor.api.order.purchase.service.IErbiInterfacesService;
import com.welridor.core.datasource.GDatabase;

@Service(interfaceClass = IErbiInterfacesService.class, group = "order-purchase", version = "3.0.0")
public class ErbiInterfacesServiceImpl implements IErbiInterfacesService {

	@Autowired
	private GDatabase database;

	@Override
	public boolean existsBiid(String biid, String moid) {
		return !database.queryForList("select 1 from erbi where biid=? and moid=? limit 0,1", biid, moid).isEmpty();
	}

	@Override
	public void addLost(String biid, String moid) {
		database.update("update erbi set lost=IFNULL(lost,0)+1,crdt=NOW() where biid=? and moid=?", biid, moid);
	}

	@Override
	public void save(ErbiBean bean) {
		database.update("insert into erbi(biid,moid,stat,lost,rema,crdt) values(?,?,?,?,?,?)", bean.getBiid(),
				bean.getMoid(), bean.getStat(), bean.getLost(), bean.getRema(), bean.getCrdt());
	}
}
