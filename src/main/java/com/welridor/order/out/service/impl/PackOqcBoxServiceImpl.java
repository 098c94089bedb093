/*
 * Runs the pack-check flow for a source document (sales order, transfer plan or jitoutplan).
 * addPackOqc or addTranOqc first gives the current user a pack-list head (PvmaMBean), seeding box
 * rows (OboxBean) from pick data when the user has none. addDetail checks each scanned code
 * against those box rows and records pack-list detail lines. approve then pushes the detail into
 * the source document's checked quantities and closes it when the totals match. resetPackOqc and
 * delDetail undo scans by restoring box-row counts, and approveFouce force-completes a document by
 * settling stock-line records against its box rows and updating its pick tasks. The class is
 * @Transactional, so each public call runs as one Spring transaction for its local writes.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.goods.transfer.domain.PpmaMBean;
import com.welridor.api.goods.transfer.service.ITranPlanInterfaceService;
import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OlpdBean;
import com.welridor.api.order.vip.domain.VomaMBean;
import com.welridor.api.order.vip.service.IJitOutPlanInterfaceService;
import com.welridor.base.service.InveService;
import com.welridor.common.wms.domain.NwbaMBean;
import com.welridor.common.wms.domain.PvdeDBean;
import com.welridor.common.wms.domain.PvmaMBean;
import com.welridor.common.wms.service.IBtinService;
import com.welridor.common.wms.service.IPackBoxService;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.domain.base.StockBarcode;
import com.welridor.core.service.impl.base.AbstractServiceImpl;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.ConfigStockoutBean;
import com.welridor.order.out.domain.OboxBean;
import com.welridor.order.out.domain.OfpkBean;
import com.welridor.order.out.domain.StbiBean;
import com.welridor.order.out.repository.interfaces.ConfigStockoutDao;
import com.welridor.order.out.repository.interfaces.OboxDao;
import com.welridor.order.out.service.IBilpWmsService;
import com.welridor.order.out.service.IOfmaService;
import com.welridor.order.out.service.IOfpkService;
import com.welridor.order.out.service.IOlpdService;
import com.welridor.order.out.service.IOqcService;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.IPackOqcBoxService;
import com.welridor.order.out.service.IPickDownService;
import com.welridor.order.out.service.IPickTaskService;
import com.welridor.order.out.service.IStbiService;
import com.welridor.stock.dao.barcode.box.IStockPainDao;
import com.welridor.stock.domain.PainBean;
import com.welridor.stock.domain.SlstBean;
import com.welridor.stock.service.base.IBarcodeUtil;
import com.welridor.stock.service.slst.ISlstService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exported through Dubbo under group order-out, version 3.0.0; a consumer must name the same group
 * and version to reach it.
 */
@Service(interfaceClass = IPackOqcBoxService.class,group = "order-out",version = "3.0.0")
@Transactional
public class PackOqcBoxServiceImpl extends AbstractServiceImpl<OboxBean> implements IPackOqcBoxService {
	/**
	 * Box rows of a source order, addressed by the source order id, code and code type; scans are
	 * checked against them with checkFqty and counted into them with updateFqty, and resetPackOqc
	 * and delDetail hand counts back with updateRsetFqty.
	 */
	@Autowired
	private OboxDao iOboxDao;
    @Autowired
    private InveService  inveService;
	@Autowired
	private ConfigStockoutDao iConfigStockoutDao;
	@Autowired
    private IOutOrderService outOderService;
    @Autowired
    public IBarcodeUtil iBarcodeUtil;
    @Autowired
    private IStockPainDao iPainDao;
    @Autowired
    private IPackBoxService packBoxService;
    @Autowired
    private ISlstService slstService;
	@Autowired
    private IPickTaskService pickTaskService;
	@Autowired
	private IOqcService oqcService;
    @Autowired
    private IBilpWmsService iBilpService;
    @Autowired
    private IOlpdService iOlpdService;
    @Autowired
    private IStbiService stbiService;
    /**
     * Remote transfer-plan service, resolved by Dubbo group goods-transfer, version 3.0.0.
     */
    @Reference(group = "goods-transfer",version = "3.0.0")
    private ITranPlanInterfaceService iTranPlanInterfaceService;
    @Autowired
    private IPickDownService iPickDownService;
    @Autowired
    private IOfmaService ofmaService;
    @Autowired
    private IOfpkService ofpkService;
    @Autowired
    private IBtinService btinService;
    /**
     * Remote jit out-plan service, resolved by Dubbo group order-vip, version 3.0.0.
     */
    @Reference(group = "order-vip",version = "3.0.0")
    private IJitOutPlanInterfaceService iJitOutPlanInterfaceService;
    
