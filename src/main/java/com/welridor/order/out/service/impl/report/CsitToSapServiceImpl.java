/*
 * Builds SAP transfer records from pending documents in three groups: transfer orders, split by
 * whether the warehouse is flagged iswy; consignment discount orders; and non-consignment discount
 * orders together with LOR1 requisitions. Each group has a scheduled form that uses the DAO's own
 * selection and a manual form filtered by warehouse, time range and, for discounts, fsid. Every
 * document goes through the same steps on the shared DAO. It gets an order code, writes one header
 * row through addSap_hard, and stages its detail rows with adddetail_new. Those rows are then
 * copied to SAP detail in batches of 299 through finddetail_new and addSap_detail, and the staging
 * area is emptied. Each public call runs in one Spring transaction from the class-level
 * annotation.
 */
package com.welridor.order.out.service.impl.report;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.report.CsitToSapBean;
import com.welridor.order.out.domain.report.CsitdeToSapBean;
import com.welridor.order.out.repository.interfaces.report.ICsitToSapDao;
import com.welridor.order.out.service.report.ICsitToSapService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * csitint接口日志实现类
 *
 */
@Service( interfaceClass=ICsitToSapService.class,group = "order-out",version = "3.0.0")
@Transactional
public class CsitToSapServiceImpl extends AbstractServiceImpl<CsitToSapBean> implements ICsitToSapService {
	/**
	 * Shared by every method for lookups, for the staging detail area and for the SAP inserts;
	 * each document's staged rows are emptied before the next document is staged.
	 */
	@Autowired
	private ICsitToSapDao csitToSapDao;

	/**
	 * 传输sap调用的接口业务逻辑  然后存入日志表
	 */
	@Override
	public void addZcToSap_csit(){
		//微浴仓库
		List<CsitToSapBean> iswywhco = csitToSapDao.getzcWhcoiswy();
		//非微浴仓库
		List<CsitToSapBean> noiswywhco = csitToSapDao.getzcWhcoNoiswy();
		/**
		 * 如果是微浴仓库
		 */
		if(iswywhco.size()>0){
			// A reused one-element list: it is cleared at the top of each pass, so addSap_hard
			// receives only the current bean and never the earlier ones.
			List<CsitToSapBean> iswylist = new ArrayList<>();
			for (CsitToSapBean bean:iswywhco) {
				iswylist.clear();
				// Each bean gets its order code from the DAO before the header insert; the detail
				// query then reuses that code through bean.getBiid().
				String biid = csitToSapDao.getOrderCode(bean);
				bean.setBiid(biid);
				bean.setIswy("1");
				//出库类型
				bean.setMoid("TRA");
				bean.setRema("卫浴转储单_交易订单发货完成");
				iswylist.add(bean);
				//h表
				csitToSapDao.addSap_hard(iswylist);
				List<CsitdeToSapBean> details = csitToSapDao.getzcdetailiswy(bean.getBiid(),bean.getWhco());
				double num = 0;
				//分批次加数据
				csitToSapDao.adddetail_new(details);
				// Integer division makes details.size()/299 zero for fewer than 299 rows, which
				// takes the one-batch branch; larger sizes use the exact quotient. Example: 100
				// rows give 0, so 1 batch; 650 rows give 2, so 650/299.0 ≈ 2.17 and ceil yields 3
				// batches. An empty detail list still gives one batch.
				if(details.size()/299<0.9){
					num=1D;
				}else{
					num = (details.size()/299.0);
				}
				int pageCount = (int) Math.ceil(num);
				int pageSize = 299;
				for(int i =0;i<pageCount;i++){
					// Batch i passes pageSize*i and pageSize*(i+1) to finddetail_new, so 3 batches
					// pass (0,299), (299,598) and (598,897); each fetched batch is written to the
					// SAP detail table.
					List<CsitdeToSapBean> beans = csitToSapDao.finddetail_new(pageSize*i,pageSize+i*pageSize);
					csitToSapDao.addSap_detail(beans);
				}
				//清空临时表
				csitToSapDao.emptydetail_new();
			}
		}

		/**
		 * 如果是非微浴仓库
		 */
		if(noiswywhco.size()>0){
			// Same flow as the iswy branch, but beans are marked iswy 0 and their details come
			// from getzcdetailnoiswy.
			List<CsitToSapBean> noiswylist = new ArrayList<>();
			for (CsitToSapBean bean:noiswywhco) {
				noiswylist.clear();
				String biid = csitToSapDao.getOrderCode(bean);
				bean.setBiid(biid);
				bean.setIswy("0");
				//出库类型
				bean.setMoid("TRA");
				bean.setRema("非卫浴转储单_交易订单发货完成");
				noiswylist.add(bean);
				//h表
				csitToSapDao.addSap_hard(noiswylist);
				List<CsitdeToSapBean> details = csitToSapDao.getzcdetailnoiswy(bean.getBiid(),bean.getWhco());
				//分批次加数据
				csitToSapDao.adddetail_new(details);
				double num = 0;
				if(details.size()/299<0.9){
					num=1D;
				}else{
					num = (details.size()/299.0);
				}
				int pageCount = (int) Math.ceil(num);
				int pageSize = 299;
				for(int i =0;i<pageCount;i++){
					List<CsitdeToSapBean> beans = csitToSapDao.finddetail_new(pageSize*i,(pageSize+i*pageSize));
					csitToSapDao.addSap_detail(beans);
				}
				//清空临时表
				csitToSapDao.emptydetail_new();
			}
		}
	}

