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
	 * @param biid
	 * @param roid 多个roid
	 */
	void delbybiid_roid(String biid, List<String> roid);

	/**
	 * 验证
	 * 
	 * @param biid
	 * @param inco
	 */
	boolean checkExist(String biid, String inco);

	/**
	 * id,spid,coid,tiid,mllx 重复就返回ture
	 * 
	 * @param biid
	 */
	boolean check_rsap(List<String> biid);

	/**
	 * 查询明细中是否存在物料号
	 * 
	 * @param biid
	 */
	boolean check_moid(List<String> biid);

	/**
	 * 获取和明细对应相同的最大行号
	 * 
	 * @param biid
	 */
	String getbymaxroid(String biid);

	/**
	 * 获取ZC调拨单（是物业） head
	 */
	List<ObmaToSapBean> getzcWhcoiswy();

	/**
	 * 获取ZC调拨单（是物业）head
	 */
	List<ObmaToSapBean> getzcWhcoiswy(String whco, String starttime, String endtime);

	/**
	 * 获取ZC调拨单（不是物业）head
	 */
	List<ObmaToSapBean> getzcWhcoNoiswy();

	/**
	 * 获取ZC调拨单（不是物业）head
	 */
	List<ObmaToSapBean> getzcWhcoNoiswy(String whco, String starttime, String endtime);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位不一样(点到点，仓别前两位一样要合并) head
	 */
	List<ObmaToSapBean> getzkJsWhcoFsid();

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位不一样 (点到点，仓别前两位一样要合并)head
	 */
	List<ObmaToSapBean> getzkJsWhcoFsid(String whco, String fsid, String starttime, String endtime);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位一样（点到点，仓别前两位一样要合并）head
	 */
	List<ObmaToSapBean> getzknoJsWhcoFsid();

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位一样（点到点，仓别前两位一样要合并） head
	 */
	List<ObmaToSapBean> getzknoJsWhcoFsid(String whco, String fsid, String starttime, String endtime);

	/**
	 * 获取ZC调拨单（是物业）detail
	 * 
	 * @param biid
	 * @param whco
	 */
	List<OudedetailToSapBean> getzcdetailiswy(String biid, String whco);

	/**
	 * 获取ZC调拨单（是物业）detail
	 * 
	 * @param biid
	 * @param whco
	 */
	List<OudedetailToSapBean> getzcdetailiswy(String biid, String whco, String starttime, String endtime);

	/**
	 * 获取ZC调拨单（不是物业）detail
	 * 
	 * @param biid
	 * @param whco
	 */
	List<OudedetailToSapBean> getzcdetailnoiswy(String biid, String whco);

	/**
	 * 获取ZC调拨单（不是物业）detail
	 * 
	 * @param biid
	 * @param whco
	 */
	List<OudedetailToSapBean> getzcdetailnoiswy(String biid, String whco, String starttime, String endtime);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位不一样 detail
	 * 
	 * @param biid
	 * @param shco
	 */
	List<OudedetailToSapBean> getzkJsdetail(String biid, String shco);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位不一样 detail
	 * 
	 * @param biid
	 * @param shco
	 */
	List<OudedetailToSapBean> getzkJsdetail(String biid, String shco, String whco, String starttime, String endtime);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位一样，不要合并 detail
	 * 
	 * @param biid
	 * @param shco
	 */
	List<OudedetailToSapBean> getzknoJsdetail(String biid, String shco, String whco);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位一样，不要合并 detail
	 * 
	 * @param biid
	 * @param shco
	 */
	List<OudedetailToSapBean> getzknoJsdetail(String biid, String shco, String whco, String starttime, String endtime);

	/**
	 * 品牌LY detail
	 */
	List<OudedetailToSapBean> getlydetail(String biid, String shco, String whco);

	/**
	 * 品牌LY detail
	 */
	List<OudedetailToSapBean> getlydetail(String biid, String shco, String whco, String starttime, String endtime);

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
	 * @param minid
	 * @param maxid
	 */
	List<OudeToSapBean> finddetail_new(int minid, int maxid);

	/**
	 * 新增成功插入到SAP
	 * 
	 * @param list
	 */
	void addSap_detail(List<OudeToSapBean> list);

	/**
	 * 删除
	 */
	void emptydetail_new();

	/**
	 * 验证rsap有没有物料描述，有没有tiid，有没有id,sap有没有物流。通过就返回true
	 * 
	 * @param biid
	 */
	boolean findrsap(String biid);

	/**
	 * 验证rsap有没有物料描述，有没有tiid，有没有id,sap有没有物流。通过就返回true
	 * 
	 * @param biid
	 */
	boolean findrsap_ly(String biid);

	/**
	 * 验证rsap有没有物料描述，有没有tiid，有没有id,sap有没有物流。通过就返回true
	 * 
	 * @param biid
	 */
	boolean findbiid(String biid);

	/**
	 * 更新stat
	 * 
	 * @param biid
	 * @param stat
	 */
	void updatestat(String biid, String stat);

	/**
	 * HX推送房顶记zk的head
	 * 
	 * @param biid
	 */
	ZrfcSoCreateHead getObmaToSap_hx_zk(String biid);

	/**
	 * HX推送房顶记zk的detail
	 * 
	 * @param biid
	 * @param coid
	 */
	List<ZrfcSoCreateDetail> getOudeToSap_hx_zk_fsid(String biid, String coid);

	/**
	 * HX推送房顶记zk的detail
	 * 
	 * @param biid
	 * @param coid
	 */
	List<ZrfcSoCreateDetail> getOudeToSap_hx_zk_nofsid(String biid, String coid);

	/**
	 * HX推送房顶记的LY coid的head
	 * 
	 * @param biid
	 */
	ZrfcWmsGoodsmvtCreateSaleHead getObmaToSap_hx_ly_coid(String biid);

	/**
	 * HX推送房顶记的LY coid的detail
	 * 
	 * @param biid
	 */
	List<ZrfcWmsGoodsmvtCreateSaleDetail> getOudeToSap_hx_ly_coid(String biid);

	/**
	 * HX推送房顶记的LY nocoid的head
	 * 
	 * @param biid
	 */
	ZrfcWmsEbelnSaleHead getObmaToSap_hx_ly_nocoid(String biid);

	/**
	 * HX推送房顶记的LY nocoid的detail
	 * 
	 * @param biid
	 */
	List<ZrfcWmsEbelnSaleDetail> getOudeToSap_hx_ly_nocoid(String biid);

	/**
	 * 查询类型是LY，下有UDF3字段表示是房顶记，物料号是在mysql中不存在也不在sqlserver中存在的，这些数据
	 */
	List<String> findnosappric(String biid, String coid);

	/**
	 * LY head
	 * 
	 * @param biid
	 */
	ZrfcWmsGoodsmvtCreateSaleHead getObmaToSap_ly(String biid);

	/**
	 * LY detail
	 * 
	 * @param biid
	 */
	List<ZrfcWmsGoodsmvtCreateSaleDetail> getOudeToSap_ly(String biid);

	/**
	 * ZC head
	 * 
	 * @param biid
	 */
	ZrfcWmsEbelnSaleHead getObmaToSap_zc(String biid);

	/**
	 * ZC detail
	 * 
	 * @param biid
	 *            索引
	 */
	List<ZrfcWmsEbelnSaleDetail> getOudeToSap_zc(String biid);

	/**
	 * 按照id 更新stat stat==1成功 stat==n失败
	 * 
	 * @param biid
	 * @param sapno
	 */
	void updatestat_sapno(String biid, String sapno);

	/**
	 * 按id更新sapno
	 * 
	 * @param biid
	 * @param sapno
	 */
	void update_ly_sapno(String biid, String sapno);

	/**
	 * 按obma id更新sapno
	 * 
	 * @param biid
	 * @param sapno
	 */
	void update_sapno(String biid, String sapno);
}