	@Override
	public void resetPackOqc(String biid) {
		// Refuses a list whose flag is 11 (approved, per the message). Otherwise each detail
		// line's quantity goes back to the box row it was scanned from, keyed by the head's source
		// order id and the line's origin code and type, and then all of the list's detail is
		// deleted. A list with no detail lines is left as it is.
		PvmaMBean mbean = packBoxService.getMbeanByBiid(biid);
		if (mbean.getFlag() == 11) {
			throw new RuntimeException("装箱单[" + biid + "]已经审核!");
		}
		List<PvdeDBean> dbeans = packBoxService.getDeatilList(biid);
		if (dbeans != null && dbeans.size() > 0) {
			for (PvdeDBean dbean : dbeans) {
				OboxBean obox = new OboxBean();
				obox.setBiid(mbean.getSoco());//根据原订单id更新主箱号待复核数量
				obox.setBaco(dbean.getFromBaco());
				obox.setBxfl(dbean.getFromChfl());
				obox.setQty(dbean.getQty());
				iOboxDao.updateRsetFqty(obox);
			}
			// 删除明细
			packBoxService.delDetails(biid);
		}
	}
    /**
     * 
     * @Description 输入订单号装箱复核
     * @param mbean
     * @return PvmaMBean
     */
	@Override
	public PvmaMBean addPackOqc(PvmaMBean mbean) {
		// prum is read before any branch, and a newly created head stores prum + 1 as a string;
		// for example, prum 2 gives "3".
		String soco = mbean.getSoco();
		String soty = mbean.getSoty();
		int prum = packBoxService.getprumBysoco(soco);
		PvmaMBean pvma = null;
		// Only soty values outOrder, tranPlan and jitoutplan are handled; any other soty writes
		// nothing and returns null.
		if ("outOrder".equals(soty)) {// 销售订单
			ObmaMBean obma = outOderService.getMbeanByBiid(soco);
			if (obma == null) {
				throw new RuntimeException("销售订单[" + soco + "]不存在!");
			}
			ConfigStockoutBean bean = iConfigStockoutDao.getBeanByCode(obma.getBity());
			// An order whose stock-out config moid is oqc belongs to outbound check, and an order
			// where outbound check has already started is also refused, so one order never runs
			// both checks.
			if ("oqc".equals(bean.getMoid())) {
				throw new RuntimeException("当前订单配置的是出库复核!");
			}
			boolean b = oqcService.checkExistsOqcBysoco(soco);
			if (b) {
				throw new RuntimeException("订单[" + mbean.getSoco() + "]已经开始出库复核，不能走装箱复核流程!");
			}
			// 判断当前用户是否创建过
			pvma = packBoxService.getPvmaBysocoAndCrus(soco,getUser().getUsid());
			if (pvma == null) {// 如果当前登录用户没创建过复核单，则自动帮用户创建复核单并记录当前用户信息
				// 销售订单生成箱单
				List<Map<String,Object>> maps = new ArrayList<Map<String,Object>>();
				 // A record in ofmaService marks a virtual order (per the comment in addDetail);
				 // its pick lines come from ofpkService, otherwise from the pick-down records for
				 // the packOqc flow. b is reused here after the outbound-check test.
				 b = ofmaService.checkExistByBiid(soco);
				if(b){
					maps = ofpkService.getOrderSkus(soco);
				}else{
					maps = iPickDownService.getOrderSkus(soco, soty, "packOqc");
				}
				// Gift stock lines are appended only when the order has no box rows yet and issp
				// is null or 0. Each becomes a map with keys inco, baco, qty, biid (the source
				// order id) and bxfl, so createOboxs receives them together with the pick lines.
				if (!iOboxDao.checkIsOboxByBiid(soco) && (obma.getIssp() == null || obma.getIssp().intValue() == 0)) {
					List<SlstBean> mapNotPicks = slstService.getGiftsSlst(mbean.getSoco());
					List<Map<String,Object>> listNoPicks = new ArrayList<Map<String,Object>>();
					for (SlstBean dbean : mapNotPicks) {
						Map<String, Object> map = new HashMap<String,Object>();
						map.put("inco", dbean.getInco());
						map.put("baco", dbean.getBaco());
						map.put("qty", dbean.getQty());
						map.put("biid", mbean.getSoco());
						map.put("bxfl", dbean.getBxfl());
						listNoPicks.add(map);
					}
					if (mapNotPicks != null && mapNotPicks.size() > 0) 
						maps.addAll(listNoPicks);
				}
				// An empty pick list is accepted only when checkIsWpackOqc is true, which the
				// transfer branch's comment ties to loose-piece packing; createOboxs still runs
				// with the empty list in that case.
				if ((maps == null || maps.size() <= 0) && !iOboxDao.checkIsWpackOqc(soco)) {
					throw new RuntimeException("销售订单[" + soco + "]无拣货明细!");
				}
				// 生成装箱单数据
				iOboxDao.createOboxs(maps);
				// The order's oqc stat is set to 11 before the head is created, so a failure in
				// addHead happens after this write within the same call.
				outOderService.updateOqcStat(soco, 11);
				pvma = new PvmaMBean();
				pvma.setSoco(soco);
				pvma.setSoty(soty);
				// Destination 05 is the value approve reads to choose the sales-order completion
				// path.
				pvma.setDety("05");
				pvma.setFlag(1);
				pvma.setWhco(obma.getWhco());
				pvma.setOwco(obma.getOwco());
				pvma.setCotl(obma.getCotl());
				pvma.setCrus(getUser().getUsid());
				pvma.setCrna(getUser().getUsna());
				pvma.setOrid(getUser().getOrid());
				pvma.setPrum(String.valueOf((prum + 1)));
				pvma.setCrdt(UtilDateTime.getNowStringDateTime());
				pvma.setRema("销售订单[" + soco + "]装箱复核自动生成");
				pvma = packBoxService.addHead(pvma);// 生成装箱单
			}
		} else if ("tranPlan".equals(soty)) {// 调拨订单
			// Same flow as the sales branch, without the stock-out config, outbound-check and gift
			// steps. Flag 100 (closed) and stat "20" (check finished) are refused, as the messages
			// say.
			PpmaMBean ppma = iTranPlanInterfaceService.getMbeanByBiid(soco);
		    if (ppma == null) {
                throw new RuntimeException("调拨计划单[" + soco + "]不存在!");
            }
            if (ppma.getFlag() == 100) {
                throw new RuntimeException("调拨计划单[" + soco + "]已关闭!");
            }
            if ("20".equals(ppma.getStat())) {
            	throw new RuntimeException("调拨计划单[" + soco + "]已完成复核!");
            }
			// 判断当前用户是否创建过
			pvma = packBoxService.getPvmaBysocoAndCrus(soco,getUser().getUsid());
			if (pvma == null) {// 如果当前登录用户没创建过复核单，则自动帮用户创建复核单并记录当前用户信息
			// 生成箱单
				List<Map<String,Object>> maps = new ArrayList<Map<String,Object>>();
				boolean b = ofmaService.checkExistByBiid(soco);
				if(b){
					maps = ofpkService.getOrderSkus(soco);
				}else{
					maps = iPickDownService.getOrderSkus(soco, soty, "packOqc");
				}
				if ((maps == null || maps.size() <= 0) && !iOboxDao.checkIsWpackOqc(soco)) {//无拣货明细时再判断是否存在散件装箱
					throw new RuntimeException("调拨计划单[" + soco + "]无拣货明细!");
				}
				// 生成装箱单数据
				iOboxDao.createOboxs(maps);
				iTranPlanInterfaceService.updateOqcStat(soco, 11);//待尾箱
				pvma = new PvmaMBean();
				pvma.setSoco(soco);
				pvma.setSoty(soty);
				// Destination 04 makes approve push each detail line's quantity to the plan's
				// checked quantity.
				pvma.setDety("04");// 默认生成装箱目的地为库房入库
				pvma.setWhco(ppma.getPfwh());
				pvma.setOwco(ppma.getFrow());
				pvma.setCotl(ppma.getCotl());
				pvma.setFlag(1);
				pvma.setCrus(getUser().getUsid());
				pvma.setCrna(getUser().getUsna());
				pvma.setOrid(getUser().getOrid());
				pvma.setPrum(String.valueOf((prum + 1)));
				pvma.setCrdt(UtilDateTime.getNowStringDateTime());
				pvma.setRema("调拨计划[" + soco + "]装箱复核自动生成");
				pvma = packBoxService.addHead(pvma);// 生成装箱单
			}
		}else if("jitoutplan".equals(soty)){ // 唯品
			// Mirrors the transfer-plan branch against the jit out-plan service: warehouse, owner
			// and cotl come from the same-named getters, the plan gets stat 11, and the
			// destination is 04.
			VomaMBean voma = iJitOutPlanInterfaceService.getMbeanByBiid(soco);
            if (voma == null) {
                throw new RuntimeException("唯品出库计划[" + soco + "]不存在!");
            }
            if (voma.getFlag() == 100) {
                throw new RuntimeException("唯品出库计划[" + soco + "]已关闭!");
            }
            if ("20".equals(voma.getStat())) {
            	throw new RuntimeException("唯品出库计划[" + soco + "]已完成复核!");
            }
			// 判断当前用户是否创建过
			pvma = packBoxService.getPvmaBysocoAndCrus(soco,getUser().getUsid());
			if (pvma == null) {// 如果当前登录用户没创建过复核单，则自动帮用户创建复核单并记录当前用户信息
			// 生成箱单
				List<Map<String,Object>> maps = new ArrayList<Map<String,Object>>();
				boolean b = ofmaService.checkExistByBiid(soco);
				if(b){
					maps = ofpkService.getOrderSkus(soco);
				}else{
					maps = iPickDownService.getOrderSkus(soco, soty, "packOqc");
				}
				if ((maps == null || maps.size() <= 0) && !iOboxDao.checkIsWpackOqc(soco)) {//无拣货明细时再判断是否存在散件装箱
					throw new RuntimeException("唯品出库计划[" + soco + "]无拣货明细!");
				}
				// 生成装箱单数据
				iOboxDao.createOboxs(maps);
				iJitOutPlanInterfaceService.updateOqcStat(soco, 11);//待尾箱
				pvma = new PvmaMBean();
				pvma.setSoco(soco);
				pvma.setSoty(soty);
				pvma.setDety("04");// 默认生成装箱目的地为库房入库
				pvma.setWhco(voma.getPfwh());
				pvma.setOwco(voma.getFrow());
				pvma.setCotl(voma.getCotl());
				pvma.setFlag(1);
				pvma.setCrus(getUser().getUsid());
				pvma.setCrna(getUser().getUsna());
				pvma.setOrid(getUser().getOrid());
				pvma.setPrum(String.valueOf((prum + 1)));
				pvma.setCrdt(UtilDateTime.getNowStringDateTime());
				pvma.setRema("唯品出库计划[" + soco + "]装箱复核自动生成");
				pvma = packBoxService.addHead(pvma);// 生成装箱单
			}
		}
		// When the user already had a head for this document, that head is returned as found, and
		// no box rows are generated or statuses changed.
		return pvma;
	}
	   /**
     * 
     * @Description 输入调拨订单号生成复核单
     * @param mbean
     * @return PvmaMBean
     */
    public PvmaMBean addTranOqc(PvmaMBean mbean) {
        // Transfer-plan-only variant of addPackOqc. It runs the same checks and fills the same
        // head fields, but marks the plan through startOqcStat instead of updateOqcStat. soty is
        // never tested here; it is only passed to getOrderSkus and stored on the head.
        String soco = mbean.getSoco();
        String soty = mbean.getSoty();
        int prum = packBoxService.getprumBysoco(soco);
        PvmaMBean pvma = null;

            PpmaMBean ppma = iTranPlanInterfaceService.getMbeanByBiid(soco);
            if (ppma == null) {
                throw new RuntimeException("调拨计划单[" + soco + "]不存在!");
            }
            if (ppma.getFlag() == 100) {
                throw new RuntimeException("调拨计划单[" + soco + "]已关闭!");
            }
            if ("20".equals(ppma.getStat())) {
            	throw new RuntimeException("调拨计划单[" + soco + "]已完成复核!");
            }
            // 判断当前用户是否创建过
            pvma = packBoxService.getPvmaBysocoAndCrus(soco,getUser().getUsid());
            if (pvma == null) {// 如果当前登录用户没创建过复核单，则自动帮用户创建复核单并记录当前用户信息
                // 生成箱单
                List<Map<String,Object>> maps = new ArrayList<Map<String,Object>>();
                boolean b = ofmaService.checkExistByBiid(soco);
                if(b){
                    maps = ofpkService.getOrderSkus(soco);
                }else{
                    maps = iPickDownService.getOrderSkus(soco, soty, "packOqc");
                }
                if ((maps == null || maps.size() <= 0) && !iOboxDao.checkIsWpackOqc(soco)) {//无拣货明细时再判断是否存在散件装箱
                    throw new RuntimeException("调拨计划单[" + soco + "]无拣货明细!");
                }
                // 生成装箱单数据
                iOboxDao.createOboxs(maps);
                iTranPlanInterfaceService.startOqcStat(soco, 11);//待尾箱
                pvma = new PvmaMBean();
                pvma.setSoco(soco);
                pvma.setSoty(soty);
                pvma.setDety("04");// 默认生成装箱目的地为库房入库
                pvma.setWhco(ppma.getPfwh());
                pvma.setOwco(ppma.getFrow());
                pvma.setCotl(ppma.getCotl());
                pvma.setFlag(1);
                pvma.setCrus(getUser().getUsid());
                pvma.setCrna(getUser().getUsna());
                pvma.setOrid(getUser().getOrid());
                pvma.setPrum(String.valueOf((prum + 1)));
                pvma.setCrdt(UtilDateTime.getNowStringDateTime());
                pvma.setRema("调拨计划[" + soco + "]调拨复核自动生成");
                pvma = packBoxService.addHead(pvma);// 生成装箱单
            }
        return pvma;
    }
	/**
	 * 
	 * @Description 添加明细
	 * @param dbean
	 * @param mbean
	 */
	@Override
	public void addDetail(OboxBean dbean, PvmaMBean mbean) {
		// The head is re-read by biid, so flag, soco and soty come from storage and not from the
		// caller's bean.
		mbean = packBoxService.getMbeanByBiid(mbean.getBiid());
		// A scan of quantity 1 with rema "1" is widened to a whole case: num is the product's
		// per-case count and wqc the still-unpacked count for the code. For example, num 12 with
		// wqc 30 or wqc 12 packs 12, num 12 with wqc 1 packs 1, and num 12 with wqc 5 (or 0)
		// throws, so the user must enter the quantity by hand.
		if (dbean.getQty().intValue() == 1) {
            if ("1".equals(dbean.getRema())) { //需要判断是否按照箱的整数倍包装
                BigDecimal num = inveService.getNumbysku(dbean.getBaco());
                if (num.compareTo(BigDecimal.ZERO) == 0) {
                    throw new RuntimeException("商品编码:" + dbean.getBaco() + "对应商品档案维护的箱支数不能为零,请修改或者手动输入该商品数量。");
                }
                // 查询 盒码在箱单未装箱的数量
                BigDecimal wqc = iOboxDao.getWqcnum(dbean.getBiid(), dbean.getBaco());
                if (num.compareTo(wqc) == -1 || num.compareTo(wqc) == 0) { // 箱支数不大于 未装箱数量
                	dbean.setQty(num);
                }else if (num.compareTo(wqc) == 1 && wqc.compareTo(new BigDecimal(1)) == 0) {
                	dbean.setQty(wqc);
                } else { // 未装箱数量小于 箱支数 还有其他商品未装
                    throw new RuntimeException("所扫描的sku箱支数" + num + "大于此sku的未复核数量" + wqc + "请手动拆箱填入数量！");
                }
            }
        }
		if (mbean.getFlag() == 11) {
			throw new RuntimeException("装箱单[" + mbean.getBiid() + "]已经审核!");
		}
		String soco = mbean.getSoco();// 源单号
		String soty = mbean.getSoty();// 来源类型
		StockBarcode barcode = new StockBarcode();
		barcode.setBaco(dbean.getBaco());
		barcode.setBxfl(dbean.getBxfl());
		// isOfma marks a virtual order; such orders skip the barcode-archive check, and later they
		// build main-box contents from ofpk lines.
		boolean isOfma = ofmaService.checkExistByBiid(soco);
		if(!isOfma){
            iBarcodeUtil.checkExist(barcode);//虚拟单据不校验商品或盒码在档案中是否存在
		}
		// inco is resolved from the scan: a product code (04) is its own item, and a batch code
		// (05) takes its batch record's item. Other types, such as a main box (02), keep whatever
		// inco the caller set.
		if ("04".equals(dbean.getBxfl())) {// 商品
			dbean.setInco(barcode.getBaco());
		} else if ("05".equals(dbean.getBxfl())) {// 批次
			NwbaMBean nwba = btinService.getBeanByBaco(dbean.getBaco());
			if (nwba == null) {
				throw new RuntimeException("批次码[" + dbean.getBaco() + "]不存在!");
			}
			dbean.setInco(nwba.getInco());
		}

		// From here on dbean.biid holds the source order id and not the pack-list id, because
		// checkFqty and updateFqty address box rows by source order.
		dbean.setBiid(soco);// 传入主箱装箱的源单id
		String message = iOboxDao.checkFqty(dbean);
		// When the code is unknown or over quantity, obox rows are regenerated once from pick data
		// and checked again. Only a failing re-check, or missing pick data, ends in
		// infoErroMessage.
		if ("NOBACO".equals(message) || "OVERBACO".equals(message)) {// 如果当前盒码不属于订单或者超出订单数量
		    List<Map<String,Object>> maps = new ArrayList<Map<String,Object>>();
			if(isOfma){
				maps = ofpkService.getOrderSkus(soco);
			}else{
				maps = iPickDownService.getOrderSkus(soco, soty, "packOqc");
			}
			if (maps != null && maps.size() > 0) {
				// 生成装箱单数据
				iOboxDao.createOboxs(maps);
				// 再次调用判断是否有盒码及数量
				message = iOboxDao.checkFqty(dbean);
				// 抛出异常
				if ("NOBACO".equals(message) || "OVERBACO".equals(message)) {
					infoErroMessage(message, dbean, soty);
				}
			} else {
				// 抛出异常
				infoErroMessage(message, dbean, soty);
			}
		}
		// Reached only when checkFqty passed, directly or after regeneration, because
		// infoErroMessage throws on every path.
		iOboxDao.updateFqty(dbean);
		// A main-box scan (02) becomes one detail line per content item and is approved at once.
		// Any other code becomes a single detail line whose origin is the scanned code itself, so
		// delDetail can remove it by that code.
		if ("02".equals(dbean.getBxfl())) {// 主箱码
			// 判断当前装箱明细是否存在散件未装箱数据 - (不能扫描箱外箱)
			boolean isNotBoco = packBoxService.checkNotBoco(mbean.getBiid());
			if (isNotBoco) {
				throw new RuntimeException("当前装箱单[" + mbean.getBiid() + "]存在未装箱散件，不能扫描箱码!请先装箱");
			}
			// 1.生成箱单明细
			if (isOfma) {// 虚拟单据
				// Virtual orders read the box's contents from ofpk lines for this box and order,
				// and every line is stored with code and type set as a product code (04).
				List<OfpkBean> dbeans = ofpkService.getOrderSkusByBoco(dbean.getBaco(),soco);
				for (OfpkBean ofpk : dbeans) {
					PvdeDBean pvde = new PvdeDBean();
					pvde.setBiid(mbean.getBiid());
					pvde.setBaco(ofpk.getInco());// 商品盒码(无箱码)
					pvde.setInco(ofpk.getInco());
					pvde.setQty(ofpk.getQty());
					pvde.setFromBaco(dbean.getBaco());
					pvde.setFromChfl(dbean.getBxfl());
					pvde.setBxfl("04");// 来源箱码类型 04商品码
					pvde.setCrus(getUser().getUsid());
					pvde.setCrdt(UtilDateTime.getNowStringDateTime());
					packBoxService.addDetailForOqc(pvde);
				}

			} else {
				// Otherwise the contents come from the box's stored inner lines (pain), and each
				// line keeps its own code type.
				List<PainBean> pains = iPainDao.getListByCode(dbean.getBaco());
				for (PainBean pain : pains) {
					PvdeDBean pvde = new PvdeDBean();
					pvde.setBiid(mbean.getBiid());
					pvde.setBaco(pain.getInco());// 商品盒码(无箱码)
					pvde.setInco(pain.getInco());
					pvde.setQty(pain.getQty());
					pvde.setFromBaco(dbean.getBaco());
					pvde.setFromChfl(dbean.getBxfl());
					pvde.setBxfl(pain.getBxfl());// 来源箱码类型 04商品码 05批次码
					pvde.setCrus(getUser().getUsid());
					pvde.setCrdt(UtilDateTime.getNowStringDateTime());
					packBoxService.addDetailForOqc(pvde);
				}
			}
			// 2.实时汇总记录
			this.approve(mbean);
		} else {
			PvdeDBean pvde = new PvdeDBean();
			pvde.setBiid(mbean.getBiid());
			pvde.setBaco(dbean.getBaco());// 盒码
			pvde.setInco(dbean.getInco());// 盒码对应商品
			pvde.setQty(dbean.getQty());
			pvde.setFromBaco(dbean.getBaco());// 源箱码
			pvde.setFromChfl(dbean.getBxfl());// 源箱码类型
			pvde.setBxfl(dbean.getBxfl());// 来源箱码类型 04商品码 05批次码 06装箱码
			pvde.setCrus(getUser().getUsid());
			pvde.setCrdt(UtilDateTime.getNowStringDateTime());
			packBoxService.addDetailForOqc(pvde);
		}
	}

