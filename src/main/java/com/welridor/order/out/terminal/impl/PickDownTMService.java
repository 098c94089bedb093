/*
 * Serves pick-down requests from handheld terminals: execute matches the method name of a
 * DataMessage, calls one private handler and wraps that handler's string in a ResponseData. Each
 * handler splits the request data on "###" and reads fixed positions, where index 2 is the
 * operator and index 3 is usually the pick document number. Replies use the same encoding: fields
 * joined by "###", records joined by "&&&", and "#NO_RECORD#" when there is nothing to return. The
 * handlers share state only through the services: AddBill and AddDetail write a document,
 * PickApprove sets its flag to 11, and GetPickBiid lists only the operator's documents whose flag
 * is below 11.
 */
package com.welridor.order.out.terminal.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.domain.Operator;
import com.welridor.core.domain.SqlBuilder;
import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;
import com.welridor.core.repository.WhereBuilder;
import com.welridor.core.service.base.TerminalBaseService;
import com.welridor.order.out.domain.PkdeDBean;
import com.welridor.order.out.domain.PkmaMBean;
import com.welridor.order.out.service.IPickDownService;
import com.welridor.order.out.service.IPickTaskService;
import com.welridor.order.out.terminal.IPickDownTMService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 拣货下架PDA实现
 *
 */
@Service(interfaceClass = IPickDownTMService.class, group = "order-out", version = "3.0.0")
public class PickDownTMService extends TerminalBaseService implements IPickDownTMService {
    /**
     * Used by every handler except getCars, which returns a constant.
     */
    @Autowired
 	private IPickDownService iPickDownService;
    
    /**
     * Only getPickPath uses this, to resolve the outbound id and then the path for a document.
     */
    @Autowired
 	private IPickTaskService iPickTaskService;

    @Override
    public ResponseData execute(DataMessage dataMessage) {
        // Names are matched exactly and case-sensitively; because the literal is the receiver of
        // equals, a null method name falls through to the error branch instead of throwing.
        if ("GetPickBiid" .equals(dataMessage.getMethod())) {
            // 获取单据编号
            return new ResponseData(getPickBiid(dataMessage));
        } else if ("GetPickPath" .equals(dataMessage.getMethod())) {
        	// 获取下架路径
            return new ResponseData(getPickPath(dataMessage));
        } else if ("AddBill" .equals(dataMessage.getMethod())) {
        	// 生成单头
            return new ResponseData(addPickOptHead(dataMessage));
        } else if ("AddDetail" .equals(dataMessage.getMethod())) {
        	// 生成单身
            return new ResponseData(addPickOptDetail(dataMessage));
        } else if ("PickApprove" .equals(dataMessage.getMethod())) {
        	// 拣货确认
            return new ResponseData(pickOptApprove(dataMessage));
        } else if ("Skip" .equals(dataMessage.getMethod())) {
        	// 跳过
            return new ResponseData(pickOptSkip(dataMessage));
        } else if ("GetCars" .equals(dataMessage.getMethod())) {
        	// 获取手持数据信息
            return new ResponseData(getCars(dataMessage));
        } else if ("GetCheckDetailsData" .equals(dataMessage.getMethod())) {
        	// 获取下架单身信息
            return new ResponseData(getDetails(dataMessage));
        } else if ("GetCheckSumQtyData" .equals(dataMessage.getMethod())) {
        	// 获取当前下架单已下架数量
            return new ResponseData(getCheckSumQtyData(dataMessage));
        } else if ("PackBox" .equals(dataMessage.getMethod())) {
        	// 打包
            return new ResponseData(pickPack(dataMessage));
        } else {
            // Unknown methods are answered, not thrown: the reply starts with "#ERROR#" and names
            // the method that was asked for.
            return new ResponseData("#ERROR#方法:" + dataMessage.getMethod() + " 不存在!");
        }
    }
    
