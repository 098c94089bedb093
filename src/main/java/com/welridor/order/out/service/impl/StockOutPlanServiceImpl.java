/*
 * Builds fast stock-out plans. It collects order SKU lines from the outbound order service for the
 * given filters, writes one plan head with flag 11 and stat 0 plus one detail per line, releases
 * existing stock reservations of the included orders, and tells the order service which orders now
 * belong to the plan. The other methods forward plan and detail queries and flag or stat updates
 * to FsmaDao and FsdeDao. addHead sets creator, approver and flag 11 itself, so heads are stored
 * already approved.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.base.domain.Owin;
import com.welridor.base.service.OwinService;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.service.impl.base.AbstractOrderServiceImpl;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.FsdeDBean;
import com.welridor.order.out.domain.FsmaMBean;
import com.welridor.order.out.domain.print.ExportOrderPrintBean;
import com.welridor.order.out.repository.interfaces.FsdeDao;
import com.welridor.order.out.repository.interfaces.FsmaDao;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.IStockOutPlanService;
import com.welridor.stock.domain.SlstBean;
import com.welridor.stock.service.slst.ISlstService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description:FsmaBean服务接口实现类
*/
@Service(interfaceClass = IStockOutPlanService.class, group = "order-out", version = "3.0.0")
@Transactional
public class StockOutPlanServiceImpl extends AbstractOrderServiceImpl<FsmaMBean, FsdeDBean> implements IStockOutPlanService {

	@Autowired
	private FsmaDao fsmaDao;

	@Autowired
	private FsdeDao fsdeDao;
	
	@Autowired
	private IOutOrderService outOderService;
	@Autowired
	private OwinService owinService;
	@Autowired
	private ISlstService iSlstService;
	
	/**
	 * Does nothing; addHead already sets the approver and flag.
	 */
	@Override
	public void appOrder(FsmaMBean mbean) {
	}
	
	public void addDetails(List<FsdeDBean> list) {
		fsdeDao.addFsdeByList(list);
	}
	
	@Override
	public FsmaMBean addHead(FsmaMBean mbean) {
		WelridorUser user = this.getUser();
		mbean.setCreateUser(user);
		mbean.setAppUser(user);
		mbean.setFlag(11);
		fsmaDao.addHead(mbean);
		return mbean;
	}

	public void createStockOutPlan(String qtst,String skus,String whco,String owco,int count,String lpco) {
		List<OrderSkuBean> dbeans = outOderService.getStockOutPlanDetails(qtst,skus,whco,owco,count,lpco);
		// A null or empty list aborts before a plan number is generated.
		if(dbeans==null||dbeans.size()==0){
			throw new RuntimeException("没有满足条件的订单生成出库计划");
		}
		FsmaMBean fsma = new FsmaMBean();
		fsma.setOrid(this.getUser().getOrid());
		fsma.setSkus(skus);
		String fastBiid = fsmaDao.getOrderCode(fsma);
		fsma.setBiid(fastBiid);

		List<FsdeDBean> fsdes = new ArrayList<>();
		Double skun = 0.0;
        // order number -> sequence number in order of first appearance
        Map<String, Integer> map = new HashMap<>();
        // Sequence numbers start at 1, and i increments only when a new order number appears:
        // lines for orders A, A, B, A, C get soid 1, 1, 2, 1, 3, and the map ends with size 3.
        int i = 1;
		for (OrderSkuBean orderSkuBean : dbeans) {
            if(map.size()==0){
                map.put(orderSkuBean.getBiid(),i);
            }else{
                if(!map.containsKey(orderSkuBean.getBiid())){
                    i++;
                    map.put(orderSkuBean.getBiid(),i);
                }
            }

			FsdeDBean fsde = new FsdeDBean();
			// The item code is used as both barcode and item code.
			fsde.setBaco(orderSkuBean.getInco());
			fsde.setInco(orderSkuBean.getInco());
			fsde.setQty(BigDecimal.valueOf(orderSkuBean.getDouQty()));
			fsde.setBiid(fastBiid);
			fsde.setIsct(0);
			fsde.setStat(0);
			fsde.setSoid(map.get(orderSkuBean.getBiid()));
			fsde.setOubi(orderSkuBean.getBiid());
			fsde.setCrdt(UtilDateTime.getNowStringDateTime());
			fsdes.add(fsde);
			// skun sums the line quantities as a double and becomes a BigDecimal only at the end,
			// so it carries any double rounding.
			skun=skun+orderSkuBean.getDouQty();
		}
		// cotl for the plan is taken from the owner record found by owco.
		Owin owin = owinService.queryByGco(owco);
		fsma.setSkun(BigDecimal.valueOf(skun));
		fsma.setWhco(whco);
		fsma.setOwco(owco);
		fsma.setCotl(owin.getCotl());
		// smot is the number of distinct orders, which is the size of the sequence map.
		fsma.setSmot(BigDecimal.valueOf(map.size()));
		fsma.setFlag(11);
        fsma.setStat(0);
		fsma.setCreateUser(this.getUser());
		fsma.setAppUser(this.getUser());
		fsma.setLpco(lpco);
		// The head is inserted before its details.
		this.addHead(fsma);
		fsdeDao.addFsdeByList(fsdes);
		List<String> obmaBiids =new ArrayList<>();
        // HashMap key order is unspecified, so obmaBiids does not follow first-appearance order.
        for (String obmaBiid : map.keySet()) {
            ObmaMBean obma = new ObmaMBean();
            obmaBiids.add(obmaBiid);
            List<SlstBean> list = iSlstService.queryOrderSlst(obma.getButy(), obmaBiid);
            if (list.size() > 0) {
                iSlstService.orderStockRelease(obma.getButy(), obmaBiid);
            }
        }
		// Finally every included order number is linked to the plan number fastBiid.
		outOderService.updateObmaForStockPlan(obmaBiids,fsma.getButy(),fastBiid);
	}

	public List<String> getOubiListByBiid(String biid) {
		return fsdeDao.getOubiListByBiid(biid);
	}

	public void checkIsFastOqc(String biid) {
		fsmaDao.checkIsFastOqc(biid);
	}

	/**
	 * flag is written here through setOrderFlagStaus, while stat is a separate field written by
	 * updateStatByBiid.
	 */
	public void setFlagByBiid(String biid, int flag) {
		fsmaDao.setOrderFlagStaus(biid,flag);
	}

	public List<ExportOrderPrintBean> getPrintExportOrderMain(List<String> list) {
		return fsmaDao.getPrintExportOrderMain(list);
	}

	public List<String> getOubiListNotLpid(String biid) {
		return fsdeDao.getOubiListNotLpid(biid);
	}

    public void updateStatByBiid(String biid, int stat) {
        fsmaDao.updateStatByBiid(biid, stat);
    }

}
