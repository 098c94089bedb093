package com.welridor.order.out.repository.interfaces;

import com.welridor.api.logistics.publics.domain.PhmaBeanInterface;
import com.welridor.api.order.out.domain.CsitInforBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OdstBean;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.print.ExportOrderPrintBean;
import com.welridor.order.out.domain.print.OutOrderPrintMBean;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * &nbsp;&nbsp;&nbsp; 出库订单管理 DAO 操作层
 * </pre>
 */
public interface ObmaDao extends AbstractMorderRepository<ObmaMBean> {

	/**
	 * <pre>
	 * <b>updateHeadInfo</b><br/>
	 *     更新订单包材分配的表头状态
	 * </pre>
	 * @param bean
	 * @param list 
	 */
	void updateHeadInfo(ObmaMBean bean, List<String> list);

	/**
	 * <pre>
	 * <b>initInfo</b><br/>
	 *     更新订单表头信息
	 * </pre>
	 * @param versionCon
	 * @param biid
	 * @param soco
	 * @param lpid 
	 */
	void initInfo(Integer versionCon, String biid, String soco, String lpid);

	/**
	 * <pre>
	 * <b>updateOqcStat</b><br/>
	 *     更新订单oqc状体
	 * </pre>
	 * @param _biid 订单号
	 * @param _oqcStat	状态
	 */
	void updateOqcStat(String _biid, int _oqcStat);

	/**
	 * <pre>
	 * <b>checkForAdd</b><br/>
	 *     新增任务之前的判断
	 * </pre>
	 * @param _biid 
	 */
	void checkForAdd(String _biid);

	/**
	 * <pre>
	 * <b>checkForCreateTaskBig</b><br/>
	 *     创建集拣单之前的判断
	 * </pre>
	 * @param _biid
	 */
	void checkForCreateTaskBig(String _biid);

	/**
	 * <pre>
	 * <b>updateHeadInfoForBig</b><br/>
	 *     更新包材的主表状态并且更新包材类型
	 * </pre>
	 * @param _obmaMBean
	 * @param _obboStr
	 */
	void updateHeadInfoForBig(ObmaMBean _obmaMBean, String _obboStr);

	/**
	 * <pre>
	 * <b>updateHeadCloseInfo</b><br/>
	 *     更新订单关闭的状态
	 * </pre>
	 * @param _obmaKy
	 * @param _user
	 * @param _closeRemark
	 */
	void updateHeadCloseInfo(List<String> _obmaKy, String _user, String _closeRemark);

	/**
	 *  <pre>
	 * <b>addObbmInfo</b><br/>
	 *     添加obbm的任务
	 * </pre>  
	 * @param list 出库主单的KEY的集合
	 * @param whco 
	 * @param user 操作用户
	 */
	void addObbmInfo(List<String> list, String whco, String user);

	/**
	 * <pre>
	 * <b>checkForOrderClose</b><br/>
	 *     关闭订单时需要不能是已经
	 *    波次任务创建完成订单
	 *    复核任务创建完成订单
	 *    称重任务创建完成订单
	 * </pre>
	 * @param _biid
	 */
	void checkForOrderClose(String _biid);

	/**
	 * <pre>
	 * <b>updateHeadForSkip</b><br/>
	 *     波次跳过后关闭订单
	 * </pre>
	 * @param _biid
	 */
	void updateHeadForSkip(String _biid);

	/**
	 * <pre>
	 * <b>cleanExpressOrder</b><br/>
	 *    清除物流订单信息
	 * </pre>
	 * @param _biid
	 */
	void cleanExpressOrder(String _biid);

	/**
	 * <pre>
	 * <b>fillExpressOrder</b><br/>
	 *     写入快递单信息
	 * </pre>
	 * @param _biid
	 * @param _expressNo
	 * @param appNumb 
	 */
	void fillExpressOrder(String _biid, String _expressNo, String appNumb);

	/**
	 * <pre>
	 * <b>checkForCreateTaskError</b><br/>
	 *     统计出库订单是否有异常
	 * </pre>
	 * @param socos
	 */
	void checkForCreateTaskError(List<String> socos);

	/**
	 * <pre>
	 * <b>checkOrderSoco</b><br/>
	 *     校验那出库订单是否已经存在
	 * </pre>
	 * @param _soco
	 * @return
	 */
	boolean checkOrderSoco(String _soco);

	/**
	 * <pre>
	 * <b>importObmaDatas</b><br/>
	 *     Excel导入物流信息
	 * </pre>
	 * @param result
	 * @param fieldMap
	 */
	void importObmaDatas(List<ObmaMBean> result, Map<String, String> fieldMap);

