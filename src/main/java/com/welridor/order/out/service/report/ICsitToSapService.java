/*
 * Declares three sending calls, each in two forms: one with no arguments, and one narrowed by
 * whco, starttime and endtime, plus fsid for Zk and Ly.
 */
package com.welridor.order.out.service.report;

/**
 * Service sending vehicle-assignment orders to SAP.
 */
public interface ICsitToSapService {

	void addZcToSap_csit();

	void addZcToSap_csit(String whco, String starttime, String endtime);

	void addZkToSap_csit();

	void addZkToSap_csit(String whco, String fsid, String starttime, String endtime);

	void addLyToSap_csit();

	void addLyToSap_csit(String whco, String fsid, String starttime, String endtime);

}
