/*
 * Handles terminal requests for truck-order bills. execute dispatches on the method name, and each
 * handler splits the request on "###", calls ITruckOrderService, and replies with "&&&" between
 * records and "###" between fields. IOutOrderService is used only to resolve a scanned number to
 * an out-order. A bill is created by AddTruckOrderOptBill and receives lines through
 * AddTruckOrderOptDetail. TruckOrderOptApprove sets flag 11, which removes the bill from the
 * flag-below-"11" list that GetTruckOrderOptData returns. "#NO_RECORD#" marks no data or a write
 * with nothing to return.
 */
package com.welridor.order.out.terminal.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.core.domain.Operator;
import com.welridor.core.domain.SqlBuilder;
import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;
import com.welridor.core.repository.WhereBuilder;
import com.welridor.core.service.base.TerminalBaseService;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.domain.LodeDBean;
import com.welridor.order.out.domain.LomaMBean;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.ITruckOrderService;
import com.welridor.order.out.terminal.ITruckOrderTMService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 提货单操作
 */
@Service(interfaceClass=ITruckOrderTMService.class, group = "order-out", version="3.0.0")
public class TruckOrderTMService  extends TerminalBaseService implements ITruckOrderTMService {
	
	/**
	 * This service is the target of every bill query and write in the class apart from the two
	 * scanned-number lookups.
	 */
	@Autowired 
	private ITruckOrderService truckOrderService;
	
	/**
	 * Used only by verificationExpressAndOrderBill and addTruckOrderOptDetail, to resolve a
	 * scanned number.
	 */
	@Autowired
	private IOutOrderService outOderService;
	
	@Override
	public ResponseData execute(DataMessage dataMessage) {
		// Method names must match exactly, case included. Unknown names get an "#ERROR#" reply.
		if("GetTruckOrderOptData".equals(dataMessage.getMethod())){
			return new ResponseData(getTruckOrderOptData(dataMessage));
		}
		if("GetBiidInfo".equals(dataMessage.getMethod())){
			return new ResponseData(getBiidInfo(dataMessage));
		}
		if("GetWaitOrder".equals(dataMessage.getMethod())){
			return new ResponseData(getWaitOrder(dataMessage));
		}
		if("GetFulfilOrder".equals(dataMessage.getMethod())){
			return new ResponseData(getFulfilOrder(dataMessage));
		}
		if("GetOrderMaterialQty".equals(dataMessage.getMethod())){
			return new ResponseData(getOrderMaterialQty(dataMessage));
		}
		if("AddTruckOrderOptBill".equals(dataMessage.getMethod())){
			return new ResponseData(addTruckOrderOptBill(dataMessage));
		}
		if("VerificationExpressAndOrderBill".equals(dataMessage.getMethod())){
			return new ResponseData(verificationExpressAndOrderBill(dataMessage));
		}
		if("AddTruckOrderOptDetail".equals(dataMessage.getMethod())){
			return new ResponseData(addTruckOrderOptDetail(dataMessage));
		}
		if("TruckOrderOptApprove".equals(dataMessage.getMethod())){
			return new ResponseData(truckOrderOptApprove(dataMessage));
		}
		if("GetCheckDetailsData".equals(dataMessage.getMethod())){
			return new ResponseData(getDetails(dataMessage));
		}
		if("GetCheckSumQtyData".equals(dataMessage.getMethod())){
			return new ResponseData(getCheckSumQtyData(dataMessage));
		}
		return new ResponseData("#ERROR#方法:"+dataMessage.getMethod()+" 不存在!");
	}

	/**
	 * 查询提单数据
	 * @param dataMessage
	 * @return
	 */
	private String getTruckOrderOptData(DataMessage dataMessage) {
		String[] params = dataMessage.getRequestData().split("###");
		SqlBuilder sqlBuff = new WhereBuilder();
		// Lists the bills of the user in params[2] with flag below "11", as in "B1&&&B2". If there
		// are none, the reply is an empty string.
		sqlBuff.add("flag", Operator.lt, new Object[]{"11"});
		sqlBuff.add("crus", Operator.eq, new Object[]{params[2]});	//用户登录
		List<LomaMBean> list = truckOrderService.findByWhere(sqlBuff);
		StringBuffer buff = new StringBuffer();
		for(LomaMBean bean:list){
			if(buff.length()==0){
				buff.append(bean.getBiid());
			}else{
				buff.append("&&&").append(bean.getBiid());
			}
		}
		return buff.toString();
	}
	/**
	 * 根据biid查询单据信息
	 * @param dataMessage
	 * @return
	 */
	private String getBiidInfo(DataMessage dataMessage) {
		
		String[] params = dataMessage.getRequestData().split("###");
		LomaMBean bean = truckOrderService.getMbeanByBiid(params[3]);
		StringBuffer buff = new StringBuffer();
		if(bean!=null){
			// The reply is "lpco###crus" for the bill in params[3].
			buff.append(bean.getLpco()).append("###");
			buff.append(bean.getCrus());
			return buff.toString();
		}else{
			return"#NO_RECORD#";
		}
	}
	
	/**
	 * 等待中的提货单
	 * @param dataMessage
	 * @return
	 */
	private String getWaitOrder(DataMessage dataMessage){
		String[] params = dataMessage.getRequestData().split("###");
		// The arguments are passed out of field order: params[3], then params[5], then params[4].
		Map<String, Object> mapTotal = truckOrderService.getTruckOrderTotals(params[3],params[5] , params[4]);
		StringBuffer buff = new StringBuffer();
		if(mapTotal!=null){
			// Only the "dTotal" entry is returned. If the map lacks it, StringBuffer appends the
			// text "null".
			buff.append(mapTotal.get("dTotal"));
			return buff.toString();
		}else{
			return "#NO_RECORD#";
		}
	}
	
