package com.welridor.order.out.repository.interfaces.report;

import com.welridor.api.interfaces.esb.domain.ZrfcSoCreateDetail;
import com.welridor.api.interfaces.esb.domain.ZrfcSoCreateHead;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsEbelnSaleDetail;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsEbelnSaleHead;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsGoodsmvtCreateSaleDetail;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsGoodsmvtCreateSaleHead;
import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.report.ObmaToSapBean;
import com.welridor.order.out.domain.report.OudeToSapBean;
import com.welridor.order.out.domain.report.OudedetailToSapBean;

import java.util.List;

/**
 * Repository for pushing ObmaToSapBean heads with OudeToSapBean or OudedetailToSapBean details to
 * SAP. The boolean checks run in opposite senses. check_rsap returns true when id, spid, coid,
 * tiid and mllx repeat. findrsap, findrsap_ly and findbiid return true when the record passes.
 * getbymaxroid returns the highest row number as a String; compared as text, "9" sorts after "10",
 * so parse it before comparing. Removal comes at three levels: deleteMbeanByBiid for the head,
 * deleteDbeanBybiid for all its OUDE rows, and delbybiid_roid for selected roids under one id.
 * Each head and detail query has a no-argument overload and one bounded by date1 and date2.
 * updatestat_sapno writes "1" for success and "n" for failure, while updatestat records a msg with
 * the id. The sapno write-back has two forms: update_ly_sapno keyed by id and update_sapno keyed
 * by obma id. finddetail_new pages by pageNo and pageSize, while the ICsitToSapDao version takes
 * pageStart and pageEnd.
 */
public interface IObmaToSapDao extends AbstractMorderRepository<ObmaToSapBean> {
	/**
	 * 插入head
	 * 
	 * @param head
	 */
	void addhead(ObmaToSapBean head);

	/**
	 * 插入detail
	 * 
	 * @param detail
	 */
	void adddetail(OudeToSapBean detail);

	/**
	 * 通过主单号删除MBean
	 * 
	 * @param biid
	 * */
	void deleteMbeanByBiid(String biid);

	/**
	 * 通过主单号删除所有的OUDE
	 * 
	 * @param biid
	 */
	void deleteDbeanBybiid(String biid);

	/**
	 * 根据主单和对应的子单删除对象
	 * 
	 * @param id
	 * @param list 多个roid
	 */
	void delbybiid_roid(String id, List<String> list);

	/**
	 * 验证
	 * 
	 * @param id
	 * @param siid
	 */
	boolean checkExist(String id, String siid);

	/**
	 * id,spid,coid,tiid,mllx 重复就返回ture
	 * 
	 * @param slist
	 */
	boolean check_rsap(List<String> slist);

	/**
	 * 查询明细中是否存在物料号
	 * 
	 * @param moidlist
	 */
	boolean check_moid(List<String> moidlist);

	/**
	 * 获取和明细对应相同的最大行号
	 * 
	 * @param id
	 */
	String getbymaxroid(String id);

	/**
	 * 获取ZC调拨单（是物业） head
	 */
	List<ObmaToSapBean> getzcWhcoiswy();

	/**
	 * 获取ZC调拨单（是物业）head
	 */
	List<ObmaToSapBean> getzcWhcoiswy(String date1, String date2, String id);

	/**
	 * 获取ZC调拨单（不是物业）head
	 */
	List<ObmaToSapBean> getzcWhcoNoiswy();

	/**
	 * 获取ZC调拨单（不是物业）head
	 */
	List<ObmaToSapBean> getzcWhcoNoiswy(String date1, String date2, String id);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位不一样(点到点，仓别前两位一样要合并) head
	 */
	List<ObmaToSapBean> getzkJsWhcoFsid();

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位不一样 (点到点，仓别前两位一样要合并)head
	 */
	List<ObmaToSapBean> getzkJsWhcoFsid(String date1, String date2, String id, String biid);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位一样（点到点，仓别前两位一样要合并）head
	 */
	List<ObmaToSapBean> getzknoJsWhcoFsid();

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位一样（点到点，仓别前两位一样要合并） head
	 */
	List<ObmaToSapBean> getzknoJsWhcoFsid(String date1, String date2, String id, String coid);

	/**
	 * 获取ZC调拨单（是物业）detail
	 * 
	 * @param whco
	 * @param fsid
	 */
	List<OudedetailToSapBean> getzcdetailiswy(String whco, String fsid);

	/**
	 * 获取ZC调拨单（是物业）detail
	 * 
	 * @param whco
	 * @param fsid
	 */
	List<OudedetailToSapBean> getzcdetailiswy(String whco, String fsid, String date1, String date2);

	/**
	 * 获取ZC调拨单（不是物业）detail
	 * 
	 * @param whco
	 * @param fsid
	 */
	List<OudedetailToSapBean> getzcdetailnoiswy(String whco, String fsid);

