/*
 * Serves terminal requests for other-outbound bills. execute picks a handler by the message's
 * method name, and each handler splits the request text on "###", reads fields by position, calls
 * the injected other-outbound service and returns a plain string. A bill is created with flag 1,
 * gets detail lines, can be read back or summed, and is approved with flag 11. Flag 11 is the
 * threshold the open-bill query filters on, so approved bills leave that list.
 */
package com.welridor.order.out.terminal.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.OodeDBean;
import com.welridor.api.order.out.domain.OomaMBean;
import com.welridor.core.annotation.MenuFunctionsAnnotation;
import com.welridor.core.domain.Operator;
import com.welridor.core.domain.SqlBuilder;
import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;
import com.welridor.core.repository.WhereBuilder;
import com.welridor.core.service.base.TerminalBaseService;
import com.welridor.core.utils.UserUtils;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.service.IOtheroutService;
import com.welridor.order.out.terminal.IOtheroutTMService;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 其他出库终端服务
 */
@Service(interfaceClass = IOtheroutTMService.class, group = "order-out", version = "3.0.0")
public class OtherOutTMService extends TerminalBaseService implements IOtheroutTMService {

    /**
     * 其他出库服务
     */
    @Autowired
    private IOtheroutService otherOutService;

    /**
     * Method names are matched exactly and case-sensitively. An unknown name is returned as an
     * "#ERROR#" string rather than thrown, so callers must inspect the reply text.
     */
    @MenuFunctionsAnnotation
    @Override
    public ResponseData execute(DataMessage dataMessage) {

        if ("GetOtherOutOptData".equals(dataMessage.getMethod())) {
            return new ResponseData(this.getOtherOutOptData(dataMessage));

        } else if ("GetBiidInfo".equals(dataMessage.getMethod())) {
            return new ResponseData(this.getBiidInfo(dataMessage));

        } else if ("AddOtherOutOptBill".equals(dataMessage.getMethod())) {
            return new ResponseData(this.addOtherOutOptBill(dataMessage));

        } else if ("AddOtherOutOptDetail".equals(dataMessage.getMethod())) {
            return new ResponseData(this.addOtherOutOptDetail(dataMessage));

        } else if ("OtherOutOptApprove".equals(dataMessage.getMethod())) {
            return new ResponseData(this.otherOutOptApprove(dataMessage));

        } else if ("GetCheckDetailsData".equals(dataMessage.getMethod())) {
        	return new ResponseData(this.getDetails(dataMessage));

        } else if ("GetCheckSumQtyData".equals(dataMessage.getMethod())) {
            return new ResponseData(this.getCheckSumQtyData(dataMessage));

        } else {
            return new ResponseData("#ERROR#方法:" + dataMessage.getMethod() + " 不存在!");
        }
    }

    /**
     * 获得出库的单据号
     *
     * @param dataMessage
     * @return
     */
    private String getOtherOutOptData(DataMessage dataMessage) {

        // 解析请求字符串：strGs+"###"+strWhco+"###"+strUsid
        String[] params = dataMessage.getRequestData().split("###");

        // 创建查询构造器
        SqlBuilder sqlBuff = new WhereBuilder();

        // 单据明细尚未审批的其他出库、其他入库单据
        sqlBuff.add("flag", Operator.lt, new Object[]{"11"});

        // 操作用户
        sqlBuff.add("crus", Operator.eq, new Object[]{params[2]});

        // 执行查询
        List<OomaMBean> list = otherOutService.findByWhere(sqlBuff);

        // 构造返回结果字符串
        StringBuffer buff = new StringBuffer();
        // Ids are joined with "&&&", e.g. A1 and A2 give "A1&&&A2". When nothing matches, the
        // reply is an empty string rather than "#NO_RECORD#".
        for (OomaMBean bean : list) {
            if (buff.length() == 0) {
                buff.append(bean.getBiid());
            } else {
                buff.append("&&&");
                buff.append(bean.getBiid());
            }
        }

        return buff.toString();
    }

    /**
     * 获取单据信息
     *
     * @param dataMessage
     * @return
     */
    private String getBiidInfo(DataMessage dataMessage) {

        String[] params = dataMessage.getRequestData().split("###");
        // Index 3 is the bill id, so the request needs at least four "###" parts or the index
        // throws.
        OomaMBean bean = otherOutService.getMbeanByBiid(params[3]);
        StringBuffer buff = new StringBuffer();
        // A missing bill yields "". Otherwise seven fields are returned: whco, owco, dety, an
        // empty slot, dyna, owna, whna. The empty slot still emits its separators, so the
        // positions after it stay fixed.
        if (bean != null) {
            buff.append(bean.getWhco());
            buff.append("###");
            buff.append(bean.getOwco());
            buff.append("###");
            buff.append(bean.getDety());
            buff.append("###");
            buff.append("");
            buff.append("###");
            buff.append(bean.getDyna());
            buff.append("###");
            buff.append(bean.getOwna());
            buff.append("###");
            buff.append(bean.getWhna());
        }

        return buff.toString();
    }

