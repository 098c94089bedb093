/*
 * Publishes the sales-outbound Dubbo service (group order-out, version 3.0.0). Order queries,
 * pushes and cancellations go to IOutOrderService, freeze and unfreeze go to IFrozService, and
 * loading-plan creation goes to IEntruckPlanService. Methods that return a DubboMessage build it
 * here and set status true after the delegate call completes, so failures surface as exceptions
 * rather than as a false status.
 */
package com.welridor.order.out.service.api.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OudeDBean;
import com.welridor.api.order.out.service.IOutOderInterfaceService;
import com.welridor.core.domain.DubboMessage;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.order.out.service.IEntruckPlanService;
import com.welridor.order.out.service.IFrozService;
import com.welridor.order.out.service.IOutOrderService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description 销售出库（dubbo）
 */
@Service(interfaceClass = IOutOderInterfaceService.class, group = "order-out", version = "3.0.0")
public class OutOderInterfaceServiceImpl implements IOutOderInterfaceService {

	/**
	 * Three collaborators are injected, and each public method below uses exactly one of them.
	 */
	@Autowired
	IOutOrderService outOderService;
	@Autowired
	private IFrozService frozService;
	@Autowired
	private IEntruckPlanService entruckPlanService;
	
	public String getBiidBySoco(String soco) {
		return outOderService.getBiidBySoco(soco);
	}
	/**
	 * 查询销售出库明细
	 */
	public List<OrderSkuBean> getDBHListByMap(Map<String, Object> params) {
		return outOderService.getDBHListByMap(params);
	}

	public DubboMessage pushOutOrder(List<ObmaMBean> moder) {
		DubboMessage dm = new DubboMessage();
		outOderService.pushOutOrder(moder);
		dm.setStatus(true);
		return dm;
	}

	/**
	 * Cancels all the given order numbers in one service call. The returned status is true
	 * whenever that call does not throw.
	 */
	public DubboMessage cancelOrderByBiids(List<String> biids) {
		DubboMessage dm = new DubboMessage();
		outOderService.cancelOrderByBiids(biids);
		dm.setStatus(true);
		return dm;
	}
	
	/**
	 * 根据订单冻结/解冻
	 * @param biids
	 * @param stat
	 * @param rema
	 * @param usid
	 * @param usna
	 * @return
	 */
	public DubboMessage frozOrderByBiids(List<String> biids,int stat,String rema,String usid,String usna){
		// stat is passed through unchanged, so IFrozService decides which values mean freeze and
		// which mean unfreeze.
		DubboMessage dm = new DubboMessage();
		frozService.frozOrderByBiids(biids, stat, rema, usid, usna);
		dm.setStatus(true);
		return dm;
	}
	/**
	 * 生成装车计划
	 * @param ltbean	运输计划单
	 * @param biids		订单列表
	 */
	public void createTaskForBig(LtmaMBean ltbean,List<String> biids) {
		// This method and createManyTask take the same arguments but reach different
		// IEntruckPlanService methods, so callers choose the behaviour by which one they invoke.
		entruckPlanService.createTaskForBig(ltbean, biids);
	}
	/**
	 * 生成装车计划
	 * @param ltbean	运输计划单
	 * @param biids		订单列表
	 */
	public void createManyTask(LtmaMBean ltbean,List<String> biids) {
		entruckPlanService.createManyTask(ltbean, biids);
	}
	/**
	 * 根据订单查询出库明细表
	 * @param biids 订单列表
	 */
	public List<OudeDBean> getListOudeDBean(List<String> biids) {
		return outOderService.getListOudeDBean(biids);
	}
	/**
	 * 根据订单查询订单主表
	 * @param biid
	 * @return
	 */
	public ObmaMBean getMbeanByBiid(String biid) {
		ObmaMBean mBean =  outOderService.getMbeanByBiid(biid);
		return mBean;
	}

}
