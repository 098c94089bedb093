package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.OwcoConsBean;

import java.util.List;

/**
 * <pre>
 *  
 *  OWCOCONS表
 * </pre>
 */
public interface OwcoConsDao extends AbstractRepository<OwcoConsBean> {


	/**
	 * <pre>
	 * <b>addOwcoCons()</b><br/>
	 * @param bean
	 */
	void addOwcoCons(OwcoConsBean bean);

	/**
	 * <pre>
	 * <b>updateOwcoCons()</b><br/>
	 * @param bean
	 */
	void updateOwcoCons(OwcoConsBean bean);

	/**
	 * <pre>
	 * <b>deleteOwcoCons()</b><br/>
	 * @param bean
	 */
	void deleteOwcoCons(OwcoConsBean bean);

	/**
	 * <pre>
     * <b>checkForAdd()</b><br/>
     * @param bean
     */
	void checkForAdd(OwcoConsBean bean);

	/**
	 * <pre>
	 * <b>checkExists()</b><br/>
	 * @param bity
	 * @param owco
	 * @param inpr
	 * @return
	 */
	boolean checkExists(String bity, String owco, String inpr);


	/**
	 * <pre>
	 * <b>getOwcoConsBean()</b><br/>
	 * @param bity
	 * @param owco
	 * @param inpr
	 * @return
	 */
	OwcoConsBean getOwcoConsBean(String bity, String owco, String inpr);

	/**
	 * Drops lpid from the key that checkExists and getOwcoConsBean use, so it returns a list for
	 * each biid and whco pair.
	 */
	List<OwcoConsBean> getOwcoConsBeanList(String bity, String owco);
}
