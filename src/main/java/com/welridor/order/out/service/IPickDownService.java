package com.welridor.order.out.service;

import com.welridor.core.domain.SqlBuilder;
import com.welridor.order.out.domain.PkdeDBean;
import com.welridor.order.out.domain.PkmaMBean;

import java.util.List;
import java.util.Map;

/**
 * Service of pick-down orders (pkma/pkde).
 */
public interface IPickDownService {

	PkmaMBean addHead(PkmaMBean mbean);

	void updateHead(PkmaMBean mbean);

	void addDetail(PkdeDBean dbean);

	void appOrder(PkmaMBean mbean);

	void pickSkip(String biid, List<String> list, PkdeDBean pkde);

	boolean checkFinishPick(String biid);

	String getPtmaBiid(String biid);

	void getPtmaIsGet(String biid);

	String getbiidByaico(String aico);

	double getCheckSumQtyData(String biid);

	List<Map<String, Object>> getOrderSkus(String soco, String soty, String moid);

	void ofpkPack(String biid, String boco);

	String getCarsCod(String soco);

	void closeBysoco(String soco);

	void allauto(PkmaMBean mbean);

	List<PkmaMBean> findByWhere(SqlBuilder where);

	List<PkdeDBean> getDbeanByBiid(String biid);

}
