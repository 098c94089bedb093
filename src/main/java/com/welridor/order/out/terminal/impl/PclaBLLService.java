/*
 * Answers two OQC appearance-check terminal methods with a fixed "#NO_RECORD#" reply. Neither
 * handler reads the request or calls any service, and any other method name yields an "#ERROR#"
 * string.
 */
package com.welridor.order.out.terminal.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;
import com.welridor.core.service.base.TerminalBaseService;
import com.welridor.order.out.terminal.IPclaBLLService;

/**
 * OQC外观检查
 */
@Service(interfaceClass = IPclaBLLService.class, group = "order-out", version = "3.0.0")
public class PclaBLLService extends TerminalBaseService implements IPclaBLLService {


	@Override
	public ResponseData execute(DataMessage dataMessage) {

		// Names must carry the "Out.PclaBLL." prefix; a bare "GetBudingInfo" falls through to the
		// error reply.
		if ("Out.PclaBLL.GetBudingInfo".equals(dataMessage.getMethod())) {
			return new ResponseData(this.getBudingInfo(dataMessage));
		} else if ("Out.PclaBLL.AddBudingDetail".equals(dataMessage.getMethod())) {
			return new ResponseData(this.addBudingDetail(dataMessage));
		} else {
			return new ResponseData("#ERROR#" + "方法:" + dataMessage.getMethod() + " 不存在!");
		}
	}

	/**
	 * 获取OQC单据信息，固定返回无记录
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String getBudingInfo(DataMessage dataMessage) {
		return "#NO_RECORD#";
	}

	/**
	 * 新增OQC单据明细，固定返回无记录
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String addBudingDetail(DataMessage dataMessage) {

		String strRet = "#NO_RECORD#";

		return strRet;
	}

	
}