	/**
	 * Manual counterpart of the scheduled transfer run: both warehouse queries take the supplied
	 * warehouse code and time range, and the remarks carry a manual-creation prefix.
	 */
	@Override
	public void addZcToSap_csit(String whco,String starttime,String endtime) {
//微浴仓库
		List<CsitToSapBean> iswywhco = csitToSapDao.getzcWhcoiswy(whco,starttime,endtime);
		//非微浴仓库
		List<CsitToSapBean> noiswywhco = csitToSapDao.getzcWhcoNoiswy(whco,starttime,endtime);
		/**
		 * 如果是微浴仓库
		 */
		if(iswywhco.size()>0){
			List<CsitToSapBean> iswylist = new ArrayList<>();
			for (CsitToSapBean bean:iswywhco) {
				iswylist.clear();
				String biid = csitToSapDao.getOrderCode(bean);
				bean.setBiid(biid);
				bean.setIswy("1");
				//出库类型
				bean.setMoid("TRA");
				bean.setRema("手动创建卫浴转储单_交易订单发货完成");
				iswylist.add(bean);
				//h表
				csitToSapDao.addSap_hard(iswylist);
				// Details here are looked up with the whco argument instead of bean.getWhco(),
				// together with the same time range.
				List<CsitdeToSapBean> details = csitToSapDao.getzcdetailiswy(biid,whco,starttime,endtime);
				double num = 0;
				//分批次加数据
				csitToSapDao.adddetail_new(details);
				if(details.size()/299<0.9){
					num=1D;
				}else{
					num = (details.size()/299.0);
				}
				int pageCount = (int) Math.ceil(num);
				int pageSize = 299;
				for(int i =0;i<pageCount;i++){
					List<CsitdeToSapBean> beans = csitToSapDao.finddetail_new(pageSize*i,pageSize+i*pageSize);
					csitToSapDao.addSap_detail(beans);
				}
				//清空临时表
				csitToSapDao.emptydetail_new();
			}
		}

		/**
		 * 如果是非微浴仓库
		 */
		if(noiswywhco.size()>0){
			List<CsitToSapBean> noiswylist = new ArrayList<>();
			for (CsitToSapBean bean:noiswywhco) {
				noiswylist.clear();
				String biid = csitToSapDao.getOrderCode(bean);
				bean.setBiid(biid);
				bean.setIswy("0");
				//出库类型
				bean.setMoid("TRA");
				bean.setRema("手动创建非卫浴转储单_交易订单发货完成");
				noiswylist.add(bean);
				//h表
				csitToSapDao.addSap_hard(noiswylist);
				List<CsitdeToSapBean> details = csitToSapDao.getzcdetailnoiswy(biid,whco,starttime,endtime);
				//分批次加数据
				csitToSapDao.adddetail_new(details);
				double num = 0;
				if(details.size()/299<0.9){
					num=1D;
				}else{
					num = (details.size()/299.0);
				}
				int pageCount = (int) Math.ceil(num);
				int pageSize = 299;
				for(int i =0;i<pageCount;i++){
					List<CsitdeToSapBean> beans = csitToSapDao.finddetail_new(pageSize*i,pageSize+i*pageSize);
					csitToSapDao.addSap_detail(beans);
				}
				//清空临时表
				csitToSapDao.emptydetail_new();
			}
		}
	}

