/*
 * Stores and reads package weighing records keyed by biid, by lpid, or by biid plus a package
 * number. Every call goes straight to one repository inside the class-wide transaction.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.PkweBean;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.repository.interfaces.PkweDao;
import com.welridor.order.out.service.IPkweService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IPkweService.class, group = "order-out", version = "3.0.0")
@Transactional
public class PkweServiceImpl extends AbstractServiceImpl<PkweBean> implements IPkweService {

    @Autowired
    private PkweDao iPkweDao;

    @Override
    public void addWeig(PkweBean pkwe) {
        iPkweDao.addWeig(pkwe);
    }

    @Override
    public void updateWeig(PkweBean pkwe) {
        iPkweDao.updateWeig(pkwe);
    }

    /**
     * Reports whether a weighing record with this lpid exists.
     */
    @Override
    public boolean existsByLpid(String lpid) {
        return iPkweDao.existsByLpid(lpid);
    }

    public List<PkweBean> getPakeges(String biid) {
        return iPkweDao.getPakeges(biid);
    }

    @Override
    public boolean existsByBiid(String biid) {
        return iPkweDao.existsByBiid(biid);

	}

	@Override
	public PkweBean getPkweByBiidAndNumb(String biid, int i) {
		return iPkweDao.getPkweByBiidAndNumb(biid, i);
	}

	@Override
	public PkweBean getPkweBybiid(String biid) {
		return iPkweDao.getPkweBybiid(biid);
	}

    /**
     * querySize and whco go unchanged to the repository, which builds the returned list of maps.
     */
    public List<Map<String, Object>> getPkweInfo(Long querySize, String whco) {
        return iPkweDao.getPkweInfo(querySize, whco);
    }

    /**
     * isOneClick is passed through, and the int result is whatever the repository returns for the
     * status update.
     */
    public int updateStatus(String biid, boolean isOneClick) {
        return iPkweDao.updateStatus(biid, isOneClick);
    }
}
