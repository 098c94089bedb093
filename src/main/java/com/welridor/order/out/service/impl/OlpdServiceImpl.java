/*
 * Offers OlpdBean persistence as a Dubbo service in group order-out, version 3.0.0, forwarding
 * nearly every call to OlpdDao unchanged. The one method with its own logic, exsitUporInsert,
 * pairs existsByOlpd with either updateOlpd or addOlpd to give an upsert. Because the class is
 * @Transactional, that check and the write that follows share one transaction.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.OlpdBean;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.repository.interfaces.OlpdDao;
import com.welridor.order.out.service.IOlpdService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IOlpdService.class, group = "order-out", version = "3.0.0")
@Transactional
public class OlpdServiceImpl extends AbstractServiceImpl<OlpdBean> implements IOlpdService {

    @Autowired
    private OlpdDao iOlpdDao;

    @Override
    public void addOlpd(OlpdBean olpd) {
        iOlpdDao.addOlpd(olpd);
    }

    @Override
    public void updateOlpd(OlpdBean olpd) {
        iOlpdDao.updateOlpd(olpd);
    }

    @Override
    public void deleteOlpdByBiid(String biid) {
        iOlpdDao.deleteOlpdByBiid(biid);
    }

    @Override
    public boolean existsByOlpd(OlpdBean olpd) {
        return iOlpdDao.existsByOlpd(olpd);
    }

    /**
     * numb is an int here and in getOlpdList, while getIncoList, getPrintList and
     * getWetyByBiidAndLpid take it as a String.
     */
    @Override
    public String getwetyByBiidAndNumb(String biid, int numb) {
        return iOlpdDao.getwetyByBiidAndNumb(biid, numb);
    }

    @Override
    public void batchSaveOlpd(List<OlpdBean> listOlpd) {
        iOlpdDao.batchSaveOlpd(listOlpd);
    }

    public String getIncoList(String biid, String numb) {
        return iOlpdDao.getIncoList(biid, numb);
    }

    @Override
    public List<OlpdBean> getOlpdList(String biid, int numb) {
        return iOlpdDao.getOlpdList(biid, numb);
    }

    public String getWeigBybiid(String obmabiid) {
        return iOlpdDao.getWeigBybiid(obmabiid);
    }

    /**
     * 已经存在就更新，否则插入
     *
     * @param olpd
     */
    public void exsitUporInsert(OlpdBean olpd) {
        // These are self-calls, so they do not pass through the Spring proxy and run inside the
        // transaction already opened for exsitUporInsert. An existing match leads to an update;
        // otherwise a new row is added.
        boolean exists = existsByOlpd(olpd);
        if (exists) {
            updateOlpd(olpd);
        } else {
            addOlpd(olpd);
        }
    }

    public List<Map<String, Object>> getPrintList(String orderBiid, String numb) {
        return iOlpdDao.getPrintList(orderBiid, numb);
    }

    @Override
    public String getWetyByBiidAndLpid(String biid, String lpid, String numb) {
        return iOlpdDao.getWetyByBiidAndLpid(biid, lpid, numb);
    }

}
