/*
 * Builds SAP reconciliation orders from outbound stock data and later posts them to SAP through a
 * remote ESB service, recording each posting's outcome in an interface log. Each generator method
 * (transfer, settleable direct-issue, non-settleable direct-issue and requisition, each in a
 * scheduled and a manual form) follows the same cycle. It loads candidate headers, copies each
 * header's detail rows into a shared staging table and reads them back in pages of 299. It writes
 * one header plus its detail page per page, then empties the staging table before moving to the
 * next header. The sap_* methods check a header's type and state, send head plus details to SAP,
 * and store the returned SAP number or reset the status.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.interfaces.esb.domain.ZrfcEsbResponse;
import com.welridor.api.interfaces.esb.domain.ZrfcSoCreateDetail;
import com.welridor.api.interfaces.esb.domain.ZrfcSoCreateHead;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsEbelnSaleDetail;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsEbelnSaleHead;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsGoodsmvtCreateSaleDetail;
import com.welridor.api.interfaces.esb.domain.ZrfcWmsGoodsmvtCreateSaleHead;
import com.welridor.api.interfaces.esb.service.IZrfcEsbService;
import com.welridor.api.order.purchase.domain.ErbiBean;
import com.welridor.api.order.purchase.service.IErbiInterfacesService;
import com.welridor.base.domain.Inve;
import com.welridor.base.service.InveService;
import com.welridor.core.domain.Message;
import com.welridor.core.domain.excel.ReadExcelBean;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.report.ObmaToSapBean;
import com.welridor.order.out.domain.report.OudeToSapBean;
import com.welridor.order.out.domain.report.OudedetailToSapBean;
import com.welridor.order.out.repository.interfaces.report.IObmaToSapDao;
import com.welridor.order.out.service.report.IObmaToSapService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IObmaToSapService.class, group = "order-out", version = "3.0.0")
@Transactional
public class ObmaToSapServiceImpl extends
		AbstractServiceImpl<ObmaToSapBean> implements IObmaToSapService {
	@Autowired
	private IObmaToSapDao obmaToSapDao; // 主访问repo

	/**
	 * Remote ESB client (group interfaces-erp) that every sap_* method uses to send a head with
	 * details and receive a ZrfcEsbResponse carrying a flag, a SAP number and a message.
	 */
	@Reference(group = "interfaces-erp", version = "3.0.0")
	public IZrfcEsbService zrfcEsbService;

	/**
	 * Remote interface-log service that setBiidStat uses to record success or failure per order
	 * number and channel.
	 */
	@Reference(group = "order-purchase", version = "3.0.0")
	private IErbiInterfacesService erbiInterfacesService;

	/**
	 * Product master lookups used by the Excel import to turn a SAP code into the internal goods
	 * code and to check that the goods are SAP goods.
	 */
	@Autowired
	private InveService inveService;

	/**
	 * 转储出库调接口
	 */
	@Override
	@Transactional
	public void addZcToSap() {
		// Scheduled run covering yesterday: every candidate from the two queries below yields one
		// or more TRA headers; the 卫浴 pass marks headers iswy "1" and the other pass marks them
		// iswy "0", otherwise the passes are identical.
		List<ObmaToSapBean> iswywhco = obmaToSapDao.getzcWhcoiswy();// 转出仓库卫浴转出
		List<ObmaToSapBean> noiswywhco = obmaToSapDao.getzcWhcoNoiswy();// 转出仓库非卫浴
		if (iswywhco.size() > 0) {
			List<ObmaToSapBean> iswylist = new ArrayList<>();
			// iswylist is reused for every header and only ever holds the single bean passed to
			// addSap_hard.
			for (ObmaToSapBean obmaToSapBean : iswywhco) {
				iswylist.clear();
				String biid = "";// 单号
				List<OudedetailToSapBean> oudeToSapBeans = obmaToSapDao
						.getzcdetailiswy(biid, obmaToSapBean.getWhco());
				// 卫浴转过来的
				// 总体逻辑:先插入临时表,获取biid,然后明细封装后,查询临时表,插入sapoude,主表更新后插入
				obmaToSapDao.adddetail_new(oudeToSapBeans);// 临时表插入
				// Number of 299-row pages, rounded up: 650 staged rows give 650 / 299 ≈ 2.17, so 3
				// pages; with no rows the page count is 0, no header is written and only the
				// staging table is emptied.
				double aa = oudeToSapBeans.size();
				double bb = 299;
				double num = aa / bb;
				int a = (int) Math.ceil(num);// 向上取整
				int b = 299;
				// 查询临时表,插入sapoude,主表更新
				for (int i = 0; i < a; i++) {
					List<OudeToSapBean> newbeans = new ArrayList<>();
					// Page i passes 299*i and 299*(i+1), e.g. 0/299, 299/598, 598/897 for three
					// pages.
					List<OudeToSapBean> beans = obmaToSapDao.finddetail_new(b
							* i, b + i * b);
					// The same bean object is added on every page, so without clearing, page 2
					// would hand addSap_hard the bean twice.
					iswylist.clear();// 必须要有
					// Clearing the previous page's number before getOrderCode gives every page a
					// header with its own new number, while the bean itself is shared across
					// pages.
					obmaToSapBean.setBiid("");
					biid = obmaToSapDao.getOrderCode(obmaToSapBean);
					obmaToSapBean.setBiid(biid);
					obmaToSapBean.setIswy("1");
					obmaToSapBean.setMoid("TRA");// 转储出库类型
					// Transfer headers always carry this fixed fsid, the same value addhead forces
					// for TRA.
					obmaToSapBean.setFsid("88888888");
					obmaToSapBean.setCrus("SYS");
					// Yesterday at midnight, from getnowbeforeoneday; the header's query window
					// runs from this date to the value endTimeOfTheDay returns for it.
					String newdate = SimpleDateUtils
							.toDateTime(getnowbeforeoneday());

					String date = SimpleDateUtils.convertDateToStirng(newdate);
					obmaToSapBean
							.setRema(date + "【转储】转储店铺-卫浴转储单");
					obmaToSapBean.setOutchdtstart(date);
					String outchdtend = SimpleDateUtils.endTimeOfTheDay(date);
					obmaToSapBean.setOutchdtend(outchdtend);// 查询条件的时间最大值
					iswylist.add(obmaToSapBean);
					// The header is inserted before its details, and each detail row below is
					// stamped with this page's number so it belongs to that header only.
					obmaToSapDao.addSap_hard(iswylist);// 主表插入
					for (OudeToSapBean oudeToSapBean : beans) {
						oudeToSapBean.setBiid(biid);
						newbeans.add(oudeToSapBean);
					}
					obmaToSapDao.addSap_detail(newbeans);
				}
				// Emptying after all pages of this header keeps the next header's page queries
				// from reading these rows; it runs even when no page was written.
				obmaToSapDao.emptydetail_new();
			}

		}
		// Same cycle for the non-卫浴 source, differing only in iswy "0" and the remark text.
		if (noiswywhco.size() > 0) {
			List<ObmaToSapBean> noiswylist = new ArrayList<>();
			for (ObmaToSapBean obmaToSapBean : noiswywhco) {
				noiswylist.clear();
				String biid = "";// 单号
				List<OudedetailToSapBean> oudeToSapBeans = obmaToSapDao
						.getzcdetailnoiswy(biid, obmaToSapBean.getWhco());
				obmaToSapDao.adddetail_new(oudeToSapBeans);
				double aa = oudeToSapBeans.size();
				double bb = 299;
				double num = aa / bb;
				int a = (int) Math.ceil(num);// 向上取整
				int b = 299;
				// 查询临时表,插入sapoude,主表更新
				for (int i = 0; i < a; i++) {
					List<OudeToSapBean> newbeans = new ArrayList<>();
					List<OudeToSapBean> beans = obmaToSapDao.finddetail_new(b
							* i, b + i * b);
					noiswylist.clear();// 必须要有
					obmaToSapBean.setBiid("");
					biid = obmaToSapDao.getOrderCode(obmaToSapBean);
					obmaToSapBean.setBiid(biid);
					obmaToSapBean.setIswy("0");
					obmaToSapBean.setMoid("TRA");// 转储出库类型
					obmaToSapBean.setFsid("88888888");
					obmaToSapBean.setCrus("SYS");
					String newdate = SimpleDateUtils
							.toDateTime(getnowbeforeoneday());

					String date = SimpleDateUtils.convertDateToStirng(newdate);
					obmaToSapBean.setRema(date + "【转储】转储店铺-非卫浴转储单");
					obmaToSapBean.setOutchdtstart(date);
					String outchdtend = SimpleDateUtils.endTimeOfTheDay(date);
					obmaToSapBean.setOutchdtend(outchdtend);// 查询条件的时间最大值
					noiswylist.add(obmaToSapBean);
					obmaToSapDao.addSap_hard(noiswylist);// 主表插入
					for (OudeToSapBean oudeToSapBean : beans) {
						oudeToSapBean.setBiid(biid);
						newbeans.add(oudeToSapBean);
					}
					obmaToSapDao.addSap_detail(newbeans);
				}
				obmaToSapDao.emptydetail_new();
			}
		}
	}

	/**
	 * 转储出库手动调接口
	 */
	@Transactional
	public void addZcToSap(String whco, String starttime, String endtime) {
		// Manual form: the warehouse and time range come from the caller, the creator is the
		// logged-in user, and the remark and window use starttime/endtime instead of yesterday.
		List<ObmaToSapBean> iswywhco = obmaToSapDao.getzcWhcoiswy(whco,
				starttime, endtime);// 转出仓库卫浴转出
		List<ObmaToSapBean> noiswywhco = obmaToSapDao.getzcWhcoNoiswy(whco,
				starttime, endtime);// 转出仓库非卫浴
		if (iswywhco.size() > 0) {
			List<ObmaToSapBean> iswylist = new ArrayList<>();
			for (ObmaToSapBean obmaToSapBean : iswywhco) {
				iswylist.clear();
				String biid = "";// 单号
				// Details are selected by the passed whco and range rather than by the candidate
				// bean's own warehouse.
				List<OudedetailToSapBean> oudeToSapBeans = obmaToSapDao
						.getzcdetailiswy(biid, whco, starttime, endtime);
				// 卫浴转过来的
				// 总体逻辑:先插入临时表,获取biid,然后明细封装后,查询临时表,插入sapoude,主表更新后插入
				obmaToSapDao.adddetail_new(oudeToSapBeans);// 临时表插入
				double aa = oudeToSapBeans.size();
				double bb = 299;
				double num = aa / bb;
				int a = (int) Math.ceil(num);// 向上取整
				int b = 299;
				// 查询临时表,插入sapoude,主表更新
				for (int i = 0; i < a; i++) {
					List<OudeToSapBean> newbeans = new ArrayList<>();
					List<OudeToSapBean> beans = obmaToSapDao.finddetail_new(b
							* i, b + i * b);
					iswylist.clear();// 必须要有
					obmaToSapBean.setBiid("");
					biid = obmaToSapDao.getOrderCode(obmaToSapBean);
					obmaToSapBean.setBiid(biid);
					obmaToSapBean.setIswy("1");
					obmaToSapBean.setMoid("TRA");// 转储出库类型
					obmaToSapBean.setFsid("88888888");
					obmaToSapBean.setCrus(getUser().getUsid());
					// The remark date is derived from starttime, while the header window below is
					// the caller's start and end copied unchanged.
					String date = SimpleDateUtils
							.convertDateToStirng(starttime);
					obmaToSapBean.setRema(date.toString()
							+ "【转储】转储店铺-卫浴转储单-手动创建");
					obmaToSapBean.setOutchdtstart(starttime);
					obmaToSapBean.setOutchdtend(endtime);// 时间最大值
					iswylist.add(obmaToSapBean);
					obmaToSapDao.addSap_hard(iswylist);// 主表插入
					for (OudeToSapBean oudeToSapBean : beans) {
						oudeToSapBean.setBiid(biid);
						newbeans.add(oudeToSapBean);
					}
					obmaToSapDao.addSap_detail(newbeans);
				}
				obmaToSapDao.emptydetail_new();
			}

		}
		if (noiswywhco.size() > 0) {
			List<ObmaToSapBean> noiswylist = new ArrayList<>();
			for (ObmaToSapBean obmaToSapBean : noiswywhco) {
				noiswylist.clear();
				String biid = "";// 单号
				List<OudedetailToSapBean> oudeToSapBeans = obmaToSapDao
						.getzcdetailnoiswy(biid, whco, starttime, endtime);
				obmaToSapDao.adddetail_new(oudeToSapBeans);
				double aa = oudeToSapBeans.size();
				double bb = 299;
				double num = aa / bb;
				int a = (int) Math.ceil(num);// 向上取整
				int b = 299;
				// 查询临时表,插入sapoude,主表更新
				for (int i = 0; i < a; i++) {
					List<OudeToSapBean> newbeans = new ArrayList<>();
					List<OudeToSapBean> beans = obmaToSapDao.finddetail_new(b
							* i, b + i * b);
					noiswylist.clear();// 必须要有
					obmaToSapBean.setBiid("");
					biid = obmaToSapDao.getOrderCode(obmaToSapBean);
					obmaToSapBean.setBiid(biid);
					obmaToSapBean.setIswy("0");
					obmaToSapBean.setMoid("TRA");// 转储出库类型
					obmaToSapBean.setFsid("88888888");
					obmaToSapBean.setCrus(getUser().getUsid());
					String date = SimpleDateUtils
							.convertDateToStirng(starttime);
					obmaToSapBean.setRema(date.toString()
							+ "【转储】转储店铺-非卫浴转储单-手动创建");
					obmaToSapBean.setOutchdtstart(starttime);
					obmaToSapBean.setOutchdtend(endtime);
					noiswylist.add(obmaToSapBean);
					obmaToSapDao.addSap_hard(noiswylist);// 主表插入
					for (OudeToSapBean oudeToSapBean : beans) {
						oudeToSapBean.setBiid(biid);
						newbeans.add(oudeToSapBean);
					}
					obmaToSapDao.addSap_detail(newbeans);
				}
				obmaToSapDao.emptydetail_new();
			}

		}
	}

	/**
	 * 直开单可结算调接口
	 */
	@Override
	@Transactional
	public void addZkToSap() {
		// Settleable direct-issue headers are grouped by fsid; each becomes ZDS1 headers with ppdt
		// "JS", paged the same way as transfers.
		List<ObmaToSapBean> jswhcofsid = obmaToSapDao.getzkJsWhcoFsid();
		if (jswhcofsid.size() > 0) {
			List<ObmaToSapBean> jswhcofsidlist = new ArrayList<>();
			for (ObmaToSapBean obmaToSapBean : jswhcofsid) {
				jswhcofsidlist.clear();
				String biid = "";// 单号
				List<OudedetailToSapBean> oudedetailToSapBeans = obmaToSapDao
						.getzkJsdetail(biid, obmaToSapBean.getFsid());
				obmaToSapDao.adddetail_new(oudedetailToSapBeans);// 新增入临时表
				double aa = oudedetailToSapBeans.size();
				double bb = 299;
				double num = aa / bb;
				int a = (int) Math.ceil(num);// 向上取整
				int b = 299;
				// 查询临时表,插入sapoude,主表更新
				for (int i = 0; i < a; i++) {
					List<OudeToSapBean> newbeans = new ArrayList<>();
					List<OudeToSapBean> beans = obmaToSapDao.finddetail_new(b
							* i, b + i * b);
					jswhcofsidlist.clear();// 必须要有
					obmaToSapBean.setBiid("");
					biid = obmaToSapDao.getOrderCode(obmaToSapBean);
					obmaToSapBean.setBiid(biid);
					obmaToSapBean.setMoid("ZDS1");
					obmaToSapBean.setPpdt("JS");// 可结算
					obmaToSapBean.setCrus("SYS");
					String newdate = SimpleDateUtils
							.toDateTime(getnowbeforeoneday());

					String date = SimpleDateUtils.convertDateToStirng(newdate);
					// Remark combines yesterday's date with the candidate's fsna.
					obmaToSapBean.setRema(date + obmaToSapBean.getFsna()
							+ "-寄售折扣单");
					obmaToSapBean.setOutchdtstart(date);
					String outchdtend = SimpleDateUtils.endTimeOfTheDay(date);
					obmaToSapBean.setOutchdtend(outchdtend);// 查询条件的时间最大值
					jswhcofsidlist.add(obmaToSapBean);
					obmaToSapDao.addSap_hard(jswhcofsidlist);// 主表插入
					for (OudeToSapBean oudeToSapBean : beans) {
						oudeToSapBean.setBiid(biid);
						newbeans.add(oudeToSapBean);
					}
					obmaToSapDao.addSap_detail(newbeans);
				}
				obmaToSapDao.emptydetail_new();
			}
		}
	}

	/**
	 * 手动调接口直开单可结算
	 */
	@Transactional
	public void addZkToSap(String whco, String fsid, String starttime,
			String endtime) {
		// Manual settleable run: whco, fsid and range are taken from the caller for both the
		// header query and the detail query.
		List<ObmaToSapBean> jswhcofsid = obmaToSapDao.getzkJsWhcoFsid(whco,
				fsid, starttime, endtime);
		if (jswhcofsid.size() > 0) {
			List<ObmaToSapBean> jswhcofsidlist = new ArrayList<>();
			for (ObmaToSapBean obmaToSapBean : jswhcofsid) {
				jswhcofsidlist.clear();
				String biid = "";// 单号
				List<OudedetailToSapBean> oudedetailToSapBeans = obmaToSapDao
						.getzkJsdetail(biid, fsid, whco, starttime, endtime);
				// ---------总体逻辑:先插入临时表,获取biid,然后明细封装后,查询临时表,插入sapoude,主表更新后插入
				obmaToSapDao.adddetail_new(oudedetailToSapBeans);// 新增入临时表
				double aa = oudedetailToSapBeans.size();
				double bb = 299;
				double num = aa / bb;
				int a = (int) Math.ceil(num);// 向上取整
				int b = 299;
				// 查询临时表,插入sapoude,主表插入
				for (int i = 0; i < a; i++) {
					List<OudeToSapBean> newbeans = new ArrayList<>();
					List<OudeToSapBean> beans = obmaToSapDao.finddetail_new(b
							* i, b + i * b);
					jswhcofsidlist.clear();// 必须要有
					obmaToSapBean.setBiid("");
					biid = obmaToSapDao.getOrderCode(obmaToSapBean);
					obmaToSapBean.setBiid(biid);
					obmaToSapBean.setMoid("ZDS1");// 默认
					obmaToSapBean.setPpdt("JS");// 可结算
					// Creator is the logged-in user, not "SYS" as in the scheduled run.
					obmaToSapBean.setCrus(getUser().getUsid());
					String date = SimpleDateUtils
							.convertDateToStirng(starttime);
					obmaToSapBean.setRema(date.toString()
							+ obmaToSapBean.getFsna() + "-寄售折扣单-手动创建");
					obmaToSapBean.setOutchdtstart(starttime);
					obmaToSapBean.setOutchdtend(endtime);
					jswhcofsidlist.add(obmaToSapBean);
					obmaToSapDao.addSap_hard(jswhcofsidlist);// 主表插入
					for (OudeToSapBean oudeToSapBean : beans) {
						oudeToSapBean.setBiid(biid);
						newbeans.add(oudeToSapBean);
					}
					obmaToSapDao.addSap_detail(newbeans);
				}
				obmaToSapDao.emptydetail_new();
			}
		}
	}

	/**
	 * 直开单不可结算及领用单调接口
	 */
	@Override
	@Transactional
	public void addLyToSap() {
		// One query returns both kinds of candidate; they are split by moid and every other moid
		// is skipped.
		List<ObmaToSapBean> nojswhcofsid = obmaToSapDao.getzknoJsWhcoFsid();
		if (nojswhcofsid.size() > 0) {
			List<ObmaToSapBean> list = new ArrayList<>();
			List<ObmaToSapBean> nojslist = new ArrayList<>();
			List<ObmaToSapBean> lylist = new ArrayList<>();
			for (ObmaToSapBean obmaToSapBean : nojswhcofsid) {
				// "ZDS1" candidates become non-settleable discount headers and "LOR1" candidates
				// become requisition headers.
				if ("ZDS1".equals(obmaToSapBean.getMoid())) {
					nojslist.add(obmaToSapBean);
				} else if ("LOR1".equals(obmaToSapBean.getMoid())) {
					lylist.add(obmaToSapBean);
				}
			}
			for (ObmaToSapBean obmaToSapBean : nojslist) {
				list.clear();
				String biid = "";// 单号
				// Details are selected by the candidate's fsid and whco.
				List<OudedetailToSapBean> oudedetailToSapBeans = obmaToSapDao
						.getzknoJsdetail(biid, obmaToSapBean.getFsid(),
								obmaToSapBean.getWhco());
				// 总体逻辑:先插入临时表,获取biid,然后明细封装后,查询临时表,插入sapoude,主表更新后插入
				obmaToSapDao.adddetail_new(oudedetailToSapBeans);// 临时表插入
				double aa = oudedetailToSapBeans.size();
				double bb = 299;
				double num = aa / bb;
				int a = (int) Math.ceil(num);// 向上取整
				int b = 299;
				// 查询临时表,插入sapoude,主表更新
				for (int i = 0; i < a; i++) {
					List<OudeToSapBean> newbeans = new ArrayList<>();
					List<OudeToSapBean> beans = obmaToSapDao.finddetail_new(b
							* i, b + i * b);
					list.clear();// 必须要有
					obmaToSapBean.setBiid("");
					biid = obmaToSapDao.getOrderCode(obmaToSapBean);
					obmaToSapBean.setBiid(biid);
					obmaToSapBean.setMoid("ZDS1");
					// ppdt "NOTJS" separates these headers from the settleable "JS" ones written
					// by addZkToSap.
					obmaToSapBean.setPpdt("NOTJS");// 不可结算
					obmaToSapBean.setCrus("SYS");
					String newdate = SimpleDateUtils
							.toDateTime(getnowbeforeoneday());

					String date = SimpleDateUtils.convertDateToStirng(newdate);
					obmaToSapBean.setRema(date + obmaToSapBean.getFsna()
							+ "-非寄售折扣单");
					obmaToSapBean.setOutchdtstart(date);
					String outchdtend = SimpleDateUtils.endTimeOfTheDay(date);
					obmaToSapBean.setOutchdtend(outchdtend);// 查询条件的时间最大值
					list.add(obmaToSapBean);
					obmaToSapDao.addSap_hard(list);// 主表插入
					for (OudeToSapBean oudeToSapBean : beans) {
						oudeToSapBean.setBiid(biid);
						newbeans.add(oudeToSapBean);
					}
					obmaToSapDao.addSap_detail(newbeans);
				}
				obmaToSapDao.emptydetail_new();
			}

			// Requisition pass; it shares list with the discount pass, which is why list is
			// cleared at each header and each page.
			for (ObmaToSapBean obmaToSapBean : lylist) {
				list.clear();
				String biid = "";// 单号
				List<OudedetailToSapBean> oudedetailToSapBeans = obmaToSapDao
						.getlydetail(biid, obmaToSapBean.getFsid(),
								obmaToSapBean.getWhco());
				// 总体逻辑:先插入临时表,获取biid,然后明细封装后,查询临时表,插入sapoude,主表更新后插入
				obmaToSapDao.adddetail_new(oudedetailToSapBeans);// 临时表插入
				double aa = oudedetailToSapBeans.size();
				double bb = 299;
				double num = aa / bb;
				int a = (int) Math.ceil(num);// 向上取整
				int b = 299;
				// 查询临时表,插入sapoude,主表更新
				for (int i = 0; i < a; i++) {
					List<OudeToSapBean> newbeans = new ArrayList<>();
					List<OudeToSapBean> beans = obmaToSapDao.finddetail_new(b
							* i, b + i * b);
					list.clear();// 必须要有
					obmaToSapBean.setBiid("");
					biid = obmaToSapDao.getOrderCode(obmaToSapBean);
					obmaToSapBean.setBiid(biid);
					// ppdt is not set for requisitions, so the header keeps whatever the query put
					// on the bean.
					obmaToSapBean.setMoid("LOR1");// 领用
					obmaToSapBean.setCrus("SYS");
					String newdate = SimpleDateUtils
							.toDateTime(getnowbeforeoneday());

					String date = SimpleDateUtils.convertDateToStirng(newdate);
					obmaToSapBean.setRema(date + obmaToSapBean.getFsna()
							+ "-领用单");
					obmaToSapBean.setOutchdtstart(date);
					String outchdtend = SimpleDateUtils.endTimeOfTheDay(date);
					obmaToSapBean.setOutchdtend(outchdtend);// 查询条件的时间最大值
					list.add(obmaToSapBean);
					obmaToSapDao.addSap_hard(list);// 主表插入
					for (OudeToSapBean oudeToSapBean : beans) {
						oudeToSapBean.setBiid(biid);
						newbeans.add(oudeToSapBean);
					}
					obmaToSapDao.addSap_detail(newbeans);
				}
				obmaToSapDao.emptydetail_new();
			}
		}
	}

	/**
	 * 手动调接口直开单不可结算及领用单
	 */
	public void addLyToSap(String whco, String fsid, String starttime,
			String endtime) {
		// Manual form of the split run: both passes use the caller's fsid, whco and range for
		// their detail queries.
		List<ObmaToSapBean> nojswhcofsid = obmaToSapDao.getzknoJsWhcoFsid(whco,
				fsid, starttime, endtime);
		if (nojswhcofsid.size() > 0) {
			List<ObmaToSapBean> list = new ArrayList<>();
			List<ObmaToSapBean> nojslist = new ArrayList<>();
			List<ObmaToSapBean> lylist = new ArrayList<>();
			for (ObmaToSapBean obmaToSapBean : nojswhcofsid) {
				if ("ZDS1".equals(obmaToSapBean.getMoid())) {
					nojslist.add(obmaToSapBean);
				} else if ("LOR1".equals(obmaToSapBean.getMoid())) {
					lylist.add(obmaToSapBean);
				}
			}
			for (ObmaToSapBean obmaToSapBean : nojslist) {
				list.clear();
				String biid = "";// 单号
				List<OudedetailToSapBean> oudedetailToSapBeans = obmaToSapDao
						.getzknoJsdetail(biid, fsid, whco, starttime, endtime);
				// ---------总体逻辑:先插入临时表,获取biid,然后明细封装后,查询临时表,插入sapoude,主表更新后插入
				obmaToSapDao.adddetail_new(oudedetailToSapBeans);// 新增入临时表
				double aa = oudedetailToSapBeans.size();
				double bb = 299;
				double num = aa / bb;
				int a = (int) Math.ceil(num);// 向上取整
				int b = 299;
				// 查询临时表,插入sapoude,主表
				for (int i = 0; i < a; i++) {
					List<OudeToSapBean> newbeans = new ArrayList<>();
					List<OudeToSapBean> beans = obmaToSapDao.finddetail_new(b
							* i, b + i * b);
					list.clear();// 必须要有
					obmaToSapBean.setBiid("");
					biid = obmaToSapDao.getOrderCode(obmaToSapBean);
					obmaToSapBean.setBiid(biid);
					obmaToSapBean.setMoid("ZDS1");
					obmaToSapBean.setPpdt("NOTJS");
					// Creator is the logged-in user in both manual passes.
					obmaToSapBean.setCrus(getUser().getUsid());
					String date = SimpleDateUtils
							.convertDateToStirng(starttime);
					obmaToSapBean.setRema(date + obmaToSapBean.getFsna()
							+ "-非寄售折扣单-手动创建");
					obmaToSapBean.setOutchdtstart(starttime);
					obmaToSapBean.setOutchdtend(endtime);
					list.add(obmaToSapBean);
					obmaToSapDao.addSap_hard(list);// 主表插入
					for (OudeToSapBean oudeToSapBean : beans) {
						oudeToSapBean.setBiid(biid);
						newbeans.add(oudeToSapBean);
					}
					obmaToSapDao.addSap_detail(newbeans);
				}
				obmaToSapDao.emptydetail_new();
			}
			for (ObmaToSapBean obmaToSapBean : lylist) {
				list.clear();
				String biid = "";// 单号
				List<OudedetailToSapBean> oudedetailToSapBeans = obmaToSapDao
						.getlydetail(biid, fsid, whco, starttime, endtime);
				// ---------总体逻辑:先插入临时表,获取biid,然后明细封装后,查询临时表,插入sapoude,主表更新后插入
				obmaToSapDao.adddetail_new(oudedetailToSapBeans);// 新增入临时表
				double aa = oudedetailToSapBeans.size();
				double bb = 299;
				double num = aa / bb;
				int a = (int) Math.ceil(num);// 向上取整
				int b = 299;
				// 查询临时表,插入sapoude,主表
				for (int i = 0; i < a; i++) {
					List<OudeToSapBean> newbeans = new ArrayList<>();
					List<OudeToSapBean> beans = obmaToSapDao.finddetail_new(b
							* i, b + i * b);
					list.clear();// 必须要有
					obmaToSapBean.setBiid("");
					biid = obmaToSapDao.getOrderCode(obmaToSapBean);
					obmaToSapBean.setBiid(biid);
					obmaToSapBean.setMoid("LOR1");
					obmaToSapBean.setCrus(getUser().getUsid());
					String date = SimpleDateUtils
							.convertDateToStirng(starttime);
					obmaToSapBean.setRema(date + obmaToSapBean.getFsna()
							+ "-领用单-手动创建");
					obmaToSapBean.setOutchdtstart(starttime);
					obmaToSapBean.setOutchdtend(endtime);
					list.add(obmaToSapBean);
					obmaToSapDao.addSap_hard(list);// 主表插入
					for (OudeToSapBean oudeToSapBean : beans) {
						oudeToSapBean.setBiid(biid);
						newbeans.add(oudeToSapBean);
					}
					obmaToSapDao.addSap_detail(newbeans);
				}
				obmaToSapDao.emptydetail_new();
			}
		}
	}

	/**
	 * sap回写
	 * 
	 * @param biid
	 * @return Message
	 */
	public Message sap_hx(String biid) {
		// Validates the header, marks it in progress with status "10", then sends ZDS1 headers to
		// sap_hx_zk and LOR1 headers to sap_hx_ly_nocoid; any failed check aborts with a
		// RuntimeException before the status changes.
		Message m = null;
		ObmaToSapBean bean = obmaToSapDao.getMbeanByBiid(biid);
		// Only discount (ZDS1) and requisition (LOR1) headers may be written back here; TRA
		// headers go through sap_zc.
		if (!"ZDS1".equals(bean.getMoid()) && !"LOR1".equals(bean.getMoid())) {
			throw new RuntimeException("所勾选的对账单类型不是折扣或者领用，请检查！");
		}
		// Requisitions of company 6900 are refused here; sap_ly accepts them without an earlier
		// SAP number.
		if ("LOR1".equals(bean.getMoid()) && "6900".equals(bean.getCoid())) {
			throw new RuntimeException("所勾选的领用对账单是6900公司无需点回写，请检查！");
		}
		// A non-empty sapno means this header was already posted.
		if (!"".equals(bean.getSapno()) && bean.getSapno() != null) {
			throw new RuntimeException("所勾选的领用对账单已经有回写SAP的单据，请检查！");
		}
		if (obmaToSapDao.findrsap(biid)) {
			throw new RuntimeException("所勾选的对账单已经有回写SAP的单据，请检查！");
		}
		// findbiid returning true is treated as another user already working on this order.
		if (obmaToSapDao.findbiid(biid)) {
			throw new RuntimeException("其他用户正在操作该对账单！");
		}
		// Status "10" is set before the remote call; the writeback methods set it back to "0" when
		// SAP reports failure.
		obmaToSapDao.updatestat(biid, "10");
		if ("ZDS1".equals(bean.getMoid())) {
			m = sap_hx_zk(biid);
		} else if ("LOR1".equals(bean.getMoid())) {
			// Only non-6900 requisitions reach this point, so the non-6900 writeback is the only
			// one used.
			m = sap_hx_ly_nocoid(biid);
		}
		return m;
	}

	/**
	 * sap折扣回写
	 * 
	 * @param biid
	 * @return Message
	 */
	public Message sap_hx_zk(String biid) {
		Message m = null;
		String msg = "";
		// Builds a sales-order head for SAP; the head's company code also decides which prices the
		// check below looks up.
		ZrfcSoCreateHead head = obmaToSapDao.getObmaToSap_hx_zk(biid);
		// Lists the SAP codes of products with no price for that company; any entry stops the
		// writeback with those codes in the error text.
		List<String> asco = obmaToSapDao.findnosappric(biid, head.getCOID());
		if (asco.size() > 0) {
			throw new RuntimeException("以下产品" + asco.toString() + "在"
					+ head.getCOID() + "公司没有维护价格");
		}
		List<ZrfcSoCreateDetail> details = new ArrayList<>();
		details = obmaToSapDao.getOudeToSap_hx_zk_nofsid(biid,head.getCOID());
		head.setDetails(details);
		// Head and details go to SAP in one call; the response flag decides the outcome below.
		ZrfcEsbResponse response = zrfcEsbService.getZrfcSoCreate(head);
		if (response.isFlag()) {
			// On success the SAP number is stored via updatestat_sapno and the interface log
			// records success under channel "sap_obma".
			obmaToSapDao.updatestat_sapno(biid, response.getSapno());
			setBiidStat(biid, "sap_obma", true, response.getMessage());
		} else {
			// On failure the status returns to "0" so sap_hx can be run again, and the failure is
			// logged.
			obmaToSapDao.updatestat(biid, "0");
			setBiidStat(biid, "sap_obma", false, response.getMessage());
		}
		msg = response.getMessage();
		// The SAP message is returned in a Message built the same way for success and failure, so
		// callers must not rely on it to tell the two apart.
		m = new Message(msg, true);
		return m;
	}

	/**
	 * sap领用 6900 回写
	 * 
	 * @param biid
	 * @return Message
	 */
	public Message sap_hx_ly_coid(String biid) {
		Message m = null;
		String msg = "";
		// Goods-movement writeback for requisitions; head and details come from the DAO's ly_coid
		// queries.
		ZrfcWmsGoodsmvtCreateSaleHead head = obmaToSapDao
				.getObmaToSap_hx_ly_coid(biid);
		List<ZrfcWmsGoodsmvtCreateSaleDetail> details = obmaToSapDao
				.getOudeToSap_hx_ly_coid(biid);
		head.setDetails(details);
		ZrfcEsbResponse response = zrfcEsbService
				.getZrfcWmsGoodsmvtCreateSale(head);
		if (response.isFlag()) {
			// update_sapno stores the SAP number, unlike the discount path, which uses
			// updatestat_sapno.
			obmaToSapDao.update_sapno(biid, response.getSapno());
			setBiidStat(biid, "sap_obma", true, response.getMessage());
		} else {
			obmaToSapDao.updatestat(biid, "0");
			setBiidStat(biid, "sap_obma", false, response.getMessage());
		}
		msg = response.getMessage();
		m = new Message(msg, true);
		return m;
	}

	/**
	 * sap领用 非6900 回写
	 * 
	 * @param biid
	 * @return Message
	 */
	public Message sap_hx_ly_nocoid(String biid) {
		Message m = null;
		String msg = "";
		// Purchase-order style writeback used by sap_hx for non-6900 requisitions.
		ZrfcWmsEbelnSaleHead head = obmaToSapDao
				.getObmaToSap_hx_ly_nocoid(biid);
		List<ZrfcWmsEbelnSaleDetail> details = obmaToSapDao
				.getOudeToSap_hx_ly_nocoid(biid);
		head.setDetails(details);
		ZrfcEsbResponse response = zrfcEsbService.getZrfcWmsEbelnSale(head);
		if (response.isFlag()) {
			// The SAP number stored here is what sap_ly later requires before a non-6900
			// requisition can be posted a second time.
			obmaToSapDao.update_sapno(biid, response.getSapno());
			setBiidStat(biid, "sap_obma", true, response.getMessage());
		} else {
			obmaToSapDao.updatestat(biid, "0");
			setBiidStat(biid, "sap_obma", false, response.getMessage());
		}
		msg = response.getMessage();
		m = new Message(msg, true);
		return m;
	}

	/**
	 * 领用调接口回写
	 * 
	 * @param biid
	 * @return Message
	 */
	public Message sap_ly(String biid) {
		Message m = null;
		String msg = "";
		// Second-stage requisition posting: a goods movement sent after, or for 6900 instead of,
		// the sap_hx writeback.
		ObmaToSapBean bean = obmaToSapDao.getMbeanByBiid(biid);
		if (!"LOR1".equals(bean.getMoid())) {
			throw new RuntimeException("所勾选的对账单类型不是领用类型，请检查！");
		}
		// For example, a company 1000 header with a null sapno is rejected, while a 6900 header
		// passes regardless of sapno.
		if (!"6900".equals(bean.getCoid())
				&& ("".equals(bean.getSapno()) || bean.getSapno() == null)) {
			throw new RuntimeException("所勾选的领用对账单没有回写sap，请检查！");
		}
		// findrsap_ly returning true means this stage was already posted.
		if (obmaToSapDao.findrsap_ly(biid)) {
			throw new RuntimeException("所勾选的对账单已经有回写SAP的单据，请检查！");
		}
		ZrfcWmsGoodsmvtCreateSaleHead head = obmaToSapDao.getObmaToSap_ly(biid);
		List<ZrfcWmsGoodsmvtCreateSaleDetail> details = obmaToSapDao
				.getOudeToSap_ly(biid);
		head.setDetails(details);
		ZrfcEsbResponse response = zrfcEsbService
				.getZrfcWmsGoodsmvtCreateSale(head);
		if (response.isFlag()) {
			// 6900 headers store the number through updatestat_sapno and all others through
			// update_ly_sapno, keeping the first-stage sapno separate.
			if ("6900".equals(bean.getCoid())) {
				obmaToSapDao.updatestat_sapno(biid, response.getSapno());
			} else if (!"6900".equals(bean.getCoid())) {
				obmaToSapDao.update_ly_sapno(biid, response.getSapno());
			}
			setBiidStat(biid, "sap_obma", true, response.getMessage());
		} else {
			obmaToSapDao.updatestat(biid, "0");
			setBiidStat(biid, "sap_obma", false, response.getMessage());
		}
		msg = response.getMessage();
		m = new Message(msg, true);
		return m;
	}

	/**
	 * sap转储调接口回写
	 * 
	 * @param biid
	 * @return Message
	 */
	public Message sap_zc(String biid) {
		Message m = null;
		String msg = "";
		// Transfer writeback: only TRA headers pass, and the same findrsap_ly check as sap_ly
		// blocks a repeat posting.
		ObmaToSapBean bean = obmaToSapDao.getMbeanByBiid(biid);
		if (!"TRA".equals(bean.getMoid())) {
			throw new RuntimeException("所勾选的对账单类型不是转储类型，请检查！");
		}
		if (obmaToSapDao.findrsap_ly(biid)) {
			throw new RuntimeException("所勾选的对账单已经有回写SAP的单据，请检查！");
		}
		ZrfcWmsEbelnSaleHead head = obmaToSapDao.getObmaToSap_zc(biid);
		List<ZrfcWmsEbelnSaleDetail> details = obmaToSapDao
				.getOudeToSap_zc(biid);
		head.setDetails(details);
		ZrfcEsbResponse response = zrfcEsbService.getZrfcWmsEbelnSale(head);
		if (response.isFlag()) {
			// Success stores the SAP number and status together via updatestat_sapno; failure
			// resets the status to "0".
			obmaToSapDao.updatestat_sapno(biid, response.getSapno());
			setBiidStat(biid, "sap_obma", true, response.getMessage());
		} else {
			obmaToSapDao.updatestat(biid, "0");
			setBiidStat(biid, "sap_obma", false, response.getMessage());
		}
		msg = response.getMessage();
		m = new Message(msg, true);
		return m;
	}

	/**
	 * 修改调接口状态信息
	 * 
	 */
	public void setBiidStat(String biid, String moid, boolean stat, String rema) {
		// Writes to the interface log keyed by biid and channel moid (always "sap_obma" in this
		// class); the moid here is not the order type.
		ErbiBean bean = new ErbiBean();
		bean.setBiid(biid);
		bean.setMoid(moid);
		bean.setCrdt(UtilDateTime.getNowStringDateTime());
		bean.setRema(rema);
		// When an entry already exists, only a failure is recorded, through addLost, and a success
		// changes nothing. A new entry is saved with stat 1 on success, or stat 0 and lost 1 on
		// failure.
		if (erbiInterfacesService.existsBiid(biid, moid)) {
			if (!stat) {
				erbiInterfacesService.addLost(biid, moid);
			}
		} else {
			if (!stat) {
				bean.setLost(1);
				bean.setStat(0);
			} else {
				bean.setStat(1);
			}
			erbiInterfacesService.save(bean);
		}
		// Every call is logged at error level, successes included.
		LOGGER.error(biid + moid + stat + rema);
	}

	/**
	 * 新增对账单主表
	 * 
	 * @param bean
	 *            主表数据
	 * @return ObmaToSapBean
	 */
	public ObmaToSapBean addhead(ObmaToSapBean bean) {
		// New header: a fresh order number, rsap and ryti set to "0", and creator and both
		// timestamps set to the current user and time.
		String biid = obmaToSapDao.getOrderCode(bean);
		bean.setBiid(biid);
		bean.setRsap("0");
		bean.setRyti("0");
		// Transfer headers get the fixed fsid and an empty ppdt, matching what addZcToSap writes.
		if ("TRA".equals(bean.getMoid())) {
			bean.setFsid("88888888");
			bean.setPpdt("");
		}
		bean.setCrus(getUser().getUsid());
		bean.setCrdt(UtilDateTime.getNowStringDateTime());
		bean.setChdt(UtilDateTime.getNowStringDateTime());
		obmaToSapDao.addhead(bean);
		return bean;
	}

	/**
	 * 手工导入
	 * 
	 * @param data
	 *            行数据
	 * @param map
	 *            biid
	 */
	public void onExcelCompleteFilter(List<ReadExcelBean> data,
			Map<String, Object> map) {
		// At most 299 rows per import, the same size as a generated page; exactly 300 rows are
		// already refused.
		if (data.size() >= 300) {
			throw new RuntimeException("一次最多只能导入299条明细！");
		}
		// The target order number must come in the map under "biid"; rows are appended to that
		// existing header.
		if (!map.containsKey("biid")) {
			throw new RuntimeException("信息不全，单号未传递");
		}
		String biid = map.get("biid").toString();
		if (data != null && data.size() > 0) {
			OudeToSapBean bean = null;
			int i = 0;
			for (ReadExcelBean readExcelBean : data) {
				String[] dbean = readExcelBean.getData();
				bean = new OudeToSapBean();
				// Column 0 holds the SAP code and columns 1 to 3 hold quantity, unit price and
				// total.
				String asco = dbean[0];// SAP编码
				// The SAP code is mapped to the internal goods code, and the remaining checks use
				// that code.
				if (!inveService.existSap(asco)) {
					throw new RuntimeException("请检查第"
							+ readExcelBean.getRowNumber() + "行数据"
							+ "的SAP编码无效或者不存在!");// 判断是否有效
				}
				Inve inve = inveService.findByIsSap(asco);
				String inco = inve.getGco();

				// A goods code already on this order is refused; each row is inserted before the
				// next row is checked.
				if (checkExist(biid, inco)) {
					throw new RuntimeException("请检查第"
							+ readExcelBean.getRowNumber() + "行数据"
							+ "的SAP编码已经存在!");
				}
				/** 判断是否是SAP商品 **/
				if (!issap(inco)) {
					throw new RuntimeException("请检查第"
							+ readExcelBean.getRowNumber() + "行数据"
							+ "的商品编码,此商品不是SAP商品!");
				}

				// 非空判断
				if ("".equals(dbean[0])) {
					throw new RuntimeException("请检查第"
							+ readExcelBean.getRowNumber() + "行数据,SAP编码为空");
				} else if ("".equals(dbean[1])) {
					throw new RuntimeException("请检查第"
							+ readExcelBean.getRowNumber() + "行数据,数量为空");
				} else if ("".equals(dbean[2])) {
					throw new RuntimeException("请检查第"
							+ readExcelBean.getRowNumber() + "行数据单价为空");
				} else if ("".equals(dbean[3])) {
					throw new RuntimeException("请检查第"
							+ readExcelBean.getRowNumber() + "行数据总价为空");
				}
				bean.setBiid(biid);
				bean.setInco(inco);
				BigDecimal qty = new BigDecimal(dbean[1]);
				bean.setQty(qty);
				BigDecimal pric = new BigDecimal(dbean[2]);
				bean.setPric(pric);
				// The total from column 3 is set here, but adddetail replaces it with price ×
				// quantity.
				BigDecimal supr = new BigDecimal(dbean[3]);
				bean.setSupr(supr);
				adddetail(bean);
				i++;
			}
		}
		// After all rows are inserted, the header remark is rewritten to yesterday's date, the
		// header's fsna and "-手工导入".
		ObmaToSapBean mbean = obmaToSapDao.getMbeanByBiid(biid);
		String newdate = SimpleDateUtils.toDateTime(getnowbeforeoneday());

		String date = SimpleDateUtils.convertDateToStirng(newdate);
		mbean.setRema(date + mbean.getFsna() + "-手工导入");
		obmaToSapDao.updateHead(mbean);
	}

	/**
	 * 新增明细，行号取当前最大行号+1
	 *
	 * @param bean
	 */
	public void adddetail(OudeToSapBean bean) {
		// Next line number is the current maximum plus one, padded to five digits: a maximum of
		// "00012" gives "0000013", and the last five characters, "00013", are kept.
		String roid = obmaToSapDao.getbymaxroid(bean.getBiid());
		int i = Integer.parseInt(roid);
		roid = "00000" + String.valueOf(i + 1);
		// Only the last five digits survive, so 99999 + 1 = 100000 becomes "00000".
		roid = roid.substring(roid.length() - 5);
		bean.setRoid(roid);
		// Batch is always "2009" for added detail rows.
		bean.setBath("2009");
		// The total is recomputed from the row itself: quantity 3 at price 12.50 stores 37.50
		// whatever total was supplied.
		bean.setSupr(bean.getPric().multiply(bean.getQty()));
		obmaToSapDao.adddetail(bean);
	}

	/**
	 * 删除某个订单
	 */
	public void delHead_detail(String biid) {
		// Header first, then its detail rows, both by the same order number.
		obmaToSapDao.deleteMbeanByBiid(biid);
		obmaToSapDao.deleteDbeanBybiid(biid);
	}

	/**
	 * 判断单号商品是否存在
	 * 
	 * @param biid
	 *            单号
	 * @param inco
	 *            商品编码
	 * @return
	 */
	public boolean checkExist(String biid, String inco) {
		return obmaToSapDao.checkExist(biid, inco);
	}

	/**
	 * 从编号和行号删除某个明细
	 */
	public void delbybiid_roid(String biid, List<String> roid) {
		obmaToSapDao.delbybiid_roid(biid, roid);
	}

	/**
	 * 是否是SAP商品
	 */
	public boolean issap(String inco) {
		return inveService.isSap(inco);
	}

	/**
	 * 判断是否有回写过sap的单据
	 */
	public boolean check_rsap(List<String> biids) {
		return obmaToSapDao.check_rsap(biids);
	}

	/**
	 * 判断对账单类型是否一致
	 */
	public boolean check_moid(List<String> biids) {
		return obmaToSapDao.check_moid(biids);
	}

	/**
	 * 修改主表
	 */
	public void updateHead(ObmaToSapBean bean) {
		obmaToSapDao.updateHead(bean);
	}

	/**
	 * 通过单号查询主表
	 */
	public ObmaToSapBean getMbeanByBiid(String biid) {
		return obmaToSapDao.getMbeanByBiid(biid);
	}

	/**
	 * 批量删除
	 */
	public void delHead_details(String biids) {
		// Order numbers are comma-separated and used as-is without trimming; each one is deleted
		// with its details separately.
		String[] biid = biids.split(",");
		for (String newbiid : biid) {
			delHead_detail(newbiid);
		}

	}

	/**
	 * 获取前一天时间
	 * 
	 * @return
	 */
	public Date getnowbeforeoneday() {
		// Returns yesterday at 00:00 in the default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		try {
			// Formatting to yyyy-MM-dd and parsing back drops the time of day; if parsing failed,
			// the current time would be kept and still moved back one day.
			date = dateFormat.parse(dateFormat.format(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(date);
		// Setting day - 1 on the first of a month gives day 0, which the lenient Calendar rolls to
		// the last day of the previous month, e.g. 1 March becomes the last day of February.
		int day = calendar.get(Calendar.DATE);
		// 日期减一天
		calendar.set(Calendar.DATE, day - 1);
		date = calendar.getTime();
		return date;
	}

	/**
	 * Looks up the product whose "asco" field equals the given value and returns its goods code.
	 */
	public String incoChangeTycoOrAsco(String baco) {
		String result = "";
		Inve inve = inveService.findOne("asco", baco);
		result = inve.getGco();
		return result;
	}

}
