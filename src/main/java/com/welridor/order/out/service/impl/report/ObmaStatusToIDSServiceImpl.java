/*
 * Reads DeliveryInfoInterfaceStateHead rows and counts through the DAO, forwards rows to the
 * remote IOdataService, and marks rows by biid. The methods do not call one another, so the caller
 * chooses any order, such as reading, sending and then calling updataIvti on the biids.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceStateHead;
import com.welridor.api.interfaces.odata.domain.DeliveryInfoStatusInterface;
import com.welridor.api.interfaces.odata.service.IOdataService;
import com.welridor.core.domain.Message;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.report.ObmaStatusToIDSBean;
import com.welridor.order.out.repository.interfaces.report.IObmaStatusToIDSDao;
import com.welridor.order.out.service.report.IObmaStatusToIDSService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IObmaStatusToIDSService.class,group="order-out",version="3.0.0")
@Transactional
public class ObmaStatusToIDSServiceImpl extends AbstractServiceImpl<ObmaStatusToIDSBean>  implements IObmaStatusToIDSService{

    @Autowired
    private IObmaStatusToIDSDao iObmaStatusToIDSDao;

    /**
     * Dubbo resolves this reference from the interfaces-erp group, version 3.0.0, and it is this
     * class's only outbound remote call.
     */
    @Reference(group="interfaces-erp",version="3.0.0")
    public IOdataService iOdataService ;

    @Override
    public List<DeliveryInfoInterfaceStateHead> findObma(Integer minlimit,Integer maxlimit) {
        return iObmaStatusToIDSDao.findObma(minlimit,maxlimit);
    }
    @Override
	public Message sendDeliveryInfoInterfaceHead(List<DeliveryInfoInterfaceStateHead> bean) {
    	DeliveryInfoStatusInterface sendBean = new DeliveryInfoStatusInterface();
    	sendBean.setDeliveryInfoStatusInterface(bean);
            Message msg = iOdataService.getDeliveryInfoInterfaceState(sendBean);

        return  msg;
	}

	@Override
	public void updataIvti(List<String> biids) {
		iObmaStatusToIDSDao.updateIvti(biids);
		
	}

	@Override
	public List<DeliveryInfoInterfaceStateHead> findObbm(Integer minlimit, Integer maxlimit) {		
		return iObmaStatusToIDSDao.findObbm(minlimit,maxlimit);
	}
	/**
	 * Returns getCountSend from the DAO without change.
	 */
	public Integer sendCount() {
		return iObmaStatusToIDSDao.getCountSend();
	}
}
