package com.welridor.order.out.repository.interfaces;

import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.core.repository.AbstractRepository;

import java.util.List;

/**
 * Picking plan lookups key on biid, on lpid, or on the biid, omnb and lpid triple.
 */
public interface BilpDao extends AbstractRepository<BilpWmsBean> {

	/**
	 * 添加拣货计划
	 * @param bilpWmsBean
	 */
	void addBilp(BilpWmsBean bilpWmsBean);

	/**
	 * 修改拣货计划
	 * @param bilpWmsBean
	 */
	void updateBilp(BilpWmsBean bilpWmsBean);

	boolean existsByBiid(String biid);
    /**修改承运商Id*/
	void updateCarrier(List<String> biids, String carrier);
    /**
     * 手环拣货确认是否进行OQC抽检
     * @param biid
     * @return
     */
	boolean checkBatchOqc(String biid);
	/**
	 * 根据计划号查询拣货计划
	 * @param biid
	 * @return
	 */
	BilpWmsBean getBilpByBiid(String biid);
	/**
	 * 根据计划号获取同一个删除当前行号的Bilp
	 * @param biid
	 * @return
	 */
	int getMaxNumBByBiid(String biid);
	/**
	 * 删除指定的拣货计划
	 * @param biid
	 */
	void deletBilp(String biid);

	/**
	 * This returns one bean for a biid. getBilpByBiid has the same signature.
	 */
	BilpWmsBean getMaxBilpByBiid(String biid);

	List<String> getLpidList(String biid);
	/**
	 * 根据托盘查单号
	 * @param lpid
	 * @return
	 */
	String getBiidByLpid(String lpid);

	/**
	 * 根据托盘号查计划
	 * @param lpid
	 * @return
	 */
	BilpWmsBean getBilpByLpid(String lpid);

	void batchUpdateBilp(List<BilpWmsBean> beans);

	void batchSaveBilp(List<BilpWmsBean> beans);

	/**
	 * @param biid
	 * @return  获取指定计划的当前行号分配下的托盘号
	 */
	List<BilpWmsBean> getBilpListByBiid(String biid);

	/**
	 * 根据促销专属作业获取拣货列表
	 * @param biid
	 * @return
	 */
	List<BilpWmsBean> getListByLtBiid(String biid);
	/**
	 * 根据作业单号 当前行号 托盘号
	 * @param lpid
	 * @param numb
	 * @param biid
	 */
	boolean getBilpByLBD(String lpid, Integer numb, String biid);
	
	/**
	 * 42  根据托盘号 查询计划
	 * @param lpid
	 */
	void exitLpid(String lpid);
	/**
	 * 43 删除12小时前的分配计划
	 * @param biid
	 */
	void delete_biid(String biid);
	
	/**
	 * check_biid and existsByBiid share a signature but are separate methods.
	 */
	boolean check_biid(String biid);

	/**
	 * This takes a list of occos and returns nothing.
	 */
	void existsBilp(List<String> slist);

	/**
	 * 通过计划号修改计划状态BILP -1
	 * @param biid
	 */
	int updateStatus(String biid,boolean flag);
}
