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
	 * @param biids 
	 */
	void updateHeadInfo(ObmaMBean bean, List<String> biids);

	/**
	 * <pre>
	 * <b>initInfo</b><br/>
	 *     更新订单表头信息
	 * </pre>
	 * @param qty
	 * @param biid
	 * @param qtst
	 * @param skus 
	 */
	void initInfo(Integer qty, String biid, String qtst, String skus);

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
	 * @param biid
	 */
	void updateHeadInfoForBig(ObmaMBean _obmaMBean, String biid);

	/**
	 * <pre>
	 * <b>updateHeadCloseInfo</b><br/>
	 *     更新订单关闭的状态
	 * </pre>
	 * @param biid
	 * @param _user
	 * @param usna
	 */
	void updateHeadCloseInfo(List<String> biid, String _user, String usna);

	/**
	 *  <pre>
	 * <b>addObbmInfo</b><br/>
	 *     添加obbm的任务
	 * </pre>  
	 * @param biids 出库主单的KEY的集合
	 * @param usid 
	 * @param usna 操作用户
	 */
	void addObbmInfo(List<String> biids, String usid, String usna);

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
	 * @param biids
	 */
	void cleanExpressOrder(String biids);

	/**
	 * <pre>
	 * <b>fillExpressOrder</b><br/>
	 *     写入快递单信息
	 * </pre>
	 * @param _biid
	 * @param lpco
	 * @param lpid 
	 */
	void fillExpressOrder(String _biid, String lpco, String lpid);

	/**
	 * <pre>
	 * <b>checkForCreateTaskError</b><br/>
	 *     统计出库订单是否有异常
	 * </pre>
	 * @param biids
	 */
	void checkForCreateTaskError(List<String> biids);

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
	 * @param slist
	 * @param map
	 */
	void importObmaDatas(List<ObmaMBean> slist, Map<String, String> map);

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
	List<ObmaMBean> getNoLockBigBiids(List<String> whcos);

	/**
	 * The page argument is a boxed Long, so null is a legal value at this signature.
	 */
	List<ObmaMBean> getNoLockSmallBiids(List<String> whcos, Long size);

	/**
	 * Same as getNoLockSmallBiids but with an explicit page size. Both paging arguments are boxed
	 * Long and can be null.
	 */
	List<ObmaMBean> getNoLockSmallBiidsPage(List<String> whcos, Long begin, Long pagesize);

	/**
	 * Rows come back as untyped maps, so callers read columns by string key and cast each Object
	 * value themselves.
	 */
	List<Map<String, Object>> getLobdList(List<String> biids);

	/**
	 * The list has the same element type that getLobdList returns, so that result can be passed in
	 * directly.
	 */
	void updateAityAndFlag(List<Map<String, Object>> list, String flag);

	/**
	 * <pre>
	 * <b>getOutOrderBiid</b><br/>
	 *     根据订单号获取订单的主键
	 * </pre>
	 * @param biid
	 * @return
	 */
	String getOutOrderBiid(String biid);

	/**
	 *  <pre>
	 * <b>getOutOrderInfo</b><br/>
	 *    根据订单号{或者}SKUID查找出库单
	 * </pre>  
	 * @param lpid
	 * @param lpco
	 * @return
	 */
	Map<String, Object> getOutOrderInfo(String lpid, String lpco);

	/**
	 * One _id argument serves both lookups named in the method. The caller does not say which kind
	 * of value it passes.
	 */
	ObmaMBean getBiidByBiidOrLpid(String biid);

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
	boolean checkLpcoIsMix(List<String> lpids);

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
    ExportOrderPrintBean getPrintOrderInfo(String lpid, String numb);

    ExportOrderPrintBean getPrintOrderInfo(String lpid);

    void updateObmaFlagByBiids(List<String> biids, String flag, String maxflag);

    void unLockByBiids(List<String> biids, String usid, String usna);

    void updateAllk(List<String> biids, String usid, String usna, String allk);

    void setOrderLockWhfl(String buty, String biid, String lockArea);

    boolean orderFinshedLock(String buty, String biid);

    void checkIsCreateTask(List<String> biids);

    void checkForOqcAdd(String biid);

    /**
     * lockStat is a primitive int, so every call must pass a value; it cannot be null.
     */
    void updateLockMessage(String biid, String whfl, int lockStat, String pwid, String top1Whid);

    void updateObmaForStockPlan(List<String> biids, String aity, String aico);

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
     * @param lpco
     * @param owco
     * @param inco
     * @return
     */
	String getBiidByInfo(String lpco, String owco, String inco);
	
	
	/**
	 * <pre>
	 * <b>getRemeterBybiid</b><br/>
	 *     获取订单备注
	 * </pre>
	 * @param biid
	 * @return
	 */
     String getRemeterBybiid(String biid);

	void checkForTruckAdd(List<String> biids, String soty);

	/**
	 * The single-key overload of updateLpco(List, String).
	 */
	void updateLpco(String lpco, String biid);

    void checkBath(List<String> biids);

    List<OdstBean> getOutInforBybiid(String biid);

    void addCsitBean(CsitInforBean csitInforBean);

    void updateFlagBybiid(String biid);

    List<OutOrderPrintMBean> getPrintOutOrderMain(List<String> biids);

    List<String> getobmapkno_ky();

	List<String> getobmabiid_ky(String pkno);

    List<String> getobmabiid(int size);

    List<String> getobmabiid_fsid(int size);

    List<PhmaBeanInterface> getobma_biid(List<String> biids);

	String getOrtyBybiid(String biid);
	
	List<ExportOrderPrintBean> getPrintExportOrderMain(List<String> list);

	/**
	 * Both arguments are boxed Integer. The one-argument getObmaList(int) further down differs in
	 * arity and returns beans instead of maps.
	 */
	List<Map<String, Object>> getObmaList(Integer start, Integer size);

    List<Map<String, Object>> getCloseOrderList(Integer start, Integer size);

	/**
	 * The only update here that returns an int rather than void.
	 */
	int updateIsbiByBiid(String biid, String isbi, String lico);
	
	List<ObmaMBean> getObmaList(int row);

     /**
      * Despite the name, this returns void and gives no boolean answer.
      */
     void existsBmma(String biid);

	List<Map<String, Object>> getObmaBybiid(String biid);

     void updateRytiByBiid(String biid);

	/**
	 * Same parameter order as PkweDao.getPkweInfo: the boxed page value comes first, then the key.
	 */
	List<Map<String, Object>> getWeigInfo(Long querySize, String whco);

	void batchAdd(List<ObmaMBean> mabean);

	List<String> getPtcosByBiids(List<String> biids);
	
	List<String> findbyorty();
	
	void updateortybybiid(List<String> biids);
	
	/**
	 * Takes ptco values of the kind getPtcosByBiids returns.
	 */
	void cheMixNot(List<String> list);

	/**
	 * The single String parameter is named list, but only one value is passed.
	 */
	void checkGetInforoqc(String biid);

	/**
	 * Two positional booleans, b and c, sit side by side. Swapping them still compiles.
	 */
	List<String> getobmabiid_fsid_whco(int size, String fsid, String whco, boolean eqfsid, boolean eqwhco);

	/**
	 * Same as the five-argument overload plus orderByVipPast. The booleans keep the same order.
	 */
	List<String> getobmabiid_fsid_whco(int size, String fsid, String whco, boolean eqfsid, boolean eqwhco, boolean istaobao);
}