	/**
	 * Always throws. NOBACO means the code is not among the source document's pick lines, and any
	 * other message is reported as over quantity, which for a main box (02) is worded as already
	 * scanned. An unknown soty leaves the document label empty.
	 */
	public void infoErroMessage(String message, OboxBean dbean, String soty) {
		String plan = "";
		if ("tranPlan".equals(soty)) {// 调拨订单
			plan = "调拨计划单";
		} else if ("outOrder".equals(soty)) {// 销售订单
			plan = "销售订单";
		} else if("jitoutplan".equals(soty)) { // 唯品
			plan = "唯品出库计划单";
		}
		if ("NOBACO".equals(message)) {// 盒码不存在订单
			if ("02".equals(dbean.getBxfl())) {// 箱码
				throw new RuntimeException("箱码[" + dbean.getBaco() + "]不属于" + plan + "拣货明细!");
			} else {
				throw new RuntimeException("商品[" + dbean.getBaco() + "]不属于" + plan + "拣货明细!");
			}
		} else {// 盒码超出订单数量

			if ("02".equals(dbean.getBxfl())) {// 箱码
				throw new RuntimeException("箱码[" + dbean.getBaco() + "]已扫描!");
			} else {
				throw new RuntimeException("商品[" + dbean.getBaco() + "]已超出" + plan + "拣货明细!");
			}
		}
	}
	
