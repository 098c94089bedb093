/*
 * Serves stock-out requests from a terminal. execute picks a handler by the message's method name.
 * Each handler splits the request text on "###", calls IStockoutService, and replies with a string
 * that puts "&&&" between records and "###" between fields. Bills are created with flag 1, get
 * scanned detail lines, and are approved by setting flag 11, which takes them out of the open-bill
 * list. "#NO_RECORD#" marks either no data or a write with nothing to return, and "#ERROR#" starts
 * a failure message.
 */
package com.welridor.order.out.terminal.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.OldeDBean;
import com.welridor.api.order.out.domain.OlmaMBean;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.Operator;
import com.welridor.core.domain.PageBean;
import com.welridor.core.domain.SqlBuilder;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;
import com.welridor.core.repository.WhereBuilder;
import com.welridor.core.service.base.TerminalBaseService;
import com.welridor.core.utils.UserUtils;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.service.IStockoutService;
import com.welridor.order.out.terminal.IStockOutTMService;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 出库操作
 */
@Service(interfaceClass=IStockOutTMService.class, group = "order-out", version="3.0.0")
public class StockOutTMService  extends TerminalBaseService implements IStockOutTMService {

	/**
	 * Every handler delegates its lookups and writes to this service, so the class keeps no state
	 * between requests.
	 */
	@Autowired
	private IStockoutService stockoutService;
	
