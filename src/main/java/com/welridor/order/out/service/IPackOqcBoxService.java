/*
 * Declares operations on PvmaMBean heads and OboxBean details: head creation, detail add and
 * delete, approval and approveFouce, reset, totals by biid and an existence check by soco.
 */
package com.welridor.order.out.service;

import com.welridor.common.wms.domain.PvmaMBean;
import com.welridor.order.out.domain.OboxBean;

import java.util.Map;

/**
 * Service of packing review by box.
 */
public interface IPackOqcBoxService {

	void resetPackOqc(String biid);

	PvmaMBean addPackOqc(PvmaMBean mbean);

	/**
	 * Takes the detail together with its head, unlike delDetail, which takes the detail alone.
	 */
	void addDetail(OboxBean dbean, PvmaMBean mbean);

	void approve(PvmaMBean mbean);

	Map<String, Object> getPackOqcTotals(String biid);

	PvmaMBean addTranOqc(PvmaMBean mbean);

	void infoErroMessage(String message, OboxBean dbean, String soty);

	void delDetail(OboxBean dbean);

	void approveFouce(String biid);

	boolean checkExistsBysoco(String soco);

	void checkFqty(OboxBean dbean);

}
