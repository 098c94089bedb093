package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.ReErbiBean;
import com.welridor.order.out.repository.interfaces.ReIErbiDao;
import com.welridor.order.out.service.ReErbiService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = ReErbiService.class, group = "order-out", version = "3.0.0")
@Transactional
public class ReerbiServiceImpl extends AbstractServiceImpl<ReErbiBean> implements ReErbiService {

    @Autowired
    private ReIErbiDao erbiDao;

    @Override
    public void setBiidStat(String biid, String moid, boolean stat, String rema) {
        ReErbiBean bean = new ReErbiBean();
        bean.setBiid(biid);
        bean.setMoid(moid);
        bean.setCrdt(UtilDateTime.getNowStringDateTime());
        // A rema of 1000 characters or more is left off the bean rather than shortened. A null
        // rema throws a NullPointerException here, before anything is written.
        if (rema.length() < 1000) {
            bean.setRema(rema);
        }

        if (erbiDao.existsCode(biid, moid)) {
            // When a record exists and stat is false, only the remark is added. A true stat
            // deletes the old record first and saves it again with stat 1, so one record per biid
            // and moid remains.
            if (!stat) {
                // 只增加说明，不影响签单人员和状态
                erbiDao.addLost(biid, moid, rema);
            } else {
                // 删除旧记录后重新保存
                bean.setStat(1);
                erbiDao.deletByBiidAndMode(bean);
                erbiDao.save(bean);
            }
        } else {
            // A new record with false stat is saved with lost 1 and stat 0. With true stat it is
            // saved with stat 1, and lost is not set.
            if (!stat) {
                bean.setLost(1);
                bean.setStat(0);
            } else {
                bean.setStat(1);
            }
            erbiDao.save(bean);
        }
    }

}
