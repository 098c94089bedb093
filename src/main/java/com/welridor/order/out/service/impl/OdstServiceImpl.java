/*
 * Records order state rows through IOdstDao and exposes queries by qty or by biid. InsertOdstState
 * adds a state row only when none exists yet for that biid and stat.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.OdstBean;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.repository.interfaces.IOdstDao;
import com.welridor.order.out.service.IOdstService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IOdstService.class,group = "order-out",version = "3.0.0")
@Transactional
public class OdstServiceImpl extends AbstractServiceImpl<OdstBean> implements IOdstService {
	
	@Autowired
	private IOdstDao odstDao;

	public List<OdstBean> getOdstListByQty(Integer qty) {
		return odstDao.getOdstListByQty(qty);
	}

	public void updateOdstLsit(Integer id, int num) {
		odstDao.updateOdstLsit(id, num);
	}
	
	@Override
	public void InsertOdstState(String biid,String crus,String crna,String rema,String stat) {
		// Repeated calls with the same biid and stat add at most one row. The inserted bean comes
		// from getRemainInfoByBiid, and its creator, remark and stat are overwritten with the
		// arguments.
		Boolean b = odstDao.checkExistBYBiidStat(biid, stat);
		if(!b) {
			OdstBean obean = odstDao.getRemainInfoByBiid(biid);
			obean.setCrus(crus);
			obean.setCrna(crna);
			obean.setRema(rema);
			obean.setStat(stat);
			odstDao.InsertOdstList(obean);
		}
	}

	public List<OdstBean> getOdstListByBiid(String biid) {
		return odstDao.getOdstListByBiid(biid);
	}
}
