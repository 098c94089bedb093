package com.welridor.order.out.service;

import com.welridor.api.interfaces.logistics.domain.aftersurface.AfterSurfaceRequest;
import com.welridor.core.domain.Message;
import com.welridor.order.out.domain.RedeDBean;
import com.welridor.order.out.domain.RemaMBean;

import java.util.List;

/**
 * Service of outbound review (oqc) orders (rema/rede).
 */
public interface IOqcService {

	RemaMBean addHead(RemaMBean mbean);

	void updateHead(RemaMBean mbean);

	void addDetail(RedeDBean dbean);

	void appOrder(RemaMBean mbean);

	void resetOqc(String biid);

	String oqcCS(RemaMBean mbean);

	String getMBeanSocoByBiid(String biid);

	List<RemaMBean> getUnFinishCheckData(String crus);

	String getOutCheckAndUnCheckQty(String biid);

	void quickOqcCheck(String biid, String chus, String chna);

	boolean checkForOqcCS(RemaMBean mbean);

	boolean checkExistsOqcBysoco(String soco);

	RemaMBean getMainInfoByBiid(String biid);

	double getCheckSumQtyData(String biid);

	List<AfterSurfaceRequest> confirmJDSendListSearch(Integer linLimit, Integer maxLimit);

	Message confirmJDSend(AfterSurfaceRequest sendList);

	List<String> getMatchOrderNo(String reid);

	List<RedeDBean> getDbeanByBiid(String biid);

}
