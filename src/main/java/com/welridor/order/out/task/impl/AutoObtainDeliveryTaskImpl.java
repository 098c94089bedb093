/*
 * Sends each pending outbound order to a remote billing service as a delivery-order request. It
 * starts from the order ids returned by stbiService for the "outOrder" type. For each id it
 * combines the order header, its stockout record, its package rows, their weight records and the
 * package lines. It also derives package dimensions and a fallback weight from the inventory
 * master data for each item. A record is marked billed only when the remote reply flag is
 * "success".
 */
package com.welridor.order.out.task.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.welridor.api.cost.logistics.domain.domestic.DeliveryOrdersRequest;
import com.welridor.api.cost.logistics.domain.domestic.DeliveryOrdersResponse;
import com.welridor.api.cost.logistics.domain.domestic.PackageDetail;
import com.welridor.api.cost.logistics.domain.domestic.PackageInfo;
import com.welridor.api.cost.logistics.domain.domestic.ReceiverInfo;
import com.welridor.api.cost.logistics.service.IObtainDeliveryOrdersInterfaceService;
import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OlmaMBean;
import com.welridor.api.order.out.domain.OlpdBean;
import com.welridor.api.order.out.domain.PkweBean;
import com.welridor.base.domain.Inve;
import com.welridor.base.service.InveService;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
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

/**
 * 自动物流信息计费
 */
@JobHander(value = "welridor.service.task.AutoObtainDeliveryTask")
@Service
public class AutoObtainDeliveryTaskImpl extends IJobHandler {
	private static final Logger log = Logger.getLogger(AutoObtainDeliveryTaskImpl.class);
	@Autowired
	private IOutOrderService outOderService;
	@Autowired
	private IStbiService stbiService;
	@Reference(group="common-api",version="3.0.0")
	private IObtainDeliveryOrdersInterfaceService iObtainDeliveryOrdersInterfaceService;
	@Autowired
	private IBilpWmsService bilpWmsService;
	@Autowired
	private IOlpdService olpdService;
	@Autowired
	private IPkweService pkweService;
	@Autowired
	private InveService inveService;
	@Autowired
	private IStockoutService iStockoutService;
	
