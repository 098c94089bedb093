package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractDorderRepository;
import com.welridor.order.out.domain.LtdeDBean;
import com.welridor.stock.domain.SlstBean;

import java.util.List;
import java.util.Map;

/**
 * The two task builders share the bean and insqMap, but take details either as maps or as SlstBean
 * lists.
 */
public interface LtdeDao extends AbstractDorderRepository<LtdeDBean> {
	/**
	 * 根据移库任务单创建移库任务明细
	 * @param bean
	 * @param insqMap 需要忽略的指令编号
	 * @param details
	 */
	void createLtdeTask(LtdeDBean bean, Map<String, Integer> insqMap, List<Map<String, Object>> details);

	/**
	 * 更新已完成数量
	 * @param bean
	 */
	void updateLtdeFinshedFqty(LtdeDBean bean);
	/**
	 * 创建移库任务列表
	 * @param bean
	 * @param slsts
	 * @param insqMap
	 */
	void createLtdeTaskBySlsts(LtdeDBean bean, List<SlstBean> slsts,Map<String,Integer> insqMap);

	/**
	 * 根据车次号+订单号获取作业单号
	 * @param carid
	 * @return
	 */
	String getOubiByCars(String carid);

	/**
	 * This takes biid, soco and pkid and returns a String.
	 */
	String ydcMatchBill(String crus, String biid, String carid);

	/**
	 * 根据作业单号获取指令单
	 * @param biid
	 */
	List<String> getOubiByBiid(String biid);
    /**
     * 按指令单与订单号维度批量修改打印数及其他相关信息
     * @param oubi
     */
	void updatePrflByOubi(String oubi);

	/**
	 * 根据作业单号验证是否存在未打印记录
	 * @param biid
	 */
	boolean checkIsPrint(String biid);

	/**
	 * 根据托盘号获取移库单号
	 * @param lpid
	 */
	String getLtamBiidByLpid(String lpid);

	/**
	 * 验证当前作业任务是否已开始拣货.已拣货条码任务不能删除
	 * @param biid
	 */
	void checkisBatchWeigh(String biid);

	/**
	 * This returns the detail beans for one biid.
	 */
	List<LtdeDBean> getDbeanltde(String oubi);

	/**
	 * This returns a soty String for one aico.
	 */
	String getSotyByaico(String aico);

}
