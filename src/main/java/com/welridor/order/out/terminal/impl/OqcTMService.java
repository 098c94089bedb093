/*
 * Dispatches eleven terminal methods for outbound order re-check (OQC). Every handler splits the
 * request data on ### and reads fixed field positions, with field 2 used as the user code where a
 * user is needed. Each handler calls the OQC, outbound order or owner-certificate services and
 * returns a reply string. Records are joined by &&& and fields by ###, with #NO_RECORD# and
 * #ERROR# as markers. Re-check bills are created by AddReCheckBill or QuickReCheck, filled by
 * AddReCheckOrderDetail and approved by ApproveReCheckOrder.
 */
package com.welridor.order.out.terminal.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;
import com.welridor.core.service.base.TerminalBaseService;
import com.welridor.core.utils.UserUtils;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.RedeDBean;
import com.welridor.order.out.domain.RemaMBean;
import com.welridor.order.out.service.IOqcService;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.IOwcoConsService;
import com.welridor.order.out.terminal.IOqcTMService;

import java.math.BigDecimal;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p>
 * Title OqcTMService
 * </p>
 * 
 */
@Service(interfaceClass = IOqcTMService.class, group = "order-out", version = "3.0.0")
public class OqcTMService extends TerminalBaseService implements IOqcTMService {

	/**
	 * Resolves scanned numbers to order ids and reads order headers and order types.
	 */
	@Autowired
	private IOutOrderService outOrderService;
	@Autowired
	private IOqcService oqcService;
	/**
	 * Checks whether an owner holds a given kind of certificate record.
	 */
	@Autowired
	private IOwcoConsService owcoConsService;
	
	private static final Logger log = Logger.getLogger(OqcTMService.class);

	/**
	 * 终端操作（总调度）
	 * 
	 * @param dataMessage
	 * @return
	 */
	public ResponseData execute(DataMessage dataMessage) {
		// 获取订单商家信息
		if ("GetOrderWhidOwcoIssc".equals(dataMessage.getMethod())) {
			// Each branch wraps the handler's string in a ResponseData; unknown names get an
			// #ERROR# text.
			return new ResponseData(getOrderWhidOwcoIssc(dataMessage));
		}
		// 二次复核
		else if ("OrderReCheck".equals(dataMessage.getMethod())) {
			// Unlike the other handlers, orderReCheck returns null, so this ResponseData carries
			// null.
			return new ResponseData(orderReCheck(dataMessage));
		}
		// 获取待复核列表
		else if ("GetOutCheckData".equals(dataMessage.getMethod())) {
			return new ResponseData(getOutCheckData(dataMessage));
		}
		// 带引导式复核根据单号返回订单详情
		else if ("GetOutCheckBiidInfo".equals(dataMessage.getMethod())) {
			return new ResponseData(getOutCheckBiidInfo(dataMessage));
		}
		// 获取复核成功和未复核成功的数量
		else if ("GetOutCheckAndUnCheckQty".equals(dataMessage.getMethod())) {
			return new ResponseData(getOutCheckAndUnCheckQty(dataMessage));
		}
		// 生成复核单
		else if ("AddReCheckBill".equals(dataMessage.getMethod())) {
			return new ResponseData(addReCheckBill(dataMessage));
		}
		//添加复核单明细
		else if ("AddReCheckOrderDetail".equals(dataMessage.getMethod())) {
			return new ResponseData(addReCheckOrderDetail(dataMessage));
		}
		//执行一键复核
		else if ("QuickReCheck".equals(dataMessage.getMethod())) {
			return new ResponseData(quickReCheck(dataMessage));
		}
		//审核复核单
		else if ("ApproveReCheckOrder".equals(dataMessage.getMethod())) {
			return new ResponseData(approveReCheckOrder(dataMessage));
		}
		//获取复核单明细
		else if ("GetCheckDetailsData".equals(dataMessage.getMethod())) {
			return new ResponseData(getDetails(dataMessage));
		}
		// 根据单号匹配复核信息
		else if ("MatchOrderNo".equals(dataMessage.getMethod())) {
			return new ResponseData(MatchOrderNo(dataMessage));
		} else {
			return new ResponseData("#ERROR#" + "方法:" + dataMessage.getMethod()
					+ " 不存在!");
		}
	}
	