	/**
	 * Runs the billing pass under a job user. Every order that is built is posted on its own. Only
	 * a missing inventory item ends the run early.
	 */
	@Override
	public ReturnT<String> execute(String... params) throws Exception {
		log.info("订单开始wms出库单回传给计费系统!");
		// Expects exactly two parameters. params[0] becomes the user's company id and params[1]
		// must parse as an int.
		if(params.length!=2){
			throw new RuntimeException("参数格式不正确");
		}
		// The user must be set on UserUtils before any service call in this run.
		WelridorUser user=new WelridorUser();
		user.setUsid("自动作业");
		user.setCid(params[0]);
		user.setUsna("JOBS");
		UserUtils.setUser(user);
        // 定时任务执行逻辑
        XxlJobLogger.log("DemoTaskImpl, "+params);
		int row=Integer.parseInt(params[1]);
		// row and the "outOrder" type tag are passed on to choose which order ids this run
		// handles.
		List<String> list = stbiService.getBiidStbiList( row,"outOrder");
		for(String biid:list){
			ObmaMBean obma=outOderService.getMbeanByBiid(biid);
			// Order ids with no outbound order header are skipped without any request being sent.
			if(null==obma){
				continue;
			}
			DeliveryOrdersRequest fhma=new DeliveryOrdersRequest();
			ReceiverInfo reInfo=new ReceiverInfo();
			fhma.setDeliveryOrderCode(biid);
			fhma.setOrderCode(obma.getSoco());
			fhma.setBity(obma.getBity());
			fhma.setOrderType("PICK");
			fhma.setShopid(obma.getShco());
			fhma.setShopna(obma.getFsna());
			// A null order amount is sent as the string "0" and not as a missing value.
			if(null==obma.getOrdeca()){
				fhma.setAmount("0");
			}else{
			fhma.setAmount(obma.getOrdeca().toString());
			}
			fhma.setWarehouseCode(obma.getWhco());
			fhma.setOwnerCode(obma.getOwco());
			fhma.setLogisticsCode(obma.getLpco());
			reInfo.setProvinceid(obma.getProv());
			reInfo.setCity(obma.getCity());
			reInfo.setDetailAddress(obma.getRsad());
			fhma.setReceiverInfo(reInfo);
			fhma.setCreateTime(obma.getEddt());
			fhma.setPlaceOrderTime(obma.getEddt());
			// The delivery time comes from the stockout record that is looked up by the same biid.
			OlmaMBean findBySocoMbean = iStockoutService.findBySocoMbean(biid);
			fhma.setDeliveryTime(findBySocoMbean.getChdt());
			List<BilpWmsBean> bilps=bilpWmsService.getBilpListByBiid(biid);
			List<PackageInfo> packInfos=new ArrayList<>();
			List<PackageDetail> packDetails=new ArrayList<>();
			// Each package row becomes one PackageInfo. Each of its lines also becomes one
			// PackageDetail in a flat list shared by all packages.
			if(bilps.size()>0){
				for(BilpWmsBean bilp:bilps){
					PackageInfo packInfo=new PackageInfo();
					packInfo.setExpressCode(bilp.getLpid());
					packInfo.setNumb(String.valueOf(bilp.getNumb()));
					packInfos.add(packInfo);
					PkweBean pkwe=pkweService.getPkweByBiidAndNumb(bilp.getBiid(), bilp.getNumb());
					// With no weight record both weights are "0". That value later turns on the
					// inventory-based weight estimate.
					if(null==pkwe){
						packInfo.setIpgwe("0");
						packInfo.setPgwe("0");
					}else{
						packInfo.setIpgwe(pkwe.getWeig().toString());
						packInfo.setPgwe(pkwe.getWety().toString());
					}
					// These totals are reset for each package, so every package gets its own
					// dimension and weight sums.
					Double ch=0.0;
					Double kh=0.0;
					Double gh=0.0;
					Double pge=0.0;
					List<OlpdBean> olpds=olpdService.getOlpdList(bilp.getBiid(), bilp.getNumb());
					if(olpds.size()>0){
						for(OlpdBean olpdBean:olpds){
							PackageDetail packDetai=new PackageDetail();
							packDetai.setTrackingNumber(bilp.getLpid());
							packDetai.setPackageNumber(String.valueOf(bilp.getNumb()));
							packDetai.setPackSku(olpdBean.getInco());
							packDetai.setQuantity(String.valueOf(olpdBean.getQty()));
							packDetails.add(packDetai);
							Inve inve=inveService.findOne("gco", olpdBean.getInco());
							if(inve==null){
								// This exception is thrown outside the try block, so it ends
								// execute and the remaining orders are not processed.
								throw new RuntimeException("商品编码在基础资料不存在");
							}
							BigDecimal c=inve.getVole();
							BigDecimal k=inve.getVowi();
							BigDecimal g=inve.getVohe();
							// Going through Double.toString gives a short decimal. For example, a
							// qty of 0.1 becomes 0.1, not the long binary expansion that new
							// BigDecimal(double) would give.
							BigDecimal qt=new BigDecimal(Double.toString(olpdBean.getQty().doubleValue()));
							 // Dimensions are summed as unit size times quantity. For example,
							 // lines with vole 10 × qty 2 and vole 4 × qty 3 give a length of
							 // 32.0.
							 ch=ch+c.multiply(qt).doubleValue();
							 kh=kh+k.multiply(qt).doubleValue();
							 gh=gh+g.multiply(qt).doubleValue();
							
							// Gross weight is estimated from the inventory data only when no
							// weight record was found, which left ipgwe as "0".
							if(packInfo.getIpgwe().equals("0")){
								BigDecimal lz = inve.getGrwe();
							    pge=pge+ lz.multiply(qt).doubleValue();
							}
										
						}
					}
					packInfo.setLength(ch.toString());
					packInfo.setWidth(kh.toString());
					packInfo.setHeight(gh.toString());
					// The estimated weight replaces pgwe only when it is non-zero, so an estimate
					// of zero keeps "0".
					if(pge.doubleValue()!=0.0){
						packInfo.setPgwe(pge.toString());
					}
				}
			}
			fhma.setPackageDetails(packDetails);
			fhma.setPackageInfos(packInfos);
			log.info("Time:"+SimpleDateUtils.getCurrentTimeToStirng()+"订单["+biid+"]开始回传计费!");
			try{
				// A reply flag other than "success" only logs. An exception is logged and the loop
				// goes on to the next order.
				DeliveryOrdersResponse message = iObtainDeliveryOrdersInterfaceService.obtainDeliveryOrder(fhma);
				if(message.getFlag().equals("success")){
					log.info("订单["+biid+"]回传计费成功!");
					stbiService.updateStbiIsjf(biid); 
			    }else{
			    	log.info("订单["+biid+"]回传计费失败!");
			    }
			}catch(Exception e){
				log.error("出库单[{"+biid+"}]回传计费失败!",e);
				log.error("error",e);
			}
		}
		log.debug(System.currentTimeMillis()+","+params);
		// Reaching this point always returns SUCCESS, however many orders failed to post.
		return ReturnT.SUCCESS;
	}
}
