/*
 * Serves second-sorting requests from handheld terminals: execute routes by method name to
 * handlers that each split the request on "###". Every handler first requires a non-empty index 2
 * and otherwise answers "#ERROR#当前用户未登录!". getSecondSeparationNo finds or creates the sorting head
 * and returns its biid, sort type (dety), soco and owco; getGoodsPickInfo then runs the automatic
 * sort chosen by dety and returns matching details. Every sort call made here passes "PDA" as the
 * source, and replies use "###" between fields and "&&&" between records.
 */
package com.welridor.order.out.terminal.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.core.annotation.MenuFunctionsAnnotation;
import com.welridor.core.domain.terminal.DataMessage;
import com.welridor.core.domain.terminal.ResponseData;
import com.welridor.core.service.base.TerminalBaseService;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.domain.SpdeDBean;
import com.welridor.order.out.domain.SpmaMBean;
import com.welridor.order.out.service.ISecsortService;
import com.welridor.order.out.terminal.ISecsortTMService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 二次分拣手持
 * 
 *
 */
@Service(interfaceClass = ISecsortTMService.class, group = "order-out", version = "3.0.0")
public class SecsortTMService extends TerminalBaseService implements ISecsortTMService {
	
    @Autowired
    private ISecsortService iSecsortPlanService;

    @Override
    @MenuFunctionsAnnotation
    public ResponseData execute(DataMessage dataMessage) {
        // The last two method names are the same as in the pick-down terminal service; here they
        // answer only when index 3 is "secsort".
        if ("GetSecondSeparationNo" .equals(dataMessage.getMethod())) {
            return new ResponseData(getSecondSeparationNo(dataMessage));
        } else if ("GetGoodsPickInfo" .equals(dataMessage.getMethod())) {
            return new ResponseData(getGoodsPickInfo(dataMessage));
        } else if ("GetSeparationInfoByOrder" .equals(dataMessage.getMethod())) {
            return new ResponseData(getSeparationInfoByOrder(dataMessage));
        } else if ("RefreshSecondSeparation" .equals(dataMessage.getMethod())) {
        	return new ResponseData(refreshSecondSeparation(dataMessage));
        }else if ("GetCheckDetailsData" .equals(dataMessage.getMethod())) {
        	return new ResponseData(getHadSecSortDetail(dataMessage));
		} else if ("GetCheckSumQtyData" .equals(dataMessage.getMethod())) {
			return new ResponseData(getSumSecSortDetail(dataMessage));
		} else {
            return new ResponseData("#ERROR#方法:" + dataMessage.getMethod() + " 不存在!");
        }
    }

    /**
     * 获取或生成二次分拣单
     * @param dataMessage
     * @return
     */
    public String getSecondSeparationNo(DataMessage dataMessage) {
        String[] params = dataMessage.getRequestData().split("###");
        if(params[2] != null && !"".equals(params[2])) {
        	
        	// The value at index 4 is used to look up an existing head; null means none exists and
        	// a new one is created from that value.
        	String spmabiid = iSecsortPlanService.getSpmaBiid(params[4]);
        	if(spmabiid == null) {
        		 SpmaMBean spmabean = new SpmaMBean();
                 // New heads get soty "entruckPlan", flag 1, the sort type from index 5 and the
                 // department of the current user; the saved bean returned by the service supplies
                 // the reply fields.
                 spmabean.setSoty("entruckPlan");
                 //分拣类型
                 spmabean.setDety(params[5]);
                 //部门编号根据当前用户取
                 spmabean.setOrid(UserUtils.getUser().getOrid());
                 spmabean.setFlag(1);
                 spmabean = iSecsortPlanService.createSecSortBiid(spmabean,params[4]);
                 StringBuffer buff = new StringBuffer();
                 // Reply layout is biid###dety###soco###owco; the existing-head branch below
                 // returns the same layout.
                 buff.append(spmabean.getBiid()).append("###")
                 	 .append(spmabean.getDety()).append("###")
                 	 .append(spmabean.getSoco()).append("###")
                 	 .append(spmabean.getOwco());
                 return buff.toString();
        	}else {
        		// For an existing head, the sort type from index 5 is set as newDety and passed to
        		// checkSecSort before the head is saved.
        		SpmaMBean spma = iSecsortPlanService.getMBeanByBiid(spmabiid);
        		spma.setNewDety(params[5]);
        		iSecsortPlanService.checkSecSort(spma);
        		//保存制单人信息
                String usid = UserUtils.getUser().getUsid();
                String crus = spma.getCrus();
                // The last user to open the head becomes its creator: if the current user differs
                // from crus, both crus and crna are replaced before updateHead.
                if(!usid.equals(crus)) {
                	spma.setCrus(usid);
                    spma.setCrna(UserUtils.getUser().getUsna());
                }
        		iSecsortPlanService.updateHead(spma);
        		StringBuffer buff = new StringBuffer();
        		buff.append(spma.getBiid()).append("###")
        			.append(spma.getDety()).append("###")
        			.append(spma.getSoco()).append("###")
        			.append(spma.getOwco());
        		return buff.toString();
        	}
        }else {
        	return "#ERROR#当前用户未登录!";
        }
        
    }
    
