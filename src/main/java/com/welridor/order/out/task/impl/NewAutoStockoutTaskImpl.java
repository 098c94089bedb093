/*
 * Scheduled job that turns pending stock-out records into out orders and then creates packages for
 * them through a remote service. execute needs exactly two parameters, company id and row count;
 * it sets a job user, loads that many StbiBean records of type outOrder and runs syncSingleOut for
 * each inside its own TransactionTemplate transaction. syncSingleOut loads the order, triggers
 * automatic stock-out when its flag is below 30, builds one package per BilpWms line with weight
 * and item quantities, and sends one OdhxBean to the package service. Only a successful reply
 * updates the stbi record; any failure throws, rolling back that order's transaction, and execute
 * records the failure and calls updateRytiByBiid for it.
 */
package com.welridor.order.out.task.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.welridor.api.logistics.publics.service.IPhmaTmsInterfaceService;
import com.welridor.api.order.distribution.domain.BgdeBean;
import com.welridor.api.order.distribution.domain.BgmaBean;
import com.welridor.api.order.distribution.domain.OdhxBean;
import com.welridor.api.order.distribution.service.IPhmaCreatePackageService;
import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OlpdBean;
import com.welridor.api.order.out.domain.PkweBean;
import com.welridor.core.domain.DubboMessage;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.domain.StbiBean;
import com.welridor.order.out.service.IBilpWmsService;
import com.welridor.order.out.service.IOlpdService;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.IPkweService;
import com.welridor.order.out.service.IStbiService;
import com.welridor.order.out.service.IStockoutService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;
import com.xxl.job.core.log.XxlJobLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 新自动生成出库单
 */
@JobHander(value="welridor.service.task.NewAutoStockout")
@Service
public class NewAutoStockoutTaskImpl extends IJobHandler {
	private static final Logger log = Logger.getLogger(NewAutoStockoutTaskImpl.class);
	
	@Autowired
	private IStbiService stbiService;
	
	@Autowired
	private IPkweService pkweService;
	
	@Autowired
	private IBilpWmsService bilpWmsService;
	
	@Autowired
	private IOlpdService olpdService;
	
	@Autowired
	private IOutOrderService outOderService;
	
	@Reference(group = "order-distribution", version = "3.0.0")
	private IPhmaCreatePackageService phmaCreatePackageService;
	
	@Reference(group = "order-out", version = "3.0.0")
	private IStockoutService stockoutService;
	@Autowired
	private PlatformTransactionManager transactionManager;
	
	@Reference(group = "logistics-publics", version = "3.0.0")
	private IPhmaTmsInterfaceService phmaTmsInterfaceService;
	
