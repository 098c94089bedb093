package com.welridor.order.out.repository.interfaces.report;

import com.welridor.api.interfaces.esb.domain.ZrfcSoCreateDetail;
import com.welridor.api.interfaces.esb.domain.ZrfcSoCreateHead;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsEbelnSaleDetail;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsEbelnSaleHead;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsGoodsmvtCreateSaleDetail;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsGoodsmvtCreateSaleHead;
import com.welridor.core.repository.AbstractMorderRepository;
import com.welridor.order.out.domain.report.CsitToSapBean;
import com.welridor.order.out.domain.report.CsitdeToSapBean;

import java.util.List;

/**
 * Matches IObmaToSapDao closely, but works on CsitToSapBean heads and CsitdeToSapBean details.
 * Each query has a no-argument overload and an overload bounded by date1 and date2. Where the
 * IObmaToSapDao head queries take id, these date-bounded head queries take whco, and fsid for the
 * ZK ones. The detail queries take coid, spid and fsid instead of proid, spid and avid. Staging
 * runs through four steps: addSap_hard for heads, adddetail_new for details, finddetail_new to
 * read them back, and addSap_detail to write them. Per its note, emptydetail_new clears both head
 * and detail. If it runs before finddetail_new has finished paging, the remaining rows are gone.
 * finddetail_new takes pageStart and pageEnd, unlike the pageNo and pageSize used elsewhere.
 * updatestat_sapno writes "1" for success and "n" for failure. Here updatestat takes only an id
 * with no message, and there is no update_ly_sapno.
 */
public interface ICsitToSapDao extends AbstractMorderRepository<CsitToSapBean> {
	/**
	 * 获取ZC调拨单（是物业） head
	 */
	List<CsitToSapBean> getzcWhcoiswy();

	/**
	 * 获取ZC调拨单（是物业）head
	 */
	List<CsitToSapBean> getzcWhcoiswy(String date1, String date2, String whco);

	/**
	 * 获取ZC调拨单（不是物业）head
	 */
	List<CsitToSapBean> getzcWhcoNoiswy();

	/**
	 * 获取ZC调拨单（不是物业）head
	 */
	List<CsitToSapBean> getzcWhcoNoiswy(String date1, String date2, String whco);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位不一样(点到点，仓别前两位一样要合并) head
	 */
	List<CsitToSapBean> getzkJsWhcoFsid();

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位不一样 (点到点，仓别前两位一样要合并)head
	 */
	List<CsitToSapBean> getzkJsWhcoFsid(String date1, String date2, String whco, String fsid);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位一样（点到点，仓别前两位一样要合并）head
	 */
	List<CsitToSapBean> getzknoJsWhcoFsid();

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位一样（点到点，仓别前两位一样要合并）head
	 */
	List<CsitToSapBean> getzknoJsWhcoFsid(String date1, String date2, String whco, String fsid);

	/**
	 * 获取ZC调拨单（是物业）detail
	 * 
	 * @param whco
	 * @param fsid
	 */
	List<CsitdeToSapBean> getzcdetailiswy(String whco, String fsid);

	/**
	 * 获取ZC调拨单（是物业）detail
	 * 
	 * @param whco
	 * @param fsid
	 */
	List<CsitdeToSapBean> getzcdetailiswy(String whco, String fsid, String date1, String date2);

	/**
	 * 获取ZC调拨单（不是物业）detail
	 * 
	 * @param whco
	 * @param fsid
	 */
	List<CsitdeToSapBean> getzcdetailnoiswy(String whco, String fsid);

	/**
	 * 获取ZC调拨单（不是物业）detail
	 * 
	 * @param whco
	 * @param fsid
	 */
	List<CsitdeToSapBean> getzcdetailnoiswy(String whco, String fsid, String date1, String date2);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位不一样 detail
	 * 
	 * @param coid
	 * @param spid
	 */
	List<CsitdeToSapBean> getzkJsdetail(String coid, String spid, String fsid);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位不一样 detail
	 * 
	 * @param coid
	 * @param spid
	 */
	List<CsitdeToSapBean> getzkJsdetail(String coid, String spid, String fsid, String date1, String date2);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位一样，不要合并 detail
	 * 
	 * @param coid
	 * @param spid
	 */
	List<CsitdeToSapBean> getzknoJsdetail(String coid, String spid, String fsid);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位一样，不要合并 detail
	 * 
	 * @param coid
	 * @param spid
	 */
	List<CsitdeToSapBean> getzknoJsdetail(String coid, String spid, String fsid, String date1, String date2);

