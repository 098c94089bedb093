package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.PklnDBean;
import com.welridor.order.out.domain.print.OutOrderPrintDBean;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * &nbsp;&nbsp;&nbsp;拣料操作类
 * </pre>
 */
public interface PklnDao extends AbstractRepository<PklnDBean> {
	
	/**
	 * Both argument and result use PklnDBean; the parameter name aside, it is a pkln bean.
	 */
	List<PklnDBean> getOrderSkuInfo(PklnDBean dbean);

	/**
	 * <pre>
	 * <b>updatePklnFinshedFqty</b><br/>
	 *     更新轨迹已完成的数量
	 * </pre>
	 * @param _pklnDBean
	 */
	List<PklnDBean> updatePklnFinshedFqty(PklnDBean _pklnDBean);

	/**
	 * Returns void, so the check gives no value back.
	 */
	void checkOrderSkuisPlan(PklnDBean _pklnDBean);

	/**
	 * Returns one bean for a single _pkdeBiid key.
	 */
	PklnDBean getPklnInfo(String id);

	/**
	 * <pre>
	 * <b>createPklnTaskByList</b><br/>
	 *     装车计划明细拆分
	 * </pre>
	 * @param list
	 */
	void createPklnTaskByList(List<PklnDBean> list);

	/**
	 * <pre>
	 * <b>getPickPath</b><br/>
	 *     获取拣料轨迹
	 * </pre>
	 * @param biid
	 * @param moid
	 * @return
	 */
	Map<String, Object> getPickPath(String biid, String moid);

	/**
	 * <pre>
	 * <b>updateStat</b><br/>
	 *     更新拣料轨迹状态
	 * </pre>
	 * @param biid
	 * @param oubi
	 */
	void updateStat(String biid, String oubi);

	/**
	 * Takes the whole bean, while the other updateStat forms take key strings.
	 */
	void updateStatByWIB(PklnDBean pklnDBean);

	/**
	 * <pre>
	 * <b>checkFinishPick</b><br/>
	 *     检查是都已经拣货完成了
	 * </pre>
	 * @param biid
	 * @return
	 */
	boolean checkFinishPick(String biid);

	/**
	 * <pre>
	 * <b>getOutyByBiid</b><br/>
	 *     获取订单的出库类型
	 * </pre>
	 * @param biid
	 * @return
	 */
	String getOutyByBiid(String biid);

	/**
	 * <pre>
	 * <b>getPickPaths</b><br/>
	 *     获取拣料轨迹列表
	 * </pre>
	 * @param biid
	 * @param whid
	 * @param baco
	 * @param bxfl
	 * @return
	 */
	List<PklnDBean> getPickPaths(String biid, String whid, String baco, String bxfl);

	/**
	 * Takes the same id list as getOubisByIds and getPathsByIds.
	 */
	void updateStatByIds(List<String> ids);

	List<String> getOubisByIds(List<String> ids);

	List<PklnDBean> getPathsByIds(List<String> ids);

	/**
	 * <pre>
	 * <b>updateStat</b><br/>
	 *     更新轨迹状态为3
	 * </pre>
	 * @param id
	 */
	void updateStat(String id);

	/**
	 * <pre>
	 * <b>checkIsSkip</b><br/>
	 *     检查是否是已经跳过了拣料
	 * </pre>
	 * @param biid
	 * @return
	 */
	boolean checkIsSkip(String biid);

	/**
	 * <pre>
	 * <b>updateStatByOubi</b><br/>
	 *     更新拣料任务分配信息和拣料任务号
	 * </pre>
	 * @param oubi
	 * @param stat
	 */
	void updateStatByOubi(String oubi, String stat);

	/**
	 * <pre>
	 * <b>getBiidsByOubi</b><br/>
	 *     波次管理，已分配状态，根据颗粒度添加订单号，查询订单是否存在
	 * </pre>
	 * @param oubi
	 * @return
	 */
	List<String> getBiidsByOubi(String oubi);
	
	/**
	 * <pre>
	 * <b>getPathsByBiid</b><br/>
	 *     获取该 拣货计划的详情
	 * </pre>
	 * @param biid
	 * @return
	 */
	List<PklnDBean> getPathsByBiid(String biid);

	/**
	 * <pre>
	 * <b>getPklnList</b><br/>
	 *     获取拣货计划语句 根据订单号
	 * </pre>
	 * @param biid
	 * @return
	 */
	List<Map<String, Object>> getPklnList(String biid);

	/**
	 * The totals come back as an untyped map that is read by key.
	 */
	Map<String, Object> getPickTatol(String biid);

	/**
	 * <pre>
	 * <b>getOubiListByBiid</b><br/>
	 *     根据订单 查询是否是拣货中
	 * </pre>
	 * @param biid
	 * @return
	 */
	List<String> getOubiListByBiid(String biid);
	/**
	 * <pre>
	 * <b>getOubiListByBiid_isobbm</b><br/>
	 *     根据订单 查询是否是拣货完成的任务
	 * </pre>
	 * @param biid
	 * @return
	 */
	List<String> getOubiListByBiid_isobbm(String biid);

	/**
	 * <pre>
	 * <b>checkIsStartPcik</b><br/>
	 *     检查当前订单是否可以开始拣货
	 * </pre>
	 * @param biid
	 * @return
	 */
	boolean checkIsStartPcik(String biid);

	/**
	 * <pre>
	 * <b>skuQty</b><br/> 根据订单号查询 拣货数量
	 * </pre>
	 * @param biid 订单号
	 * @return
	 */
	List<PklnDBean> skuQty(String biid, int qty);

	/**
	 * <pre>
	 * <b>getPklnQty</b><br/> 订单号 、skuid  获取  拣货数量
	 * </pre>
	 * @param biid 订单号
	 * @param inco skuId
	 * @return
	 */
	PklnDBean getPklnQty(String biid, String inco);


	/**
	 * Keyed by oubi like updateStatByOubi, but this one reads and does not write.
	 */
	List<Map<String, Object>> getPklnInfoByOubi(String oubi);
	
	
	/**
	 * <pre>
	 * <b>getPrintOutOrderDetail</b><br/>
	 *     获取出库单前端打印历史
	 * </pre>
	 * @param biid
	 * @param ptmaBiid
	 * @return
	 */
	List<OutOrderPrintDBean> getPrintOutOrderDetail(String biid, String ptmaBiid);

	/**
	 * Takes one id and no status value, unlike updateStatByOubi(oubi, stat).
	 */
	void upStatByoubi(String oubi);

	/**
	 * <pre>
	 * <b>getCansNum</b><br/>
	 *     根据biid获取CANS  号
	 * </pre>
	 * @param biid
	 * @return
	 */
	String getCansNum(String biid);

	/**
	 * Takes a picid and returns keys as strings.
	 */
	List<String> getWbiids(String picid);
	

}
