/*
 * Records parcel weighings against outbound sales orders. On a parcel's first weighing it also
 * links the packing consumable, tallies that consumable into a summary record and may create a
 * packing inspection record. addWeig handles one parcel, and addBatchWeig repeats the same
 * insert-or-update logic for every parcel of a stocking plan. Parcels are keyed by lpid, so a
 * repeat weighing only updates the stored row and triggers none of the side effects. The remaining
 * methods pass lookups through to the DAO or the inventory service.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.PkweBean;
import com.welridor.base.domain.Inve;
import com.welridor.base.service.InveService;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.ConfigStockoutBean;
import com.welridor.order.out.domain.ConsBean;
import com.welridor.order.out.domain.StbiBean;
import com.welridor.order.out.repository.interfaces.PkweDao;
import com.welridor.order.out.service.IBilpWmsService;
import com.welridor.order.out.service.IConfigstockoutService;
import com.welridor.order.out.service.IConsService;
import com.welridor.order.out.service.IOlpdService;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.IStbiService;
import com.welridor.order.out.service.IWeighService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IWeighService.class, group = "order-out", version = "3.0.0")
@Transactional
public class WeighServiceImpl extends AbstractServiceImpl<PkweBean> implements IWeighService {

	@Autowired
	private PkweDao iPkweDao;
	
	@Autowired
	private IOutOrderService iOutOderService;
	
	@Autowired
	private IConfigstockoutService iConfigstockoutService;
	
	@Autowired
	private IOlpdService iOlpdService;
	
	@Autowired
	private IStbiService stbiService;
	
	@Autowired
	private IBilpWmsService bilpWmsService;
	
	@Autowired
	private IConsService consService;
	
	@Autowired
	private InveService inveService;
	
	@Override
	public String getWetyByBiidAndLpid(String biid,String lpid,String numb) {
		return iOlpdService.getWetyByBiidAndLpid(biid,lpid,numb);
	}

	@Override
	public void addWeig(PkweBean pkwe) {
		// An unknown biid aborts before anything is written; the error message quotes the parcel's
		// lpid rather than the biid.
		ObmaMBean obma = iOutOderService.getMbeanByBiid(pkwe.getBiid());
		if(obma==null)throw new RuntimeException("快递单号["+pkwe.getLpid()+"]不存在对应的销售订单!");
		// The expected weight wety prefers the per-parcel value from the olpd service, keyed by
		// biid, lpid and parcel number. A null or empty result falls back to the order total tawe,
		// so "" with tawe 3.2 gives 3.2, while a non-numeric string makes Double.parseDouble throw
		// NumberFormatException.
		String wety=getWetyByBiidAndLpid(pkwe.getBiid(),pkwe.getLpid(),String.valueOf(pkwe.getNumb()));
		if(null!=wety && !"".equals(wety)){
			pkwe.setWety(Double.parseDouble(wety));
		}else{
			pkwe.setWety(obma.getTawe().doubleValue());
		}
		
		//校验快递编号是否存在
		if(iPkweDao.existsByLpid(pkwe.getLpid())){
			// On a repeat weighing only the stored record changes; the consumable tally and
			// inspection record are handled on the first weighing alone.
			iPkweDao.updateWeig(pkwe);
		}else{
			//如果是在首次称重，则建立单据与耗材的联动关系
			String inco=pkwe.getInco();
			if(inco!=null && inco.length()>0){
				// The consumable code is looked up trimmed; an unknown code still lets the
				// weighing be saved, just without hcnm and hcna.
				Inve inve = inveService.findOne("gco", inco.trim());
				if(null!=inve){
					pkwe.setHcnm(inve.getGco());
					pkwe.setHcna(inve.getGna());
				}
			}
			// The row is inserted before the consumable and inspection steps, so a
			// RuntimeException from those rolls this insert back too under the class-level
			// @Transactional.
			iPkweDao.addWeig(pkwe);
			//汇总耗材单
			if(inco!=null && inco.length()>0){
				ConsBean cons = new ConsBean();
				cons.setBiid(obma.getBiid());
				cons.setBoco("");
				cons.setInco(inco.trim());
				cons.setMoid(obma.getButy());//取销售模式
				// One consumable per parcel: an existing summary goes to updateCons, which adds this
				// qty of 1.0; warehouse, owner and creator are set for a new record only.
				cons.setQty(1.0);
				boolean c = consService.checkExistCons(cons);
				if(c){
					consService.updateCons(cons);
				}else{
					cons.setWhco(obma.getWhco());
					cons.setOwco(obma.getOwco());
					cons.setBity(obma.getBity());//取销售发货类型
					cons.setCrdt(UtilDateTime.getNowStringDateTime());
					cons.setCrus(getUser().getUsid());
					cons.setCrna(getUser().getUsna());
					cons.setInpr("C");
					cons.setQty(1.0);
					cons.setStat(0);
					consService.addCons(cons);
				}
			}
			//自动生成打包验货单
			ConfigStockoutBean bean=iConfigstockoutService.getConfigstockout(obma.getBity());
			if("weigh".equals(bean.getMoid())){
				//不存在时才生成
				boolean b=stbiService.checkExistsByBiid(obma.getBiid());
				if(!b){
					StbiBean stbi=new StbiBean();
					stbi.setBiid(obma.getBiid());
					stbi.setCrdt(UtilDateTime.getNowStringDateTime());
					stbi.setUsid(getUser().getUsid());
					stbi.setUsna(getUser().getUsna());
					stbi.setMoid(obma.getButy());
					stbi.setRema("称重自动生成");
					stbi.setRyti(0);//自动生成
					stbi.setStat(0);//待操作
					stbiService.addStbi(stbi);
				}
			}
		}
	}
	
	@Override
	public void updateWeig(PkweBean pkwe) {
		iPkweDao.updateWeig(pkwe);
	}
	
	@Override
	public boolean existsByLpid(String lpid) {
		return iPkweDao.existsByLpid(lpid);
	}

	@Override
	public List<PkweBean> getPakeges(String biid) {
		return iPkweDao.getPakeges(biid);
	}

	@Override
	public void addBatchWeig(String ltmaBiid, Double weigh, String inco) {
		//获取备货计划下的订单实际数据
		List<BilpWmsBean> bilps=bilpWmsService.getListByLtBiid(ltmaBiid);
		// An empty plan is treated as an error, not a no-op. A RuntimeException on any later
		// parcel rolls back the rows already written for earlier parcels in this call.
		if(bilps.size()==0)throw new RuntimeException("对应备货计划["+ltmaBiid+"]的订单全部取消了!");
		for (BilpWmsBean bilp : bilps) {//遍历每一箱
			PkweBean pkwe=new PkweBean();
			pkwe.setBiid(bilp.getBiid());//销售订单号
			pkwe.setNumb(bilp.getNumb());
			pkwe.setLpco(bilp.getLpco()); 
			pkwe.setLpid(bilp.getLpid());
			pkwe.setCrdt(UtilDateTime.getNowStringDateTime());
			pkwe.setUsid(getUser().getUsid());
			pkwe.setUsna(getUser().getUsna());
			//订单汇总信息
			ObmaMBean obma = iOutOderService.getMbeanByBiid(pkwe.getBiid());//查询出库销售单
			//累计重量
			pkwe.setWety(obma.getTawe().doubleValue());
			//传入了称重重量则使用
			if(weigh!=null){
				// Unlike addWeig, wety always comes from the order total here, and one weigh value
				// is applied to every parcel in the plan. With weigh null and tawe 2.5, both weig
				// and wety become 2.5.
				pkwe.setWeig(weigh);
			}else{
				//接单重量
				pkwe.setWeig(obma.getTawe().doubleValue());
			}
			//校验快递编号是否存在
			if(iPkweDao.existsByLpid(pkwe.getLpid())){
				// As in addWeig, an lpid already weighed is only updated, with no consumable or
				// inspection side effects.
				iPkweDao.updateWeig(pkwe);
			}else{
				//如果是在首次称重，则建立耗材关联
				if(inco!=null && inco.length()>0){
					Inve inve = inveService.findOne("gco", inco.trim());
					if(null!=inve){
						pkwe.setHcnm(inve.getGco());
						pkwe.setHcna(inve.getGna());
					}
				}
				iPkweDao.addWeig(pkwe);
				//汇总耗材单
				if(inco!=null && inco.length()>0){
					ConsBean cons = new ConsBean();
					cons.setBiid(obma.getBiid());
					cons.setBoco("");
					cons.setInco(inco.trim());
					cons.setMoid(obma.getButy());
					cons.setQty(1.0);
					boolean c = consService.checkExistCons(cons);
					if(c){
						consService.updateCons(cons);
					}else{
						cons.setWhco(obma.getWhco());
						cons.setOwco(obma.getOwco());
						cons.setBity(obma.getBity());//取销售发货类型
						cons.setCrdt(UtilDateTime.getNowStringDateTime());
						cons.setCrus(getUser().getUsid());
						cons.setCrna(getUser().getUsna());
						cons.setInpr("C");
						cons.setQty(1.0);
						cons.setStat(0);
						consService.addCons(cons);
					}
				}
				//自动生成打包验货单
				ConfigStockoutBean bean=iConfigstockoutService.getConfigstockout(obma.getBity());
				if("weigh".equals(bean.getMoid())){
					//不存在时才生成
					boolean b=stbiService.checkExistsByBiid(obma.getBiid());
					if(!b){
						StbiBean stbi=new StbiBean();
						stbi.setBiid(obma.getBiid());
						stbi.setCrdt(UtilDateTime.getNowStringDateTime());
						stbi.setUsid(getUser().getUsid());
						stbi.setUsna(getUser().getUsna());
						stbi.setMoid(obma.getButy());
						stbi.setRema("称重自动生成");
						stbi.setRyti(0);//自动生成
						stbi.setStat(0);//待操作
						stbiService.addStbi(stbi);
					}
				}
			}
		}
	}

	@Override
	public void checkInco(String inco) {
		// Validation only: it passes silently when the code exists and its inpr is "C", the same
		// marker written into consumable summaries. Unlike addWeig, the code is not trimmed here.
		Inve inve=inveService.findOne("gco", inco);
		if(inve==null)throw new RuntimeException("耗材["+inco+"]不存在!");
		if(!"C".equals(inve.getInpr()))throw new RuntimeException("商品["+inco+"]不是耗材!");
	}

	@Override
	public boolean checkIscancelByBidd(String lpid,String biid) {
		// The arguments go lpid first, in the order the DAO takes them.
		boolean flag=iPkweDao.checkIscancelByBidd(lpid,biid);
		return flag;
	}
	
	@Override
	public PkweBean getPkweBeanByBiidAndLpid(String lpid,String biid) {
		// Despite the method name, the lpid is passed first.
		return iPkweDao.getPkweBeanByBiidAndLpid(lpid,biid);
	}

	/**
	 * 根据耗材获取耗材信息
	 */
	@Override
	public Inve getIncoBygco(String inco){
		// Unlike checkInco, this does not require inpr "C", so any inventory item with that code
		// is returned.
		Inve inve=inveService.findOne("gco", inco);
		if(inve==null)throw new RuntimeException("耗材["+inco+"]不存在!");
		return inve ;
	}
	
	
}
