/*
 * Manages rule records: adds and updates them after confirming that the warehouse code and each
 * comma-separated carrier code exist in the base data, and otherwise passes calls straight through
 * to RulsDao. createTaskByRuls asks the DAO for groups of order ids matching a rule and hands each
 * group to the outbound order service, which creates one task per group stamped with the current
 * user's id, name and organization. Both validation paths throw RuntimeException on the first
 * unknown code, before the add or update DAO call is reached.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.base.domain.Lpin;
import com.welridor.base.domain.Whco;
import com.welridor.base.service.LpinService;
import com.welridor.base.service.WhcoService;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.order.out.domain.RulsBean;
import com.welridor.order.out.repository.interfaces.RulsDao;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.IRulsService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description:RulsBean服务接口实现类
*/
@Service(interfaceClass = IRulsService.class, group = "order-out", version = "3.0.0")
@Transactional
public class RulsServiceImpl extends AbstractServiceImpl<RulsBean> implements IRulsService {

    @Autowired
    private RulsDao iRulsDao;
    @Autowired
    private WhcoService whcoService;
    @Autowired
    private IOutOrderService outOrderService;
    @Autowired
    private LpinService lpinService;

    
    public void addRuls(RulsBean ruls)
    {
        // Any return value of checkExists is ignored, so it can only stop the add by throwing.
        iRulsDao.checkExists(ruls);
        // The warehouse code is optional: null or empty skips the lookup; otherwise a warehouse
        // must be found by its gco field.
        if(ruls.getWhco()!=null&&ruls.getWhco().length()>0){
            Whco whco = whcoService.findOne("gco", ruls.getWhco());
            if(whco==null){
                throw new RuntimeException("仓库编码["+ruls.getWhco()+"]不存在!");
            }
        }
        if(ruls.getLpin()!=null&&ruls.getLpin().length()>0){
            // Codes are split on commas without trimming, so "A, B" looks up "A" and " B"; the
            // loop throws on the first code with no match.
            String[] lpinList = ruls.getLpin().split(",");
            for (String lpco : lpinList) {
                Lpin lpin = lpinService.findOne("gco", lpco);
                if(lpin==null){
                    throw new RuntimeException("承运商编码["+lpco+"]不存在!");
                }
            }

        }
        // The organization always comes from the logged-in user and overrides any orid the caller
        // set.
        ruls.setOrid(this.getUser().getOrid());
        iRulsDao.addRuls(ruls);
    }



    public void updateRuls(RulsBean ruls)
    {
        // Same warehouse and carrier validation as addRuls.
        if(ruls.getWhco()!=null&&ruls.getWhco().length()>0){
            Whco whco = whcoService.findOne("gco", ruls.getWhco());
            if(whco==null){
                throw new RuntimeException("仓库编码["+ruls.getWhco()+"]不存在!");
            }
        }
        if(ruls.getLpin()!=null&&ruls.getLpin().length()>0){
            String[] lpinList = ruls.getLpin().split(",");
            for (String lpco : lpinList) {
                Lpin lpin = lpinService.findOne("gco", lpco);
                if(lpin==null){
                    throw new RuntimeException("承运商编码["+lpco+"]不存在!");
                }
            }

        }
        iRulsDao.updateRuls(ruls);
    }
    
    public void deleteRuls(String runa){
        iRulsDao.deleteRuls(runa);
    }
    
    public String queryRulsList(){
        return iRulsDao.queryRulsList();
    }
    
    public RulsBean getRuls(String id){
        return iRulsDao.getRuls(id);
    }

    public void createTaskByRuls(RulsBean ruls) {
        // Each map is read by its 1-based position as a string key: the first map with "1", the
        // second with "2", and so on, so a map keyed any other way yields a null id list.
        List<Map<String, List<String>>> maps = iRulsDao.getOrderListByRuls(ruls);
        if(maps!=null&&maps.size()>0) {
            int i=0;
            for (Map<String, List<String>> map : maps) {
                List<String> biids = map.get(String.valueOf(i+1));
                ObmaMBean mbean = new ObmaMBean();
                mbean.setCrus(this.getUser().getUsid());
                mbean.setCrna(this.getUser().getUsna());
                mbean.setOrid(this.getUser().getOrid());
                // One task per group; the ObmaMBean carries only the creator id, name and
                // organization.
                outOrderService.createTask(mbean,biids);
                i++;
            }
        }else{
            // A null or empty result means no orders matched the rule, and it is reported as an
            // error.
            throw new RuntimeException("没有足够满足条件的订单!");
        }
    }
}
