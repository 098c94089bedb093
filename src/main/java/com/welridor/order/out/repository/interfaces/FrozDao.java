package com.welridor.order.out.repository.interfaces;

import com.welridor.authorize.domain.Usin;
import com.welridor.core.repository.AbstractRepository;
import com.welridor.order.out.domain.FrozBean;

import java.util.List;

/**
 * The batch methods take lists of biids. fros is an int status passed to the mix check, the lookup
 * and the update.
 */
public interface FrozDao extends AbstractRepository<FrozBean> {
	/**
	 * 批量添加冻结单
	 * @param biids
	 * @param memo
	 * @param usin
	 */
	void addFrozByList(List<String> biids,String memo,Usin usin);
    /**
     * 根据作业单号检查冻结单是否存在未处理记录
     * @param biid
     */
	boolean checkFrozByBiid(String biid);
	
	/**
	 * 根据作业单号列表，检查冻结单是否存在未处理记录
	 * @param biids
	 * @return:是否存在
	 */
	boolean checkFrozByList(List<String> biids);
	/**
	 * 检查正在解冻的单据中是否包含不可批量解冻的单据
	 * @param biids
	 * @param fros
	 */
	void checkIsMixByList(List<String> biids, int fros);
	/**
	 * 检查正在冻结的单据中是否天可批量冻结的单据
	 * @param biids
	 * @param fros
	 * @return
	 */
	List<String> getFrozsByList(List<String> biids, int fros);
    /**
     * 批量修改冻结单状态
     * @param biids
     * @param memo
     * @param fros
     * @param usin
     */
	void updateFrozByBiids(List<String> biids, String memo, int fros,Usin usin);

}
