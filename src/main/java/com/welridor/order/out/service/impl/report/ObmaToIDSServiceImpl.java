/*
 * Pushes delivery head rows, with their detail lines, to the remote IOdataService. findObma pages
 * heads from the DAO. sendDeliveryInfoInterfaceHead loads each head's details by biid through
 * findObdeByBiid, attaches them as the skulist, and sends the whole list in one call. Marking rows
 * through updataIvti and counting through sendCount are separate calls left to the caller.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterface;
import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceDetail;
import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceHead;
import com.welridor.api.interfaces.odata.service.IOdataService;
import com.welridor.core.domain.Message;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.report.ObmaToIDSBean;
import com.welridor.order.out.repository.interfaces.report.IObmaToIDSDao;
import com.welridor.order.out.service.report.IObmaToIDSService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 订单数据推送
 */
@Service(interfaceClass = IObmaToIDSService.class, group = "order-out", version = "3.0.0")
@Transactional
public class ObmaToIDSServiceImpl extends AbstractServiceImpl<ObmaToIDSBean> implements IObmaToIDSService {

    @Autowired
    private IObmaToIDSDao obmaToIDSDao;

    @Reference(group = "interfaces-erp", version = "3.0.0")
    public IOdataService iOdataService;

    @Override
    public List<DeliveryInfoInterfaceHead> findObma(Integer minlimit, Integer maxlimit) {
        return obmaToIDSDao.findObma(minlimit, maxlimit);
    }

    /**
     * Single-head lookup by biid, passed straight to the DAO.
     */
    public DeliveryInfoInterfaceHead findObmaByBiid(String biid) {
        return obmaToIDSDao.findObmaByBiid(biid);
    }

    /**
     * Detail lines for one biid. sendDeliveryInfoInterfaceHead calls this once per head.
     */
    public List<DeliveryInfoInterfaceDetail> findObdeByBiid(String biid) {
        return obmaToIDSDao.findObdeByBiid(biid);
    }

    @Override
    public Message sendDeliveryInfoInterfaceHead(List<DeliveryInfoInterfaceHead> mbean) {
        DeliveryInfoInterface sendBean = new DeliveryInfoInterface();
        for (DeliveryInfoInterfaceHead deliveryInfoInterfaceHead : mbean) {
            List<DeliveryInfoInterfaceDetail> details = findObdeByBiid(deliveryInfoInterfaceHead.getBiid());
            deliveryInfoInterfaceHead.setSkulist(details);
        }
        // This is the caller's own list, now carrying details, and it is not copied.
        sendBean.setDeliveryInfoInterface(mbean);
        Message msg = iOdataService.getDeliveryInfoInterface(sendBean);
        return msg;
    }

    @Override
    public void updataIvti(List<String> biids) {
        obmaToIDSDao.updateIvti(biids);

    }

    public Integer sendCount() {
        return obmaToIDSDao.getCountSend();
    }
}