    /**
     * 获取下架单号
     * @param dataMessage
     * @return
     */
    private String getPickBiid(DataMessage dataMessage){
    	// split drops trailing empty strings, so a request with fewer fields than the indexes read
    	// below throws ArrayIndexOutOfBoundsException; the same holds in every handler.
    	String[] params = dataMessage.getRequestData().split("###");
    	
    	SqlBuilder sqlBuff = new WhereBuilder();
        sqlBuff.add("soco", Operator.eq, new Object[]{params[3]});
        sqlBuff.add("crus", Operator.eq, new Object[]{params[2]});//操作人
        // Flag 11 is what pickOptApprove writes, so approved documents drop out of this list.
        sqlBuff.add("flag", Operator.lt, new Object[]{"11"});
        List<PkmaMBean> list = iPickDownService.findByWhere(sqlBuff);
        
        StringBuffer buff = new StringBuffer();
        // Each head yields biid###carsCod, and heads are joined by "&&&". For heads A and B with
        // cars code C the reply is "A###C&&&B###C". The code is looked up with params[3] for every
        // head, so all records carry the same value.
        if (list != null && list.size() > 0) {
        	for (PkmaMBean bean : list) {
                if (buff.length() == 0) {
                	
                    buff.append(bean.getBiid());
                    String carsCod=iPickDownService.getCarsCod(params[3]);
                    buff.append("###");
                    buff.append(carsCod);
                } else {
                    buff.append("&&&");
                    buff.append(bean.getBiid());
					String carsCod=iPickDownService.getCarsCod(params[3]);
                    buff.append("###");
                    buff.append(carsCod);
                }
            }
        	return buff.toString();
        }
        // A null or empty result list ends up here.
        return "#NO_RECORD#";
    }
    
    private String getPickPath(DataMessage dataMessage){
    	String[] params = dataMessage.getRequestData().split("###");
    	// A finished document has no next location, so the terminal gets "#NO_RECORD#" instead of
    	// a path.
    	boolean finished= iPickDownService.checkFinishPick(params[3]);
        if (finished) {
            return "#NO_RECORD#";
        }
        
		// The outbound id found for the document is passed with it to select the path.
		String moid=iPickTaskService.getOutyByBiid(params[3]);
		Map<String,Object> map=iPickTaskService.getPickPath(params[3],moid);
        // Builds 19 positional fields in a fixed order; positions 7 and 11 are constants ("" and
        // "0"). A key missing from the map is appended as the text "null" by StringBuffer.append.
        StringBuffer buff = new StringBuffer();
        buff.append(map.get("inco"));
        buff.append("###");
        buff.append(map.get("whid"));
        buff.append("###");
        buff.append(map.get("qty"));
        buff.append("###");
        buff.append(map.get("oubi"));
        buff.append("###");
        buff.append(map.get("soid"));
        buff.append("###");
        buff.append(map.get("inna"));
        buff.append("###");
        buff.append(map.get("colo"));
        buff.append("###");
        buff.append("");
        buff.append("###");
        buff.append(map.get("baco"));
        buff.append("###");
        buff.append(map.get("oubi_2"));
        buff.append("###");
        buff.append(map.get("iscc"));
        buff.append("###");
        buff.append("0");
        buff.append("###");
        buff.append(map.get("bxfl"));
        buff.append("###");
        buff.append(map.get("biid"));
        buff.append("###");
        buff.append(map.get("jhArea"));
        buff.append("###");
        buff.append(map.get("nextWhid"));
        buff.append("###");
        buff.append(map.get("nextWhidQty"));
        buff.append("###");
        buff.append(map.get("tyco"));
        buff.append("###");
        buff.append(map.get("cotl"));

    	return buff.toString();
    }
    
    /**
	 * 生成单头
	 * @param dataMessage
	 * @return
	 */
    private String addPickOptHead(DataMessage dataMessage){
    	// Index 3 becomes the document number, 4 soco and 5 whco, with soty fixed to "pickTask";
    	// the number returned is read back from the bean after addHead.
    	String[] params = dataMessage.getRequestData().split("###");
    	
    	PkmaMBean mbean = new PkmaMBean();
		mbean.setBiid(params[3]);
		mbean.setSoco(params[4]);
		mbean.setWhco(params[5]);
		mbean.setSoty("pickTask");
		iPickDownService.addHead(mbean);
    	return mbean.getBiid();
    }
    
