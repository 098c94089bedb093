/*
 * Serves the terminal method GetOubiByCars. execute passes the request to getOubiByCars, which
 * checks that field 2 of the ###-separated request data is present. It then asks the entruck plan
 * service for the text keyed by field 3. A missing field 2 yields #ERROR#, and a null or empty
 * service result yields #NO_RECORD#.
 */
package com.welridor.order.out.terminal.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;
import com.welridor.core.service.base.TerminalBaseService;
import com.welridor.order.out.service.IEntruckPlanService;
import com.welridor.order.out.terminal.IEntruckPlanTMService;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p>
 * Title EntruckPlanTMService
 * </p>
 * 
 */
@Service(interfaceClass = IEntruckPlanTMService.class, group = "order-out", version = "3.0.0")
public class EntruckPlanTMService extends TerminalBaseService implements
		IEntruckPlanTMService {

	/**
	 * Entruck plan service that produces the reply text for the value in field 3.
	 */
	@Autowired
	private IEntruckPlanService iEntruckPlanService;

	/**
	 * 终端操作（总调度）
	 * @param dataMessage
	 * @return
	 */
	public ResponseData execute(DataMessage dataMessage) {
		// Only GetOubiByCars is handled; every other method name is answered with an #ERROR# text.
		if ("GetOubiByCars".equals(dataMessage.getMethod())) {
			return new ResponseData(getOubiByCars(dataMessage));
		} else {
			return new ResponseData("#ERROR#" + "方法:" + dataMessage.getMethod()
					+ " 不存在!");
		}
	}
	
	/* (non-Javadoc) 
	 * @see com.welridor.order.out.terminal.IEntruckPlanTMService#getOubiByCars(com.welridor.core.domain.terminal.DataMessage)   
	 */  
	public String getOubiByCars(DataMessage dataMessage) {
		// RequestData数据示例：2###612361####REZCHECK###
		String requestData = dataMessage.getRequestData();
		// Without a limit, split drops trailing empty fields, so the request must still carry at
		// least four fields for the field 3 read below.
		String[] params = requestData.split("###");
		if(params[2]==null||"".equals(params[2])){
			return "#ERROR#当前用户未登录!";
		}		
		// The service result is returned to the terminal as is, so its format is decided by the
		// service.
		String result = iEntruckPlanService.getOubiByCars(params[3]);
		
		// An empty string counts as no data, the same as null.
		if (result == null || "".equals(result)) {
			return "#NO_RECORD#";
		}
		return result.toString();
	}

}