	/**
	 * <pre>
	 * <b>getSocosInfo</b><br/>
	 *     获取订单的客户信息
	 * </pre>
	 * @param biids
	 * @return
	 */
	ObmaMBean getSocosInfo(List<String> biids);

	/**
	 * Takes a list of order keys and returns whole beans, not keys. Unlike the two Small variants
	 * below, it takes no paging argument.
	 */
	List<ObmaMBean> getNoLockBigBiids(List<String> biids);

	/**
	 * The page argument is a boxed Long, so null is a legal value at this signature.
	 */
	List<ObmaMBean> getNoLockSmallBiids(List<String> biids, Long pages);

	/**
	 * Same as getNoLockSmallBiids but with an explicit page size. Both paging arguments are boxed
	 * Long and can be null.
	 */
	List<ObmaMBean> getNoLockSmallBiidsPage(List<String> biids, Long pagesInt, Long pagesize);

	/**
	 * Rows come back as untyped maps, so callers read columns by string key and cast each Object
	 * value themselves.
	 */
	List<Map<String, Object>> getLobdList(List<String> lobdKys);

	/**
	 * The list has the same element type that getLobdList returns, so that result can be passed in
	 * directly.
	 */
	void updateAityAndFlag(List<Map<String, Object>> list, String remake);

	/**
	 * <pre>
	 * <b>getOutOrderBiid</b><br/>
	 *     根据订单号获取订单的主键
	 * </pre>
	 * @param _soco
	 * @return
	 */
	String getOutOrderBiid(String _soco);

	/**
	 *  <pre>
	 * <b>getOutOrderInfo</b><br/>
	 *    根据订单号{或者}SKUID查找出库单
	 * </pre>  
	 * @param _inty
	 * @param _id
	 * @return
	 */
	Map<String, Object> getOutOrderInfo(String _inty, String _id);

	/**
	 * One _id argument serves both lookups named in the method. The caller does not say which kind
	 * of value it passes.
	 */
	ObmaMBean getBiidByBiidOrLpid(String _id);

	/**
	 * Returns void, so the outcome of the check never comes back as a return value.
	 */
	void checkIsCanLock(String _biid);

	/**
	 * The LPID counterpart of checkOrderSoco. It answers with a boolean, unlike the void check
	 * methods here.
	 */
	boolean checkOrderLpid(String _lpid);

	/**
	 * <pre>
	 * <b>getBiidByLpid</b><br/>
	 *     根据LPID获取订单号
	 * </pre>
	 * @param _lpid
	 * @return
	 */
	String getBiidByLpid(String _lpid);

	/**
	 * <pre>
	 * <b>checkOrderCanWeigh</b><br/>
	 *     检查订单是否可以称重
	 * </pre>
	 * @param _biid
	 */
	void checkOrderCanWeigh(String _biid);

	/**
	 * <pre>
	 * <b>checkOrderissp</b><br/>
	 *      复核质检之前检查订单包材任务是否已经完成
	 * </pre>
	 * @param _biid
	 * @return
	 */
	boolean checkOrderissp(String _biid);

	/**
	 * Takes the whole bean, while checkPackOqcFouceApp below takes only an order key.
	 */
	void checkPackOqc(ObmaMBean _obmaMBean);

	void checkPackOqcFouceApp(String _biid);

	/**
	 * Takes lpco values. The similarly named checkLpcoIsMax takes order keys instead, and the two
	 * names differ by one letter.
	 */
	boolean checkLpcoIsMix(List<String> lpcos);

	/**
	 * <pre>
	 * <b>getObmaInfo</b><br/>
	 *     获取订单信息
	 * </pre>
	 * @param biid
	 * @return
	 */
	ObmaMBean getObmaInfo(String biid);

	/**
	 * <pre>
	 * <b>getBiidBySoco</b><br/>
	 *     根据订单号查询主键
	 * </pre>
	 * @param soco
	 * @return
	 */
	String getBiidBySoco(String soco);

	/**
	 * Filter criteria arrive as a loose map, so the compiler cannot check their keys. Paging comes
	 * in separately through the PageBean.
	 */
	DataGrid obmaMainQuery(Map<String, Object> inparams, PageBean pb);

	boolean checkOrderFlagForUpdate(String biid);

    /**
     * Applies one lpco to every key in the list. A single-key overload with the same name takes a
     * String instead.
     */
    void updateLpco(List<String> biids, String lpco);

    List<Map<String, Object>> getBiidLpco(List<String> biids);

    /**
     * Takes order keys, not lpco values; compare checkLpcoIsMix.
     */
    boolean checkLpcoIsMax(List<String> biids);

    void updateCarrier(List<String> biids, String carrier);

    void sycoCheck(ObmaMBean obmaMBean);

    boolean checkExistByPtsoco(String biid);

