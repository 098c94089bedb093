package com.welridor.order.out.repository.interfaces;

import com.welridor.api.order.out.domain.OdstBean;
import com.welridor.core.repository.AbstractRepository;

import java.util.List;

/**
 * updateOdstLsit takes secb as an Integer and stat as an int, while checkExistBYBiidStat takes
 * stat as a String.
 */
public interface IOdstDao extends AbstractRepository<OdstBean> {
    /**
     * 按要求件数获取满足条件的列表
     * @param qty 要求件数
     * @return 返回未分配的控制表数据
     */
    List<OdstBean> getOdstListByQty(Integer qty);
    
    /**
     * 插入数据
     * @param bean
     */
    void InsertOdstList(OdstBean bean);

    /**
     * 查询指定单号的拆分信息
     * @param biid
     * @return
     */
	OdstBean getRemainInfoByBiid(String biid);
	/**
	 * 修改控制表信息，secb已经生成的分配指令单数量，
	 * 当secb=sesm时，修改stat==2
	 * @param id
	 * @param num
	 */
	void updateOdstLsit(Integer id, int num);
	/**
	 * 判断单据是否存在拆分信息，不存在为整单处理只能配置一次
	 * @param biid
	 * @param stat
	 */
	boolean checkExistBYBiidStat(String biid, String stat);
	/**
	 * 根据单号查询控制信息
	 * @param biid
	 */
	List<OdstBean> getOdstListByBiid(String biid);

}
