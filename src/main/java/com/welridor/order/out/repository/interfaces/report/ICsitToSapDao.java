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
	List<CsitToSapBean> getzcWhcoiswy(String whco, String starttime, String endtime);

	/**
	 * 获取ZC调拨单（不是物业）head
	 */
	List<CsitToSapBean> getzcWhcoNoiswy();

	/**
	 * 获取ZC调拨单（不是物业）head
	 */
	List<CsitToSapBean> getzcWhcoNoiswy(String whco, String starttime, String endtime);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位不一样(点到点，仓别前两位一样要合并) head
	 */
	List<CsitToSapBean> getzkJsWhcoFsid();

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位不一样 (点到点，仓别前两位一样要合并)head
	 */
	List<CsitToSapBean> getzkJsWhcoFsid(String whco, String fsid, String starttime, String endtime);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位一样（点到点，仓别前两位一样要合并）head
	 */
	List<CsitToSapBean> getzknoJsWhcoFsid();

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位一样（点到点，仓别前两位一样要合并）head
	 */
	List<CsitToSapBean> getzknoJsWhcoFsid(String whco, String fsid, String starttime, String endtime);

	/**
	 * 获取ZC调拨单（是物业）detail
	 * 
	 * @param biid
	 * @param whco
	 */
	List<CsitdeToSapBean> getzcdetailiswy(String biid, String whco);

	/**
	 * 获取ZC调拨单（是物业）detail
	 * 
	 * @param biid
	 * @param whco
	 */
	List<CsitdeToSapBean> getzcdetailiswy(String biid, String whco, String starttime, String endtime);

	/**
	 * 获取ZC调拨单（不是物业）detail
	 * 
	 * @param biid
	 * @param whco
	 */
	List<CsitdeToSapBean> getzcdetailnoiswy(String biid, String whco);

	/**
	 * 获取ZC调拨单（不是物业）detail
	 * 
	 * @param biid
	 * @param whco
	 */
	List<CsitdeToSapBean> getzcdetailnoiswy(String biid, String whco, String starttime, String endtime);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位不一样 detail
	 * 
	 * @param biid
	 * @param shco
	 */
	List<CsitdeToSapBean> getzkJsdetail(String biid, String shco, String whco);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位不一样 detail
	 * 
	 * @param biid
	 * @param shco
	 */
	List<CsitdeToSapBean> getzkJsdetail(String biid, String shco, String whco, String starttime, String endtime);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位一样，不要合并 detail
	 * 
	 * @param biid
	 * @param shco
	 */
	List<CsitdeToSapBean> getzknoJsdetail(String biid, String shco, String whco);

	/**
	 * 获取ZK移库(需要转成集团代码)，仓别前两位一样，不要合并 detail
	 * 
	 * @param biid
	 * @param shco
	 */
	List<CsitdeToSapBean> getzknoJsdetail(String biid, String shco, String whco, String starttime, String endtime);

	/**
	 * 品牌LY detail
	 */
	List<CsitdeToSapBean> getlydetail(String biid, String shco, String whco);

	/**
	 * 品牌LY detail
	 */
	List<CsitdeToSapBean> getlydetail(String biid, String shco, String whco, String starttime, String endtime);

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
	 * @param minid
	 * @param maxid
	 */
	List<CsitdeToSapBean> finddetail_new(int minid, int maxid);
	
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
	 */
	void updatestat(String biid);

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
	List<String> findnosappric(String biid,String coid);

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
	 * 按obma id更新sapno
	 * 
	 * @param biid
	 * @param sapno
	 */
	void update_sapno(String biid, String sapno);
}
