/*
 * Contract for fast-outbound pallet records keyed by LPID. On top of AbstractRepository it adds
 * bulk add and delete, an existence check, a usage mark and a listing returned as column maps.
 */
package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.ExprBean;

import java.util.List;
import java.util.Map;

public interface ExprDao  extends AbstractRepository<ExprBean> {

	/**
	 * 新增快速出库LPID列表
	 * @param exprBeans
	 */
	void addExprs(List<ExprBean> exprBeans);

	/**
	 * 根据LPID删除快速出库的托盘
	 * @param lpids
	 */
	void deletExprs(List<String> lpids);

	boolean checkExists(String lpid);
    /**
     * 修改标记，标识哪个单在用该拖
     * @param biid
     * @param lpid
     */
	void updateExprs(String biid, String lpid);

	List<Map<String,Object>> getLpidList(String lpco,String type);
}
