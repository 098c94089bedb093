package com.welridor.order.out.repository.interfaces;

import com.welridor.api.order.out.domain.OlpdBean;
import com.welridor.core.repository.AbstractRepository;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 *  
 *  OLPD表
 * </pre>
 */
public interface OlpdDao extends AbstractRepository<OlpdBean> {

    /**
     * <pre>
     * <b>addOlpd</b><br/>
     *     添加
     * </pre>
     * @param _olpdBean
     */
	void addOlpd(OlpdBean _olpdBean);


	/**
	 * <pre>
	 * <b>updateOlpd</b><br/>
	 *     更新
	 * </pre>
	 * @param _olpdBean
	 */
	void updateOlpd(OlpdBean _olpdBean);


	/**
	 * <pre>
	 * <b>deleteOlpdByBiid</b><br/>
	 *      根据主表主键清空明细信息
	 * </pre>
	 * @param _biid
	 */
	void deleteOlpdByBiid(String _biid);

	/**
	 * <pre>
	 * <b>existsByOlpd</b><br/>
	 *     根据订单和序号查看是否已经存在
	 * </pre>
	 * @param _olpdBean
	 * @return
	 */
	boolean existsByOlpd(OlpdBean _olpdBean);


	/**
	 * <pre>
	 * <b>getwetyByBiidAndNumb</b><br/>
	 *     获取重量
	 * </pre>
	 * @param _biid
	 * @param _numb
	 * @return
	 */
	String getwetyByBiidAndNumb(String _biid, int _numb);

	/**
	 * <pre>
	 * <b>batchSaveOlpd</b><br/>
	 *     批量添加OLPD
	 * </pre>
	 * @param _olpdBeanList
	 */
	void batchSaveOlpd(List<OlpdBean> _olpdBeanList);


	/**
	 * <pre>
	 * <b>getIncoList</b><br/>
	 *     根据订单号sort=1查找寄送人的信息
	 * </pre>
	 * @param biid
	 * @param numb
	 * @return
	 */
	String getIncoList(String biid, String numb);


	/**
	 * <pre>
	 * <b>getOlpdList</b><br/>
	 *     获取LPID
	 * </pre>
	 * @param _biid
	 * @param _numb
	 * @return
	 */
	List<OlpdBean> getOlpdList(String _biid, int _numb);


	/**
	 * <pre>
	 * <b>getWeigBybiid</b><br/>
	 *     获取订单的重量
	 * </pre>
	 * @param biid
	 * @return
	 */
	String getWeigBybiid(String biid);


	/**
	 * <pre>
	 * <b>getPrintList</b><br/>
	 *     获取打印信息LST
	 * </pre>
	 * @param biid
	 * @param numb
	 * @return
	 */
	List<Map<String, Object>> getPrintList(String biid, String numb);


	/**
	 * <pre>
	 * <b>getWetyByBiidAndLpid</b><br/>
	 *     根据订单+LPID 获取当前包裹的重量
	 * </pre>
	 * @param biid
	 * @param lpid
	 * @param numb
	 * @return
	 */
	String getWetyByBiidAndLpid(String biid, String lpid, String numb);

	
	

}
