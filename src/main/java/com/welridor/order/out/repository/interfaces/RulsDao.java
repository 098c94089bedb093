/*
 * Persistence contract for rule beans, offering create, update, delete, single lookup by ID, a
 * scope-code existence check and a per-rule order-pool query.
 */
package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.RulsBean;

import java.util.List;
import java.util.Map;

/**
 * 问题处理规则接口
 *
 */

public interface RulsDao extends AbstractRepository<RulsBean>{

	void addRuls(RulsBean ruls);
	
	void updateRuls(RulsBean ruls);
	
	/**
	 * Deletes by the rule name field rather than by the ID that getRuls takes.
	 */
	void deleteRuls(String runa);
	
	String queryRulsList();
	
	RulsBean getRuls(String ruid);
	
	/**
	 * 判断适用范围代码是否存在
	 * @param ruls
	 */
	void checkExists(RulsBean ruls);
	/**
	 * TO下生成的订单池
	 * @param ruls
	 */
	List<Map<String, List<String>>> getOrderListByRuls(RulsBean ruls);
	
}
