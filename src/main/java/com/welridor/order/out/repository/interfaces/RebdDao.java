package com.welridor.order.out.repository.interfaces;

import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.RebdDBean;
import com.welridor.stock.domain.SlstBean;

import java.util.List;

/**
 * <pre>
 * &nbsp;&nbsp;&nbsp; Rebd的相关操作
 * </pre>
 */
public interface RebdDao extends AbstractRepository<RebdDBean> {


	/**
	 * <pre>
	 * <b>createRebdTask</b><br/>
	 *     创建UPGE明细
	 * </pre>
	 * @param rebdBean
	 * @param _slstBeans
	 */
	void createRebdTask(RebdDBean rebdBean, List<SlstBean> _slstBeans);

	/**
	 * <pre>
	 * <b>delAllRebdDetails</b><br/>
	 *     根据主表主键删掉所有Rebd的详情
	 * </pre>
	 * @param biid
	 */
	void delAllRebdDetails(String biid);

	/**
	 * <pre>
	 * <b>resetRebd</b><br/>
	 *     删除任务释放库存
	 * </pre>
	 * @param biid
	 */
	void resetRebd(String biid);

	/**
	 * Returns void. OboxDao.checkFqty, with the same name, returns a String.
	 */
	void checkFqty(RebdDBean rebdBean);

	/**
	 * Takes the same bean type as checkFqty above.
	 */
	void updateFqty(RebdDBean rebdBean);

	/**
	 * Answers with a boolean for one biid.
	 */
	boolean orderIsFinshed(String biid);

	/**
	 * <pre>
	 * <b>quickOqcCheck</b><br/>
	 *     更新计算的数量(为了应对质检走直接领用方式)
	 * </pre>
	 * @param biid
	 */
	void quickOqcCheck(String biid);

	/**
	 * <pre>
	 * <b>addFastOqcList</b><br/>
	 *     直接领用方式
	 * </pre>
	 * @param orderSkus
	 */
	void addFastOqcList(List<OrderSkuBean> orderSkus);
	
	
}
