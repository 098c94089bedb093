package com.welridor.order.out.service;

import com.welridor.api.order.out.domain.OodeDBean;
import com.welridor.api.order.out.domain.OomaMBean;
import com.welridor.core.domain.SqlBuilder;

import java.util.List;

/**
 * Service of other-outbound orders (ooma/oode).
 */
public interface IOtheroutService {

	OomaMBean addHead(OomaMBean mbean);

	void updateHead(OomaMBean mbean);

	void addDetail(OodeDBean dbean);

	void appOrder(OomaMBean mbean);

	String getOrderBiid(OomaMBean ooma);

	double getCheckSumQtyData(String biid);

	void pushOtherout(OomaMBean mBean, List<OodeDBean> list);

	void setBiidStat(String biid, String moid, boolean stat, String rema);

	OomaMBean interfacesaddHead(OomaMBean mbean);

	void interfacesaddDetail(OodeDBean dbean);

	List<OomaMBean> findByWhere(SqlBuilder where);

	OomaMBean getMbeanByBiid(String biid);

	List<OodeDBean> getDbeanByBiid(String biid);

}
