/*
 * Handles pick-task requests from handheld terminals: execute dispatches on the method name to
 * list an operator's tasks, regenerate a pick-down task, or check that a task document exists.
 * Each handler splits the request on "###" and answers with "###"-separated fields,
 * "&&&"-separated records, "#NO_RECORD#" when there is nothing to return, or an "#ERROR#" message
 * naming an unknown method.
 */
package com.welridor.order.out.terminal.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;
import com.welridor.core.service.base.TerminalBaseService;
import com.welridor.order.out.service.IPickTaskService;
import com.welridor.order.out.terminal.IPickTaskTMService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 拣货任务下发实现类
 *
 */
@Service(interfaceClass = IPickTaskTMService.class, group = "order-out", version = "3.0.0")
public class PickTaskTMService extends TerminalBaseService implements IPickTaskTMService {
	
	@Autowired
 	private IPickTaskService iPickTaskService;
    
	@Override
	public ResponseData execute(DataMessage dataMessage) {
		if ("GetTask" .equals(dataMessage.getMethod())) {
            return new ResponseData(getPickTaskDataList(dataMessage));
        } else if ("CreateTask" .equals(dataMessage.getMethod())) {
            return new ResponseData(createPickTask(dataMessage));
        } else if ("ValidationTaskBiid" .equals(dataMessage.getMethod())) {
            return new ResponseData(validationTaskBiid(dataMessage));
        } else {
            return new ResponseData("#ERROR#方法:" + dataMessage.getMethod() + " 不存在!");
        }
	}
	
	/**
	 * 获取手持数据列表
	 * @param dataMessage
	 * @return
	 */
	private String getPickTaskDataList(DataMessage dataMessage){
		String[] params = dataMessage.getRequestData().split("###");
		// Tasks are looked up by the operator at index 2.
		List<Map<String, Object>> list = iPickTaskService.getTaskInfo(params[2]);
		
		StringBuffer buff = new StringBuffer();
		// Each task gives nine fields: biid, mona, buty, inty, an empty field, ptpe, qty, the
		// constant "否" and ipac. The constants keep the positions fixed for the reader of the
		// reply. No tasks yields an empty string, not "#NO_RECORD#".
		for (Map<String, Object> map : list) {
			if (buff.length() == 0) {
				buff.append(map.get("biid"));
				buff.append("###");
				buff.append(map.get("mona"));
				buff.append("###");
				buff.append(map.get("buty"));
				buff.append("###");
				buff.append(map.get("inty"));
				buff.append("###");
				buff.append("");
				buff.append("###");
				buff.append(map.get("ptpe"));
				buff.append("###");
				buff.append(map.get("qty"));
				buff.append("###");
				buff.append("否");
				buff.append("###");
				buff.append(map.get("ipac"));
			} else {
				buff.append("&&&");
				buff.append(map.get("biid"));
				buff.append("###");
				buff.append(map.get("mona"));
				buff.append("###");
				buff.append(map.get("buty"));
				buff.append("###");
				buff.append(map.get("inty"));
				buff.append("###");
				buff.append("");
				buff.append("###");
				buff.append(map.get("ptpe"));
				buff.append("###");
				buff.append(map.get("qty"));
				buff.append("###");
				buff.append("否");
				buff.append("###");
				buff.append(map.get("ipac"));
			}
		}
		return buff.toString();
	}
	
	/**
	 * 重新生成下架任务
	 * @param dataMessage
	 * @return
	 */
	private String createPickTask(DataMessage dataMessage){
		String[] params = dataMessage.getRequestData().split("###");
		// Arguments are passed as indexes 2, 4, 3, 5, not in request order; keep this mapping if
		// the request layout changes.
		iPickTaskService.hqTaskInfo(params[2],params[4],params[3],params[5]);
		return "#NO_RECORD#";
	}
	
	/**
	 * 验证下架单存在
	 * @param dataMessage
	 * @return
	 */
	private String validationTaskBiid(DataMessage dataMessage){
		String[] params = dataMessage.getRequestData().split("###");
		String biid = iPickTaskService.validationTaskBiid(params[3]);
		// A null from the service means no such document; otherwise the document number itself is
		// the reply.
		if(null==biid){
			return "#NO_RECORD#";
		}
		return biid;
	}
	

}