	/**
	 * 已处理的提货单
	 * @param dataMessage
	 * @return
	 */
	private String getFulfilOrder(DataMessage dataMessage){
		String[] params = dataMessage.getRequestData().split("###");
		// Here the totals are keyed by the stored bill's own lpco and biid, with null as the third
		// argument, and the "yTotal" entry is returned. An unknown bill replies "#NO_RECORD#".
		LomaMBean loma = truckOrderService.getMbeanByBiid(params[3]);
		if(loma==null){
			return "#NO_RECORD#";
		}
		Map<String, Object> mapTotal = truckOrderService.getTruckOrderTotals(loma.getLpco(),loma.getBiid(),null);
		StringBuffer buff = new StringBuffer();
		if(mapTotal!=null){
			buff.append(mapTotal.get("yTotal"));
			return buff.toString();
		}else{
			return "#NO_RECORD#";
		}
	}
	
	/**
	 * 查询提货单据总数量
	 * @param dataMessage
	 * @return
	 */
	private String getOrderMaterialQty(DataMessage dataMessage){
		String[] params = dataMessage.getRequestData().split("###");
		String qty = truckOrderService.getSumQtyByBiid(params[3]);
		// Both null and the exact text "0" map to "#NO_RECORD#". Values such as "0.00" or "5" are
		// returned as they are.
		if(qty!=null&&!("0".equals(qty))){
			return qty;
		}else{
			return "#NO_RECORD#";
		}
	}
	
	/**
	 * 新增提单信息(扫码物流单生成提货单信息)
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String addTruckOrderOptBill(DataMessage dataMessage) {
		
		String[] params = dataMessage.getRequestData().split("###");
		LomaMBean mbean=new LomaMBean();
		mbean.setFlag(1);
		// biid starts empty and soty is fixed to "outOrder". params[6] and params[7] fill lpco and
		// soco, so the request needs at least eight fields. The reply is read from the result of
		// addHeadForPda.
		mbean.setBiid("");
		mbean.setSoty("outOrder");
		mbean.setSoco(params[7]);
		mbean.setLpco(params[6]);
		mbean.setOrid(UserUtils.getUser().getOrid()); 
		mbean=truckOrderService.addHeadForPda(mbean); 
		return mbean.getBiid();
	}
	
	/**
	 * 根据物流单或提单号获取提单
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String verificationExpressAndOrderBill(DataMessage dataMessage){
		String[] params = dataMessage.getRequestData().split("###");
		// params[4] may hold either kind of scanned number. The reply is the matched out-order's
		// biid, or "#NO_RECORD#" if there is no match.
		ObmaMBean bean=outOderService.getBiidByBiidOrLpid(params[4]);
		StringBuffer buff = new StringBuffer();
		if(bean!=null){
			buff.append(bean.getBiid());
			return buff.toString();
		}else{
			return "#NO_RECORD#";
		}
	}
	
	/**
	 * 新增提货单包含订单明细信息
	 * @param dataMessage
	 * @return
	 */
	private String addTruckOrderOptDetail(DataMessage dataMessage){
		String[] params = dataMessage.getRequestData().split("###");
		List<String> socos=new ArrayList<>();
		// The number in params[5] is resolved to one soco and wrapped in a one-element list for
		// addDetails. params[4] names the truck bill, and "outOrder" matches the soty set on the
		// header.
		String soco= outOderService.getOutOrderBiid(params[5]);
		socos.add(soco);
		truckOrderService.addDetails(params[4], "outOrder", socos);
		return "#NO_RECORD#";
	}
	
	/**
	 * 审核提货单据
	 * @param dataMessage
	 * @return
	 */
	private String truckOrderOptApprove(DataMessage dataMessage){
		String[] params = dataMessage.getRequestData().split("###");
		// A new bean carries only flag 11 and the bill number from params[4]. Nothing is loaded
		// first, so appOrder receives no other header fields.
		LomaMBean mbean = new LomaMBean();
		mbean.setFlag(11);
		mbean.setBiid(params[4]);
		truckOrderService.appOrder(mbean); 
		return "#NO_RECORD#";
	}
	
	private String getDetails(DataMessage dataMessage){
		String[] params = dataMessage.getRequestData().split("###");
		// Each detail line of the bill in params[4] becomes "inco###qty###bxfl###whid".
		List<LodeDBean> list = truckOrderService.getDbeanByBiid(params[4]);
		StringBuffer buff = new StringBuffer();
		for(LodeDBean dbean:list){
			if(buff.length()==0){
				buff.append(dbean.getInco());
				buff.append("###");
				buff.append(dbean.getStrQty());
				buff.append("###");
				buff.append(dbean.getBxfl());
				buff.append("###");
				buff.append(dbean.getWhid());
			}else{
				buff.append("&&&");
				buff.append(dbean.getInco());
				buff.append("###");
				buff.append(dbean.getStrQty());
				buff.append("###");
				buff.append(dbean.getBxfl());
				buff.append("###");
				buff.append(dbean.getWhid());
			}
		}
		return buff.toString();
	}
	private String getCheckSumQtyData(DataMessage dataMessage){
		String[] params = dataMessage.getRequestData().split("###");
		// The service string is returned unchanged, without the null or "0" mapping that
		// getOrderMaterialQty applies.
		String qty = truckOrderService.getSumQtyByBiid(params[4]);
		return qty;
	}
}
