/*
 * Exposes OfmaBean storage as a Dubbo service in group order-out, version 3.0.0. Every method
 * hands its arguments straight to OfmaDao and returns the result unchanged. The class-level
 * @Transactional runs each public call in a Spring transaction.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.OfmaBean;
import com.welridor.order.out.repository.interfaces.OfmaDao;
import com.welridor.order.out.service.IOfmaService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IOfmaService.class, group = "order-out", version = "3.0.0")
@Transactional
public class OfmaServiceImpl extends AbstractServiceImpl<OfmaBean> implements IOfmaService {

    /**
     * This DAO is the only collaborator, so all behaviour, including what a lookup with an unknown
     * biid returns, is decided in OfmaDao.
     */
    @Autowired
    private OfmaDao ofmaDao;

    @Override
    public void addOfma(OfmaBean bean) {
        ofmaDao.addOfma(bean);
    }

    @Override
    public boolean checkExistByBiid(String biid) {
        return ofmaDao.checkExistByBiid(biid);
    }

    @Override
    public OfmaBean getOfmaByBiid(String biid) {
        return ofmaDao.getOfmaByBiid(biid);
    }
}
