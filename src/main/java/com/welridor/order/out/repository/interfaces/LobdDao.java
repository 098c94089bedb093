package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.LobdDBean;

import java.util.List;
import java.util.Map;

public interface LobdDao extends AbstractRepository<LobdDBean>{
	/**
	 * 根据IDS删除托盘
	 * @param ids
	 */
	void deleteLodb(List<String> ids);

	/**
	 * 添加指定的出货指令明细到指定的发货托盘中
	 * @param details 添加指令单据
	 * @param bean 托盘信息
	 */
	void addDetailsBysoco(List<Map<String, Object>> details, LobdDBean bean);
	/**
	 * 检查接受托盘中是否包含有即记要添加的指令单号
	 * @param ids
	 * @param biid
	 */
	List<Map<String, Object>> getLobdsByids(List<String> ids,String biid);

	/**
	 * checkExistDetail and checkExistByObid both take one obid but are separate methods.
	 */
	boolean checkExistDetail(String biid);

	/**
	 * This removes details by obid.
	 */
	void deleteDetails(String biid);

	boolean checkExistByObid(String obid);

}
