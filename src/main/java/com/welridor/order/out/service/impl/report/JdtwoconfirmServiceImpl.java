/*
 * Confirms one order with the remote logistics service and stores the bean only when that
 * confirmation succeeds. addhead_jdconfirm sends the bean's biid to confirmAfterSurface, checks
 * the returned DubboMessage status, and only on success writes the bean through the DAO's addHead.
 * On success the caller gets the remote message text; on failure it gets an error text.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.logistics.single.service.IBlipInterfaceService;
import com.welridor.core.domain.DubboMessage;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.report.JdtwoconfirmBean;
import com.welridor.order.out.repository.interfaces.report.IJdtwoconfirmDao;
import com.welridor.order.out.service.report.IJdtwoconfirmService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IJdtwoconfirmService.class, group = "order-out", version = "3.0.0")
@Transactional
public class JdtwoconfirmServiceImpl extends AbstractServiceImpl<JdtwoconfirmBean>  implements IJdtwoconfirmService {
	private static final Logger log = Logger.getLogger(JdtwoconfirmServiceImpl.class);
	
	@Autowired
	private IJdtwoconfirmDao jdtwoconfirmDao;
	
	@Reference(group="logistics-single",version="3.0.0")
    private IBlipInterfaceService iBlipInterfaceService ;

	/**
	 * The remote call runs before any write, so a failed confirmation returns early and the DAO is
	 * never touched.
	 */
	public String addhead_jdconfirm(JdtwoconfirmBean bean) {
		DubboMessage message = iBlipInterfaceService.confirmAfterSurface(bean.getBiid());
		
		// On a false status the same text, holding the biid and the remote message, is logged at
		// info level and returned, so callers must inspect the String because no exception is
		// thrown.
		if(!message.isStatus()){
			log.info("订单["+bean.getBiid()+"]获取获取京配异常:"+message.getMsg());
    		return "订单["+bean.getBiid()+"]获取获取京配异常:"+message.getMsg();
		}
		
		jdtwoconfirmDao.addHead(bean);
		return message.getMsg();
		
	}
}