	/**
	 * Handles consignment discount documents: each gets order type ZDS1 and ppdt JS before the
	 * shared header, staging and batch steps; nothing is written when the query returns no rows.
	 */
	@Override
	public void addZkToSap_csit() {
		//寄售仓库的销售折扣单
		List<CsitToSapBean> jswhcofsid = csitToSapDao.getzkJsWhcoFsid();
		if(jswhcofsid.size()>0){
			List<CsitToSapBean> jswhcofsidlist = new ArrayList<>();
			for (CsitToSapBean bean:jswhcofsid){
				jswhcofsidlist.clear();
				String biid = csitToSapDao.getOrderCode(bean);
				bean.setBiid(biid);
				bean.setMoid("ZDS1");
				bean.setPpdt("JS");
				bean.setRema("寄售折扣单_交易订单发货完成");
				jswhcofsidlist.add(bean);
				//h表
				csitToSapDao.addSap_hard(jswhcofsidlist);
				// Details are keyed by the new order code plus the bean's own fsid and warehouse.
				List<CsitdeToSapBean> details = csitToSapDao.getzkJsdetail(biid,bean.getFsid(),bean.getWhco());
				double num = 0;
				//分批次加数据
				csitToSapDao.adddetail_new(details);
				if(details.size()/299<0.9){
					num=1D;
				}else{
					num = (details.size()/299.0);
				}
				int pageCount = (int) Math.ceil(num);
				int pageSize = 299;
				for(int i =0;i<pageCount;i++){
					List<CsitdeToSapBean> beans = csitToSapDao.finddetail_new(pageSize*i,pageSize+i*pageSize);
					csitToSapDao.addSap_detail(beans);
				}
				//清空临时表
				csitToSapDao.emptydetail_new();
			}
		}
	}

	/**
	 * Manual consignment discount run: the supplied whco, fsid and time range filter the document
	 * query and also, below, each document's detail query, in place of the bean's own values.
	 */
	@Override
	public void addZkToSap_csit(String whco,String fsid,String starttime,String endtime) {
		//寄售仓库的销售折扣单
		List<CsitToSapBean> jswhcofsid = csitToSapDao.getzkJsWhcoFsid(whco,fsid,starttime,endtime);
		if(jswhcofsid.size()>0){
			List<CsitToSapBean> jswhcofsidlist = new ArrayList<>();
			for (CsitToSapBean bean:jswhcofsid){
				jswhcofsidlist.clear();
				String biid = csitToSapDao.getOrderCode(bean);
				bean.setBiid(biid);
				bean.setMoid("ZDS1");
				bean.setPpdt("JS");
				bean.setRema("手动创建寄售折扣单_交易订单发货完成");
				jswhcofsidlist.add(bean);
				//h表
				csitToSapDao.addSap_hard(jswhcofsidlist);
				List<CsitdeToSapBean> details = csitToSapDao.getzkJsdetail(biid,fsid,whco,starttime,endtime);
				double num = 0;
				//分批次加数据
				csitToSapDao.adddetail_new(details);
				if(details.size()/299<0.9){
					num=1D;
				}else{
					num = (details.size()/299.0);
				}
				// Batch count example: 598 rows give 598/299 = 2, not below 0.9, so 598/299.0 =
				// 2.0 and ceil yields exactly 2 batches of 299.
				int pageCount = (int) Math.ceil(num);
				int pageSize = 299;
				for(int i =0;i<pageCount;i++){
					List<CsitdeToSapBean> beans = csitToSapDao.finddetail_new(pageSize*i,pageSize+i*pageSize);
					csitToSapDao.addSap_detail(beans);
				}
				//清空临时表
				csitToSapDao.emptydetail_new();
			}
		}
	}