	/**
	 * [复核车]获取拣货单号（订单单号、快递单号）
	 * @param dataMessage
	 * @return
	 */
	private String MatchOrderNo(DataMessage dataMessage) {
		// Field 3 is the scanned order or express number, and field 4 is the screen mode.
		String[] params =dataMessage.getRequestData().split("###");// RequestData数据示例：210###1693###FLE2953875#####
		String biid = outOrderService.getOutOrderBiid(params[3]);
		outOrderService.checkGetInforoqc(biid);
		
		//校验是否是一个订单。。。
		if (biid == null){
			throw new RuntimeException("销售订单/快递单号[" + params[3] + "]不存在!");
		}
		else if("batchOqc".equals(params[4])){
			String orty = outOrderService.getOrtyBybiid(biid);
			if(!"wholesale".equals(orty)){
				throw new RuntimeException("订单["+biid+"]不是批发订单,不允许在此界面进行复核!");
			}
		}if(!"batchOqc".equals(params[4])){
			String orty = outOrderService.getOrtyBybiid(biid);
			if("wholesale".equals(orty)){
				throw new RuntimeException("订单["+biid+"]是批发订单,不允许在此界面进行复核!");
			}
		}
		
		// Every match is followed by ###, so the list A, B gives A###B###.
		List<String> lists = oqcService.getMatchOrderNo(params[3]);
		StringBuffer buff = new StringBuffer();
		if (lists != null && lists.size() > 0) {
			for (String list : lists) {
				buff.append(list);
				buff.append("###");
			}
			return buff.toString();
		} else {
			// An empty match list is reported as an #ERROR# reply, not an exception.
			return "#ERROR#快递单在系统中不存在!";
		}
	}


	/**
	 * 获取订单的商家信息及商家律师函、商家证书标记
	 * RequestData数据示例：2###612361####D493###
	 * @param dataMessage
	 * @return
	 */
	private String getOrderWhidOwcoIssc(DataMessage dataMessage) {
		String[] params =dataMessage.getRequestData().split("###");// RequestData数据示例：2###612361####D493###
		// Field 3 is the order id; the reply is biid###flags###owco###owna.
		ObmaMBean obma = outOrderService.getMbeanByBiid(params[3]);
		
		StringBuffer buff = new StringBuffer();
		buff.append(obma.getBiid());
		buff.append("###");
		// 商家律师函和商家证书查询
		boolean isB = owcoConsService.checkExists(obma.getBity(), obma.getOwco(), "B");
		if(!isB){
			buff.append("02");
		}else{
			buff.append("01");
		}
		boolean isC = owcoConsService.checkExists(obma.getBity(), obma.getOwco(), "C");
		if(!isC){
			buff.append("02");
		}else{
			buff.append("01");
		}
		buff.append("###");
		buff.append(obma.getOwco());
		buff.append("###");
		buff.append(obma.getOwna());
		return buff.toString();
	}

	/**
	 * 二次复核
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String orderReCheck(DataMessage dataMessage) {
		String[] params = dataMessage.getRequestData().split("###");
		// Field 4 names the order whose re-check is reset.
		oqcService.resetOqc(params[4]);
		return null;
	}
	
	/**
	 * 引导式复核--获取复核状态下待复核销售订单list
	 * @param dataMessage
	 * @return
	 */
	private String getOutCheckData(DataMessage dataMessage){
		String[] params =dataMessage.getRequestData().split("###");
		// Field 2 selects which unfinished re-check bills are listed.
		List<RemaMBean> remaList = oqcService.getUnFinishCheckData(params[2]);
		// An empty list gives #NO_RECORD#; each other row becomes biid###soco, with rows joined by
		// &&&.
		if(remaList.size()==0){
			return "#NO_RECORD#";
		}
		StringBuffer buff = new StringBuffer();
		for(RemaMBean rema:remaList){
			if(buff.length()!=0){
				buff.append("&&&");
			}
			buff.append(rema.getBiid());
			buff.append("###");
			buff.append(rema.getSoco());
		}
		return buff.toString();
	}
	