	/**
	 * 品牌LY detail
	 */
	List<CsitdeToSapBean> getlydetail(String coid, String spid, String fsid);

	/**
	 * 品牌LY detail
	 */
	List<CsitdeToSapBean> getlydetail(String coid, String spid, String fsid, String date1, String date2);

	/**
	 * TO head
	 * 
	 * @param tolist
	 */
	void addSap_hard(List<CsitToSapBean> tolist);

	/**
	 * TO detail
	 * 
	 * @param tolist
	 */
	void adddetail_new(List<CsitdeToSapBean> tolist);

	/**
	 * TO detail 用于写入execl
	 * 
	 * @param pageStart
	 * @param pageEnd
	 */
	List<CsitdeToSapBean> finddetail_new(int pageStart, int pageEnd);
	
	/**
	 * TO detail
	 * 
	 * @param tolist
	 */
	void addSap_detail(List<CsitdeToSapBean> tolist);

	/**
	 * 清空head detail
	 *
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
	 */
	void updatestat(String id);

	/**
	 * HX推送房顶记zk的head
	 * 
	 * @param obma_id
	 */
	ZrfcSoCreateHead getObmaToSap_hx_zk(String obma_id);

	/**
	 * HX推送房顶记zk的detail
	 * 
	 * @param obma_id
	 * @param fsid
	 */
	List<ZrfcSoCreateDetail> getOudeToSap_hx_zk_fsid(String obma_id, String fsid);

	/**
	 * HX推送房顶记zk的detail
	 * 
	 * @param obma_id
	 * @param fsid
	 */
	List<ZrfcSoCreateDetail> getOudeToSap_hx_zk_nofsid(String obma_id, String fsid);

	/**
	 * HX推送房顶记的LY coid的head
	 * 
	 * @param obma_id
	 */
	ZrfcWmsGoodsmvtCreateSaleHead getObmaToSap_hx_ly_coid(String obma_id);

	/**
	 * HX推送房顶记的LY coid的detail
	 * 
	 * @param obma_id
	 */
	List<ZrfcWmsGoodsmvtCreateSaleDetail> getOudeToSap_hx_ly_coid(String obma_id);

	/**
	 * HX推送房顶记的LY nocoid的head
	 * 
	 * @param obma_id
	 */
	ZrfcWmsEbelnSaleHead getObmaToSap_hx_ly_nocoid(String obma_id);

	/**
	 * HX推送房顶记的LY nocoid的detail
	 * 
	 * @param obma_id
	 */
	List<ZrfcWmsEbelnSaleDetail> getOudeToSap_hx_ly_nocoid(String obma_id);

	/**
	 * 查询类型是LY，下有UDF3字段表示是房顶记，物料号是在mysql中不存在也不在sqlserver中存在的，这些数据
	 */
	List<String> findnosappric(String coid,String uwhmll);

	/**
	 * LY head
	 * 
	 * @param obma_id
	 */
	ZrfcWmsGoodsmvtCreateSaleHead getObmaToSap_ly(String obma_id);

	/**
	 * LY detail
	 * 
	 * @param obma_id
	 */
	List<ZrfcWmsGoodsmvtCreateSaleDetail> getOudeToSap_ly(String obma_id);

	/**
	 * ZC head
	 * 
	 * @param obma_id
	 */
	ZrfcWmsEbelnSaleHead getObmaToSap_zc(String obma_id);

	/**
	 * ZC detail
	 * 
	 * @param obma_id
	 */
	List<ZrfcWmsEbelnSaleDetail> getOudeToSap_zc(String obma_id);

	/**
	 * 按照id 更新stat stat==1成功 stat==n失败
	 * 
	 * @param stat
	 * @param id
	 */
	void updatestat_sapno(String stat, String id);

	/**
	 * 按obma id更新sapno
	 * 
	 * @param no
	 * @param id
	 */
	void update_sapno(String no, String id);
}
