/*
 * Maintains records keyed by bity, owco and inpr through one repository, and checks the owner
 * before each insert. Every other method passes its arguments straight to the repository within
 * the class-wide transaction.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.base.domain.Owin;
import com.welridor.base.service.OwinService;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.OwcoConsBean;
import com.welridor.order.out.repository.interfaces.OwcoConsDao;
import com.welridor.order.out.service.IOwcoConsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IOwcoConsService.class, group = "order-out", version = "3.0.0")
@Transactional
public class OwcoConsServiceImpl extends AbstractServiceImpl<OwcoConsBean> implements IOwcoConsService {

    @Autowired
    private OwcoConsDao iOwcoConsDao;
    @Autowired
    private OwinService owinService;

    /**
     * Adding runs in a fixed order: the owco must first resolve to an Owin by its gco column, then
     * the repository's own add check runs, and only then the insert. An unknown owner therefore
     * fails before any repository call.
     */
    public void addOwcoCons(OwcoConsBean owcoConsBean) {
        // 校验是否有这个owco
        Owin owin = owinService.findOne("gco", owcoConsBean.getOwco());
        if (null == owin) {
            // The RuntimeException puts the missing owner code in its message, and under Spring's
            // default rules it rolls the transaction back.
            throw new RuntimeException("货主编码[" + owcoConsBean.getOwco() + "]不存在!");
        }
        iOwcoConsDao.checkForAdd(owcoConsBean);
        iOwcoConsDao.addOwcoCons(owcoConsBean);
    }

    public void updateOwcoCons(OwcoConsBean owcoConsBean) {
        iOwcoConsDao.updateOwcoCons(owcoConsBean);
    }

    /**
     * Runs the same pre-insert check on its own, so a caller can validate a bean without adding
     * it.
     */
    public void checkForAdd(OwcoConsBean owcoConsBean) {
        iOwcoConsDao.checkForAdd(owcoConsBean);
    }

    @Override
    public boolean checkExists(String bity, String owco, String inpr) {
        return iOwcoConsDao.checkExists(bity, owco, inpr);
    }

    public void deleteOwcoCons(OwcoConsBean owcoConsBean) {
        iOwcoConsDao.deleteOwcoCons(owcoConsBean);
    }

    public OwcoConsBean getOwcoConsBean(String bity, String owco, String inpr) {
        return iOwcoConsDao.getOwcoConsBean(bity, owco, inpr);
    }

    public List<OwcoConsBean> getOwcoConsBeanList(String bity, String owco) {
        return iOwcoConsDao.getOwcoConsBeanList(bity, owco);
    }

}