    /**
     * 
     * @Description 装箱复核明细删除
     * @param dbean
     */
	public void delDetail(OboxBean dbean) {
		// pvmaBiid addresses the pack list, while dbean's own biid and code travel on to
		// updateRsetFqty to find the box row.
		PvmaMBean mbean = packBoxService.getMbeanByBiid(dbean.getPvmaBiid());
		if (mbean.getFlag() == 11) {
			throw new RuntimeException("装箱单[" + dbean.getPvmaBiid() + "]已经审核!");
		}
		PvdeDBean pvde = new PvdeDBean();
		pvde.setBiid(dbean.getPvmaBiid());
		pvde.setFromBaco(dbean.getBaco());
		pvde.setFromChfl(dbean.getBxfl());
		// The delete is keyed only by list id, origin code and origin type, the same values that
		// addDetail stores on every line created from one scan.
		packBoxService.delDetailForPackOqc(pvde);
		// The box-row rollback always passes a quantity of 1, whatever quantity the removed lines
		// held.
		dbean.setQty(BigDecimal.valueOf(1.0));
		iOboxDao.updateRsetFqty(dbean);
	}
    /**
     * 
     * @Description 添加箱单审核及流转订单复核单
     * @param mbean
     */
	@Override
	public void approve(PvmaMBean mbean) {
		String biid = mbean.getBiid();
		PvmaMBean pvma = packBoxService.getMbeanByBiid(biid);
		// opt "cs" is set on the caller's bean before appOrder. soco, soty and dety are read from
		// the stored head, so a bean holding only biid is enough.
		mbean.setOpt("cs");
		String soco = pvma.getSoco();
		packBoxService.appOrder(mbean);
		// Destination 04 sends each detail line of this list to the plan's updateCqty, converting
		// BigDecimal to double, and sets stat 20 once checkIsFinishPack reports the plan done. Any
		// soty other than tranPlan takes the jit branch.
		if ("04".equals(pvma.getDety())) {
			if ("tranPlan".equals(pvma.getSoty())) { // 调拨订单
    			// 更新调拨订单复核数量
    			List<PvdeDBean> list = packBoxService.getDbeanByBiid(biid);
    			for (PvdeDBean pvdeDBean : list) {
    				OrderSkuBean dbean = new OrderSkuBean();
    				dbean.setBiid(soco);// 源单id
    				dbean.setInco(pvdeDBean.getInco());
    				dbean.setQty(pvdeDBean.getQty().doubleValue());
    				iTranPlanInterfaceService.updateCqty(dbean);
    			}
    			// 根据原单id判断是否出库复核全部完成
                boolean b = iTranPlanInterfaceService.checkIsFinishPack(soco);
                if (b) {
                	iTranPlanInterfaceService.updateOqcStat(soco, 20);
                }
			} else { // 唯品
    			// 更新唯品出库计划复核数量
    			List<PvdeDBean> list = packBoxService.getDbeanByBiid(biid);
    			for (PvdeDBean pvdeDBean : list) {
    				OrderSkuBean dbean = new OrderSkuBean();
    				dbean.setBiid(soco);// 源单id
    				dbean.setInco(pvdeDBean.getInco());
    				dbean.setQty(pvdeDBean.getQty().doubleValue());
    				iJitOutPlanInterfaceService.updateCqty(dbean);
    			}
    			// 根据原单id判断是否出库复核全部完成
                boolean b = iJitOutPlanInterfaceService.checkIsFinishPack(soco);
                if (b) {
                	iJitOutPlanInterfaceService.updateOqcStat(soco, 20);
                }
			}
		} else if ("05".equals(pvma.getDety())) {// 销售订单
			// The summed quantity of flag-11 pack lists for the order is compared with the planned
			// total by exact double equality. For example, 40 against "40" completes the order,
			// while 39 leaves it open; a null or non-numeric planqty fails in Double.valueOf.
			double cqty = packBoxService.getSumQtyBySocoAndFlag(soco, "11");
			String planqty = outOderService.getSumQtyByBiid(soco,"1");
			double  qty=Double.valueOf(planqty);
			if (cqty == qty) {
				outOderService.updateOqcStat(soco, 20);
			    ObmaMBean obma = outOderService.getMbeanByBiid(soco);
                ConfigStockoutBean bean = iConfigStockoutDao.getBeanByCode(obma.getBity());
                 // A weighing bill is created only for packBox configs and only when none exists
                 // yet for the order id, and it reuses the order id as its own id.
                 if ("packBox".equals(bean.getMoid())) {
                	boolean b = stbiService.checkExistsByBiid(obma.getBiid());
					if (!b) {
						// 成立生成称重单....
						StbiBean stbi = new StbiBean();
						stbi.setBiid(obma.getBiid());// 称重单号
						stbi.setCrdt(UtilDateTime.getNowStringDateTime());
						stbi.setUsid(getUser().getUsid());
						stbi.setUsna(getUser().getUsna());
						stbi.setMoid(obma.getButy());// 原单类型
						stbi.setRema("装箱复核单"+mbean.getBiid()+"审核自动生成");
						stbi.setRyti(0);// 单据类型
						stbi.setStat(0);// 称重状态
						stbiService.addStbi(stbi);
					}
				}
                // 虚拟单据流程
               BilpWmsBean bilp =  iBilpService.getMaxBilpByBiid(soco);
               if(bilp!= null){
            	  List<PvdeDBean> olpds =  packBoxService.getPvdeListBySoco(soco);
            	  List<OlpdBean> listOlpd = new ArrayList<OlpdBean>();
            	  for(PvdeDBean pvde:olpds){
            		  OlpdBean olpd = new OlpdBean(); 
            		  olpd.setBaco(pvde.getInco());
            		  olpd.setInco(pvde.getInco());
            		  olpd.setBiid(soco);
            		  olpd.setQty(pvde.getQty().doubleValue());
            		  olpd.setNumb(bilp.getNumb());
            		  olpd.setCrus(getUser().getUsid());
            		  olpd.setCrdt(UtilDateTime.getNowStringDateTime());
            		  olpd.setCrna(getUser().getUsna());
            		  olpd.setLpco(bilp.getLpco());
            		  olpd.setBxfl("04");
            		  listOlpd.add(olpd);
            	  }
            	  iOlpdService.batchSaveOlpd(listOlpd);
               } 
			}
		}
	}
	/**
	 * 
	 * @Description 获取当前订单主箱，散件明细的待复核，已装箱数量
	 * @param biid
	 * @return Map<String,Object>
	 */
	@Override
	public Map<String, Object> getPackOqcTotals(String biid) {
		// wpackOqcTotal is the order's pending box-row quantity and packOqcTotal is the detail
		// quantity for the head's boco, both passed on as the strings the queries return.
		PvmaMBean pvma = packBoxService.getMbeanByBiid(biid);
		String yqty = packBoxService.getPvdeQty(pvma.getBoco());
		String dqty = iOboxDao.getSumDqty(pvma.getSoco());
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("wpackOqcTotal", dqty);
		map.put("packOqcTotal", yqty);
		return map;
	}

