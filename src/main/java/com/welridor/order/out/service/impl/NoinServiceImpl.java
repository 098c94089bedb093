/*
 * Delegates NoinBean storage to NoinDao with no added logic: add, update, delete and fetch by
 * biid, a batch import, and a prfl update for one biid.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.NoinBean;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.repository.interfaces.NoinDao;
import com.welridor.order.out.service.INoinService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = INoinService.class,group = "order-out",version = "3.0.0")
@Transactional
public class NoinServiceImpl extends AbstractServiceImpl<NoinBean> implements INoinService {

	@Autowired
	private NoinDao noinDao;

	@Override
    public void addNoin(NoinBean noin) {
		noinDao.addNoin(noin);
    }

    @Override
	public void deleteNoin(String biid){
        noinDao.deleteNoin(biid);
    }

    /**
     * The list and the map go to the DAO unchanged in one call, with no validation here.
     */
    public void importNoinDatas(List<NoinBean> list, Map<String, String> map) {
        noinDao.importNoinDatas(list,map);
    }

    /**
     * Only a biid is passed, so the value prfl takes is decided inside the DAO.
     */
    public void updatePrflByBiid(String biid) {
        noinDao.updatePrflByBiid(biid);
    }

    public void updateNoin(NoinBean noin) {
        noinDao.updateNoin(noin);
    }

    @Override
    public NoinBean getNoin(String biid) {
        return noinDao.getNoin(biid);
    }
}
