package com.welridor.order.out.repository.interfaces;

import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.repository.AbstractDorderRepository;
import com.welridor.order.out.domain.FsdeDBean;

import java.util.List;
import java.util.Map;

/**
 * Both list getters take one biid and return strings.
 */
public interface FsdeDao extends AbstractDorderRepository<FsdeDBean> {

	/**
	 * 添加快速出库
	 * @param fsDs
	 */
	void addFsdeByList(List<FsdeDBean> fsDs);

	/**
	 * 根据出库指令号和作业单号生成出库明细
	 * @param dbeans
	 * @param insqMap
	 * @param usid
	 */
	void addFsdeByListAndMap(List<OrderSkuBean> dbeans, Map<String, Integer> insqMap,String usid);
    /**
     * 返回未处理完成的指令编号列表
     * @param biid
     * @return
     */
	List<String> getOubiListByBiid(String biid);
	
	/**
	 * 根据作业单号判断是否已全部绑定托盘
	 * @param biid
	 * @return
	 */
	List<String> getOubiListNotLpid(String biid);

}
