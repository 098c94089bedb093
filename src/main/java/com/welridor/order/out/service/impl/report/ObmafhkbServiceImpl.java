package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.report.ObmafhkbBean;
import com.welridor.order.out.repository.interfaces.report.IObmafhkbDao;
import com.welridor.order.out.service.report.IObmafhkbService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IObmafhkbService.class, group = "order-out", version = "3.0.0")
@Transactional
public class ObmafhkbServiceImpl extends AbstractServiceImpl<ObmafhkbBean> implements IObmafhkbService {

    @Autowired
    public IObmafhkbDao obmafhkbDao;

    /**
     * Rebuilds the report table: it is emptied first and then refilled from the query with these
     * filters. When no rows match, a RuntimeException is thrown; the emptying stays, because the
     * truncate commits at once.
     */
    @Transactional
    public void addfhkb(String shco, String eddt_start, String eddt_end, String padt_start,
                        String padt_end, String out_start, String out_end, String orty, String orid) {
        obmafhkbDao.emptyfhkb();
        List<ObmafhkbBean> list = obmafhkbDao.getobmafhkb(shco, eddt_start, eddt_end, padt_start, padt_end, out_start,
                out_end, orty, orid);
        if (list.size() < 1) {
            throw new RuntimeException("暂无数据！");
        }
        obmafhkbDao.addfhkb(list);
    }

}