	/**
	 * Reads non-consignment documents once and sorts them by moid into discount (ZDS1) and
	 * requisition (LOR1) lists; every discount is processed before any requisition, and a bean
	 * with any other moid is skipped.
	 */
	@Override
	public void addLyToSap_csit() {
		//非寄售仓库的销售折扣单
		List<CsitToSapBean> nojswhcofsid = csitToSapDao.getzknoJsWhcoFsid();
		if(nojswhcofsid.size()>0){
			//所有的销售折扣单和领用单的集合
			List<CsitToSapBean> list = new ArrayList<>();
			//非寄售的销售折扣
			List<CsitToSapBean> nojslist = new ArrayList<>();
			//领用单
			List<CsitToSapBean> lylist = new ArrayList<>();
			// A bean whose moid is neither ZDS1 nor LOR1, including null, lands in neither list;
			// calling equals on the constant avoids a NullPointerException.
			for (CsitToSapBean beans:nojswhcofsid){
				if("ZDS1".equals(beans.getMoid())){
					nojslist.add(beans);
				}else if("LOR1".equals(beans.getMoid())){
					lylist.add(beans);
				}
			}
			/**
			 * 循环非寄售的销售折扣
			 */
			for (CsitToSapBean bean:nojslist){
				// The list meant for all documents is reused by both loops as a one-element header
				// batch and cleared before each bean.
				list.clear();
				String biid = csitToSapDao.getOrderCode(bean);
				bean.setBiid(biid);
				bean.setMoid("ZDS1");
				bean.setRema("非寄售折扣单__交易订单发货完成");
				list.add(bean);
				//h表
				csitToSapDao.addSap_hard(list);
				List<CsitdeToSapBean> details = csitToSapDao.getzknoJsdetail(biid,bean.getFsid(),bean.getWhco());
				double num = 0;
				//分批次加数据
				csitToSapDao.adddetail_new(details);
				if(details.size()/299<0.9){
					num=1D;
				}else{
					num = (details.size()/299.0);
				}
				// Same batch count rule as above: 299 rows give 299/299 = 1, which is not below
				// 0.9, so ceil(1.0) = 1 batch.
				int pageCount = (int) Math.ceil(num);
				int pageSize = 299;
				for(int i =0;i<pageCount;i++){
					List<CsitdeToSapBean> beans = csitToSapDao.finddetail_new(pageSize*i,pageSize+i*pageSize);
					csitToSapDao.addSap_detail(beans);
				}
				//清空临时表
				csitToSapDao.emptydetail_new();
			}
			/**
			 * 循环领用单
			 */
			for (CsitToSapBean bean:lylist){
				list.clear();
				String biid = csitToSapDao.getOrderCode(bean);
				bean.setBiid(biid);
				bean.setMoid("LOR1");
				bean.setRema("领用单_交易订单发货完成");
				list.add(bean);
				// Requisitions use the same header write, then getlydetail supplies their detail
				// rows for staging.
				csitToSapDao.addSap_hard(list);
				List<CsitdeToSapBean> details = csitToSapDao.getlydetail(biid,bean.getFsid(),bean.getWhco());
				double num = 0;
				//分批次加数据
				csitToSapDao.adddetail_new(details);
				if(details.size()/299<0.9){
					num=1D;
				}else{
					num = (details.size()/299.0);
				}
				int pageCount = (int) Math.ceil(num);
				int pageSize = 299;
				for(int i =0;i<pageCount;i++){
					List<CsitdeToSapBean> beans = csitToSapDao.finddetail_new(pageSize*i,pageSize+i*pageSize);
					csitToSapDao.addSap_detail(beans);
				}
				//清空临时表
				csitToSapDao.emptydetail_new();
			}

		}
	}