    /**
	 * 一次拣货信息
	 */
    public String getGoodsPickInfo(DataMessage dataMessage){
    	String[] params = dataMessage.getRequestData().split("###");
        if(params[2] != null && !"".equals(params[2])) {
        	//二次分拣判断是哪种类型
        	SpmaMBean spma = iSecsortPlanService.getMBeanByBiid(params[3].trim());
            //返回要分拣的信息
        	List<SpdeDBean> spdeList = iSecsortPlanService.getIncosPickInfo(params[3].trim(), params[4].trim(), params[5].trim());
            //自动分拣
            if("03".equals(spma.getDety())) {
            	//条码唯一
            	iSecsortPlanService.secSortAll(params[3].trim(), "PDA");
            }else if("02".equals(spma.getDety())) {
            	//批号唯一
            	iSecsortPlanService.secSortByInco(params[3].trim(), params[4].trim(), params[5].trim(), "PDA");
            }else if("01".equals(spma.getDety())) {
            	//批号没维护不用条码
            	if(params[4].trim() != null && !"".equals(params[4].trim())) {
            		if(params[5].trim() != null && !"".equals(params[5].trim())) {
	            		iSecsortPlanService.secSortInco(params[3].trim(), params[5].trim(), params[4].trim(), "PDA");
            		}
            	}
            	
            }
            // An empty detail list ends here, after the sort above has already run.
            if(spdeList == null || spdeList.size() == 0) {
                return "#NO_RECORD#";
            }
            //组合返回字符串
            StringBuffer buff = new StringBuffer();
            // For "03", every detail is returned as soid###qty###baco###oubi, joined by "&&&".
            if("03".equals(spma.getDety())) {
            	for(SpdeDBean spde:spdeList) {
            		if (buff.length() != 0) {
            			buff.append("&&&");
                    }
            		//商品编号
            		buff.append(spde.getSoid()).append("###");
            		//计划数量
            		buff.append(spde.getQty()).append("###");
            		//实拣条码
            		buff.append(spde.getBaco()).append("###");
            		buff.append(spde.getOubi());
            	}
            	return buff.toString();
            	
            }else if("01".equals(spma.getDety())) {
            	for(SpdeDBean spde:spdeList) {
        			// For "01", only the first detail whose planned qty differs from fqty is
        			// returned; the values are compared as doubles, so qty 10 and fqty 10.0 count
        			// as equal. If every detail matches, the loop ends and "#NO_RECORD#" is
        			// returned.
        			if(spde.getQty().doubleValue() != spde.getFqty().doubleValue()) {
        				//商品编号
                		buff.append(spde.getSoid()).append("###");
                		//计划数量
                		buff.append(spde.getQty()).append("###");
                		//实拣条码
                		buff.append(spde.getBaco()).append("###");
                		buff.append(spde.getOubi());
                		return buff.toString();
        			}
            	}
            	
            }else if("02".equals(spma.getDety())) {
            	for(SpdeDBean spde:spdeList) {
            		// For "02", only details whose baco equals index 4 are returned; no match
            		// yields an empty string.
            		if(params[4].equals(spde.getBaco())) {
            			if (buff.length() != 0) {
                			buff.append("&&&");
                        }
                		//商品编号
                		buff.append(spde.getSoid()).append("###");
                		//计划数量
                		buff.append(spde.getQty()).append("###");
                		//实拣条码
                		buff.append(spde.getBaco()).append("###");
                		buff.append(spde.getOubi());
            		}
            	}
            	return buff.toString();
            }
            // Reached for "01" when no detail differs and for any dety other than the three
            // handled.
            return "#NO_RECORD#";
        	
        } else {
        	return "#ERROR#当前用户未登录!";
        }
    	
    }
    
