/*
 * Exposes StbiBean records through IStbiService by forwarding every call unchanged to StbiDao,
 * with no validation of its own, so null handling and errors come entirely from the DAO. The
 * lookups take either a biid or a row and moid pair, and each call runs inside the class-level
 * transaction.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.StbiBean;
import com.welridor.order.out.repository.interfaces.StbiDao;
import com.welridor.order.out.service.IStbiService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description:StbiBean服务接口实现类
*/
@Service(interfaceClass = IStbiService.class, group = "order-out", version = "3.0.0")
@Transactional
public class StbiServiceImpl extends AbstractServiceImpl<StbiBean> implements IStbiService {

    @Autowired
    private StbiDao iStbiDao;

    @Override
    public boolean checkExistsByBiid(String biid) {
        return iStbiDao.checkExistsByBiid(biid);
    }

    @Override
    public void addStbi(StbiBean stbi) {
        iStbiDao.addStbi(stbi);
    }

    /**
     * row and moid are passed to the DAO exactly as given.
     */
    @Override
    public List<StbiBean> getStbiList(int row, String moid) {
        return iStbiDao.getStbiList(row,moid);
    }

    @Override
    public void updateStbi(StbiBean stbi) {
        iStbiDao.updateStbi(stbi);
    }

    @Override
    public void updateRytiByBiid(String biid) {
        // Only the biid is supplied; which rows and values change is decided in the DAO.
        iStbiDao.updateRytiByBiid(biid);
    }

    /**
     * Takes the same arguments as getStbiList but returns only biid strings instead of whole
     * beans.
     */
    @Override
    public List<String> getBiidStbiList(int row, String moid) {
        return iStbiDao.getBiidStbiList(row,moid);
    }

    @Override
    public void updateStbiIsjf(String biid) {iStbiDao.updateStbiIsjf(biid);
    }
}
