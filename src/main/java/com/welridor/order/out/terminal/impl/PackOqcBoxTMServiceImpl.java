/*
 * Handles terminal requests for pack-box (OQC) bills. execute dispatches by method name to
 * handlers that split the request on "###", read fields by position and call the pack-box
 * services. A box head is created for a sales order, or for an express number first resolved to
 * one. Detail lines are then added, totals read, and the box approved with flag 11, which removes
 * it from getBiidInfo's flag < 11 lookup. Printing sends one box code to a print endpoint whose
 * host comes from the request.
 */
package com.welridor.order.out.terminal.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.authorize.domain.Prcf;
import com.welridor.authorize.service.PdaPrintService;
import com.welridor.authorize.service.PrcfService;
import com.welridor.common.wms.domain.PvmaMBean;
import com.welridor.common.wms.service.IPackBoxService;
import com.welridor.core.domain.Operator;
import com.welridor.core.domain.SqlBuilder;
import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;
import com.welridor.core.repository.WhereBuilder;
import com.welridor.core.service.base.TerminalBaseService;
import com.welridor.core.utils.UserUtils;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.OboxBean;
import com.welridor.order.out.service.IBilpWmsService;
import com.welridor.order.out.service.IPackOqcBoxService;
import com.welridor.order.out.terminal.IPackOqcBoxTMService;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 大箱边标
 */
@Service(interfaceClass = IPackOqcBoxTMService.class, group = "order-out", version = "3.0.0")
public class PackOqcBoxTMServiceImpl extends TerminalBaseService implements IPackOqcBoxTMService {

	/**
	 * 大箱边标服务
	 */
	@Autowired
	private IPackBoxService packBoxService;
	
	/**
	 * 快递单号查询服务
	 */
	@Autowired
	private IBilpWmsService bilpWmsService;
	
	/**
	 * 详情服务
	 */
	@Autowired
	private IPackOqcBoxService packOqcBoxService;
	
	/**
	 * 打印服务
	 */
	@Autowired
	private PdaPrintService pdaPrintService;
	
	/**
	 * 打印模板服务
	 */
	@Autowired
	private PrcfService prcfService;
	
	/**
	 * Unknown names come back as an "#ERROR#" string. Exceptions thrown by handlers, such as an
	 * unresolved express number, are not caught here.
	 */
	@Override
	public ResponseData execute(DataMessage dataMessage) {

		if ("GetPackOqcBoxOptData".equals(dataMessage.getMethod())) {
			return new ResponseData(this.getPackOqcBoxOptData(dataMessage));
		} else if ("GetBiidInfo".equals(dataMessage.getMethod())) {
			return new ResponseData(this.getBiidInfo(dataMessage));
		} else if ("AddReCheckBillHeadJIT".equals(dataMessage.getMethod())) {
			return new ResponseData(this.addReCheckBillHeadJIT(dataMessage));
		} else if ("AddPackOqcBoxOptDetail".equals(dataMessage.getMethod())) {
			return new ResponseData(this.addPackOqcBoxOptDetail(dataMessage));
		} else if ("PackOqcBoxOptApprove".equals(dataMessage.getMethod())) {
			return new ResponseData(this.packOqcBoxOptApprove(dataMessage));
		} else if ("GetPackOqcTotals".equals(dataMessage.getMethod())) {
			return new ResponseData(this.getPackOqcTotals(dataMessage));
		} else if ("ResetPackOqc".equals(dataMessage.getMethod())) {
			return new ResponseData(this.resetPackOqc(dataMessage));
		} else if ("PrintData".equals(dataMessage.getMethod())) {
			return new ResponseData(this.printData(dataMessage));
		} else {
			return new ResponseData("#ERROR#" + "方法:" + dataMessage.getMethod() + " 不存在!");
		}
	}

