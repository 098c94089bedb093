package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.ReErbiBean;

import java.util.List;

/**
 * <pre>
 * &nbsp;&nbsp;&nbsp; ReErbiDao
 * </pre>
 */
public interface ReIErbiDao extends AbstractRepository<ReErbiBean>{

    /**
     * <pre>
     * <b>addLost</b><br/>
     *     添加记录
     * </pre>
     * @param biid 
     * @param moid
     * @param rema
     */
	void addLost(String biid, String moid, String rema);

    /**
     * <pre>
     * <b>getBiidByMoid</b><br/>
     *     数据查询
     * </pre>
     * @param moid
     */
	List<String> getBiidByMoid(String moid);


	/**
	 * <pre>
	 * <b>exists</b><br/>
	 *      根据订单--PICK号查询
	 * </pre>
	 * @param _erbiBiid
	 * @return
	 */
	boolean exists(String _erbiBiid);

	/**
	 * Takes a bean, whereas addLost and existsCode take plain strings.
	 */
	void deletByBiidAndMode(ReErbiBean reErbiBean);

	/**
	 * 验证LPID是否存在
	 * @param code
	 * @param moid
	 * @return
	 */
    boolean existsCode(String code,String moid);

}
