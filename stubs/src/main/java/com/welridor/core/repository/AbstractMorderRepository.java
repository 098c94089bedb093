// Stand-in for the framework's order-head repository contract (com.welridor.core).
package com.welridor.core.repository;

public interface AbstractMorderRepository<M> extends AbstractRepository<M> {

	String getOrderCode(M mbean);

	boolean checkOrderCodeExist(String biid);

	void addHead(M mbean);

	void updateHead(M mbean);

	M getMbeanByBiid(String biid);

	void setOrderAppStaus(M mbean);

	void setOrderFlagStaus(String biid, int flag);

	void deleteMbeanByBiid(String biid);

	boolean checkOrderFlagForEdit(String biid);
}