	/**
	 * 获取大箱边标单据信息
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String getPackOqcBoxOptData(DataMessage dataMessage) {

		// 解析请求字符串： strGs+ "###" + strWhco+"###"+strUsid
		String[] params = dataMessage.getRequestData().split("###");
		
		List<String> list = packBoxService.getPackOqcBoxByCrus(params[2]);

		// 构造返回结果字符串
		StringBuffer buff = new StringBuffer();
		// Ids are joined with "&&&". An empty list returns "#NO_RECORD#" instead.
		for (String biid : list) {
			if (buff.length() == 0) {
				buff.append(biid);
			} else {
				buff.append("&&&");
				buff.append(biid);
			}
		}
		if (list.size() == 0) {
			return "#NO_RECORD#";
		}
		return buff.toString();
	}

	
	/**
	 * 获取销售单据信息
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String getBiidInfo(DataMessage dataMessage) {

		String[] params = dataMessage.getRequestData().split("###");
		
		SqlBuilder sqlBuff = new WhereBuilder();
		// 单据尚未审批的大箱边标单据
		sqlBuff.add("flag", Operator.lt, new Object[] { "11" });
		
		// 创建用户
		sqlBuff.add("crus", Operator.eq, new Object[] { params[2] });
		
		// 单据号
		sqlBuff.add("biid", Operator.eq, new Object[] { params[3] });		
		
		// Only an unapproved box (flag below 11) created by the requesting user (index 2) with
		// bill id at index 3 matches. Another user's box or an approved one gives "#NO_RECORD#".
		PvmaMBean bean = packBoxService.findOne(sqlBuff);
		
		
		
		StringBuffer buff = new StringBuffer();
		// The eleven fields are whco, whco, biid, boco, dety, owco, owco, soty, whid, dety, soco.
		// This layout, repeats included, is identical to addReCheckBillHeadJIT's reply, so both
		// can be parsed the same way.
		if (bean != null) {
			buff.append(bean.getWhco());
			buff.append("###");
			buff.append(bean.getWhco());
			buff.append("###");
			buff.append(bean.getBiid());
			buff.append("###");
			buff.append(bean.getBoco());
			buff.append("###");
			buff.append(bean.getDety());
			buff.append("###");
			buff.append(bean.getOwco());
			buff.append("###");
			buff.append(bean.getOwco());
			buff.append("###");
			buff.append(bean.getSoty());
			buff.append("###");
			buff.append(bean.getWhid());
			buff.append("###");
			buff.append(bean.getDety());
			buff.append("###");
			buff.append(bean.getSoco());
			return buff.toString();
		}

		return "#NO_RECORD#";
	}
	
	
	
	/**
	 * 生成JIT新的大箱编号
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String addReCheckBillHeadJIT(DataMessage dataMessage) {

		String[] params = dataMessage.getRequestData().split("###");

		PvmaMBean mbean = new PvmaMBean();
		String soco = params[3];
		String soty = params[4];
		// When the type is "lpId", index 3 is an express number. It is mapped to a sales order id,
		// a miss aborts with a RuntimeException, and the type becomes "outOrder".
		if("lpId".equals(params[4])) {
			soco = bilpWmsService.getBiidByLpid(soco);
			if(soco == null) {
				throw new RuntimeException("快递单号["+params[3]+"]不存在对应的销售订单!");
			}
			soty = "outOrder";
		}
		mbean.setSoco(soco);
		mbean.setSoty(soty);
		mbean.setBoco(params[5]);
		
		// A null result from addPackOqc yields an empty string, not "#NO_RECORD#".
		mbean = packOqcBoxService.addPackOqc(mbean);
		
		// 构造返回结果字符串
		StringBuffer buff = new StringBuffer();
		if (mbean != null) {
			buff.append(mbean.getWhco());
			buff.append("###");
			buff.append(mbean.getWhco());
			buff.append("###");
			buff.append(mbean.getBiid());
			buff.append("###");
			buff.append(mbean.getBoco());
			buff.append("###");
			buff.append(mbean.getDety());
			buff.append("###");
			buff.append(mbean.getOwco());
			buff.append("###");
			buff.append(mbean.getOwco());
			buff.append("###");
			buff.append(mbean.getSoty());
			buff.append("###");
			buff.append(mbean.getWhid());
			buff.append("###");
			buff.append(mbean.getDety());
			buff.append("###");
			buff.append(mbean.getSoco());
		}

		return buff.toString();
	}
	
	/**
	 * 新增JIT大箱边标明细
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String addPackOqcBoxOptDetail(DataMessage dataMessage) {

		String[] params = dataMessage.getRequestData().split("###");

		OboxBean dbean = new OboxBean();
		// Index 5 is both the detail's bill id and the head's soco, while the head's biid is index
		// 9. Index 6 fills barcode and item code, and bxfl is index 10, so eleven parts are
		// needed.
		dbean.setBiid(params[5]);
		dbean.setBaco(params[6]);
		dbean.setInco(params[6]);
		double qty = Double.parseDouble(params[7]);
		dbean.setQty(BigDecimal.valueOf(qty));
		dbean.setBxfl(params[10]);
		
		PvmaMBean mbean = new PvmaMBean();
		mbean.setSoty(params[4]);
		mbean.setSoco(params[5]);
		mbean.setBiid(params[9]);

		packOqcBoxService.addDetail(dbean, mbean);
		return "#NO_RECORD#";
	}
	
	
	/**
	 * JIT获取OQC和外箱条码的总数
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String getPackOqcTotals(DataMessage dataMessage) {

		String[] params = dataMessage.getRequestData().split("###");
		Map<String, Object> packOqcTotals =  packOqcBoxService.getPackOqcTotals(params[3]);
		StringBuffer buff = new StringBuffer();
		
		if(packOqcTotals != null) {
			// DecimalFormat("0") rounds half-even, so 12.5 gives "12" and 13.5 gives "14". Both
			// map keys must be present, since toString is called on each value. The reply is
			// packOqcTotal###wpackOqcTotal.
			DecimalFormat DF = new DecimalFormat("0");//取整
			
			Double cny = Double.parseDouble(packOqcTotals.get("packOqcTotal").toString());
			String packOqcTotal = DF.format(cny);
			buff.append(packOqcTotal);
			
			buff.append("###");
			cny = Double.parseDouble(packOqcTotals.get("wpackOqcTotal").toString());
			String wpackOqcTotal = DF.format(cny);
			
			buff.append(wpackOqcTotal);
			return buff.toString();
		}
		
		return "#NO_RECORD#";
	}
	
	/**
	 * 重置销售订单
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String resetPackOqc(DataMessage dataMessage) {
		String[] params = dataMessage.getRequestData().split("###");
		// The reply is always "#NO_RECORD#"; a failure surfaces only as an exception from
		// resetPackOqc.
		packOqcBoxService.resetPackOqc(params[3]);
		return "#NO_RECORD#";
	}
	
	
	/**
	 * 汇总大箱边标单据审核
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String packOqcBoxOptApprove(DataMessage dataMessage) {

		String[] params = dataMessage.getRequestData().split("###");
		PvmaMBean mbean = new PvmaMBean();
		mbean.setBiid(params[4]);
		mbean.setChdt(UtilDateTime.getNowStringDateTime());
		// The checker id and name come from the session user, not the request. Opt "cs" and flag
		// 11 are handed to approve.
		mbean.setChus(UserUtils.getUser().getUsid());
		mbean.setChna(UserUtils.getUser().getUsna());
		mbean.setOpt("cs");
		mbean.setFlag(11);
		packOqcBoxService.approve(mbean);
		return "#NO_RECORD#";
	}
	
	
	/**
	 * 打印程序
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String printData(DataMessage dataMessage) {
		StringBuffer buff = new StringBuffer();
		
		String[] params = dataMessage.getRequestData().split("###");
		// Index 3 selects the print template and index 4 is the host for the print URL. Index 5
		// passes through as printData's third argument, and index 6 is the box code sent as the
		// single data row.
		Prcf prcfBean = prcfService.findMb(params[3]);
		 List<Map<String,Object>> listMap = new ArrayList<Map<String,Object>>();
		 Map<String,Object> dateMap = new HashMap<String,Object>();
		 dateMap.put("boco", params[6]);
		 listMap.add(dateMap);
		 
		 String url = "http://"+params[4]+"/c_dopostdatas";
		 String msg = pdaPrintService.printData(prcfBean, listMap, params[5], url);

		// A non-empty message is returned as "url###message". A null or empty one gives
		// "#NO_RECORD#".
		if (msg != null && !"".equals(msg)) {
			buff.append(url);
			buff.append("###");
			buff.append(msg);
			return buff.toString();
		}

		return "#NO_RECORD#";
	}
}
