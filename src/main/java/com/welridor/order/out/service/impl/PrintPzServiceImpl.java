/*
 * Maintains print setting records. Adding first runs the repository's checkForAdd and only then
 * inserts. Update, delete by id list and the lookups pass straight through within the class-wide
 * transaction.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.PrintPzBean;
import com.welridor.order.out.repository.interfaces.PrintPzDao;
import com.welridor.order.out.service.IPrintPzService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IPrintPzService.class, group = "order-out", version = "3.0.0")
@Transactional
public class PrintPzServiceImpl extends AbstractServiceImpl<PrintPzBean> implements IPrintPzService {

    @Autowired
    private PrintPzDao printPzDao;

    public void addPrflPz(PrintPzBean pz) {
        // The check comes before the insert, so the insert runs only once the check returns
        // without throwing.
        printPzDao.checkForAdd(pz);
        printPzDao.addPrflPz(pz);
    }

    public void updatePrflPz(PrintPzBean pz) {
        printPzDao.updatePrflPz(pz);
    }

    /**
     * Passes the whole id list to the repository in one call.
     */
    public void deletePrflPz(List<String> ids) {
        printPzDao.deletePrflPz(ids);
    }

    public void checkForAdd(PrintPzBean pz) {
        printPzDao.checkForAdd(pz);
    }

    @Override
    public PrintPzBean getPrflPz(PrintPzBean printPzBean) {
        return printPzDao.getPrflPz(printPzBean);
    }

    public PrintPzBean getPrflPzById(String id) {
        return printPzDao.getPrflPzById(id);
    }

}