	  /**
 * 功能：审核复核单
 * */
 public void approveFouce(String biid) {
	  // The document type is found by probing for a sales order, then a transfer plan, and
	  // otherwise it is taken to be a jitoutplan. Each type runs its own check call before the
	  // loops below write anything.
	  ObmaMBean ob = outOderService.getMbeanByBiid(biid);
	  String soty = "";
	  if(ob != null){
		  soty = "outOrder";
	  }
//判断是销售还是调拨
	 if("outOrder".equals(soty)){
		// 判断当前原单是否出库复核全部复核
       outOderService.checkPackOqcFouceApp(biid);
	 }else if(iTranPlanInterfaceService.getMbeanByBiid(biid) != null){
		 soty = "tranPlan";
		 iOboxDao.checkFouceAppPackOqc(biid);//判断有没有未复核数据
		 iTranPlanInterfaceService.checkFouceAppPackOqc(biid);//判断有没有未复核数据
		 
	 }else{
	     soty = "jitoutplan";
	     iJitOutPlanInterfaceService.checkFouceAppPackOqc(biid);//判断有没有未复核数据
	 }
// 根据源单id得到所有大箱码
    List<OboxBean> oboxs = iOboxDao.getOboxListByBiid(biid);
    // For each box row of the order, kind-0 stock lines (last query argument "0") are marked lost
    // up to the row's qty, and kind-1 lines are released by the same qty.
    for (OboxBean obox : oboxs) {
        // 根据单据信息找到 装箱复核提交上来的信息
        List<SlstBean> slsts = slstService.queryPackOqcSlst(biid, soty, obox.getBxfl(), obox.getBaco(), "0");
        Double qty = obox.getQty().doubleValue();
        Double pickQty = qty;
        for (SlstBean slstBean : slsts) {
            if (!(qty >= slstBean.getDoubleQty())) {//提交复核的数量小于此slst表数据
                // 更新Slst表数量，并插入一条本次遗弃数量的记录，"复核丢失"
                slstService.updateQtyById(slstBean.getId().toString(), qty, "0");
                slstBean.setIqty(0.0);
                slstBean.setDqty(0.0);
                slstBean.setIsct(0);
                slstBean.setQty(qty);
                slstBean.setLqty(qty);
                slstBean.setStat("4");
                slstBean.setRema("复核丢失");
                slstBean.setCrus(getUser().getUsid());
                slstBean.setCrdt(UtilDateTime.getNowStringDateTime());
                slstBean.setId(null);
                slstService.insertSlst(slstBean);
                break;
            } else {//提交复核的数量不小于此slst表数据
                slstService.updateStatById(slstBean.getId().toString(), "4", "复核丢失");
                qty = qty - slstBean.getDoubleQty();
                if (qty.doubleValue() == 0) {
                    break;
                }
                continue;
            }
        }
        // Kind-1 lines are compared by their negated qty. Each one that fits in pickQty is
        // deleted, and the first that does not fit is set to -pickQty. For example, pickQty 5 over
        // lines -3 and -4 deletes the -3, leaves 2, and sets the -4 to -2.
        List<SlstBean> pickSlsts = slstService.queryPackOqcSlst(biid, soty, obox.getBxfl(), obox.getBaco(), "1");
        for (SlstBean slst : pickSlsts) {
            Double slstqty = -slst.getDoubleQty();
            if (pickQty >= slstqty) {
                slstService.deleteSlstById(slst.getId().toString());
                pickQty = pickQty - slstqty;
                if (pickQty.doubleValue() == 0) {
                    break;
                }
                continue;
            } else {
                slstService.updateQtyById(slst.getId().toString(), -pickQty, "1");
                break;
            }
        }
    }
    // Sales orders get stat 20, then the Olpd copy and, for packBox configs, the weighing bill. A
    // missing stock-out config throws here, after the stock-line and status writes of this call.
    if("outOrder".equals(soty)){
        outOderService.updateOqcStat(biid, 20);
        ObmaMBean obma = outOderService.getMbeanByBiid(biid);
     // 虚拟单据流程
        BilpWmsBean bilp =  iBilpService.getMaxBilpByBiid(biid);
        if(bilp!= null){
     	  List<PvdeDBean> olpds =  packBoxService.getPvdeListBySoco(biid);
     	  List<OlpdBean> listOlpd = new ArrayList<OlpdBean>();
     	  for(PvdeDBean pvde:olpds){
     		  OlpdBean olpd = new OlpdBean(); 
     		  olpd.setBaco(pvde.getInco());
     		  olpd.setInco(pvde.getInco());
     		  olpd.setBiid(biid);
     		  olpd.setQty(pvde.getQty().doubleValue());
     		  olpd.setNumb(bilp.getNumb());
     		  olpd.setCrus(getUser().getUsid());
     		  olpd.setCrdt(UtilDateTime.getNowStringDateTime());
     		  olpd.setCrna(getUser().getUsna());
     		  olpd.setLpco(bilp.getLpco());
     		  olpd.setBxfl("04");
     		  listOlpd.add(olpd);
     	  }
     	  iOlpdService.batchSaveOlpd(listOlpd);
        }
        ConfigStockoutBean bean = iConfigStockoutDao.getBeanByCode(obma.getBity());
        if(bean == null){
            throw new RuntimeException("订单类型["+obma.getBity()+"]没有配置出库节点!");
        }
         if ("packBox".equals(bean.getMoid())) {
             boolean b = stbiService.checkExistsByBiid(obma.getBiid());
    		if (!b) {
    			// 成立生成称重单....
    			StbiBean stbi = new StbiBean();
    			stbi.setBiid(obma.getBiid());// 称重单号
    			stbi.setCrdt(UtilDateTime.getNowStringDateTime());
    			stbi.setUsid(getUser().getUsid());
    			stbi.setUsna(getUser().getUsna());
    			stbi.setMoid(obma.getButy());// 原单类型
    			stbi.setRema("出库复核单"+biid+"审核自动生成");
    			stbi.setRyti(0);// 单据类型
    			stbi.setStat(0);// 称重状态
    			stbiService.addStbi(stbi);
    		}
    		
        }
    }else if("tranPlan".equals(soty)){
    	//调拨单的状态变更为已复核
    	iTranPlanInterfaceService.updateOqcStat(biid, 20);
    }else if("jitoutplan".equals(soty)){
        //唯品单的状态变更为已复核
        iJitOutPlanInterfaceService.updateOqcStat(biid, 20);
    }
    // 更新任务单状态为 遗弃
    pickTaskService.updateStatByOubi(biid, "4");
    // 拣货已完成的任务单更新标志为30
    List<String> biids = pickTaskService.getBiidsByOubi(biid);
    for (String ptmabiid : biids) {
        boolean pickStat = pickTaskService.checkFinishPick(ptmabiid);
        if (pickStat) {
            pickTaskService.updateFlagByBiid(ptmabiid, 30);// 拣货完成
        }
    }
}

	public boolean checkExistsBysoco(String soco) {
		// Delegates to the pack-box service, which is keyed by the source document id.
		return packBoxService.checkExistsBysoco(soco);
	}

	public void checkFqty(OboxBean dbean) {
		// Runs the box-row quantity check and discards its result message, so callers learn
		// nothing from NOBACO or OVERBACO here.
		iOboxDao.checkFqty(dbean);
	}
}
