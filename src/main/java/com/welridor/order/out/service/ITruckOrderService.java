/*
 * Declares the life of LomaMBean heads and LodeDBean details. Heads are added, updated, approved
 * and deleted, with separate entry points for PDA and truckOrder heads. Details are added singly
 * or as a list of socos, and removed singly or by a list of ids. Reads go by biid, lpco and usid,
 * return beans, maps, String lists or a DataGrid page, and checkExist answers for one biid.
 */
package com.welridor.order.out.service;

import com.welridor.core.domain.SqlBuilder;
import com.welridor.order.out.domain.LodeDBean;
import com.welridor.order.out.domain.LomaMBean;

import java.util.List;
import java.util.Map;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;

/**
 * Service of truck loading orders (loma/lode).
 */
public interface ITruckOrderService {

	LomaMBean addHead(LomaMBean mbean);

	void updateHead(LomaMBean mbean);

	void addDetail(LodeDBean dbean);

	void appOrder(LomaMBean mbean);

	/**
	 * Unlike addDetail's single bean, this takes a whole list of socos under one biid and soty.
	 */
	void addDetails(String biid, String soty, List<String> socos);

	LomaMBean addHeadForPda(LomaMBean mbean);

	Map<String, Object> getTruckOrderTotals(String lpco, String biid, String orid);

	String getSumQtyByBiid(String biid);

	List<LomaMBean> findByWhere(SqlBuilder where);

	LomaMBean getMbeanByBiid(String biid);

	List<LodeDBean> getDbeanByBiid(String biid);

	void delHead(String biid);

	void delDetail(String biid, String roid);

	void delDetailsByIds(List<String> ids, String biid);

	LomaMBean truckOrderCs(LomaMBean mbean);

	List<LomaMBean> getWInfos(String lpco, String usid);

	String getLpcoList();

	List<LodeDBean> getLodeList(String biid);

	boolean checkExist(String biid);

	LomaMBean addtruckOrderHead(LomaMBean mbean);

	DataGrid lomaMainQuery(Map<String, Object> map, PageBean pageBean);

	String queryLpinList();

	Map<String, Object> getMbeanInfo(String biid);

	List<Map<String, Object>> getDetailplan(String biid);

}