    /**
	 * 生成单身
	 * @param dataMessage
	 * @return
	 */
    private String addPickOptDetail(DataMessage dataMessage){
    	String[] params = dataMessage.getRequestData().split("###");
    	
    	PkdeDBean dbean = new PkdeDBean();
    	dbean.setCrus(params[2]);
		dbean.setBiid(params[3]);
		dbean.setWhid(params[4]);
		dbean.setBaco(params[5]);
        // The quantity arrives as text, so a non-numeric value throws NumberFormatException before
        // anything is saved. BigDecimal.valueOf uses the double's shortest decimal form, so "2.5"
        // is stored as 2.5.
        Double qty = Double.parseDouble(params[6]);
		dbean.setQty(BigDecimal.valueOf(qty));
		dbean.setBxfl(params[7]);
		iPickDownService.addDetail(dbean);
    	// The reply carries no data; "#NO_RECORD#" only tells the terminal that the call returned.
    	return "#NO_RECORD#";

    }
    
    /**
	 * 拣货任务完成
	 * @param dataMessage
	 * @return
	 */
    private String pickOptApprove(DataMessage dataMessage){
    	String[] params = dataMessage.getRequestData().split("###");
    	
        PkmaMBean mbean = new PkmaMBean();
        mbean.setBiid(params[3]);
        // This is the value that getPickBiid excludes with its flag-below-11 condition.
        mbean.setFlag(11);
		iPickDownService.appOrder(mbean);
    	return "#NO_RECORD#";
    }
    
    /**
	 * 跳过当前
	 * @param dataMessage
	 * @return
	 */
    private String pickOptSkip(DataMessage dataMessage){
    	String[] params = dataMessage.getRequestData().split("###");
    	
    	PkdeDBean dbean = new PkdeDBean();
    	dbean.setCrus(params[2]);
		String biid=params[3];
		dbean.setWhid(params[4]);
		dbean.setBxfl(params[5]);
		dbean.setBaco(params[6]);
		// The second argument is null. Field order differs from AddDetail: here bxfl is index 5
		// and baco index 6, while AddDetail reads baco at 5 and bxfl at 7.
		iPickDownService.pickSkip(biid,null,dbean);
    	return "#NO_RECORD#";
    }
    
    /**
	 * 获取手持数据信息
	 */
    private String getCars(DataMessage dataMessage){
    	return "#NO_RECORD#";
    }
    
    /**
	 * 获取下架单身信息
	 */
    private String getDetails(DataMessage dataMessage){
    	String[] params = dataMessage.getRequestData().split("###");
		
        // Unlike most handlers, the document number is read from index 4.
        List<PkdeDBean> list=iPickDownService.getDbeanByBiid(params[4]);
        StringBuffer buff = new StringBuffer();
        // Each detail gives inco###strQty###soid###bxfl###whid, with records joined by "&&&"; an
        // empty list returns an empty string, not "#NO_RECORD#".
        for(PkdeDBean dbean: list){
        	 if (buff.length() == 0) {
                 buff.append(dbean.getInco());
                 buff.append("###");
                 buff.append(dbean.getStrQty());
                 buff.append("###");
                 buff.append(dbean.getSoid());
                 buff.append("###");
                 buff.append(dbean.getBxfl());
                 buff.append("###");
                 buff.append(dbean.getWhid());
             } else {
                 buff.append("&&&");
                 buff.append(dbean.getInco());
                 buff.append("###");
                 buff.append(dbean.getStrQty());
                 buff.append("###");
                 buff.append(dbean.getSoid());
                 buff.append("###");
                 buff.append(dbean.getBxfl());
                 buff.append("###");
                 buff.append(dbean.getWhid());
             }
        }
        return buff.toString();

    }
    
    /**
	 * 获取当前下架单已下架数量
	 */
    private String getCheckSumQtyData(DataMessage dataMessage){
    	String[] params = dataMessage.getRequestData().split("###");
    	double sumQty = iPickDownService.getCheckSumQtyData(params[4]);
        // Concatenating a double gives Java's decimal form, so a sum of 5 is sent as "5.0".
        return sumQty + "";
    }
    
    /**
	 * 打包
	 */
    private String pickPack(DataMessage dataMessage){
    	String[] params = dataMessage.getRequestData().split("###");
    	String biid=params[3];
        String boco=""; 
        // Only the document number comes from the request; the box code is not read from it.
        iPickDownService.ofpkPack(biid,boco);
    	return "#NO_RECORD#";
    }
}