	/**
	 * Manual version of the non-consignment run, filtered by the supplied warehouse, fsid and time
	 * range; the discount remark gets the manual prefix while requisitions keep the scheduled
	 * remark.
	 */
	@Override
	public void addLyToSap_csit( String whco,String fsid,String starttime,String endtime) {
		//非寄售仓库的销售折扣单
		List<CsitToSapBean> nojswhcofsid = csitToSapDao.getzknoJsWhcoFsid(whco,fsid,starttime,endtime);
		if(nojswhcofsid.size()>0){
			//所有的销售折扣单和领用单的集合
			List<CsitToSapBean> list = new ArrayList<>();
			//非寄售的销售折扣
			List<CsitToSapBean> nojslist = new ArrayList<>();
			//领用单
			List<CsitToSapBean> lylist = new ArrayList<>();
			for (CsitToSapBean beans:nojswhcofsid){
				if("ZDS1".equals(beans.getMoid())){
					nojslist.add(beans);
					continue;
				}else if("LOR1".equals(beans.getMoid())){
					lylist.add(beans);
					continue;
				}
			}
			/**
			 * 循环非寄售的销售折扣
			 */
			for (CsitToSapBean bean:nojslist){
				list.clear();
				String biid = csitToSapDao.getOrderCode(bean);
				bean.setBiid(biid);
				bean.setMoid("ZDS1");
				bean.setRema("手动创建非寄售折扣单_交易订单发货完成");
				list.add(bean);
				//h表
				csitToSapDao.addSap_hard(list);
				// As in the manual transfer runs, the detail query takes the method's fsid and
				// whco instead of the bean's.
				List<CsitdeToSapBean> details = csitToSapDao.getzknoJsdetail(biid,fsid,whco,starttime,endtime);
				double num = 0;
				//分批次加数据
				csitToSapDao.adddetail_new(details);
				if(details.size()/299<0.9){
					num=1D;
				}else{
					num = (details.size()/299.0);
				}
				int pageCount = (int) Math.ceil(num);
				int pageSize = 299;
				for(int i =0;i<pageCount;i++){
					List<CsitdeToSapBean> beans = csitToSapDao.finddetail_new(pageSize*i,pageSize+i*pageSize);
					csitToSapDao.addSap_detail(beans);
				}
				//清空临时表
				csitToSapDao.emptydetail_new();
			}
			/**
			 * 循环领用单
			 */
			for (CsitToSapBean bean:lylist){
				list.clear();
				String biid = csitToSapDao.getOrderCode(bean);
				bean.setBiid(biid);
				bean.setMoid("LOR1");
				bean.setRema("领用单_交易订单发货完成");
				list.add(bean);
				csitToSapDao.addSap_hard(list);
				// Requisition details use the same argument-based filtering, then go through the
				// same staging and 299-row batches.
				List<CsitdeToSapBean> details = csitToSapDao.getlydetail(biid,fsid,whco,starttime,endtime);
				double num = 0;
				//分批次加数据
				csitToSapDao.adddetail_new(details);
				if(details.size()/299<0.9){
					num=1D;
				}else{
					num = (details.size()/299.0);
				}
				int pageCount = (int) Math.ceil(num);
				int pageSize = 299;
				for(int i =0;i<pageCount;i++){
					List<CsitdeToSapBean> beans = csitToSapDao.finddetail_new(pageSize*i,pageSize+i*pageSize);
					csitToSapDao.addSap_detail(beans);
				}
				//清空临时表
				csitToSapDao.emptydetail_new();
			}

		}
	}
}
