/*
 * Answers the terminal method MatchOrderNo. execute sends the request to matchOrderNo, which reads
 * the ###-separated request data and checks the user and scanned-number fields. It resolves the
 * scanned number to an outbound order id through the outbound order service, or returns an #ERROR#
 * or #NO_RECORD# marker string.
 */
package com.welridor.order.out.terminal.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;
import com.welridor.core.service.base.TerminalBaseService;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.terminal.IBilpTMService;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p>Title BilpTMService</p>
 * <p>描述：匹配订单号接口</p>
 * 
 */
@Service(interfaceClass = IBilpTMService.class, group = "order-out", version = "3.0.0")
public class BilpTMService extends TerminalBaseService implements IBilpTMService{

	/**
	 * Outbound order service that maps a scanned order or express number to the order id.
	 */
	@Autowired
	private IOutOrderService outOrderService;
	
	/**
	 * 终端操作（总调度）
	 * @param dataMessage
	 * @return
	 */
	public ResponseData execute(DataMessage dataMessage) {
		// Any other method name gets an #ERROR# reply naming it, not an exception.
		if ("MatchOrderNo".equals(dataMessage.getMethod())) {
			// 匹配订单号或快递单单号
			return new ResponseData(matchOrderNo(dataMessage));
		}else{
			return new ResponseData("#ERROR#" + "方法:" + dataMessage.getMethod()
					+ " 不存在!");
		}
	}
	
	/**
	 * 匹配订单号或快递单单号
	 * @param dataMessage
	 * @return
	 */
	private String matchOrderNo(DataMessage dataMessage){
		//RequestData数据示例：2###612361####WL2016120131960###
		String requestData=dataMessage.getRequestData();
		// Limit -1 keeps trailing empty fields, so an empty last field still holds its position
		// instead of shortening the array.
		String[] params = requestData.split("###", -1);
		if(params[2]==null||"".equals(params[2])){
			return "#ERROR#当前用户未登录!";
		}
		if(params[5]==null||"".equals(params[5])){
			return "#ERROR#未接收到单号或者拣货筒!";
		}
		
		// The number in field 5 is passed unchanged to the service, which returns the id of the
		// matching outbound order.
		String biid=outOrderService.getOutOrderBiid(params[5]);
		// Null and empty lookups both become #NO_RECORD#, which the terminal can tell apart from
		// an #ERROR# reply.
		if(biid==null||"".equals(biid)){
			return "#NO_RECORD#";
		}
		return biid;
	}
}