    void updateObmaLpid(String biid, String lpid);

    boolean checkForUpdateLpco(List<String> biids);

    /**
     * The list form of updateObmaLpid. Each bean carries its own values rather than sharing one
     * lpid.
     */
    void batchUpdateLpid(List<ObmaMBean> obmaMBeans);

    /**
     * An overload of the one-argument form below, with whco added as a second argument.
     */
    ExportOrderPrintBean getPrintOrderInfo(String biid, String whco);

    ExportOrderPrintBean getPrintOrderInfo(String biid);

    void updateObmaFlagByBiids(List<String> biids, String flag, String user);

    void unLockByBiids(List<String> biids, String lockType, String user);

    void updateAllk(List<String> biids, String fastAlloc, String whco, String userName);

    void setOrderLockWhfl(String biid, String lockWhfl, String user);

    boolean orderFinshedLock(String biid, String user);

    void checkIsCreateTask(List<String> biids);

    void checkForOqcAdd(String biid);

    /**
     * lockStat is a primitive int, so every call must pass a value; it cannot be null.
     */
    void updateLockMessage(String biid, String user, int lockStat, String lockWhfl, String message);

    void updateObmaForStockPlan(List<String> biids, String uuid, String user);

    void releaseObmaLock(List<String> biids);

    List<String> getNoFinishLockObma();
    
    List<String> getNoFrozsByList(List<String> biids);

	List<String> getValidList(List<String> biids);

	void checkIsCanFroz(List<String> biids);

	/**
     * <pre>
     * <b>getBiidByInfo</b><br/>
     *     根据soco、lpid、whco获取主键
     * </pre>
     * @param soco
     * @param lpid
     * @param whco
     * @return
     */
	String getBiidByInfo(String soco, String lpid, String whco);
	
	
	/**
	 * <pre>
	 * <b>getRemeterBybiid</b><br/>
	 *     获取订单备注
	 * </pre>
	 * @param biid
	 * @return
	 */
     String getRemeterBybiid(String biid);

	void checkForTruckAdd(List<String> biids, String ssm);

	/**
	 * The single-key overload of updateLpco(List, String).
	 */
	void updateLpco(String biid, String lpco);

    void checkBath(List<String> biids);

    List<OdstBean> getOutInforBybiid(String biid);

    void addCsitBean(CsitInforBean csitInforBean);

    void updateFlagBybiid(String biid);

    List<OutOrderPrintMBean> getPrintOutOrderMain(List<String> biids);

    List<String> getobmapkno_ky();

	List<String> getobmabiid_ky(String biid);

    List<String> getobmabiid(int i);

    List<String> getobmabiid_fsid(int i);

    List<PhmaBeanInterface> getobma_biid(List<String> biids);

	String getOrtyBybiid(String b);
	
	List<ExportOrderPrintBean> getPrintExportOrderMain(List<String> biids);

	/**
	 * Both arguments are boxed Integer. The one-argument getObmaList(int) further down differs in
	 * arity and returns beans instead of maps.
	 */
	List<Map<String, Object>> getObmaList(Integer start, Integer size);

    List<Map<String, Object>> getCloseOrderList(Integer start, Integer size);

	/**
	 * The only update here that returns an int rather than void.
	 */
	int updateIsbiByBiid(String biid, String isbi, String stat);
	
	List<ObmaMBean> getObmaList(int i);

     /**
      * Despite the name, this returns void and gives no boolean answer.
      */
     void existsBmma(String biid);

	List<Map<String, Object>> getObmaBybiid(String obma_key);

     void updateRytiByBiid(String b);

	/**
	 * Same parameter order as PkweDao.getPkweInfo: the boxed page value comes first, then the key.
	 */
	List<Map<String, Object>> getWeigInfo(Long pagesInt, String biid);

	void batchAdd(List<ObmaMBean> mabean);

	List<String> getPtcosByBiids(List<String> array);
	
	List<String> findbyorty();
	
	void updateortybybiid(List<String> biids);
	
	/**
	 * Takes ptco values of the kind getPtcosByBiids returns.
	 */
	void cheMixNot(List<String> ptcos);

	/**
	 * The single String parameter is named list, but only one value is passed.
	 */
	void checkGetInforoqc(String list);

	/**
	 * Two positional booleans, b and c, sit side by side. Swapping them still compiles.
	 */
	List<String> getobmabiid_fsid_whco(int i, String whco, String fsid, boolean b, boolean c);

	/**
	 * Same as the five-argument overload plus orderByVipPast. The booleans keep the same order.
	 */
	List<String> getobmabiid_fsid_whco(int cpbhpack, String whco, String fsid, boolean b, boolean c, boolean orderByVipPast);
}
