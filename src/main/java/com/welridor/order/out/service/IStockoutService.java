/*
 * Declares the operations on OlmaMBean heads and OldeDBean details. Heads are added and updated;
 * addHead and addHead_new both return the head. Details are added or removed by roid, orders
 * approved, and stock taken out from an StbiBean, an ObmaMBean or an interface call. Lookups go by
 * biid, soco or inco. findPages pages results from a parameter map and a PageBean, while
 * findByWhere takes a SqlBuilder.
 */
package com.welridor.order.out.service;

import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OldeDBean;
import com.welridor.api.order.out.domain.OlmaMBean;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.domain.SqlBuilder;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.order.out.domain.StbiBean;

import java.util.List;
import java.util.Map;
import com.welridor.core.domain.base.AbstractBarcoeDetail;

/**
 * Service of stock-out orders (olma/olde).
 */
public interface IStockoutService {

	OlmaMBean addHead(OlmaMBean mbean);

	void addDetail(OldeDBean dbean);

	void appOrder(OlmaMBean mbean);

	void updateHead(OlmaMBean mbean);

	List<OrderSkuBean> getNotOutPlanSkuInfoBySoco(String soco);

	List<OldeDBean> querySkuUqtyStock(String biid, String inco);

	String querySocoqty(String soco, String inco);

	void autuStockoutBySoco(StbiBean stbi);

	double getCheckSumQtyData(String biid);

	Boolean checkSocoIncoExist(String soco, String inco);

	void interfaceSockOut(OlmaMBean mbean);

	void olmaandolde(ObmaMBean obmaBean);

	OlmaMBean findBySocoMbean(String soco);

	DataGrid findPages(Map<String, Object> params, PageBean page);

	List<OlmaMBean> findByWhere(SqlBuilder where);

	OlmaMBean getMbeanByBiid(String biid);

	List<OldeDBean> getDbeanByBiid(String biid);

	void delDetailByBaco(String biid, String roid);

	List<AbstractBarcoeDetail> getBarcodeDbList(AbstractBarcoeDetail dbean);

	void InsertOdstState(String biid);

	OlmaMBean addHead_new(OlmaMBean mbean);

}
