package com.welridor.order.out.repository.interfaces;

import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.WaidBean;
import com.welridor.order.out.domain.print.ExportOrderPrintBean;

import java.util.List;
import java.util.Map;

public interface LtmaDao extends AbstractMorderRepository<LtmaMBean> {
	
	/**
	 * 手动生成促销专属出库单任务
	 * @param mbean
	 */
	void createLtmaTask(LtmaMBean mbean);
	/**
	 * 验证单据是否存在波次任务
	 * @param mbean
	 * @param oubis
	 */
	void checkIsCreateTask(LtmaMBean mbean, List<String> oubis);
    /**
     * 指定作业单号只能生成移库指令一次，不可重复生成
     * @param biid
     */
	void initLtmaHead(String biid);
    /**
     * 根据波次号查询出库指令头数据
     * @param list
     */
	List<ExportOrderPrintBean> getPrintExportOrderMain(List<String> list);
	/**
	 * This is a separate task builder from createLtmaTask on the same bean type.
	 */
	void createTaskForError(LtmaMBean mbean);
	/**
	 * This returns WaidBean rows filtered by the params map and is unpaged, unlike ltmaMainQuery.
	 */
	List<WaidBean> queryWaidList(Map<String, Object> params);
	/**
	 * This fills a waid for one biid, and releaseWaidByBiid removes by biid.
	 */
	void fillWaid(String biid, String waid);
	/**
	 * 验证波次任务是否在移库任务中存在记录
	 * @param biid
	 */
	List<String> getListByLtmabiid(String biid);

	/**
	 * This is the paged main query and returns a DataGrid.
	 */
	DataGrid ltmaMainQuery(Map<String, Object> params, PageBean page);
	/**
	 * 通过aico获取作业单号
	 * @param aico
	 * @return
	 */
	String getbiidByaico(String aico);

	/**
	 * This is keyed by aico, and getbiidByaico maps an aico to its biid.
	 */
	void updateStatByBiid(String biid);
	/**
	 * 通过货品编码（shmm）获取推荐货位列表（shgp）
	 * @param whco
	 * @return
	 */
	String getWaidListByWhco(String whco);
	/**
	 * 通过作业单号删除推荐货位
	 * @param biid
	 */
	void releaseWaidByBiid(String biid);
	/**
	 * 打印单据多条件查询
	 * @param params
	 * @param page
	 * @return
	 */
	DataGrid printMainQuery(Map<String, Object> params, PageBean page);
	/**
	 * 验证波次任务是否已填入推荐货位
	 * @param biid
	 */
	void checkfillWaid(String biid);
	/***
	 * 通过aico获取mbean
	 * @param aico
	 * @return
	 */
	LtmaMBean getMbeanByAico(String aico);
	
	/***
	 * 修改ltma表状态
	 * @param biid
	 * @param stat
	 */
	void updateStat(String biid, String stat);
	
	/**
	 * 修改AICO一致的ltma表状态stat为1已提交
	 * @param biid
	 */
	void upStateBybiid(String biid);
	
	/**
	 * 查询移库单已生成的波次单
	 * @param biid
	 */
	void existUpstate(String biid);
	/**
	 * 根据订单号获取订单信息
	 * @param soco
	 * @return
	 */
	LtmaMBean getMbeanBySoco(String soco);
	/**
	 * 根据biid修改LTMA的状态为已全部完成
	 * @param biid
	 */
	void upStatByBiid(String biid);

}