    /**
	 * 获取二次分拣明细表信息
	 */
    public String getSeparationInfoByOrder(DataMessage dataMessage){
    	String[] params = dataMessage.getRequestData().split("###");
        if(params[2] != null && !"".equals(params[2])) {
            // The service builds the whole reply string; null or empty becomes "#NO_RECORD#".
            String result = iSecsortPlanService.getSpdeInfoBySSbiid(params[3]);

            if(result != null && !"".equals(result)) {
                return result;
            }
        } else {
        	return "#ERROR#当前用户未登录!";
        }
        return "#NO_RECORD#";
    	
    }
    
    /**
	 * 二次分拣刷新
	 */
    public String refreshSecondSeparation(DataMessage dataMessage){
    	String[] params = dataMessage.getRequestData().split("###");
        if(params[2] != null && !"".equals(params[2])) {
            // Resets the sorting for the value at index 4; the reply carries no data.
            iSecsortPlanService.resetSecSort(params[4], "PDA");
        } else {
        	return "#ERROR#当前用户未登录!";
        }
        return "#NO_RECORD#";
    }
    
    /**
	 * 营运手持 点击返回时 获取已分拣的明细
	 * @param dataMessage
	 * @return
	 */
	private String getHadSecSortDetail(DataMessage dataMessage){
		String[] params = dataMessage.getRequestData().split("###");
        if(params[2] != null && !"".equals(params[2])) {
        	//判断是否是二次分拣模块
        	if(params[3] != null && !"".equals(params[3]) && "secsort".equals(params[3])) {
        		List<SpdeDBean> spdeList = iSecsortPlanService.getHadSecSortDetail(params[4]);
        		if(spdeList == null || spdeList.size() == 0) {
                    return "#NO_RECORD#";
                }
                //组合返回字符串
                StringBuffer buff = new StringBuffer();
                for(SpdeDBean spde:spdeList) {
                	if (buff.length() != 0) {
            			buff.append("&&&");
                    }
            		// Each detail gives soid###fqty###qty###inco###bxfl, with fqty placed before
            		// qty.
            		buff.append(spde.getSoid()).append("###")
            			 .append(spde.getFqty()).append("###")
            			 .append(spde.getQty()).append("###")
            			 .append(spde.getInco()).append("###")
            			 .append(spde.getBxfl());
                }
                return buff.toString();
        		
        	}
        	return "#ERROR#不是二次分拣模块!";
        }else {
        	return "#ERROR#当前用户未登录!";
        }
	}
	
	/**
	 * 获取总数量
	 * @param dataMessage
	 * @return
	 */
	private String getSumSecSortDetail(DataMessage dataMessage){
		String[] params = dataMessage.getRequestData().split("###");
        if(params[2] != null && !"".equals(params[2])) {
        	//判断是否是二次分拣模块
        	if(params[3] != null && !"".equals(params[3]) && "secsort".equals(params[3])) {
        		int total = iSecsortPlanService.getSumHadSecSortDetail(params[4]);
        		// The service signals no data with -1; any other count, such as 3, is sent as the
        		// text "3".
        		if(total == -1) {
                    return "#NO_RECORD#";
                }
        		return total+"";
        	}
        	return "#ERROR#不是二次分拣模块!";
        }else {
        	return "#ERROR#当前用户未登录!";
        }
	}

}