	/**
	 * 引导式复核根据单号返回订单详情
	 * @param dataMessage
	 * @return
	 */
	private String getOutCheckBiidInfo(DataMessage dataMessage){
		String[] params =dataMessage.getRequestData().split("###");
		RemaMBean rema = oqcService.getMainInfoByBiid(params[3]);
		
		// An unknown order id gives #NO_RECORD#.
		if(rema==null){
			return "#NO_RECORD#";
		}
		
		StringBuffer buff = new StringBuffer();
		buff.append(rema.getBiid());
		buff.append("###");
		buff.append(rema.getSoco());
		buff.append("###");
		// Fields 3 and 6 are sent empty and the last field is always 02. For example, B1, S1, O1
		// and N1 give B1###S1######O1###N1######02.
		buff.append("");
		buff.append("###");
		buff.append(rema.getOwco());
		buff.append("###");
		buff.append(rema.getOwna());
		buff.append("###");
		buff.append("");
		buff.append("###");
		buff.append("02");

		return buff.toString();
	}
	
	/**
	 * 获取复核成功和未复核成功的数量
	 * @param dataMessage
	 * @return
	 */
	private String getOutCheckAndUnCheckQty(DataMessage dataMessage){
		String[] params =dataMessage.getRequestData().split("###");
		String result = oqcService.getOutCheckAndUnCheckQty(params[3]);
		
		// A null or empty count string is reported as #NO_RECORD#.
		if(result==null||"".equals(result)){
			return "#NO_RECORD#";
		}
		return result.toString();
	}
	
	/**
	 * 生成复核单
	 * @param dataMessage
	 * @return
	 */
	private String addReCheckBill(DataMessage dataMessage){
		// Limit -1 keeps empty fields in place, so the checks below see them as empty strings.
		String[] params =dataMessage.getRequestData().split("###", -1);
		if(params[2]==null||"".equals(params[2])){
			return "#ERROR#当前用户未登录!";
		}
		// Fields 4 and 5 must both be present: the re-check bill and the sales order.
		if(params[4]==null||"".equals(params[4])||params[5]==null||"".equals(params[5])){
			return "#ERROR#未接收到复核单或销售订单!";
		}
		
		RemaMBean mbean = new RemaMBean();
		mbean.setFlag(1);
		mbean.setBiid(params[4]);
		mbean.setSoty("outOrder");
		mbean.setSoco(params[5]);
		mbean.setCrus(params[2]);
		// Field 2 is the creator's code and field 3 is the creator's name. The organisation comes
		// from the session user, not from the request.
		mbean.setCrna(params[3]);
		mbean.setOrid(UserUtils.getUser().getOrid());//获取当前用户所在组织机构
		mbean.setCrdt(UtilDateTime.getNowStringDateTime());
		
		// If a bill already exists for this data, an #ERROR# is returned instead of a second bill.
		boolean bool = oqcService.checkForOqcCS(mbean);
		if(bool){
			return "#ERROR#已生成复核单!";
		}
		// The id of the newly created bill is the reply.
		String biid = oqcService.oqcCS(mbean);
		return biid;
	}
	
	/**
	 * 添加复核单明细
	 * @param dataMessage
	 * @return
	 */
	private String addReCheckOrderDetail(DataMessage dataMessage){
		String[] params =dataMessage.getRequestData().split("###");
		if(params[2]==null||"".equals(params[2])){
			return "#ERROR#当前用户未登录!";
		}
		if(params[3]==null||"".equals(params[3])){
			return "#ERROR#未接收到复核单!";
		}
		
		//RequestData数据示例：2###412302####LP2###LS2###900###G09###
		RedeDBean rede = new RedeDBean();
		rede.setBiid(params[3]);
		// The sales order is read from the stored bill, not from the request.
		rede.setSoco(oqcService.getMBeanSocoByBiid(params[3]));
		// Field 4 is the barcode, field 5 the quantity and field 6 the box flag.
		rede.setBxfl(params[6]);
		rede.setBaco(params[4]);
		rede.setCrdt(UtilDateTime.getNowStringDateTime());
		rede.setCrus(params[2]);
		// parseDouble throws NumberFormatException on non-numeric text. BigDecimal.valueOf goes
		// through the double's string form, so 900 is stored as 900.0.
		Double qty = Double.parseDouble(params[5]);
		rede.setQty(BigDecimal.valueOf(qty));
		oqcService.addDetail(rede);
		return "#NO_RECORD#";
	}
	