	/**
	 * 获取ZC调拨单（不是物业）detail
	 * 
	 * @param whco
	 * @param fsid
	 */
	List<OudedetailToSapBean> getzcdetailnoiswy(String whco, String fsid, String date1, String date2);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位不一样 detail
	 * 
	 * @param proid
	 * @param spid
	 */
	List<OudedetailToSapBean> getzkJsdetail(String proid, String spid);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位不一样 detail
	 * 
	 * @param proid
	 * @param spid
	 */
	List<OudedetailToSapBean> getzkJsdetail(String proid, String spid, String avid, String date1, String date2);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位一样，不要合并 detail
	 * 
	 * @param proid
	 * @param spid
	 */
	List<OudedetailToSapBean> getzknoJsdetail(String proid, String spid, String avid);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位一样，不要合并 detail
	 * 
	 * @param proid
	 * @param spid
	 */
	List<OudedetailToSapBean> getzknoJsdetail(String proid, String spid, String avid, String date1, String date2);

	/**
	 * 品牌LY detail
	 */
	List<OudedetailToSapBean> getlydetail(String proid, String spid, String avid);

	/**
	 * 品牌LY detail
	 */
	List<OudedetailToSapBean> getlydetail(String proid, String spid, String avid, String date1, String date2);

	/**
	 * 插入
	 * 
	 * @param slist
	 */
	void addSap_hard(List<ObmaToSapBean> slist);

	/**
	 * 插入
	 * 
	 * @param slist
	 */
	void adddetail_new(List<OudedetailToSapBean> slist);

	/**
	 * 查询sovi
	 * 
	 * @param pageNo
	 * @param pageSize
	 */
	List<OudeToSapBean> finddetail_new(int pageNo, int pageSize);

	/**
	 * 新增成功插入到SAP
	 * 
	 * @param sovi
	 */
	void addSap_detail(List<OudeToSapBean> sovi);

	/**
	 * 删除
	 */
	void emptydetail_new();

	/**
	 * 验证rsap有没有物料描述，有没有tiid，有没有id,sap有没有物流。通过就返回true
	 * 
	 * @param id
	 */
	boolean findrsap(String id);

	/**
	 * 验证rsap有没有物料描述，有没有tiid，有没有id,sap有没有物流。通过就返回true
	 * 
	 * @param id
	 */
	boolean findrsap_ly(String id);

	/**
	 * 验证rsap有没有物料描述，有没有tiid，有没有id,sap有没有物流。通过就返回true
	 * 
	 * @param biid
	 */
	boolean findbiid(String biid);

	/**
	 * 更新stat
	 * 
	 * @param id
	 * @param msg
	 */
	void updatestat(String id, String msg);

	/**
	 * HX推送房顶记zk的head
	 * 
	 * @param id
	 */
	ZrfcSoCreateHead getObmaToSap_hx_zk(String id);

	/**
	 * HX推送房顶记zk的detail
	 * 
	 * @param id
	 * @param spid
	 */
	List<ZrfcSoCreateDetail> getOudeToSap_hx_zk_fsid(String id, String spid);

	/**
	 * HX推送房顶记zk的detail
	 * 
	 * @param id
	 * @param spid
	 */
	List<ZrfcSoCreateDetail> getOudeToSap_hx_zk_nofsid(String id, String spid);

	/**
	 * HX推送房顶记的LY coid的head
	 * 
	 * @param id
	 */
	ZrfcWmsGoodsmvtCreateSaleHead getObmaToSap_hx_ly_coid(String id);

	/**
	 * HX推送房顶记的LY coid的detail
	 * 
	 * @param id
	 */
	List<ZrfcWmsGoodsmvtCreateSaleDetail> getOudeToSap_hx_ly_coid(String id);

	/**
	 * HX推送房顶记的LY nocoid的head
	 * 
	 * @param id
	 */
	ZrfcWmsEbelnSaleHead getObmaToSap_hx_ly_nocoid(String id);

	/**
	 * HX推送房顶记的LY nocoid的detail
	 * 
	 * @param id
	 */
	List<ZrfcWmsEbelnSaleDetail> getOudeToSap_hx_ly_nocoid(String id);

	/**
	 * 查询类型是LY，下有UDF3字段表示是房顶记，物料号是在mysql中不存在也不在sqlserver中存在的，这些数据
	 */
	List<String> findnosappric(String coid, String uwhmll);

	/**
	 * LY head
	 * 
	 * @param id
	 */
	ZrfcWmsGoodsmvtCreateSaleHead getObmaToSap_ly(String id);

	/**
	 * LY detail
	 * 
	 * @param id
	 */
	List<ZrfcWmsGoodsmvtCreateSaleDetail> getOudeToSap_ly(String id);

	/**
	 * ZC head
	 * 
	 * @param id
	 */
	ZrfcWmsEbelnSaleHead getObmaToSap_zc(String id);

	/**
	 * ZC detail
	 * 
	 * @param id
	 *            索引
	 */
	List<ZrfcWmsEbelnSaleDetail> getOudeToSap_zc(String id);

	/**
	 * 按照id 更新stat stat==1成功 stat==n失败
	 * 
	 * @param stat
	 * @param id
	 */
	void updatestat_sapno(String stat, String id);

	/**
	 * 按id更新sapno
	 * 
	 * @param no
	 * @param id
	 */
	void update_ly_sapno(String no, String id);

	/**
	 * 按obma id更新sapno
	 * 
	 * @param no
	 * @param id
	 */
	void update_sapno(String no, String id);
}
