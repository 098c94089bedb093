/*
 * Creates the stockout for each pending outbound order and reports its packages to a remote
 * package service. It then forwards the shipped order to a transport service. execute gets the
 * pending records from stbiService and runs syncSingleOut for each one inside its own
 * TransactionTemplate. An exception thrown by syncSingleOut rolls back that order's local
 * transaction. It also marks the job result as failed and calls updateRytiByBiid for that order
 * id. The stbi record is updated through updateStbi only after the package service reports
 * success.
 */
package com.welridor.order.out.task.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.welridor.api.logistics.publics.domain.OdinInterfaceBean;
import com.welridor.api.logistics.publics.domain.PhdeDBeanInterface;
import com.welridor.api.logistics.publics.domain.SalesOrderCYRequest;
import com.welridor.api.logistics.publics.service.IPhmaTmsInterfaceService;
import com.welridor.api.order.distribution.domain.BgdeBean;
import com.welridor.api.order.distribution.domain.BgmaBean;
import com.welridor.api.order.distribution.domain.OdhxBean;
import com.welridor.api.order.distribution.service.IPhmaCreatePackageService;
import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OlpdBean;
import com.welridor.api.order.out.domain.OudeDBean;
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
 * 自动出库回传
 */
@JobHander(value = "welridor.service.task.AutoStockout")
@Service
public class AutoStockoutTaskImpl extends IJobHandler {
	private static final Logger log = Logger.getLogger(AutoStockoutTaskImpl.class);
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
	@Reference(group="order-distribution",version="3.0.0")
	private IPhmaCreatePackageService phmaCreatePackageService;
	@Reference(group="order-out",version="3.0.0")
	private IStockoutService stockoutService;
	/**
	 * Used to open a new transaction for each order in execute.
	 */
	@Autowired
	private PlatformTransactionManager transactionManager;
	@Reference(group="logistics-publics",version="3.0.0")
	private IPhmaTmsInterfaceService phmaTmsInterfaceService;
	
