/*
 * Publishes the stock-out Dubbo service (group order-out, version 3.0.0) on top of
 * IStockoutService. It offers soco/inco quantity and existence queries, a paged search returning a
 * DataGrid, and an interface-driven stock-out.
 */
package com.welridor.order.out.service.api.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.OlmaMBean;
import com.welridor.api.order.out.service.IStockoutInterfacsService;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.DubboMessage;
import com.welridor.core.domain.PageBean;
import com.welridor.order.out.service.IStockoutService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description 销售出库
 */
@Service(interfaceClass = IStockoutInterfacsService.class, group = "order-out", version = "3.0.0")
public class StockoutInterfaceServiceImpl implements IStockoutInterfacsService {
	@Autowired
	IStockoutService stockoutService;
	
	public String querySocoqty(String soco, String inco) {
		return stockoutService.querySocoqty(soco, inco);
	}

	/**
	 * The service's Boolean is returned unchanged, so a null from it also reaches the caller.
	 */
	public Boolean checkSocoIncoExist(String soco, String inco) {
		return stockoutService.checkSocoIncoExist(soco, inco);
	}

	public DataGrid findPages(Map<String, Object> params, PageBean pager) {
		return stockoutService.findPages(params, pager);
	}

	/**
	 * Status is set to true only after interfaceSockOut returns. Any exception from it propagates
	 * instead of yielding a message.
	 */
	public DubboMessage interfaceSockOut(OlmaMBean mBean) {
		DubboMessage dm = new DubboMessage();
		stockoutService.interfaceSockOut(mBean);
		dm.setStatus(true);
		return dm;
	}
}
