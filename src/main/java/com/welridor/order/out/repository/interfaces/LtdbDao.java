package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.LtdbDBean;
import com.welridor.stock.domain.SlstBean;

import java.util.List;
import java.util.Map;

/**
 * updateLtdbFqty takes the quantity as a boxed Double placed between the line and the taskid.
 */
public interface LtdbDao extends AbstractRepository<LtdbDBean> {

	/**
	 * 根据移库任务详情创建拆分任务
	 * @param bean
	 * @param details
	 */
	void createLtdbTask(LtdbDBean bean, List<Map<String, Object>> details);

	/**
	 * 创建拆分任务
	 * @param bean
	 * @param slsts
	 */
	void createLtdbTaskBySlsts(LtdbDBean bean, List<SlstBean> slsts);

	/**
	 * 修改指定记录
	 * @param biid
	 * @param qty
	 * @param inco
	 */
	void updateLtdbFqty(String biid, Double qty, String inco);


}
