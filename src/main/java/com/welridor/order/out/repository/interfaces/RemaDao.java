package com.welridor.order.out.repository.interfaces;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.JDConfirmBean;
import com.welridor.order.out.domain.OqqcCSInfoMBean;
import com.welridor.order.out.domain.RemaMBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Repository for RemaMBean rows. Going by their own notes, existUsid, insertUsnum, updateUsnum,
 * updateUsnumZero and getOqcTotalsByusid all work on the one maxbiid value, so the order of these
 * calls decides what is read back.
 */
public interface RemaDao extends AbstractMorderRepository<RemaMBean>{
	/**
	 * oqc添加一条remaBean
	 */
	void checkForAdd(RemaMBean bean);
	/**
	 * 判断Socoe+USID+SPID是否存在
	 * @param bean 对应一条orderNo 获取soco,spid,usid
	 * @return boolean
	 */
	boolean checkForOqcCS(RemaMBean bean);
	/**
	 * 获取对应sov的to
	 * @param bean
	 * @return to号对应的bean  
	 * */
	OqqcCSInfoMBean getOqcInfo(RemaMBean bean);
	
	String getOqcFlag(String biid);
	/**
	 * 检查remb表状态
	 * @param biid biid/LPID
	 * @return boolean 
	 * */
	boolean checkStatusBybidOrLpid(String biid);
	/**
	 * 获取对象下的remaBean状态信息
	 * @param biid
	 * @return Map 
	 * */
	Map<String, Object> getOqcTotals(String biid);
	/**
	 * 一个biid下不能存在多个oqc免货
	 * @return boolean 
	 * */
	boolean checkExistsOqcBysoco(String soco);
	
	List<RemaMBean> getUnFinishCheckData(String crus);
	
	RemaMBean getRemaBysoco(String soco);
	
	RemaMBean getMainInfoByBiid(String biid);
	/**
	 * 开始页面的信息展示
	 * */
	DataGrid remaMainQuery(Map<String, Object> map, PageBean pb);
	String getPtmaBiid(String biid);
	
	List<String> getInsertSpdeList(String ptmabiid);

	String getMbeanBiidBySoco(String soco);
	int getOnecheck(List<String> obmabiids);
	String getMBeanSocoByBiid(String biid);
	/**
	 * Filters by both a biid and the softs list. getOnecheck takes the same list without a biid
	 * and returns an int.
	 */
	String getBeanBybiid(String inco, List<String> oubis);
	
	List<JDConfirmBean> obmaList(Integer linLimit, Integer maxLimit);
	
	/**
	 * 检查表中maxbiid字段是否存在如果不存在返回false
	 * 如果存在但是为null返回false
	 */
	boolean existUsid();
	/**
	 * 创建maxbiid字段
	 */	
	void insertUsnum();
	/**
	 * 更新表中maxbiid字段的值（在原基础上+1）
	 */
	boolean updateUsnum();
	/**
	 * 把maxbiid置为0
	 */
	void updateUsnumZero();
	/**
	 * 获取lpno匹配的订单号
	 * @param reid
	 */
	List<String> getMatchOrderNo(String reid);
	/**
	 * 获取表中最后生成的maxNum
	 */
	Integer getOqcTotalsByusid();
	/**
	 * 获取起始成品sku的位置
	 * @param biid
	 * @param inco
	 */
	BigDecimal getWqcnum(String biid, String inco);

}
