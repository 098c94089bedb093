package com.welridor.order.out.repository.interfaces;

import com.welridor.api.order.out.domain.OlmaMBean;
import com.welridor.core.repository.AbstractMorderRepository;

/**
 * <pre>
 *  
 *  OLMA表
 * </pre>
 */
public interface OlmaDao extends AbstractMorderRepository<OlmaMBean> {

	/**
	 * <pre>
	 * <b>checkExistsBySoco</b><br/>
	 *     验证单号是否存在
	 * </pre>
	 * @param soco
	 * @return
	 */
	boolean checkExistsBySoco(String soco);

	/**
	 * Returns a boxed Boolean, unlike checkExistsBySoco. Assigning it to a boolean unboxes it, and
	 * a null result would throw NullPointerException.
	 */
	Boolean checkSocoIncoExist(String soco, String inco);

	/**
	 * Looks up by soco alone, with no inco.
	 */
	OlmaMBean findBySocoMbean(String soco);

}