	/**
	 * 执行一键复核
	 * @param dataMessage
	 * @return
	 */
	private String quickReCheck(DataMessage dataMessage){
		String[] params =dataMessage.getRequestData().split("###");
		RemaMBean mbean = new RemaMBean();
		mbean.setFlag(1);
		mbean.setBiid("");
		mbean.setSoty("outOrder");
		// The bill is created with an empty biid for the order in field 4, and the quick check
		// then runs on the same order.
		mbean.setSoco(params[4]);
		mbean.setCrus(params[2]);
		mbean.setCrna(params[3]);
		mbean.setOrid(UserUtils.getUser().getOrid());//获取当前用户所在组织机构
		mbean.setCrdt(UtilDateTime.getNowStringDateTime());
		
		oqcService.oqcCS(mbean);
		// This runs after the bill is created, with the order, user code and user name.
		oqcService.quickOqcCheck(params[4],params[2],params[3]);
		return "#NO_RECORD#";
	}
	
	/**
	 * 审核复核单
	 * @param dataMessage
	 * @return
	 */
	private String approveReCheckOrder(DataMessage dataMessage){
		String[] params =dataMessage.getRequestData().split("###");
		//RequestData数据示例：
		//2###412302###测试账号###413271-2-1###
		RemaMBean mbean = new RemaMBean();
		// Field 4 is the bill, field 5 the sales order, and fields 2 and 3 the approver's code and
		// name.
		mbean.setBiid(params[4]);
		mbean.setSoco(params[5]);
		mbean.setChdt(UtilDateTime.getNowStringDateTime());
		mbean.setChus(params[2]);
		mbean.setChna(params[3]);
		// Flag 11 is the value sent to appOrder for an approved bill.
		mbean.setFlag(11);
		
		oqcService.appOrder(mbean);
		return "#NO_RECORD#";
	}
	
	/**
	 * 获取唯一码复核单明细
	 * @param dataMessage
	 * @return
	 */
	private String getDetails(DataMessage dataMessage){
		String[] params =dataMessage.getRequestData().split("###");
		//RequestData数据示例：2###612361####C00202###
		List<RedeDBean> list = oqcService.getDbeanByBiid(params[4]);
		StringBuffer buff = new StringBuffer();
		for(RedeDBean dbean:list){
			Double qty = dbean.getFqty().doubleValue();
			// Rows with a quantity of zero or less are skipped. Testing for an empty buffer, not
			// the first row, keeps a skipped leading row from adding &&&. Quantities 0, 2 and 3
			// give I2###2###X&&&I3###3###Y.
			if(buff.length()==0){
				if(qty>0){
					buff.append(dbean.getInco());
					buff.append("###");
					buff.append(dbean.getFqty().toString());
					buff.append("###");
					buff.append(dbean.getBxfl());
				}
			}else{
				if(qty>0){
					buff.append("&&&");
					buff.append(dbean.getInco());
					buff.append("###");
					buff.append(dbean.getFqty().toString());
					buff.append("###");
					buff.append(dbean.getBxfl());
				}
			}
		}
		// If no row has a positive quantity, the reply is an empty string.
		return buff.toString();
	}
	
	/**
	 * 获取某个拣货单的总数量
	 * @param dataMessage
	 * @return
	 */
	private String getCheckSumQtyData(DataMessage dataMessage){
		String[] params =dataMessage.getRequestData().split("###");
		// Field 4 names the pick bill. Concatenating a double prints a decimal point, so a sum of
		// 12 returns 12.0.
		double sumQty = oqcService.getCheckSumQtyData(params[4]);
		return sumQty+"";
	}
	
}
