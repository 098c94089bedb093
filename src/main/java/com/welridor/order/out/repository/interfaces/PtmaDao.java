package com.welridor.order.out.repository.interfaces;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.PtmaMBean;
import com.welridor.order.out.domain.print.PickOrderPrintDBean;
import com.welridor.order.out.domain.print.PickOrderPrintMBean;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 *  
 *  PTMA的主数据接口
 * </pre>
 */
public interface PtmaDao extends AbstractMorderRepository<PtmaMBean> {

	/**
	 * <pre>
	 * <b>createPtmaTask</b><br/>
	 *     创建拣料任务
	 * </pre>
	 * @param ptmaBean
	 */
	void createPtmaTask(PtmaMBean ptmaBean);

	/**
	 * <pre>
	 * <b>getPtmaTaskInfo</b><br/>
	 *     获取PTMA和PTDE的数据
	 * </pre>
	 * @param usid 
	 */
	List<Map<String, Object>> getPtmaTaskInfo(String usid);

	/**
	 * <pre>
	 * <b>hqPtmaTaskInfo</b><br/>
	 *     更新复核任务的状态
	 * </pre>
	 * @param usid
	 * @param usna 
	 */
	void hqPtmaTaskInfo(String usid, String usna);

	/**
	 * <pre>
	 * <b>checkPTaskNotFinish</b><br/>
	 *     校验不存在未完成的拣料任务
	 * </pre>
	 * @param usid
	 * @return
	 */
	boolean checkPTaskNotFinish(String usid);

	/**
	 * <pre>
	 * <b>createPtmaTaskError</b><br/>
	 *     根据现存的拣料明细纪录，更新PTMA的状态
	 * </pre>
	 * @param ptmaBean
	 */
	void createPtmaTaskError(PtmaMBean ptmaBean);

	/**
	 * <pre>
	 * <b>validationTaskBiid</b><br/>
	 *     验证当前单号是否存在拣货信息
	 * </pre>
	 * @param _biid
	 */
	String validationTaskBiid(String _biid);

	/**
	 * <pre>
	 * <b>getPrintPickOrderMain</b><br/>
	 *     获取拣货单打印的主表信息
	 * </pre>
	 * @param biid
	 * @return
	 */
	PickOrderPrintMBean getPrintPickOrderMain(String biid);

	/**
	 * <pre>
	 * <b>getPrintPickOrderDetail</b><br/>
	 *     获取拣货单打印的明细信息
	 * </pre>
	 * @param biid
	 * @return
	 */
	List<PickOrderPrintDBean> getPrintPickOrderDetail(String biid);

    /**
     * Both arguments are Strings, so swapping biid and flag still compiles.
     */
    void updateFlagByBiidAndFlag(String biid, String flag);

    /**
     * Filters arrive as a loose map with paging in the PageBean, the same shape as the other main
     * queries.
     */
    DataGrid ptmaMainQuery(Map<String, Object> inparams, PageBean pb);

	/**
	 * Takes a _ptdeBiid like getPtmaTaskInfo, but returns a single String.
	 */
	String getPtmaInty(String biid);

	
	
	void updateStatByBiid(String biid);

	/**
	 * <pre>
	 * <b>checkTaskIsCanHq</b><br/>
	 *     校验拣料任务是否可以进行复核质检
	 * </pre>
	 * @param biid
	 * @param user 
	 */
	void checkTaskIsCanHq(String biid, String user);

	
	/**
	 * <pre>
	 * <b>checkForAddPick</b><br/>
	 *     添加拣货任务之前的判断
	 * </pre>
	 * @param biid
	 */
	void checkForAddPick(String biid);

	/**
	 * Returns a boolean, unlike the void checkForAddPick and checkTaskIsCanHq.
	 */
	boolean checkAllFinishPick(String soco);

	/**
	 * Returns void, so it gives no boolean answer.
	 */
	void isPrConfirm(String _biid);

}
