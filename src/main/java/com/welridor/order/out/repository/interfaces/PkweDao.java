package com.welridor.order.out.repository.interfaces;

import com.welridor.api.order.out.domain.PkweBean;
import com.welridor.core.repository.AbstractRepository;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 
 *  PKWE表的操作接口
 * </pre>
 */
public interface PkweDao extends AbstractRepository<PkweBean> {

	/**
	 * <pre>
	 * <b>addWeig</b><br/>
	 *     添加称重信息
	 * </pre>
	 * @param pkweBean
	 */
	void addWeig(PkweBean pkweBean);

	/**
	 * <pre>
	 * <b>updateWeig</b><br/>
	 *     更新称重信息
	 * </pre>
	 * @param pkweBean
	 */
	void updateWeig(PkweBean pkweBean);

	/**
	 * <pre>
	 * <b>existsByLpid</b><br/>
	 *     验证包裹是否存在
	 * </pre>
	 * @param lpid
	 * @return
	 */
	boolean existsByLpid(String lpid);

	
	/**
	 * <pre>
	 * <b>getPakeges</b><br/>
	 *     根据订单编号查询包裹存在
	 * </pre>
	 * @param _pkweBiid
	 * @return
	 */
	List<PkweBean> getPakeges(String _pkweBiid);

	/**
	 * <pre>
	 * <b>existsByBiid</b><br/>
	 *     根据订单编号查找包裹
	 * </pre>
	 * @param _pkweBiid
	 */
	boolean existsByBiid(String _pkweBiid);

	
	/**
	 * <pre>
	 * <b>getPkweByBiidAndNumb</b><br/>
	 *     根据订单和包裹序号获取称重信息
	 * </pre>
	 * @param _pkweBiid
	 * @param _pkweNumb
	 */
	PkweBean getPkweByBiidAndNumb(String _pkweBiid, int _pkweNumb);

	
	/**
	 * <pre>
	 * <b>checkIscancelByBidd</b><br/>
	 *     检查订单的称重是否已取消
	 * </pre>
	 * @param lpid
	 * @param biid 是否是非锁定：FALSE 还是锁定为：TRUE
	 * @return
	 */
	boolean checkIscancelByBidd(String lpid, String biid);

	/**
	 * <pre>
	 * <b>getPkweBeanByBiidAndLpid</b><br/>
	 *     根据订单号和lpid查找此包裹称重已被使用为TRUE
	 * </pre>
	 * @param lpid
	 * @param biid
	 * @return
	 */
	PkweBean getPkweBeanByBiidAndLpid(String lpid, String biid);

	/**
	 * Returns one bean for a biid, while getPakeges returns a list for the same kind of key.
	 */
	PkweBean getPkweBybiid(String biid);

	/**
	 * <pre>
	 * <b>getPkweInfo</b><br/>
	 *     查询重量信息
	 * </pre>
	 * @param querySize
	 * @param whco
	 * @return
	 */
	List<Map<String, Object>> getPkweInfo(Long querySize, String whco);

    /**
     * Takes a real boolean and returns an int. checkIscancelByBidd takes its flag as a String
     * instead.
     */
    int updateStatus(String biid, boolean flag);


}
