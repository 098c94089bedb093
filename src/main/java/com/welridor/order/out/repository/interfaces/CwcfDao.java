package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.CwcfBean;

/**
 * checkForAdd returns nothing, while checkExists returns the bean for a whco and owco pair.
 */
public interface CwcfDao extends AbstractRepository<CwcfBean>  {
	/**
	 * 添加货主合作方集货关系表
	 * @param bean
	 */
	void addOwcoCons(CwcfBean bean);

	/**
	 * 修改货主合作方集货关系表
	 * @param bean
	 */
	void updateOwcoCons(CwcfBean bean);

	/**
	 *  删除货主合作方集货关系表
	 * @param bean
	 */
	void deleteOwcoCons(CwcfBean bean);
	
	/**
	 * 添加时重复校验
	 * @param bean
	 */
	void checkForAdd(CwcfBean bean);

	/**
	 * 验证信息是否存在
	 * @param whco
	 * @param owco
	 */
	CwcfBean checkExists(String whco,String owco);


}
