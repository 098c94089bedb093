package com.welridor.order.out.repository.interfaces;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.LomaMBean;

import java.util.List;
import java.util.Map;

/**
 * getTruckOrderTotals returns one map for a whco, owco and client, while checkExist takes only the
 * client. The paged query returns a DataGrid.
 */
public interface LomaDao extends AbstractMorderRepository<LomaMBean> {

	/**
	 * 验证选中客户的单据是否含有跟当前虎沟单不一致的出库单
	 * @param biids
	 * @param soty
	 */
	void checkForAdd(List<String> biids,String soty);

	/**
	 * 查询单据和拣货信息
	 * @param lpco
	 * @param biid
	 * @param orid
	 * @return
	 */
	Map<String, Object> getTruckOrderTotals(String lpco, String biid,String orid);

	/**
	 * 快速出库选择分拣单接口
	 * 按照结束结束时间由晚到早进行排序获取所有未下车记录的未装车的集货单
	 * @param lpco 仓库
	 * @param usid 货主
	 * @return
	 */
	List<LomaMBean> getWInfos(String lpco, String usid);
    /**
     * 检查指定的集货单是否存入在未下车记录
     * @param biid
     */
	boolean checkExist(String biid);

	/**
	 * 波次物料表查询
	 * @param params
	 * @param page
	 * @return
	 */
	DataGrid lomaMainQuery(Map<String, Object> params, PageBean page);

}
