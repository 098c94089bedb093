package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.OfmaBean;

/**
 * <pre>
 * &nbsp;&nbsp;&nbsp; 费用表的相关操作
 * </pre>
 */
public interface OfmaDao extends AbstractRepository<OfmaBean> {

	/**
	 * <pre>
	 * <b>addOfma</b><br/>
	 *     添加费用
	 * </pre>
	 * @param ofmaBean
	 */
	void addOfma(OfmaBean ofmaBean);

	/**
	 * <pre>
	 * <b>checkExistByBiid</b><br/>
	 *      验证费用已经存在
	 * </pre>
	 * @param biid
	 * @return
	 */
	boolean checkExistByBiid(String biid);

	/**
	 * The fetching counterpart of checkExistByBiid. It takes the same kind of single String key.
	 */
	OfmaBean getOfmaByBiid(String biid);

}
