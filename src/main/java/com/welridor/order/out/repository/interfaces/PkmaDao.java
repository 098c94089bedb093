/*
 * Declares data access for PkmaMBean header rows on top of AbstractMorderRepository. It covers
 * paged querying from a parameter map with a PageBean, soco-to-biid lookup, ptma link reads,
 * closing by soco and header insertion.
 */
package com.welridor.order.out.repository.interfaces;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.PkmaMBean;

import java.util.Map;

/**
 * <pre>
 *  
 *  PKMA的主数据接口
 * </pre>
 */
public interface PkmaDao extends AbstractMorderRepository<PkmaMBean> {

	/**
	 * <pre>
	 * <b>checkInfo</b><br/>
	 *     验证DAO信息是否与当前VO的参数匹配
	 * </pre>
	 * @param pkmaMBean
	 * @return
	 */
	PkmaMBean checkInfo(PkmaMBean pkmaMBean);

	DataGrid pkmaMainQuery(Map<String, Object> inparams, PageBean pb);

	String getPtmaBiid(String biid);

    String getBiidBySoco(String soco);

	boolean getPtmaIsGet(String biid);

	void closeBysoco(String soco);

	void insertHead(PkmaMBean bean);

 }
