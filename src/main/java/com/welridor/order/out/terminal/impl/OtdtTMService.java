/*
 * Serves GetOtDtInfo, which lists the active group-buy entries. The request fields are not read.
 * Instead, getOtDtInfo builds a where clause on stat equal to "1", loads the matching beans
 * through the group-buy service, and returns each one as dyco###dyna. Entries are joined by &&&,
 * and #NO_RECORD# is returned when nothing matches.
 */
package com.welridor.order.out.terminal.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.annotation.MenuFunctionsAnnotation;
import com.welridor.core.domain.Operator;
import com.welridor.core.domain.SqlBuilder;
import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;
import com.welridor.core.repository.WhereBuilder;
import com.welridor.core.service.base.TerminalBaseService;
import com.welridor.order.out.domain.OtdtMBean;
import com.welridor.order.out.service.IOtdtService;
import com.welridor.order.out.terminal.IOtdtTMService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p>
 * Title OtdtTMService
 * </p>
 * <p>
 * 描述：团购表接口
 * </p>
 * 
 */
@Service(interfaceClass = IOtdtTMService.class, group = "order-out", version = "3.0.0")
public class OtdtTMService extends TerminalBaseService implements IOtdtTMService{

	/**
	 * Group-buy service queried with a built where clause.
	 */
	@Autowired
	private IOtdtService iOtdtService;

	/**
	 * 终端操作（总调度）
	 * @param dataMessage
	 * @return
	 */
	@MenuFunctionsAnnotation
	public ResponseData execute(DataMessage dataMessage) {
		// Only GetOtDtInfo is handled; any other method name is answered with an #ERROR# text.
		if ("GetOtDtInfo".equals(dataMessage.getMethod())) {
			return new ResponseData(getOtDtInfo(dataMessage));
		}else{
			return new ResponseData("#ERROR#" + "方法:" + dataMessage.getMethod()
					+ " 不存在!");
		}
	}

	/**
	 * The request data is not used, so every caller receives the same list.
	 */
	private String getOtDtInfo(DataMessage dataMessage) {
		//RequestData数据示例：328###1#####
		SqlBuilder sqlBuff = new WhereBuilder();
		// The status is compared as the string "1", passed as a one-element value array.
		sqlBuff.add("stat",Operator.eq,new Object[]{"1"});
		List<OtdtMBean> list = iOtdtService.findByWhere(sqlBuff);
		StringBuffer buff = new StringBuffer();
		// An empty result gives #NO_RECORD# instead of an empty string.
		if(list.size()<=0){
			return "#NO_RECORD#";
		}
		for(OtdtMBean bean:list){
			// Only entries after the first get a leading &&&. For example, codes D1 and D2 with
			// names A and B give D1###A&&&D2###B.
			if(buff.length()==0){
				buff.append(bean.getDyco());
				buff.append("###");
				buff.append(bean.getDyna());
			}else{
				buff.append("&&&");
				buff.append(bean.getDyco());
				buff.append("###");
				buff.append(bean.getDyna());
			}
		}
		return buff.toString();
	}

}
