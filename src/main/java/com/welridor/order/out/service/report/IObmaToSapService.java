/*
 * Declares SAP sends in two forms per kind (Zc, Zk, Ly), plus editing of ObmaToSapBean heads and
 * OudeToSapBean lines. Bills can be added, updated or deleted one at a time, several at once given
 * as one String, or by chosen roid lines. Excel rows arrive through onExcelCompleteFilter with a
 * parameter map. Boolean checks cover existence by biid and inco, issap, and lists of biids.
 * sap_hx, sap_ly and sap_zc each return a Message for one biid.
 */
package com.welridor.order.out.service.report;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.Message;
import com.welridor.core.domain.PageBean;
import com.welridor.core.domain.excel.ReadExcelBean;
import com.welridor.order.out.domain.report.ObmaToSapBean;
import com.welridor.order.out.domain.report.OudeToSapBean;

import java.util.List;
import java.util.Map;

/**
 * Service sending outbound orders to SAP.
 */
public interface IObmaToSapService {

	void addZcToSap();

	void addZkToSap();

	void addLyToSap();

	void addZcToSap(String whco, String starttime, String endtime);

	void addZkToSap(String whco, String fsid, String starttime, String endtime);

	void addLyToSap(String whco, String fsid, String starttime, String endtime);

	ObmaToSapBean addhead(ObmaToSapBean bean);

	void adddetail(OudeToSapBean bean);

	void onExcelCompleteFilter(List<ReadExcelBean> data, Map<String, Object> map);

	void updateHead(ObmaToSapBean bean);

	ObmaToSapBean getMbeanByBiid(String biid);

	void delHead_detail(String biid);

	void delHead_details(String biids);

	void delbybiid_roid(String biid, List<String> roid);

	boolean checkExist(String biid, String inco);

	boolean issap(String inco);

	boolean check_rsap(List<String> biids);

	boolean check_moid(List<String> biids);

	String incoChangeTycoOrAsco(String baco);

	Message sap_hx(String biid);

	Message sap_ly(String biid);

	Message sap_zc(String biid);

	/** One page of the bills (key obmatosapQuery) or of their lines (key obmatosapDataSql). */
	DataGrid findPages(Map<String, Object> params, PageBean page);

}
