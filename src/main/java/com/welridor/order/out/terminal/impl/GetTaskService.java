/*
 * Handles two sorting-task terminal methods. getCanselednum resolves an order number to an
 * assessment code, then lists the task numbers for that code as pairs joined by &&&. orderEmployee
 * loads an order and a user and checks that both belong to the same organisation. It then starts
 * one-click pick-down assignment. Both methods throw RuntimeException on bad input instead of
 * returning #ERROR#.
 */
package com.welridor.order.out.terminal.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.authorize.domain.Usin;
import com.welridor.authorize.service.UsinService;
import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;
import com.welridor.core.service.base.TerminalBaseService;
import com.welridor.order.out.domain.PkmaMBean;
import com.welridor.order.out.service.IEntruckPlanService;
import com.welridor.order.out.service.IOqcService;
import com.welridor.order.out.service.IPickDownService;
import com.welridor.order.out.service.IPickTaskService;
import com.welridor.order.out.terminal.IGetTaskService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * <p>
 * Title: GetTaskService
 * </p>
 * <p>
 * 描  述 ：分拣接口实现(分发任务)
 * </p>
 * 
 */
@Service(interfaceClass = IGetTaskService.class, group = "order-out", version = "3.0.0")
public class GetTaskService extends TerminalBaseService implements IGetTaskService{

	@Autowired
    private IOqcService oqcService;
	/**
	 * Looks up users by their code to read their organisation and display name.
	 */
	@Autowired
	private UsinService usinService;
	@Autowired
	private IPickDownService iPickDownService;
	@Autowired
	private IPickTaskService iPickTaskService;
	@Autowired
	private IEntruckPlanService iEntruckPlanService;

	@Override
	public ResponseData execute(DataMessage dataMessage) {
		// Method names are compared case-sensitively, so getCanselednum must arrive with exactly
		// this spelling.
		if ("getCanselednum".equals(dataMessage.getMethod())) {
			return new ResponseData(getCanselednum(dataMessage));
		}
		// 分拣一键指派
		else if ("orderEmployee".equals(dataMessage.getMethod())) {
			return new ResponseData(orderEmployee(dataMessage));
		} else {
			return new ResponseData("#ERROR#" + "方法:" + dataMessage.getMethod()
					+ " 不存在!");
		}
	}

	/*
	 * 获取一个任务号的信息
	 * requestdata：173###1####FLB2206359###
	 */
	private String getCanselednum(DataMessage dataMessage) {
		// Field 3 holds the order number.
		String[] params = dataMessage.getRequestData().split("###");
		//获取订单号对应的考核编码
		String soco=iPickDownService.getPtmaBiid(params[3]);
		// A null code means the order number is unknown, which leads to the exception below.
		if(null !=soco){
			//根据考核编码的，看看是否存在任务号分配人员为空的情况
			iPickDownService.getPtmaIsGet(soco);
			// This id is repeated in front of every task number in the reply.
			String epbiid=iPickDownService.getbiidByaico(soco);
			List<String> obbm_frozs=iPickTaskService.getOubiListByBiid_isobbm(soco);
			StringBuffer buff1=new StringBuffer();
			if(obbm_frozs!=null&&obbm_frozs.size()>0){
				for (String num : obbm_frozs) {
					// The separator goes before every pair except the first. For example, id E1
					// with tasks A and B gives E1###A&&&E1###B.
					if (buff1.length() != 0) {
						buff1.append("&&&");
					}
					buff1.append(epbiid);
					buff1.append("###");
					buff1.append(num);
	
				}
			}else {
				// With no task numbers, the reply is just the id followed by ###, for example
				// E1###.
				buff1.append(epbiid);
				buff1.append("###");
				return buff1.toString();
			}
			return buff1.toString();
			
		}else{
			// The message includes the rejected order number so the operator can check it.
			throw new RuntimeException("单号有误"+params[3]+"，请核实");  
		}
	}
	
	
	
	/*
	 * 获取数据
	 * requestData=1###1###173####d753a784-6069-47fa-958b-9e7f88355e40###user01
	 */
	private String orderEmployee(DataMessage dataMessage) {
		// Field 3 is the order id and field 4 is the user code.
		String[] params = dataMessage.getRequestData().split("###");
		//获取订单信息
		LtmaMBean ltma = iEntruckPlanService.getMbeanByBiid(params[3]);
		PkmaMBean mbean = new PkmaMBean();
		// The order's aico value becomes the soco of the assignment bean.
		mbean.setSoco(ltma.getAico());
		//获取人员信息
		Usin u = usinService.findOne("gco", params[4]);
		// The user is looked up by the gco column using the code from field 4.
		if(null !=u){
			//判断订单的组织机构与用户的组织机构是否相同
			if (ltma.getOrid().equals(u.getOrid())) {// 自己的组织机构订单
					// 进入分拣指派，进行一键指派
					mbean.setFlag(1);
					// The bean carries flag 1, an empty biid and type pickDown, with the creator
					// set to the requesting user and their organisation.
					mbean.setBiid("");
					mbean.setButy("pickDown");
					mbean.setSoty(ltma.getAity());
					mbean.setCrus(params[4]);
					mbean.setCrna(u.getGna());
					mbean.setOrid(u.getOrid());
					// Runs one-click assignment for the whole order.
					iPickDownService.allauto(mbean);
					// #NO_RECORD# is returned here as the plain success reply.
					return "#NO_RECORD#";
				
			}else{
				//订单的组织机构与用户的组织机构不一致
				throw new RuntimeException("订单组织"+ltma.getOrid()+"员工组织"+u.getOrid()+"不一致，请核实");  
			}
		}else {
			// An unknown user code aborts the request with its value in the message.
			throw new RuntimeException("用户编码不存在"+params[4]+"，请核实");  
		}
		
		
	}

}
