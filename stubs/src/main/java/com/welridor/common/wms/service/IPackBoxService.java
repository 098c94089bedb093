// Stand-in for the warehouse common module's pack-box review service (com.welridor.common.wms).
package com.welridor.common.wms.service;

import java.util.List;

import com.welridor.common.wms.domain.PvdeDBean;
import com.welridor.common.wms.domain.PvmaMBean;
import com.welridor.core.domain.SqlBuilder;
import com.welridor.core.domain.base.OrderSkuBean;

public interface IPackBoxService {

	PvmaMBean getMbeanByBiid(String biid);

	PvmaMBean addHead(PvmaMBean mbean);

	PvmaMBean findOne(SqlBuilder where);

	PvmaMBean getPvmaBysocoAndCrus(String soco, String usid);

	void appOrder(PvmaMBean mbean);

	void setBoco(PvmaMBean mbean);

	void addDetailForOqc(PvdeDBean dbean);

	void delDetailForPackOqc(PvdeDBean dbean);

	void delDetails(String biid);

	void batchAddDetails(String biid, List<OrderSkuBean> list);

	List<PvdeDBean> getDeatilList(String biid);

	List<PvdeDBean> getDbeanByBiid(String biid);

	List<PvdeDBean> getPvdeListBySoco(String soco);

	int getprumBysoco(String soco);

	double getSumQtyBySocoAndFlag(String soco, String flag);

	String getPvdeQty(String boco);

	double getPainSumQty(String baco);

	boolean checkNotBoco(String biid);

	boolean checkExistsBysoco(String soco);

	List<String> getPackOqcBoxByCrus(String usid);
}