	@Override
	public ResponseData execute(DataMessage dataMessage) {
		// Method names must match exactly, case included. A name that matches no handler falls
		// through to the "#ERROR#" reply at the end.
		if("GetStockOutOptData".equals(dataMessage.getMethod())){
			return new ResponseData(getStockoutOptData(dataMessage));
		}
		if("GetBiidInfo".equals(dataMessage.getMethod())){
			return new ResponseData(getBiidInfo(dataMessage));
		}
		if("AddStockOutOptBill".equals(dataMessage.getMethod())){
			return new ResponseData(addStockoutOptBill(dataMessage));
		}
		if("GetStockOutSoco".equals(dataMessage.getMethod())){
			return new ResponseData(getStockOutSoco(dataMessage));
		}
		if("GetStockOutInco".equals(dataMessage.getMethod())){
			return new ResponseData(getStockOutInco(dataMessage));
		}
		if("GetStockOutWhid".equals(dataMessage.getMethod())){
			return new ResponseData(getStockOutWhid(dataMessage));
		}
		if("AddStockOutOptDetail".equals(dataMessage.getMethod())){
			return new ResponseData(addStockOutOptDetail(dataMessage));
		}
		if("StockOutOptApprove".equals(dataMessage.getMethod())){
			return new ResponseData(stockOutOptApprove(dataMessage));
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
	 * 查询作业操作数据
	 * @param dataMessage
	 * @return
	 */
	private String getStockoutOptData(DataMessage dataMessage) {
		// Fields are positional, and params[2] is the user here, so "a###b###u1" filters on "u1".
		// A request with fewer than three fields throws ArrayIndexOutOfBoundsException.
		String[] params = dataMessage.getRequestData().split("###");
		SqlBuilder sqlBuff = new WhereBuilder();
		// Only bills with flag below "11" are listed, and approval sets flag 11, so approved bills
		// drop out of this list.
		sqlBuff.add("flag", Operator.lt, new Object[]{"11"});
		sqlBuff.add("crus", Operator.eq, new Object[]{params[2]});	//用户登录
		List<OlmaMBean> list = stockoutService.findByWhere(sqlBuff);
		StringBuffer buff = new StringBuffer();
		for(OlmaMBean bean:list){
			// An empty buffer marks the first record, so "&&&" appears only between bill numbers,
			// as in "B1&&&B2". With no bills the reply is an empty string, not "#NO_RECORD#".
			if(buff.length()==0){
				buff.append(bean.getBiid());
			}else{
				buff.append("&&&").append(bean.getBiid());
			}
		}
		return buff.toString();
	}
	/**
	 * 根据单号查看单据信息
	 * @param dataMessage
	 * @return
	 */
	private String getBiidInfo(DataMessage dataMessage) {
		
		String[] params = dataMessage.getRequestData().split("###");
		// The bill number is taken from params[3]. The reply is "biid###soco###whco###whna".
		OlmaMBean bean = stockoutService.getMbeanByBiid(params[3]);
		StringBuffer buff = new StringBuffer();
		if(bean!=null){
			buff.append(bean.getBiid()).append("###");
			buff.append(bean.getSoco()).append("###");
			buff.append(bean.getWhco()).append("###");
			buff.append(bean.getWhna());
			return buff.toString();
		}else{
			return"#NO_RECORD#";
		}
	}
	/**
	 * 出库新增单据
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String addStockoutOptBill(DataMessage dataMessage) {
		
		// The request needs at least seven fields, because params[4] to params[6] fill biid, soty
		// and soco.
		String[] params = dataMessage.getRequestData().split("###");
		OlmaMBean mbean=new OlmaMBean();
		mbean.setFlag(1);
		mbean.setBiid(params[4]);
		mbean.setSoty(params[5]);
		mbean.setSoco(params[6]);
		mbean.setOrid(UserUtils.getUser().getOrid());
		mbean=stockoutService.addHead(mbean); 
		// The reply is read from the bean that addHead returns, not echoed from params[4].
		return mbean.getBiid();
	}
	
	/**
	 * 新增明细
	 * @param dataMessage
	 * @return
	 */
	private String addStockOutOptDetail(DataMessage dataMessage) {
		// The request needs at least eight fields, for indexes 2 to 7.
		String[] params = dataMessage.getRequestData().split("###");
		OldeDBean olde=new OldeDBean();
		olde.setCrus(params[2]);        //用户
		olde.setBiid(params[3]);	  //单号
		olde.setBaco(params[4]);  //条码

		olde.setWhid(params[5]);
		// Non-numeric text throws NumberFormatException. BigDecimal.valueOf goes through
		// Double.toString, so "2.5" is stored as 2.5 and "3" as 3.0.
		Double qty=Double.parseDouble(params[6]);
		olde.setQty(BigDecimal.valueOf(qty));
		olde.setBxfl(params[7]);
		olde.setCrdt(UtilDateTime.getNowStringDateTime());
		stockoutService.addDetail(olde);
		return "#NO_RECORD#";
	}
	/**
	 * 审核指定单据
	 * @param dataMessage
	 * @return
	 */
	private String stockOutOptApprove(DataMessage dataMessage){
		String[] params = dataMessage.getRequestData().split("###");
		// Loading the stored header keeps its other fields when it goes to appOrder. A bill number
		// that is not found gets an "#ERROR#" reply instead.
		OlmaMBean mbean = stockoutService.getMbeanByBiid(params[4]);
		if(mbean==null){
			return "#ERROR#单据:"+params[4]+" 不存在!";
		}
		mbean.setFlag(11);
		mbean.setBiid(params[4]);
		stockoutService.appOrder(mbean);
		return "#NO_RECORD#";
	}
	/**
	 * 查询单据编号
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String getStockOutSoco(DataMessage dataMessage){
		
		String[] params = dataMessage.getRequestData().split("###");
		Map<String, Object> map=new HashMap<>();
		// A "%" is appended to the prefix from params[3], so "ABC" becomes "ABC%". It is passed to
		// findPages together with the "sql" and "key" entries, and the page size is 50.
		map.put("like_a_orid", params[3]+"%");
		map.put("sql", "MAP");
		map.put("key", "stockOutSerchSocoSO");
		PageBean page = new PageBean();
		page.setRows(50);
		DataGrid dg = stockoutService.findPages(map,page);
		if(dg!=null){
			// Each row is read as a map keyed "biid", "whco" and "whna". A null DataGrid replies
			// "#NO_RECORD#", while an empty page replies with an empty string.
			List<Map<String,Object>> list = (List)dg.getRows();
			StringBuffer buff = new StringBuffer();
			for(Map<String,Object> m:list){
				if(buff.length()==0){
					buff.append(m.get("biid"));
					buff.append("###");
					buff.append(m.get("whco"));
					buff.append("###");
					buff.append(m.get("whna"));
				}else{
					buff.append("&&&");
					buff.append(m.get("biid"));
					buff.append("###");
					buff.append(m.get("whco"));
					buff.append("###");
					buff.append(m.get("whna"));
				}
			}
			return buff.toString();
		}else{
			return "#NO_RECORD#";
		}
	}
	
	/**
	 * 选出入库
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String getStockOutInco(DataMessage dataMessage) {
		String[] params = dataMessage.getRequestData().split("###");
		// params[5] selects the mode. Only the exact, case-sensitive "stockout" queries data;
		// "tranOut" and every other value reply "#NO_RECORD#".
		String moid=params[5];
		if (moid.equals("tranOut")) {
			return "#NO_RECORD#";
		} else if (moid.equals("stockout")) {
			// Each SKU for the soco in params[4] becomes "inco###qty", as in "I1###5&&&I2###3".
			List<OrderSkuBean> list = stockoutService.getNotOutPlanSkuInfoBySoco(params[4]);
			StringBuffer buff = new StringBuffer();
			for(OrderSkuBean bean:list){
				if(buff.length()>0){
					buff.append("&&&");
				}
				buff.append(bean.getInco()).append("###");
				buff.append(bean.getQty());
			}
			return buff.toString();
		} else {
			return "#NO_RECORD#";
		}
	}
	
	/**
	 * 出库时扫码库位
	 * 
	 * @param dataMessage
	 * @return
	 */
	private String getStockOutWhid(DataMessage dataMessage) {
		StringBuffer buff = new StringBuffer();
		String[] params = dataMessage.getRequestData().split("###");
		// The mode in params[6] requires at least seven fields. Shorter requests, and any mode
		// other than "stockout" (in any letter case), return an empty string.
		if(params.length>6){
			String moid=params[6];
			if("stockout".equalsIgnoreCase(moid.toLowerCase())){				//物流出
				List<OldeDBean> list = stockoutService.querySkuUqtyStock(params[4],params[5]);
				// A null list replies "#NO_RECORD#" and an empty list replies with an empty
				// string. Each entry is "whid###qty###btdt".
				if(list==null){
					return "#NO_RECORD#";
				}else {
					for(OldeDBean bean:list){
						if(buff.length()>0){
							buff.append("&&&");
						}
						buff.append(bean.getWhid()).append("###");
						buff.append(bean.getQty()).append("###");
						buff.append(bean.getBtdt());
					}
				}
				return buff.toString();
			}
			return buff.toString();
		}
		return buff.toString();
	}
	
	/**
	 * 查询详情
	 * @param dataMessage
	 * @return
	 */
	private String getDetails(DataMessage dataMessage){
		String[] params = dataMessage.getRequestData().split("###");
		// Each detail line of the bill in params[4] becomes "inco###qty###bxfl###whid", with qty
		// taken from getStrQty.
		List<OldeDBean> list = stockoutService.getDbeanByBiid(params[4]);
		StringBuffer buff = new StringBuffer();
		for(OldeDBean dbean:list){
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
		// The double becomes text by concatenation, so a sum of 5 replies "5.0".
		double sumQty = stockoutService.getCheckSumQtyData(params[4]);
		return sumQty+"";
	}
}
