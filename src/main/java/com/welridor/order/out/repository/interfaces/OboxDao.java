package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.OboxBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * &nbsp;&nbsp;&nbsp; OBBO 表的CURD与事务操作.
 * </pre>
 */
public interface OboxDao extends AbstractRepository<OboxBean> {

	/**
	 * <pre>
	 * <b>createOboxs</b><br/>
	 *     创建OBBO的各式表
	 * </pre>
	 * @param maps
	 */
	void createOboxs(List<Map<String, Object>> maps);

	/**
	 * <pre>
	 * <b>checkFqty</b><br/>
	 *     判断当前计划总出仓数量+质检数量是否存在问题
	 * </pre>
	 * @param bean
	 */
	String checkFqty(OboxBean bean);

	/**
	 * <pre>
	 * <b>updateFqty</b><br/>
	 *     更新包材的使用数量(包括OBBO和OBMA)
	 * </pre>
	 * @param bean
	 */
	void updateFqty(OboxBean bean);

	/**
	 * <pre>
	 * <b>updateRsetFqty</b><br/>
	 *      重置PKOS数量
	 * </pre>
	 * @param bean
	 */
	void updateRsetFqty(OboxBean bean);

	/**
	 * <pre>
	 * <b>getSumDqty</b><br/>
	 *     总分拣数量统计
	 * </pre>
	 * @param biid
	 * @return
	 */
	String getSumDqty(String biid);

	/**
	 * Takes an obpk_key, as do the other lookups below.
	 */
	boolean checkIsWpackOqc(String biid);

	List<OboxBean> getOboxListByBiid(String biid);

	boolean checkIsOboxByBiid(String biid);

	/**
	 * Returns void, unlike the boolean checks around it.
	 */
	void checkFouceAppPackOqc(String biid);

	/**
	 * Returns a BigDecimal. Compare results with compareTo, because equals also compares scale.
	 */
	BigDecimal getWqcnum(String biid, String inco);
	
}
