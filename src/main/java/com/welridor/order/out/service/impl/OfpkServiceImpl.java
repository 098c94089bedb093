/*
 * Publishes OfpkBean operations as a Dubbo service in group order-out, version 3.0.0. Each method
 * is a one-line pass-through to OfpkDao, so the lookups by soco, boco, pkid and biid and the pack
 * update all take their rules from that DAO. @Transactional on the class runs every public call in
 * a Spring transaction, and a runtime exception from the DAO rolls that call back.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.OfpkBean;
import com.welridor.order.out.repository.interfaces.OfpkDao;
import com.welridor.order.out.service.IOfpkService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IOfpkService.class, group = "order-out", version = "3.0.0")
@Transactional
public class OfpkServiceImpl extends AbstractServiceImpl<OfpkBean> implements IOfpkService {

    @Autowired
    private OfpkDao ofpkDao;

    @Override
    public void addOfpk(OfpkBean ofpk) {
        ofpkDao.addOfpk(ofpk);
    }

    @Override
    public void ofpkPackByPkidBoco(String pkid, String boco, String type) {
        ofpkDao.ofpkPackByPkidBoco(pkid, boco, type);
    }

    @Override
    public boolean checkNotPack(String pkid) {
        return ofpkDao.checkNotPack(pkid);
    }

    @Override
    public List<Map<String, Object>> getOrderSkus(String soco) {
        return ofpkDao.getOrderSkus(soco);
    }

    @Override
    public List<OfpkBean> getOrderSkusByBoco(String boco, String biid) {
        return ofpkDao.getOrderSkusByBoco(boco, biid);
    }

    /**
     * Arguments are forwarded in the declared order, boco then soco, which is the reverse of the
     * method name, so callers must pass boco first.
     */
    @Override
    public List<OrderSkuBean> getOfpkListBySocoAndBoco(String boco, String soco) {
        return ofpkDao.getOfpkListBySocoAndBoco(boco, soco);
    }
}