    /**
     * pda生成其它出库单号
     *
     * @param dataMessage
     * @return
     */
    private String addOtherOutOptBill(DataMessage dataMessage) {

        String[] params = dataMessage.getRequestData().split("###");

        // Fields are read out of order (4 bill id, 6 soco, 7 dety, 8 whco, 9 owco), so ten parts
        // are required. Flag 1 keeps the head below the approval value 11.
        OomaMBean bean = new OomaMBean();
        bean.setBiid(params[4]);
        bean.setSoco(params[6]);
        bean.setWhco(params[8]);
        bean.setOwco(params[9]);
        bean.setDety(params[7]);
        bean.setFlag(1);

        bean = otherOutService.addHead(bean);

        // The reply is the id on the bean returned by addHead, not params[4] read directly.
        return bean.getBiid();
    }

    /**
     * 新增其他出库明细
     *
     * @param dataMessage
     * @return
     */
    private String addOtherOutOptDetail(DataMessage dataMessage) {

        String[] params = dataMessage.getRequestData().split("###");
        OodeDBean bean = new OodeDBean();
        // Index 4 fills both item code and barcode, so the two match for every line added here.
        bean.setBiid(params[3]);
        bean.setInco(params[4]);
        bean.setBaco(params[4]);
        bean.setWhid(params[5]);
        // BigDecimal.valueOf goes through Double.toString, so "2.50" is stored as 2.5. A
        // non-numeric field throws NumberFormatException before anything is saved.
        Double qty = Double.parseDouble(params[6]);
        bean.setQty(BigDecimal.valueOf(qty));
        bean.setBxfl(params[7]);
        bean.setRoid(params[8]);
        bean.setCrus(UserUtils.getUser().getUsid());
        bean.setCrdt(UtilDateTime.getNowStringDateTime());
        // String.split drops trailing empty strings. A request whose tenth part is empty and last
        // therefore yields nine parts, and the batch falls back to "default". Nine parts are
        // needed either way.
        if (params.length >= 10) {
            bean.setBtno(params[9]);
        } else {
            bean.setBtno("default");
        }
        otherOutService.addDetail(bean);
        return "#NO_RECORD#";
    }

    /**
     * 其他出库单据审核表
     *
     * @param dataMessage
     * @return
     */
    private String otherOutOptApprove(DataMessage dataMessage) {

        String[] params = dataMessage.getRequestData().split("###");
        OomaMBean bean = new OomaMBean();

        // The approver id and name come from the request (indexes 2 and 3), not from the session
        // user.
        bean.setChus(params[2]);
        bean.setChna(params[3]);
        bean.setBiid(params[4]);
        bean.setFlag(11);
        bean.setChdt(UtilDateTime.getNowStringDateTime());
        otherOutService.appOrder(bean);

        return "#NO_RECORD#";
    }

    
    /**
     * 获取其他出库单据明细
     *
     * @param dataMessage
     * @return
     */
    private String getDetails(DataMessage dataMessage) {

        String[] params = dataMessage.getRequestData().split("###");
        List<OodeDBean> list = otherOutService.getDbeanByBiid(params[4]);

        StringBuffer buff = new StringBuffer();
        // Each line is written as inco###qty###bxfl###whid, and lines are separated by "&&&". The
        // two branches differ only in that leading separator. An empty bill gives "".
        for (OodeDBean dbean : list) {
            if (buff.length() == 0) {
                buff.append(dbean.getInco());
                buff.append("###");
                buff.append(dbean.getStrQty());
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
                buff.append(dbean.getBxfl());
                buff.append("###");
                buff.append(dbean.getWhid());
            }
        }
        return buff.toString();
    }

    /**
     * 获取已配数量
     *
     * @param dataMessage
     * @return
     */
    private String getCheckSumQtyData(DataMessage dataMessage) {

        String[] params = dataMessage.getRequestData().split("###");
        double sumQty = otherOutService.getCheckSumQtyData(params[4]);

        // Concatenation uses Double.toString, so 12 returns as "12.0" and 10000000 as "1.0E7".
        return sumQty + "";
    }

}
