/*
 * Holds two jobs that do not call each other. caeatewahoage rebuilds stored data for one whco
 * through a second set of rows written by add_new. sap_wahoage reads pending rows, sends one
 * ZrfcWmsAgeHead per row to the remote IZrfcEsbService, and then runs updatestat_rsap once.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsAgeDetail;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsAgeHead;
import com.welridor.api.interfaces.esb.service.IZrfcEsbService;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.report.WahoageBean;
import com.welridor.order.out.repository.interfaces.report.IWahoageToSapDao;
import com.welridor.order.out.service.report.IWahoageToSapService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IWahoageToSapService.class, group = "order-out", version = "3.0.0")
@Transactional
public class WahoageToSapServiceImpl extends AbstractServiceImpl<WahoageBean> implements IWahoageToSapService {

    @Autowired
    private IWahoageToSapDao wahoageToSapDao;

    @Reference(group = "interfaces-erp", version = "3.0.0")
    public IZrfcEsbService zrfcEsbService;

    @Transactional
    public void caeatewahoage(String whco) {
        // emptywahoage takes the whco while emptywahoage_new takes no argument. Both run before
        // anything is read, so the reads that follow come after the clears.
        wahoageToSapDao.emptywahoage(whco);
        wahoageToSapDao.emptywahoage_new();
        List<WahoageBean> list_new = wahoageToSapDao.getWahoage(whco);
        wahoageToSapDao.add_new(list_new);
        // Whatever getwahoage_new returns after add_new is what add_wahoage writes, so the data
        // flows from the whco query through add_new and getwahoage_new into add_wahoage.
        List<WahoageBean> list = wahoageToSapDao.getwahoage_new();
        wahoageToSapDao.add_wahoage(list);

    }

    @Transactional
    public void sap_wahoage() {

        List<WahoageBean> list = wahoageToSapDao.getsapwahoages();
        
        for(int i=0;i<list.size();i++) {
        	
        	// The head is looked up again for each row by its inco and whco. A null head stops the
        	// loop with a NullPointerException at the first getter, before updatestat_rsap runs.
        	ZrfcWmsAgeHead head = wahoageToSapDao.getsapwahoage(list.get(i).getInco(), list.get(i).getWhco());
        	ZrfcWmsAgeDetail detail = new ZrfcWmsAgeDetail();
        	List<ZrfcWmsAgeDetail> details = new ArrayList<ZrfcWmsAgeDetail>();
        	// Each head gets exactly one detail. That detail copies BASEID, LFGJA, LFMON and LGORT
        	// from the head and takes LSYS from the row's whco.
        	detail.setBASEID(head.getBASEID());
        	detail.setLFGJA(head.getLFGJA());
        	detail.setLFMON(head.getLFMON());
        	detail.setLGORT(head.getLGORT());
        	detail.setLSYS(list.get(i).getWhco());
        	details.add(detail);
        	head.setDetails(details);
        	
            // Rows are sent one call at a time and the return value is not used. An exception here
            // leaves the remaining rows unsent.
            zrfcEsbService.getZrfcWmsAge(head);
        }  
        // Runs once after the loop with no arguments, so it is reached only if every remote call
        // returned normally.
        wahoageToSapDao.updatestat_rsap();
    }
}
