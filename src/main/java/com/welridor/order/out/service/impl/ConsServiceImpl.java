/*
 * Automatically deducts consumable stock for each warehouse and owner pair, and passes the other
 * ConsBean operations straight to ConsDao. autoConsDeduct walks the pairs from getWhcoOwcoList and
 * skips any pair with no ConsBean rows or no CwcfBean config. It checks each row against stock
 * from IStnuService, turns fully or partly covered rows into OodeDBean details, and marks every
 * row through updateConsStat. When any detail exists, one OomaMBean head is written through
 * IOtheroutService, the details are added under its biid, and appOrder is called with flag 11.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.OodeDBean;
import com.welridor.api.order.out.domain.OomaMBean;
import com.welridor.authorize.domain.Usin;
import com.welridor.authorize.service.UsinService;
import com.welridor.base.domain.Owin;
import com.welridor.base.service.OwinService;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.ConsBean;
import com.welridor.order.out.domain.CwcfBean;
import com.welridor.order.out.repository.interfaces.ConsDao;
import com.welridor.order.out.service.IConsService;
import com.welridor.order.out.service.ICwcfService;
import com.welridor.order.out.service.IOtheroutService;
import com.welridor.stock.domain.StnuBean;
import com.welridor.stock.service.stnu.IStnuService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IConsService.class,group = "order-out",version = "3.0.0")
@Transactional
public class ConsServiceImpl extends AbstractServiceImpl<ConsBean> implements IConsService {

	@Autowired
	private ConsDao iConsDao;
	
	@Autowired
	private ICwcfService iCwcfService;
	
	@Autowired
	private IOtheroutService iOtheroutService;
	
	@Autowired
	private UsinService usinService;
	
	@Autowired
	private OwinService owinService;
	
	@Autowired
	private IStnuService stnuService;

    @Override
    public void addCons(ConsBean cons) {
	    // If checkExist throws, the DAO insert is never reached.
	    owinService.checkExist(cons.getOwco());
	    iConsDao.addCons(cons);
    }

	@Override
	public void updateCons(ConsBean cons) {
		iConsDao.updateCons(cons);
	}
	
	@Override
	public boolean checkExistCons(ConsBean cons) {
		return iConsDao.checkExistCons(cons);
	}

	public boolean checkExistByBiid(String biid, String inpr) {
		return iConsDao.checkExistByBiid(biid, inpr);
	}

	public void deleteCons(ConsBean cons) {
		iConsDao.deleteCons(cons);
	}

	@Override
	public void deleteConsByBiid(String biid) {
		iConsDao.deleteConsByBiid(biid);
	}
	
	/*此方法用来执行自动扣除当前货主的消耗品*/
	@Override
	public void autoConsDeduct(final String usid) {
        // Fetched once before the loop; its gna and orid go on every generated head.
        Usin usBean = usinService.findOne("gco", usid);

		List<Map<String, Object>> maps = iConsDao.getWhcoOwcoList();
		for (Map<String,Object> map : maps) {
            // Each map needs non-null whco and owco entries, because toString() is called on both.
            String whco = map.get("whco").toString();
            String owco = map.get("owco").toString();
            Owin owin = owinService.findOne("gco", owco);
            String cotl = owin.getCotl();
            List<ConsBean> list = iConsDao.getConsList(whco,owco);
            if(list.size() <= 0 ){
               continue;
            }
			CwcfBean cwcf = iCwcfService.checkExists(whco, owco);
			if(cwcf == null){
			    continue;
            }
            //修改消耗品信息中的invalid状态
            iConsDao.updateConsStatByWhcoOwco(whco, owco, "10", "0");
            // 如果有符合出库规则的消耗品加入到oodeList中，修改invalid状态
			List<OodeDBean> oodes = new ArrayList<>();
            for(ConsBean cons : list){
               //先去当前库存里找
                StnuBean stnu = stnuService.queryUniqueBarcodeStock(whco, cons.getInco(), "04", cwcf.getWhid(), cotl, "default");
               if(stnu == null){
                   //没有找到符合规则的库存，invalid 標記為0
                   iConsDao.updateConsStat("0","10",cons);
                   continue;
               }
               // Full cover, e.g. 4 requested with 10 available: the detail carries 4, the row's
               // quantity is left as is, and the row is marked 1.
               if(stnu.getUqty() >= cons.getQty()){
                   OodeDBean oode = new OodeDBean();
                   oode.setBaco(cons.getInco());
                   oode.setBxfl("04");
                   oode.setQty(BigDecimal.valueOf(cons.getQty()));
                   oode.setWhid(cwcf.getWhid());
                   oodes.add(oode);
                   //invalid 標記為1
                   iConsDao.updateConsStat("1","10",cons);
               }else{
                   // When stock is short, the detail carries the available quantity. For example,
                   // 10 requested with 4 available gives 4. updateCons adds the negated available
                   // quantity, so the stored 10 becomes 6, before the row is marked 0.
                   OodeDBean oode = new OodeDBean();
                   oode.setBaco(cons.getInco());
                   oode.setBxfl("04");
                   oode.setQty(BigDecimal.valueOf(stnu.getUqty()));
                   oode.setWhid(cwcf.getWhid());
                   oodes.add(oode);
                   // Mutates the bean in memory, so updateConsStat below receives it with the
                   // negated quantity.
                   cons.setQty(-stnu.getUqty());
                   iConsDao.updateCons(cons);
                   //invalid 標記為0
                   iConsDao.updateConsStat("0","10",cons);
               }
            }

            //存在可执行的单据，便添加到出库表中
			if(oodes.size() > 0){
                //生成订单
                OomaMBean ooma = new OomaMBean();
                // Reached only when at least one row had stock, so a pair whose rows all lacked
                // stock creates no order.
                ooma.setCrdt(UtilDateTime.getNowStringDateTime());
                ooma.setCrus(usid);
                ooma.setCrna(usBean.getGna());
                ooma.setOrid(usBean.getOrid());
                ooma.setOwco(owco);
                ooma.setWhco(whco);
                ooma.setDety("03");
                ooma.setFlag(1);
                ooma.setCotl(cotl);
                ooma.setRema("耗材包装出库自动生成");
                // The biid is obtained before addHead and before any detail is written, since the
                // head and every detail carry it.
                String biid = iOtheroutService.getOrderBiid(ooma);
                ooma.setBiid(biid);
                iOtheroutService.addHead(ooma);

                //订单明细生成
                for(OodeDBean oode : oodes){
                    oode.setBiid(biid);
                    oode.setCrdt(UtilDateTime.getNowStringDateTime());
                    oode.setCrus(usid);
                    iOtheroutService.addDetail(oode);
                }
                //直接执行该订单
				ooma.setChdt(UtilDateTime.getNowStringDateTime());
				ooma.setChus(usid);
				ooma.setChna(usBean.getGna());
				// The same bean is switched from flag 1 to 11 with the checker fields filled, so
				// appOrder approves the order within this call.
				ooma.setFlag(11);
                iOtheroutService.appOrder(ooma);
            }
		}
	}

	public boolean checkExistConsBySoco(String soco) {
		return iConsDao.checkExistConsBySoco(soco);
	}
}
