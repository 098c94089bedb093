package com.welridor.order.out.repository.interfaces;

import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.ConsBean;

import java.util.List;
import java.util.Map;

public interface ConsDao extends AbstractRepository<ConsBean>{
	/**
	 * 添加批量托盘
	 * @param bean
	 */
	void addCons(ConsBean bean);

	/**
	 * 修改托盘
	 * @param bean
	 */
	void updateCons(ConsBean bean);
    /**
     * 验证拒绝待检托盘是否存在
     * @param bean
     */
    boolean checkExistCons(ConsBean bean);
	/**
	 * This checks existence by the biid and lpid pair, unlike checkExistCons, which takes the
	 * whole bean.
	 */
	boolean checkExistByBiid(String biid,String inpr);

	/**
	 * deleteCons removes by bean, and deleteConsByBiid takes only a biid.
	 */
	void deleteCons(ConsBean bean);

	void deleteConsByBiid(String biid);

	/**
	 * 通过作业单号获取临时托盘记录
	 * @param whco
	 * @param owco
	 */
	List<ConsBean> getConsList(String whco,String owco);

	/**
	 * 修改临时托的状态
	 * @param newstat
	 * @param oldstat
	 * @param consBean
	 */
	void updateConsStat(String newstat,String oldstat,ConsBean consBean);

	/**
	 * @return
	 * 获取临时托中所有的货主委托方
	 */
	List<Map<String, Object>> getWhcoOwcoList();

	/**
	 * 修改临时托的状态
	 * @param whco
	 * @param owco
	 * @param newstat
	 */
	void updateConsStatByWhcoOwco(String whco, String owco, String newstat, String oldstat);

	/**
	 * 根据出库单验证是否存在临托托记录
	 * @param soco
	 * @return
	 */
	boolean checkExistConsBySoco(String soco);

}
