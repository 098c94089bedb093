package com.welridor.api.order.out.service;

import com.welridor.api.order.out.domain.OlmaMBean;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.DubboMessage;
import com.welridor.core.domain.PageBean;

import java.util.Map;

/**
 * Remote API of stock-out orders: quantity checks, paged query and interface stock-out.
 */
public interface IStockoutInterfacsService {

	String querySocoqty(String soco, String inco);

	Boolean checkSocoIncoExist(String soco, String inco);

	DataGrid findPages(Map<String, Object> params, PageBean pager);

	DubboMessage interfaceSockOut(OlmaMBean mBean);

}