	/**
	 * Needs exactly two parameters: the company id and an int for row. Failed orders do not stop
	 * the loop.
	 */
	@Override
	public ReturnT<String> execute(String... params) throws Exception {
		ReturnT<String> retu=new ReturnT<String>();
		log.info("DemoTaskImpl, "+params);
		if(params.length!=2){
			throw new RuntimeException("参数格式不正确");
		}
		// The job user must be set before any service call in this run.
		WelridorUser user=new WelridorUser();
		user.setUsid("自动作业");
		user.setCid(params[0]);
		user.setUsna("JOBS");
		UserUtils.setUser(user);
		//xxl调度日志信息
		XxlJobLogger.log("DemoTaskImpl, "+params);
		int row=Integer.parseInt(params[1]);
		List<StbiBean> list = stbiService.getStbiList(row,"outOrder");
		for(StbiBean stbi:list){
			try {
				// A separate transaction for each order means that one failing order rolls back
				// only its own local writes. Orders handled earlier in the run are not affected.
				new TransactionTemplate(transactionManager).executeWithoutResult(status -> syncSingleOut(stbi));
			} catch (Exception e) {
				log.error("订单["+stbi.getBiid()+"]生成出库单失败!",e);
				retu.setMsg("Time:"+SimpleDateUtils.getCurrentTimeToStirng()+"订单["+stbi.getBiid()+"]生成出库单失败!"+e.getMessage());
				retu.setCode(ReturnT.FAIL_CODE);
				// This runs in the catch block, after the failed order's transaction has ended.
				stbiService.updateRytiByBiid(stbi.getBiid());
			}
		}
		log.debug(System.currentTimeMillis()+","+params);
		// The result is retu when any order failed, or SUCCESS otherwise. Each failure overwrites
		// retu's message, so only the last failure's text is kept.
		return retu.getCode()==ReturnT.FAIL_CODE?retu:ReturnT.SUCCESS;
	}
	
	
    /**
     * 生成出库计划单
     */
    @Transactional
    private void syncSingleOut(StbiBean stbi){	
    	// The header and the detail lines are loaded once, at the start. The detail lines are used
    	// later for the transport request.
    	ObmaMBean obma=outOderService.getMbeanByBiid(stbi.getBiid());
    	List<OudeDBean> oudelist= outOderService.getDbeanByBiid(stbi.getBiid());
    	// A stockout is created only for orders whose flag is below 30. Orders at 30 or above go
    	// straight to the package report.
    	if(obma.getFlag()<30){
	    	stockoutService.autuStockoutBySoco(stbi);
    	}
    	
    	log.info("Time:"+SimpleDateUtils.getCurrentTimeToStirng()+"订单["+stbi.getBiid()+"]生成出库单成功!");
    	//开始回传进销存
    	List<OdhxBean> odhxList=new ArrayList<>();
    	List<BilpWmsBean> bilps=bilpWmsService.getBilpListByBiid(stbi.getBiid());
    	List<BgmaBean> bgmaList=new ArrayList<>();
    	if(bilps.size()>0){
    		for(BilpWmsBean bilp:bilps){
    				BgmaBean bgma=new BgmaBean();
    				bgma.setPhid(bilp.getBiid());
    				bgma.setLoco(bilp.getLpco());
    				bgma.setLoid(bilp.getLpid());
    				// The package id joins the order id and the tracking number. For example, biid
    				// "B1" with lpid "SF9" gives "B1SF9", which also links each BgdeBean to its
    				// package.
    				String bgid=bilp.getBiid()+bilp.getLpid();
    				bgma.setBgid(bgid);
    				PkweBean pkwe=pkweService.getPkweByBiidAndNumb(bilp.getBiid(), bilp.getNumb());
    				// With no weight record for the package, the order's total weight tawe is used
    				// as the package weight.
    				if(pkwe==null){
    					bgma.setGrwe(obma.getTawe());
    				}else{
    					bgma.setGrwe(BigDecimal.valueOf(pkwe.getWeig().doubleValue()));
    				}
    				
    				List<OlpdBean> olpds=olpdService.getOlpdList(bilp.getBiid(), bilp.getNumb());
    				List<BgdeBean> bgdes=new ArrayList<>();
    				// When a package has no lines, bgdes is left unset on that BgmaBean.
    				if(olpds.size()>0){
	    					for(OlpdBean olpdBean:olpds){
	    						BgdeBean bgde=new BgdeBean();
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
    	// Builds one OdhxBean per order. It carries every package, and createPackList receives a
    	// list with just this one entry.
    	OdhxBean odhx=new OdhxBean();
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
    	DubboMessage message=phmaCreatePackageService.createPackList(odhxList);
		// The stbi update and the transport request happen only when the package service returns a
		// non-null message with status true.
		if(message!=null&&true==message.isStatus()){	        	   
    		  // stbi表修改
       		   this.stbiService.updateStbi(stbi);
       		   log.info("Time:"+SimpleDateUtils.getCurrentTimeToStirng()+"订单["+stbi.getBiid()+"]回传成功!");
	       	   SalesOrderCYRequest sale=new SalesOrderCYRequest();
		   	   sale.setBiid(obma.getBiid());
		       // The order is forwarded to the transport service with flag 31. The shipment time
		       // is the stbi creation time and the order time is the header's eddt.
		       sale.setFlag(31);
		       sale.setOdid(obma.getOdid());
		       sale.setSoco(obma.getSoco());
		       sale.setLpco(obma.getLpco());
		       sale.setOwco(obma.getOwco());
		       sale.setShco(obma.getShco());
		       sale.setWhco(obma.getWhco());
		       sale.setCrdt(obma.getEddt());
		       sale.setChdt(stbi.getCrdt());
		       sale.setPadt(obma.getPadt()); 
		       sale.setPldt("");
		       sale.setGrwe(obma.getTawe());
		       sale.setVolu(obma.getTavo());
		       OdinInterfaceBean detailBeans=new OdinInterfaceBean();
		       detailBeans.setOdid(obma.getOdid());
		       detailBeans.setPlco(obma.getPtco());
		       detailBeans.setShco(obma.getShco());
		       detailBeans.setBity("bus");
		       detailBeans.setOddt(obma.getDodt());
		       detailBeans.setCuco(obma.getCuid());
		       detailBeans.setBuna(obma.getRena());
		       detailBeans.setBuph(obma.getReca());
		       detailBeans.setBuma(obma.getRsad());
		       detailBeans.setOrna(obma.getRena());
		       detailBeans.setMpho(obma.getReca());
		       detailBeans.setSpho(obma.getReph());
		       detailBeans.setEmai("");
		       detailBeans.setNati("");
		       detailBeans.setPrve(obma.getProv());
		       detailBeans.setCity(obma.getCity());
		       detailBeans.setArea(obma.getArea());
		       detailBeans.setDist("");
		       detailBeans.setAdd1(obma.getRsad());
		       detailBeans.setPyco(obma.getRizp());
		       detailBeans.setPaco("");
		       detailBeans.setOrje(obma.getOrdeca());
		       detailBeans.setPadt(obma.getPadt());
		       detailBeans.setIsdf(Integer.valueOf(obma.getCod()));
		       detailBeans.setOwco(obma.getOwco());
		       detailBeans.setPldt("");
		       sale.setOrderBean(detailBeans);
		       List<PhdeDBeanInterface> phdeDBeanInterfaces=new ArrayList<PhdeDBeanInterface>();
		       // The item lines come from the detail rows loaded at the start, not from the
		       // package lines.
		       for(OudeDBean oude:oudelist){
		    	   PhdeDBeanInterface dBeanInterface=new PhdeDBeanInterface();
		    	   dBeanInterface.setBiid(oude.getBiid());
		    	   dBeanInterface.setInco(oude.getInco());
		    	   dBeanInterface.setInna(oude.getInna());
		    	   dBeanInterface.setQty(oude.getQty());
		    	   phdeDBeanInterfaces.add(dBeanInterface);
		       }
		       sale.setDetailBeans(phdeDBeanInterfaces);
		       // Collects the tracking number of every package, in the same order as the package
		       // rows.
		       List<String> lpid=new ArrayList<String>();
		       for(BilpWmsBean bean:bilps){
		    	   lpid.add(bean.getLpid());
		       }
		       sale.setLocos(lpid);
		       // A failure here is only logged. The method returns normally, so the order's
		       // transaction still commits.
		       try {
		    	   phmaTmsInterfaceService.saveOrderFromCY(sale);
		       } catch (Exception e) {
		    	   log.info("订单["+stbi.getBiid()+"]执行物流轨迹失败!",e);
		       }
		     return;     	   		
	    }
	    // A failed or empty reply is logged, and then the exception below rolls back the order's
	    // transaction. execute then records the failure.
	    if(message==null){
	    	log.info("订单["+stbi.getBiid()+"]回传失败,DubboMessage 为空!");
	    }else{
	    	log.info("订单["+stbi.getBiid()+"]回传失败,"+message.getMsg());
	    }
	    // When the message is null, the exception text reads "null" after the comma.
	    throw new RuntimeException("订单["+stbi.getBiid()+"]回传失败,"+(message==null?null:message.getMsg()));
    }
}