	@Override
	public ReturnT<String> execute(String... params) throws Exception {
		ReturnT<String> retu = new ReturnT<String>();
		log.info("DemoTaskImpl, " + params);
		if (params.length != 2) {
			throw new RuntimeException("参数格式不正确");  
		}
		
		WelridorUser user = new WelridorUser();
		user.setUsid("自动作业"); 
		user.setCid(params[0]);
		user.setUsna("JOBS");
		UserUtils.setUser(user);
		XxlJobLogger.log("DemoTaskImpl, " + params);
		int row = Integer.parseInt(params[1]);
		List<StbiBean> list = stbiService.getStbiList(row,"outOrder");
		// Each order is handled on its own; one failure does not stop the rest, and the job then
		// returns FAIL.
		for (StbiBean stbi : list) {
			try {
				// A new transaction per record: an exception from syncSingleOut rolls back that
				// record's changes and reaches the catch below, leaving other records untouched.
				new TransactionTemplate(transactionManager).executeWithoutResult(status -> syncSingleOut(stbi));
			} catch (Exception e) {
				log.error("订单[" + stbi.getBiid() + "]生成出库单失败!", e);
				// retu keeps only the last failure's message, while its code stays FAIL once any
				// record has failed.
				retu.setMsg("Time:" + SimpleDateUtils.getCurrentTimeToStirng()
						+ "订单[" + stbi.getBiid() + "]生成出库单失败!"
						+ e.getMessage());
				retu.setCode(ReturnT.FAIL_CODE);

				// Runs after the rollback has finished, outside that transaction, so this update
				// is kept even though the order failed.
				stbiService.updateRytiByBiid(stbi.getBiid());
			}
		}
		log.debug(System.currentTimeMillis()+ "," + params);  
		// Returns the shared SUCCESS result when no record failed, otherwise retu with the last
		// failure's message.
		return retu.getCode()==ReturnT.FAIL_CODE?retu:ReturnT.SUCCESS;
	}
	/**
	 * 生产出库单
	 * @param stbi
	 */
	@Transactional
	private void syncSingleOut(StbiBean stbi){
		
		// If no order is found, getFlag below throws a NullPointerException, which counts as a
		// failure of this record.
		ObmaMBean obma = outOderService.getMbeanByBiid(stbi.getBiid());
		
		// Stock-out is triggered only for orders with flag below 30; orders at 30 or above go
		// straight to packaging.
		if(obma.getFlag()<30){
			stockoutService.autuStockoutBySoco(stbi);
		}
		
		log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng()
				+ "订单[" + stbi.getBiid() + "]生成出库单成功!");
		
		
		/**
		 * 建包
		 */
		List<OdhxBean> odhxList = new ArrayList<OdhxBean>();
		List<BilpWmsBean> bilps = bilpWmsService.getBilpListByBiid(stbi
				.getBiid());
		List<BgmaBean> bgmaList = new ArrayList<BgmaBean>();
		if (bilps.size() > 0) {
			for (BilpWmsBean bilp : bilps) {
				BgmaBean bgma = new BgmaBean();
				bgma.setPhid(bilp.getBiid());
				bgma.setLoco(bilp.getLpco());
				bgma.setLoid(bilp.getLpid());
				// Package id is the order id followed by the line's lpid, e.g. order B1 with lpid
				// 7 gives B17; the detail rows below reuse it.
				String bgid = bilp.getBiid() + bilp.getLpid();
				bgma.setBgid(bgid);
				PkweBean pkwe = pkweService.getPkweByBiidAndNumb(
						bilp.getBiid(), bilp.getNumb());
				// Without a weighing record for the line, the package takes the whole order's
				// total weight instead.
				if (pkwe == null) {
					bgma.setGrwe(obma.getTawe());
				} else {
					bgma.setGrwe(
							BigDecimal.valueOf(pkwe.getWeig().doubleValue()));
				}
				List<OlpdBean> olpds = olpdService.getOlpdList(bilp.getBiid(),
						bilp.getNumb());
				List<BgdeBean> bgdes = new ArrayList<BgdeBean>();
				// A line with no olpd rows gets no detail list set at all.
				if (olpds.size() > 0) {
					for (OlpdBean olpdBean : olpds) {
						BgdeBean bgde = new BgdeBean();
						bgde.setBgid(bgid);
						bgde.setInco(olpdBean.getInco());
						bgde.setQty(BigDecimal.valueOf(olpdBean.getQty().doubleValue()));
						bgdes.add(bgde);
					}
					bgma.setBgdes(bgdes);
				}
				bgmaList.add(bgma);
			}
		}
		// One OdhxBean carries the whole order with all its packages; send date, name and user
		// come from the stbi record, not the order.
		OdhxBean odhx = new OdhxBean();
		odhx.setBity(obma.getBity());
		odhx.setLoco(obma.getLpco());
		odhx.setGrwe(obma.getTawe());
		odhx.setOwco(obma.getOwco());
		odhx.setOdid(obma.getOdid());
		odhx.setVolu(obma.getTavo());
		odhx.setBgmas(bgmaList);
		odhx.setPhid(obma.getBiid());
		odhx.setSoco(obma.getSoco());
		odhx.setFhdt(stbi.getCrdt());
		odhx.setFhna(stbi.getUsna());
		odhx.setFhus(stbi.getUsid());
		odhxList.add(odhx);
		DubboMessage message = phmaCreatePackageService.createPackList(odhxList);
		// Only a non-null reply with status true counts as success; anything else throws, so the
		// transaction is rolled back, including the stock-out done above.
		if (message != null && true == message.isStatus()) {
			stbiService.updateStbi(stbi);
			log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng()
					+ "订单[" + stbi.getBiid() + "]回传成功!");
		} else {
			if (message == null) {
				log.info("订单["
						+ stbi.getBiid()
						+ "]回传失败,DubboMessage 为空!");
			} else {
				log.info("订单["
						+ stbi.getBiid()
						+ "]回传失败,"
						+ message.getMsg());
			}
			throw new RuntimeException("订单[" + stbi.getBiid() + "]回传失败,"
					+ (message == null ? "DubboMessage 为空!" : message.getMsg()));
		}
	}
}
