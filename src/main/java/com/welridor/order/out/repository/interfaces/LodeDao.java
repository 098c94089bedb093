package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractDorderRepository;
import com.welridor.order.out.domain.LodeDBean;
import com.welridor.stock.domain.SlstBean;

import java.util.List;
import java.util.Map;

/**
 * getSumQtyByBiid returns the sum as a String, not a number.
 */
public interface LodeDao extends AbstractDorderRepository<LodeDBean>{

	/**
	 * 根据订单号与指令单验证，该指令单下是否存在其他订单的托盘
	 * @param soco
	 * @param soty
	 */
	void checkForAdd(String soco, String soty);
    /**
     * 添加指令单到待发货托盘
     * @param slsts 可以为空，为空时应删除原指令明细中的记录
     * @param bean  该对象中的OBID应为接收的指令单号
     */
	void addDetailsBysoco(List<SlstBean> slsts, LodeDBean bean);
    /**
     * 根据指定的绑定指令单数量，与待分配的托盘
     * 计算出属于当前指令单但未托盘未完成的发货数量
     * @param detailToDels
     * @param biid
     */
	void delDetailsByObid(List<Map<String, Object>> detailToDels,
			String biid);

	/**
	 * Rows come back as maps for the obid and biid pair.
	 */
	List<Map<String, Object>> getDetailsByObid(String biid,String obid);

	List<LodeDBean> getLodeList(String biid);
	/**
	 * 根据作业单号分组获取同一个出库单托盘数量之和
	 * @param biid
	 */
	String getSumQtyByBiid(String biid);

}
