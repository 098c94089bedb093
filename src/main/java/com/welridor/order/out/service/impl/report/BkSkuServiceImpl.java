/*
 * Exposes the inherited base service for BkSkuRptBean through Dubbo (group order-out, version
 * 3.0.0), with each call run in a Spring transaction; it adds no logic of its own.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.report.BkSkuRptBean;
import com.welridor.order.out.service.report.IBkSkuService;

import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IBkSkuService.class,group= "order-out", version = "3.0.0")
@Transactional
public class BkSkuServiceImpl extends AbstractServiceImpl<BkSkuRptBean> implements IBkSkuService {
}
