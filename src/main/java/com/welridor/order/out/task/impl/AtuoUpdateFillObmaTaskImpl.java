/*
 * Fills in a line code and a normalised isbi value for a batch of order rows when the job
 * scheduler calls execute. Work happens only when at least three parameters arrive (company id,
 * lower limit, upper limit). The job user is registered through UserUtils, rows are fetched from
 * IOutOrderService.getObmaList, and each row's prov and lico are looked up in GeinService. The
 * results are written back through updateIsbiByBiid. Every row sits in its own try, so a failing
 * row is logged and the loop moves on.
 */
package com.welridor.order.out.task.impl;

import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.base.domain.Gein;
import com.welridor.base.service.GeinService;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.Operator;
import com.welridor.core.repository.WhereBuilder;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.IOutOrderService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@JobHander(value = "welridor.service.task.AtuoUpdateFillObmaTaskImpl" )
public class AtuoUpdateFillObmaTaskImpl extends IJobHandler {
	private static final Logger log = Logger.getLogger(AtuoUpdateFillObmaTaskImpl.class);

	@Autowired
	private IOutOrderService outOderService;
	
	@Autowired
	private GeinService  geinService;
	@Override
	public ReturnT<String> execute(String... params) throws Exception {
		WelridorUser user = new WelridorUser();
		user.setUsid("自动作业");
		
		Integer minLimit = 0;//开始
		Integer maxLimit = 200; //结束
		
		// With fewer than three parameters nothing is queried, and the job still reports SUCCESS.
		if( params.length >=3  ){
			if(null != params[0] && !"".equals(params[0])){
				user.setCid(params[0]);
			}
			if(null != params[1] && !"".equals(params[1])){
				minLimit = Integer.valueOf(params[1]);
			}
			if(null != params[2] && !"".equals(params[2])){
				maxLimit = Integer.valueOf(params[2]);
			} else if (null == params[0] || "".equals(params[0])) {
				user.setCid("301");
			}
			
			user.setUsna("JOBS");
			UserUtils.setUser(user);
			List<Map<String, Object>> obmaList = outOderService.getObmaList(minLimit,maxLimit);
			for (Map<String, Object> map : obmaList) {
				try {
					WhereBuilder geinBuilder = new WhereBuilder();
					// A missing prov or lico value makes toString throw, and the catch below logs
					// that row.
					geinBuilder.add("gna", Operator.eq, new Object[]{map.get("prov").toString()});
					geinBuilder.add("subordinatelinecode", Operator.like, new Object[]{map.get("lico").toString()});
					Gein findOne=geinService.findOne(geinBuilder);
					// Stays empty when no matching record or no line code is found, so
					// updateIsbiByBiid then receives an empty line code.
					String lico ="";
					if (findOne!=null && findOne.getSubordinatelinecode()!=null) {
						ObmaMBean obmaMBean = new ObmaMBean();
						lico = findOne.getSubordinatelinecode();
					}
					// D、W、J 统一改为 T
					if (null != map.get("isbi") &&( "D".equals(map.get("isbi").toString()) ||  "W".equals(map.get("isbi").toString()) || "J".equals(map.get("isbi").toString()))) {
						map.put("isbi", "T");
					}
					// Runs for every row that gets this far, whether or not isbi was rewritten
					// above.
					outOderService.updateIsbiByBiid(map.get("biid").toString(), map.get("isbi").toString(),lico);
				} catch (Exception e) {
					log.error("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + ";" + "销售订单[" + map.get("biid").toString() + "]"
							+ "填充大小件isbi和线路编码lpco失败:" + e.getMessage() + "!");
				}
			}
		}
		
		return ReturnT.SUCCESS;
	}

}
