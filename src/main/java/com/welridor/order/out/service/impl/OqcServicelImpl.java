/*
 * Runs the outbound review of picked sales orders. A review head is created for each source order,
 * and its expected lines are seeded from the picked stock. Each scanned barcode raises the checked
 * quantity on two line sets and is mirrored into package lines tied to the order's latest express
 * package, and approval closes the review. The head is keyed by its own biid and points to the
 * sales order through soco, so most methods start from one key and look up the other through the
 * head DAO. The head flag moves from 1 to 11 and the sales order's review status from 11 to 20,
 * while quick variants create, fully check and approve a review in one call, and the last methods
 * push review confirmations to a remote logistics service and record each result.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.interfaces.logistics.domain.aftersurface.AfterSurfaceRequest;
import com.welridor.api.interfaces.logistics.domain.aftersurface.OrderInfo;
import com.welridor.api.interfaces.logistics.service.IWelridorService;
import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.api.order.out.domain.NoinBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OlpdBean;
import com.welridor.authorize.domain.Usin;
import com.welridor.base.domain.Inve;
import com.welridor.base.domain.Lpin;
import com.welridor.base.service.InveService;
import com.welridor.base.service.LpinService;
import com.welridor.base.service.OwinService;
import com.welridor.base.service.UserService;
import com.welridor.common.wms.domain.NwbaMBean;
import com.welridor.common.wms.service.IBtinService;
import com.welridor.common.wms.service.IOwifService;
import com.welridor.common.wms.service.IPackBoxService;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.Message;
import com.welridor.core.domain.PageBean;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.domain.base.StockBarcode;
import com.welridor.core.service.impl.base.AbstractOrderServiceImpl;
import com.welridor.core.utils.UserUtils;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.ConfigStockoutBean;
import com.welridor.order.out.domain.JDConfirmBean;
import com.welridor.order.out.domain.LtdeDBean;
import com.welridor.order.out.domain.OqqcCSInfoDBean;
import com.welridor.order.out.domain.OqqcCSInfoMBean;
import com.welridor.order.out.domain.ReErbiBean;
import com.welridor.order.out.domain.RebdDBean;
import com.welridor.order.out.domain.RedeDBean;
import com.welridor.order.out.domain.RemaMBean;
import com.welridor.order.out.domain.StbiBean;
import com.welridor.order.out.repository.interfaces.BilpDao;
import com.welridor.order.out.repository.interfaces.ConfigStockoutDao;
import com.welridor.order.out.repository.interfaces.LtdeDao;
import com.welridor.order.out.repository.interfaces.ObmaDao;
import com.welridor.order.out.repository.interfaces.PklnDao;
import com.welridor.order.out.repository.interfaces.ReIErbiDao;
import com.welridor.order.out.repository.interfaces.RebdDao;
import com.welridor.order.out.repository.interfaces.RedeDao;
import com.welridor.order.out.repository.interfaces.RemaDao;
import com.welridor.order.out.service.IBilpWmsService;
import com.welridor.order.out.service.IConsService;
import com.welridor.order.out.service.IExprService;
import com.welridor.order.out.service.INoinService;
import com.welridor.order.out.service.IObbmService;
import com.welridor.order.out.service.IOdstService;
import com.welridor.order.out.service.IOlpdService;
import com.welridor.order.out.service.IOqcService;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.IOwcoConsService;
import com.welridor.order.out.service.IStbiService;
import com.welridor.stock.domain.SlstBean;
import com.welridor.stock.service.barcode.box.IBoxService;
import com.welridor.stock.service.base.IBarcodeUtil;
import com.welridor.stock.service.slst.ISlstService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = com.welridor.order.out.service.IOqcService.class, group = "order-out", version = "3.0.0")
@Transactional
public class OqcServicelImpl extends AbstractOrderServiceImpl<RemaMBean, RedeDBean> implements IOqcService {

	public static final Logger log = Logger.getLogger(OqcServicelImpl.class);
	/**
	 * DAO for review heads; getMbeanByBiid is the usual way from a review biid to the sales order
	 * soco.
	 */
	@Autowired
	private RemaDao iRemaDao;

	@Autowired
	private IOdstService iOdstService;

	/**
	 * Review lines, seeded per barcode from picked stock; addDetail guards and raises their
	 * checked quantity (fqty).
	 */
	@Autowired
	private RedeDao iRedeDao;

	@Autowired
	private LtdeDao ltdeDao;

	@Autowired
	private BilpDao bilpDao;

	/**
	 * Same service type as iOdstService; only the batch quick review writes its state rows through
	 * this field.
	 */
	@Autowired
	private IOdstService odstService;

	/**
	 * Second line set, seeded from the same picked stock list as the review lines and updated,
	 * reset and deleted alongside them.
	 */
	@Autowired
	private RebdDao iRebdDao;
	
	@Autowired
	private IOutOrderService iOutOrderService;
	
	/**
	 * Bill-type configuration; appOrder reads its moid to decide whether approval also creates a
	 * stock-out record.
	 */
	@Autowired
	private ConfigStockoutDao iConfigStockoutDao;
	
	@Autowired
	private IStbiService stbiService;
	
	@Autowired
	private INoinService noinService;

	@Autowired
	private IConsService iConsService;
	
	@Autowired
	private IOwcoConsService iOwcoConsService;
	
	@Autowired
	private InveService inveService;
	
	@Autowired
	private IObbmService iObbmService;
	
	/**
	 * Express package records per sales order; getMaxBilpByBiid gives the latest package, whose
	 * lpco and numb tag every package line written here.
	 */
	@Autowired
	private IBilpWmsService iBilpService;
	
	/**
	 * Package lines per sales order, written as an upsert: existsByOlpd chooses between updateOlpd
	 * and addOlpd.
	 */
	@Autowired
	private IOlpdService iOlpdService;
	
	@Autowired
	private IExprService iExprService;
	
	@Autowired
	private OwinService owinService;

	@Autowired
	private ISlstService iSlstService;
	
	@Autowired
	private IBarcodeUtil barcodeUtil;
	
	@Autowired
	private UserService userService;
	
	@Autowired
	private IBoxService boxService;
	
	@Autowired
	private IPackBoxService iPackBoxService;
	
	@Autowired
	private LpinService lpinService;
	
	@Autowired
	private IOwifService owifService;
	
	@Autowired
	private IBtinService btinService;
	
	/**
	 * Read only for the order type (orty) that drives the whole-box rule in addDetailOqc.
	 */
	@Autowired
	private ObmaDao iObmaDao;
	
	@Autowired
	private PklnDao iPklnDao;
	
	/**
	 * Holds the push results that setBiidStat keeps per biid and module.
	 */
	@Autowired
	private ReIErbiDao erbiDao;
	

	/**
	 * Remote Dubbo reference to the logistics interface service, called only by confirmJDSend.
	 */
	@Reference(group = "interfaces-logistics", version = "3.0.0")
	private IWelridorService iWelridorService;
	
	/**
	 * Creates a review for the sales order in mbean.getSoco() and returns mbean carrying the new
	 * biid, which oqcCS and the quick variants read right after. The code generation check,
	 * checkForOqcAdd and the express package check all run before any line is seeded or the order
	 * status is touched.
	 */
	@Override
	public RemaMBean addHead(RemaMBean mbean) {
		mbean.setCreateUser(getUser());
		mbean.setOrid(getUser().getOrid());
		String biid = iRemaDao.getOrderCode(mbean);
		mbean.setBiid(biid);
		checkOrderCodeExist(mbean.getBiid());
		iOutOrderService.checkForOqcAdd(mbean.getSoco());
		
		boolean b = iBilpService.existsByBiid(mbean.getSoco());
        // An order with no express package record is rejected, because every later scan is
        // attached to its latest package.
        if (!b) {
            throw new RuntimeException("销售订单"+mbean.getSoco()+"未填充快递信息，不允许复核!");
        }
		
		ObmaMBean obma=iOutOrderService.getMbeanByBiid(mbean.getSoco());
		RedeDBean rede = new RedeDBean();
		rede.setBiid(mbean.getBiid());
		rede.setSoco(mbean.getSoco());
		List<String> socos = new ArrayList<String>();
		socos.add(mbean.getSoco());
		//创建详情
		List<SlstBean> list=iSlstService.querySlstQtyGroupByBaco(mbean.getSoco(), mbean.getSoty(),"1");
        if(list.size()<=0){
            throw new RuntimeException("订单["+mbean.getSoco()+"]无拣货明细，请核实！");
        }
		iRedeDao.createRedeTask(rede,list);
		RebdDBean rebd = new RebdDBean();
		rebd.setBiid(mbean.getBiid());
		rebd.setSoco(mbean.getSoco());
		iRebdDao.createRebdTask(rebd,list);
		//将订单状态改为复核中
		iOutOrderService.updateOqcStat(mbean.getSoco(), 11);
		mbean.setWhco(obma.getWhco());
		mbean.setOwco(obma.getOwco());
		mbean.setCotl(obma.getCotl());
		// soty is overwritten with the sales order's business type, so the caller's soty only
		// steers the stock query above.
		mbean.setSoty(obma.getButy());
		mbean.setFlag(1);
		if (mbean.getCrus() == null) {
			mbean.setCreateUser(getUser());
		}
		iRemaDao.addHead(mbean);
		return mbean;
	}

	@Override
	public void updateHead(RemaMBean mbean) {
		iRemaDao.updateHead(mbean);
	}

	/**
	 * Records one scan against a review. After the barcode is confirmed to exist and the source
	 * order is checked against the cancelled set, the scan raises checked quantity on both line
	 * sets and is mirrored into a package line under the latest package. bxfl picks how that
	 * package line is built: "04" uses the scanned code as the SKU, "02" expands a box into one
	 * line per SKU, and "05" resolves a batch code to its SKU. Any other code only updates the two
	 * line sets.
	 */
	@Override
	public void addDetail(RedeDBean dbean) {
		
		
		log.info("开始出库复核添加明细2221:biid="+dbean.getBiid()+",inco="+dbean.getBaco());
		RemaMBean mbean = iRemaDao.getMbeanByBiid(dbean.getBiid());
		log.info("结束出库复核添加明细2221:biid="+dbean.getBiid()+",inco="+dbean.getBaco());
		StockBarcode stockBarcode = new StockBarcode();
		stockBarcode.setBaco(dbean.getBaco());
		stockBarcode.setBxfl(dbean.getBxfl());
		log.info("开始出库复核添加明细222333:biid="+dbean.getBiid()+",inco="+dbean.getBaco());
		//不存在抛出异常
		barcodeUtil.checkExist(stockBarcode);
		log.info("结束出库复核添加明细222333:biid="+dbean.getBiid()+",inco="+dbean.getBaco());
		//检测来源订单是否已经取消
		boolean  a= iObbmService.checkExistsByBiid(mbean.getSoco());
		log.info("结束出库复核添加明细222444:biid="+dbean.getBiid()+",inco="+dbean.getBaco());
		if(a)
			throw new RuntimeException("来源订单["+mbean.getSoco()+"]已经取消!");
		log.info("开始出库复核添加明细222555:biid="+dbean.getBiid()+",inco="+dbean.getBaco());
		// SKU-code scan: the second line set is updated here without its own checkFqty call, and
		// the package line uses the scanned code for both inco and baco.
		if("04".equals(dbean.getBxfl())){
			iRedeDao.checkFqty(dbean);
			iRedeDao.updateFqty(dbean);
			
			RebdDBean rebd = new RebdDBean();
			rebd.setInco(dbean.getInco());
			rebd.setBaco(dbean.getBaco());
			rebd.setQty(dbean.getQty());
			rebd.setBxfl(dbean.getBxfl());
			rebd.setBiid(dbean.getBiid());
			iRebdDao.updateFqty(rebd);
			
			log.info("开始出库复核添加明细222666:biid="+dbean.getBiid()+",inco="+dbean.getBaco());
			// Latest package for the sales order; every package line from this scan gets its lpco
			// and package number.
			BilpWmsBean bilp=iBilpService.getMaxBilpByBiid(mbean.getSoco());
			log.info("开始出库复核添加明细222666:biid="+dbean.getBiid()+",inco="+dbean.getBaco());
			OlpdBean olpd=new OlpdBean();
			olpd.setBiid(mbean.getSoco());
			olpd.setInco(dbean.getBaco());
			olpd.setBaco(dbean.getBaco());
			olpd.setQty(dbean.getQty().doubleValue());
			olpd.setBxfl(dbean.getBxfl());
			olpd.setLpco(bilp.getLpco());
			olpd.setNumb(bilp.getNumb());
			// A repeat scan of the same item in the same package updates the existing package line
			// instead of adding another.
			boolean exists=iOlpdService.existsByOlpd(olpd);
			if(exists){
				iOlpdService.updateOlpd(olpd);
			}else{
				iOlpdService.addOlpd(olpd);
			}
			log.info("开始出库复核添加明细222555:biid="+dbean.getBiid()+",inco="+dbean.getBaco());
		}else {
			iRedeDao.checkFqty(dbean);
			iRedeDao.updateFqty(dbean);
			
			RebdDBean rebd = new RebdDBean();
			rebd.setInco(dbean.getInco());
			rebd.setBaco(dbean.getBaco());
			rebd.setQty(dbean.getQty());
			rebd.setBxfl(dbean.getBxfl());
			rebd.setBiid(dbean.getBiid());
			iRebdDao.checkFqty(rebd);
			iRebdDao.updateFqty(rebd);
			
		
			BilpWmsBean bilp=iBilpService.getMaxBilpByBiid(mbean.getSoco());
			// Box code: both line sets were raised once by the box quantity, but the package gets
			// one line per SKU inside. For example, a box with 6 of A and 4 of B gives two package
			// lines, both with the box code as baco.
			if("02".equals(dbean.getBxfl())){
				//扫描的是整箱码，获取箱码下的所有sku信息，一一保存明细Olpd
				List<OrderSkuBean> painList = barcodeUtil.getBarcodeSkuQtys(dbean.getBaco(),dbean.getBxfl());
				for (OrderSkuBean orderSkuBean : painList) {
					 OlpdBean olpd=new OlpdBean();
					 olpd.setBiid(mbean.getSoco());
					 olpd.setInco(orderSkuBean.getInco());
					 olpd.setBaco(dbean.getBaco());
					 // The SKU quantity arrives as text, so non-numeric text throws
					 // NumberFormatException here.
					 olpd.setQty(Double.parseDouble(orderSkuBean.getQty()));
					 olpd.setBxfl(dbean.getBxfl());
					 olpd.setLpco(bilp.getLpco());
					 olpd.setNumb(bilp.getNumb());
					 boolean exists=iOlpdService.existsByOlpd(olpd);
				     if(exists){
				    	iOlpdService.updateOlpd(olpd);
				    	}else{
				    		iOlpdService.addOlpd(olpd);
				    	}
				}
			}else if ("05".equals(dbean.getBxfl())) {
				NwbaMBean nwba=btinService.getBeanByBaco(dbean.getBaco());
				if(nwba==null)
					throw new RuntimeException("批次码["+dbean.getBaco()+"]不存在!");
				stockBarcode.setInco(nwba.getInco());
				dbean.setInco(nwba.getInco());
				 OlpdBean olpd=new OlpdBean();
				 olpd.setBiid(mbean.getSoco());
				 olpd.setInco(dbean.getInco());
				 olpd.setBaco(dbean.getBaco());
				 olpd.setQty(dbean.getQty().doubleValue());
				 olpd.setBxfl(dbean.getBxfl());
				 olpd.setLpco(bilp.getLpco());
				 olpd.setNumb(bilp.getNumb());
				 boolean exists=iOlpdService.existsByOlpd(olpd);
				    if(exists){
				    	iOlpdService.updateOlpd(olpd);
				    	}else{
				    		iOlpdService.addOlpd(olpd);
				    	}
				}
			 
		}
		
	}

	/**
	 * Approves a review. The head flag becomes 11 and is stored through setOrderAppStaus, the
	 * sales order status becomes 20, and a CHECK state row is logged under the session user. When
	 * the order's bill type is configured with moid "oqc", a stock-out record keyed by the sales
	 * order biid is added only if none exists, so repeat approvals don't duplicate it.
	 */
	@Override
	public void appOrder(RemaMBean mbean) {
		mbean.setFlag(11);
		// A checker (chus) supplied by the caller is kept; otherwise the session user is recorded
		// as approver.
		if (mbean.getChus() == null) {
			mbean.setAppUser(getUser());
		}
		// Callers that only know the review biid, such as quickOqcCheck, get soco filled from the
		// stored head here.
		if(mbean.getSoco()== null || mbean.getSoco().trim().length()==0 ){
			RemaMBean newmbean = iRemaDao.getMbeanByBiid(mbean.getBiid());
			mbean.setSoco(newmbean.getSoco());
		}
		iOutOrderService.updateOqcStat(mbean.getSoco(), 20);
		iRemaDao.setOrderAppStaus(mbean);
		
		String stat = "CHECK";
		String rema = "";
		String soco = mbean.getSoco();
		String crus = getUser().getUsid();
		String crna = getUser().getUsna();
		iOdstService.InsertOdstState(soco,crus,crna,rema,stat);
		
		ObmaMBean obma=iOutOrderService.getMbeanByBiid(mbean.getSoco());
		
		ConfigStockoutBean bean = iConfigStockoutDao.getBeanByCode(obma.getBity());
		if("oqc".equals(bean.getMoid())){
				boolean b = stbiService.checkExistsByBiid(obma.getBiid());
				if(!b){
					//复核审核时自动生成记录
					StbiBean stbi=new StbiBean();
					stbi.setBiid(obma.getBiid());
					stbi.setCrdt(UtilDateTime.getNowStringDateTime());
					stbi.setUsid(getUser().getUsid());
					stbi.setUsna(getUser().getUsna());
					stbi.setMoid(obma.getButy());
					stbi.setRema("出库复核单"+mbean.getBiid()+"审核自动生成");
					// The new stock-out record starts with ryti 0 and stat 0, and its remark names
					// this review's biid.
					stbi.setRyti(0);
					stbi.setStat(0);
					stbiService.addStbi(stbi);
				}
		}
	}

	/**
	 * Deletes a review once checkOrderForEdit allows it: both line sets, the head, and the sales
	 * order's express packages and package lines. The head is read before its deletion because its
	 * soco is needed to remove the package data.
	 */
	public void delHead(String biid) {
		checkOrderForEdit(biid);
		iRebdDao.delAllRebdDetails(biid);
		iRedeDao.delAllRedeDetails(biid);
		
		RemaMBean mbean=iRemaDao.getMbeanByBiid(biid);
		iRemaDao.deleteMbeanByBiid(biid);
		iBilpService.deletBilp(mbean.getSoco());
		iOlpdService.deleteOlpdByBiid(mbean.getSoco());
	}
	
	@Override
	public void resetOqc(String biid) {
		checkOrderForEdit(biid);
		// 重置扫描明细
		iRebdDao.resetRebd(biid);
		iRedeDao.resetRede(biid);
		RemaMBean rema=iRemaDao.getMbeanByBiid(biid);
		iConsService.deleteConsByBiid(rema.getSoco());
		iBilpService.deletBilp(rema.getSoco());
		iOlpdService.deleteOlpdByBiid(rema.getSoco());
	}

	@Override
	public String oqcCS(RemaMBean mbean){
		boolean b=iRemaDao.checkExistsOqcBysoco(mbean.getSoco());
		String biid = null;
		if(b){
           return iRemaDao.getMbeanBiidBySoco(mbean.getSoco());
		}else{
           mbean=addHead(mbean);
           biid=mbean.getBiid();
           return biid;
		}
		
		
	}

	public String getMbeanBiidBySoco(String soco) {
		return iRemaDao.getMbeanBiidBySoco(soco);
	}

	@Override
	public String getMBeanSocoByBiid(String biid) {
		return iRemaDao.getMBeanSocoByBiid(biid);
	}

	public OqqcCSInfoMBean getOqcInfo(RemaMBean mbean){
		return iRemaDao.getOqcInfo(mbean);
		
	}

	/**
	 * Handles only "04" (SKU code) requests; any other bxfl returns null. It returns the SKU's
	 * barcode, name, spec and type code with nulls turned into empty strings. Items of kind "B" or
	 * "C" skip the line check, while all others pass through iRebdDao.checkFqty first.
	 */
	public OqqcCSInfoDBean getOqcDetailInfo(RebdDBean  rebd){
		if(rebd.getBxfl().equals("04")){
		    OqqcCSInfoDBean oqcDetail = new OqqcCSInfoDBean();
			Inve inve = inveService.findOne("gco",rebd.getBaco());
			if(null == inve){
				throw new RuntimeException("商品编码["+rebd.getBaco()+"]不存在!");
			}
    		oqcDetail.setInba(inve.getInba()==null?"":inve.getInba());
    		oqcDetail.setInna(inve.getGna());
	    	oqcDetail.setInst(inve.getInst()==null?"":inve.getInst());
    		oqcDetail.setTyco(inve.getTyco()==null?"":inve.getTyco());
			if(inve.getInpr().equals("B") || inve.getInpr().equals("C")){
				
				return oqcDetail;
				
			}else{
				iRebdDao.checkFqty(rebd);
				
 				return oqcDetail;
 			}

		}
		return null;
	}
	 //判断添加明细时，是否有数据，有数据则便于选择
     public boolean getWoqcCount(String soco){
    	 return iRedeDao.getOqcDetailInfo(soco);
     }
	public void delDetail(String biid, String roid) {
	}

	@Override
	public List<RemaMBean> getUnFinishCheckData(String crus) {
		return iRemaDao.getUnFinishCheckData(crus);
	}

	@Override
	public String getOutCheckAndUnCheckQty(String biid) {
		return iRedeDao.getOutCheckAndUnCheckQty(biid);
	}

	public List<RedeDBean> getHadOqcDetail(String biid){
		return iRedeDao.getgetHadOqcDetail(biid);
		
	}
	
	public String getSumHadOqcDetail(String biid){
		return iRedeDao.getSumHadOqcDetail(biid);
 	}
	
	/**
	 * The biid argument is treated as a sales order number and resolved to the review biid. Both
	 * line sets are then marked checked by the DAO, and appOrder approves with the given checker.
	 * soco is left empty, so appOrder reads it from the stored head.
	 */
	@Override
	public void quickOqcCheck(String biid, String chus, String chna) {
		//快速复核-将已下架的数量直接复核
	    String rabiid = iRemaDao.getMbeanBiidBySoco(biid);
	    iRedeDao.quickOqcCheck(rabiid);
		iRebdDao.quickOqcCheck(rabiid);
		RemaMBean mbean = new RemaMBean();
		mbean.setBiid(rabiid);
		mbean.setChus(chus);
		mbean.setChna(chna);
		mbean.setFlag(11);
		mbean.setChdt(UtilDateTime.getNowStringDateTime());
		appOrder(mbean);
	}

	@Override
	public boolean checkForOqcCS(RemaMBean mbean) {
		return iRemaDao.checkForOqcCS(mbean);
	}
	
	public String getOqcFlag(String biid) {
		return iRemaDao.getOqcFlag(biid);
	}
	
	/**
	 * 校验订单是否是当前登陆仓库订单或当前登陆仓库订单需要跨库是的bilp订单
	 * */
	public boolean checkStatusBybidOrLpid(String biid) {
		return iRemaDao.checkStatusBybidOrLpid(biid);
	}
	
	/*获取出库复核统计信息*/
	public Map<String,Object> getOqcTotals(String biid){
		return iRemaDao.getOqcTotals(biid);
	}
	
	/**
	 * 判断当前出库单是否 已经存在出库复核数据
	 * @param soco
	 * @return
	 */
	@Override
	public boolean checkExistsOqcBysoco(String soco){
		return iRemaDao.checkExistsOqcBysoco(soco);
	}
	
	/**
	 * Creates, fully checks and approves a review for one sales order without scanning. addHead
	 * must run first because it sets mbean's biid, which the quick check and the line query use.
	 */
	public void quickScanOqcFast(String soco){
		//1.生成复核单
		RemaMBean mbean = new RemaMBean();
		mbean.setFlag(1);
		mbean.setSoco(soco);
		mbean.setSoty("outOrder");
		mbean.setOrid(getUser().getOrid());
		addHead(mbean);
		
		//将生成的所有复核明细全部 更新
		iRedeDao.quickOqcCheck(mbean.getBiid());
		iRebdDao.quickOqcCheck(mbean.getBiid());
		BilpWmsBean bilp = iBilpService.getMaxBilpByBiid(mbean.getSoco());
		List<RedeDBean> list = iRedeDao.getgetHadOqcDetail(mbean.getBiid());
		
		//更新复核明细至OLPD
		if(list.size()>0){
			for(RedeDBean rebn:list){
				 OlpdBean olpd=new OlpdBean();
				 olpd.setBiid(mbean.getSoco());
				 olpd.setInco(rebn.getInco());
				 olpd.setBaco(rebn.getInco());
				 olpd.setQty(rebn.getFqty().doubleValue());
				 olpd.setBxfl(rebn.getBxfl());
				 olpd.setLpco(bilp.getLpco());
				 olpd.setNumb(bilp.getNumb());
				 boolean exists=iOlpdService.existsByOlpd(olpd);
			     if(exists){
			    	iOlpdService.updateOlpd(olpd);
			    	}else{
			    		iOlpdService.addOlpd(olpd);
			    	}
			}
		}
		
		mbean.setChdt(UtilDateTime.getNowStringDateTime());
		mbean.setChus(getUser().getUsid());
		mbean.setChna(getUser().getUsna());
	    mbean.setFlag(11);
		//复核完成
		appOrder(mbean);
	}
	
	/**
	 * 快速扫码复核
	 * @param socos
	 * @param usin
	 * @param soty
	 * @param inco
	 */
	public void quickScanOqcFastBatch(List<String> socos,Usin usin,String soty,String inco){
		// Each sales order is handled under the user in usin instead of the session user. The
		// order must exist and have SKU lines before its review is created, fully checked and
		// given express packages through createPageForFastOqcBySoco. A throw for any order ends
		// the whole call, so under the transaction the orders before it are undone too.
		String orid = usin.getOrid();
		// usin's gco and gna act as user id and name for creation, approval and the state log.
		String usid = usin.getGco();
		String usna = usin.getGna();
		for(String soco:socos){
			//1.生成复核单
			RemaMBean mbean = new RemaMBean();
			mbean.setSoco(soco);
			mbean.setSoty("outOrder");
			mbean.setOrid(orid);
			mbean.setCrdt(UtilDateTime.getNowStringDateTime());
			mbean.setCrus(usid);
			mbean.setCrna(usna);

			//根据销售单获取出库单
			ObmaMBean obma=iOutOrderService.getMbeanByBiid(soco);
			if(obma==null){
				throw new RuntimeException("订单["+soco+"]不存在!");
			}
			List<OrderSkuBean> list=iOutOrderService.getOrderSkuListByBiid(soco);  
			if(list.size()==0){
				throw new RuntimeException("订单["+soco+"]不存在或者无明细!");
			}
			
			addHead(mbean);
			//将生成的所有复核明细全部 更新
			iRedeDao.quickOqcCheck(mbean.getBiid());
			iRebdDao.quickOqcCheck(mbean.getBiid());
				
			//快递信息更新
			iBilpService.createPageForFastOqcBySoco(soco,usin,list);
			
			// Orders with soty "stockPlan" are created and checked but not approved here.
			if(!"stockPlan".equals(soty)){
				mbean.setChdt(UtilDateTime.getNowStringDateTime());
				mbean.setChus(usid);
				mbean.setChna(usna);
			    mbean.setFlag(11);
				//复核完成
				appOrder(mbean);
			}
		}
		
		// 快速复核完成,生成复核任务状态轨迹
		for (String oubi : socos) {
			
			// After all reviews are created, every sales order in socos gets a CHECK row here.
			// Orders approved above already received one inside appOrder, so they end with two.
			odstService.InsertOdstState(oubi,usid,usna,"","CHECK");
		}
		
	}
	
	@Override
	public RemaMBean getMainInfoByBiid(String biid) {
		return iRemaDao.getMainInfoByBiid(biid);
	}
	
	/**
	 * Handles one scan end to end: adjusts the quantity, records it through addDetail, numbers it,
	 * and approves the review when complete. It returns "1" normally and "11" when checkIsFinish
	 * reports all lines done.
	 */
	public String addDetailOqc(RedeDBean rede){
		log.info("开始出库复核添加明细111:biid="+rede.getBiid()+",soco="+rede.getSoco()+",inco="+rede.getBaco());
		String orty=iObmaDao.getOrtyBybiid(rede.getSoco());
		log.info("结束出库复核添加明细111:biid="+rede.getBiid()+",soco="+rede.getSoco()+",inco="+rede.getBaco());
		// Whole-box rule for wholesale orders: a quantity of 1 with rema "1" is replaced by the
		// box size, capped by what is still unchecked. intValue truncates, so 1.5 also counts as
		// 1. With 12 per box, 30 unchecked gives 12, 12 gives 12, 1 gives 1, and 5 throws and asks
		// for manual entry.
		if(rede.getQty().intValue()==1 && "wholesale".equals(orty) && "1".equals(rede.getRema())){
			BigDecimal num= inveService.getNumbysku(rede.getBaco());
			if(num.compareTo(BigDecimal.ZERO)==0){
				throw new RuntimeException("商品编码:"+rede.getBaco()+"对应商品档案维护的箱支数不能为零,请修改或者手动输入该商品数量。");
			}
			BigDecimal wqc = iRemaDao.getWqcnum(rede.getBiid(),rede.getBaco());
			//整箱商品的箱支数小于等于SKU未复核数量
			if(num.compareTo(wqc)==-1 || num.compareTo(wqc)==0){
				rede.setQty(num);
			}else if(num.compareTo(wqc)==1 && wqc.compareTo(new BigDecimal(1))==0){
				rede.setQty(wqc);
			}else{
				throw new RuntimeException("所扫描的sku箱支数"+num+"大于此sku的未复核数量"+wqc+"请手动拆箱填入数量！");
			}
		}
		//复核全部完成时返回"11"
		String flag = "1";
		log.info("开始出库复核添加明细222:biid="+rede.getBiid()+",soco="+rede.getSoco()+",inco="+rede.getBaco());
		addDetail(rede);
		log.info("结束出库复核添加明细222:biid="+rede.getBiid()+",soco="+rede.getSoco()+",inco="+rede.getBaco());
		log.info("开始出库复核添加明细333:biid="+rede.getBiid()+",soco="+rede.getSoco()+",inco="+rede.getBaco());
		// The next sequence is one above the current maximum obid, e.g. 7 gives 8. It is stamped
		// on this SKU's review lines, so the latest scanned SKU carries the highest value.
		int a =  iRedeDao.getMaxObid(rede.getBiid());
		log.info("结束出库复核添加明细333:biid="+rede.getBiid()+",soco="+rede.getSoco()+",inco="+rede.getBaco());
		
		a++;
		log.info("开始出库复核添加明细444:biid="+rede.getBiid()+",soco="+rede.getSoco()+",inco="+rede.getBaco());
		iRedeDao.updateMaxBysku(rede.getBiid(),rede.getBaco(),a);
		log.info("结束出库复核添加明细444:biid="+rede.getBiid()+",soco="+rede.getSoco()+",inco="+rede.getBaco());
		
		log.info("开始出库复核添加明细555:biid="+rede.getBiid()+",soco="+rede.getSoco()+",inco="+rede.getBaco());
		boolean b = iRedeDao.checkIsFinish(rede.getBiid());
		if(b){
			RemaMBean mbean=new RemaMBean();
			mbean.setBiid(rede.getBiid());
			mbean.setSoco(rede.getSoco());
			mbean.setChdt(UtilDateTime.getNowStringDateTime());
			mbean.setChus(UserUtils.getUser().getUsid());
			mbean.setChna(UserUtils.getUser().getUsna());
		    mbean.setFlag(11);
			appOrder(mbean);
			flag="11";
		}
		log.info("结束出库复核添加明细555:biid="+rede.getBiid()+",soco="+rede.getSoco()+",inco="+rede.getBaco());
		return flag;
	}
	
	/**
	 * 出库复核主单信息
	 */
	public DataGrid remaMainQuery(Map<String, Object> map, PageBean pageBean) {
		return iRemaDao.remaMainQuery(map, pageBean);
	}
	
	/**
	 * 方便复核下一箱快递明细添加
	 * @param biid
	 */
	public BilpWmsBean oqcHmdHq(String biid){
		BilpWmsBean bilp=iBilpService.getMaxBilpByBiid(biid);
		if(bilp==null){
			 throw new RuntimeException("销售订单["+biid+"]没有查到对应的快递信息");
		}
		List<Map<String,Object>> maps=iExprService.getLpidList(bilp.getLpco(),"one");
		BilpWmsBean ibilp=null;
		for (Map<String, Object> map : maps) {
			ibilp=new BilpWmsBean();
			ibilp.setBiid(biid);
			ibilp.setLpco(bilp.getLpco());
			ibilp.setNumb(bilp.getNumb()+1);
			ibilp.setLpid(map.get("lpid").toString());
			ibilp.setUsid(UserUtils.getUser().getUsid());
			ibilp.setUsna(UserUtils.getUser().getUsna());
			ibilp.setCrdt(UtilDateTime.getNowStringDateTime());
			iBilpService.addBilp(ibilp);
			iExprService.updateExprs(biid,map.get("lpid").toString());
		}
		return ibilp;
	}
	
	
	public Double getBoxSumQty(String baco){
		return boxService.getSumQty(baco);
	}

	@Override
	public double getCheckSumQtyData(String biid) {
		// The DAO gives the checked total as text; Double.valueOf throws NumberFormatException on
		// non-numeric text and NullPointerException on null.
		Double qty=Double.valueOf(iRedeDao.getSumHadOqcDetail(biid));
		return qty;
	}
	
	public String getPtmaBiid(String biid){		
		return iRemaDao.getPtmaBiid(biid);
		
	}
	
	public List<String> getInsertOubiList(String ptmabiid){
		
		return iRemaDao.getInsertSpdeList(ptmabiid);
	}
	
	public int getOnecheck(List<String> ptmabiid){
		
		return iRemaDao.getOnecheck(ptmabiid);
	}
	
	public String getBeanBybiid(String inco,List<String> biids){
		
		return iRemaDao.getBeanBybiid(inco,biids);
	}
	
	/****获取快递明细******/
	public String queryLpinList(){
		return lpinService.queryLpinList();
		
	}
	/*****获取仓库表*******/
	public String queryOwifList(){
		return owifService.queryOwifList();
	}
	
	/***校验耗材编码****/
	
	public void checkInco(String inco){
		
		// Only an existing inventory item whose kind (inpr) is "C" passes; anything else throws.
		Inve inve = inveService.findOne("gco",inco);
		if(null == inve){
			throw new RuntimeException("耗材["+inco+"]不存在!");
		}
		if(!"C".equals(inve.getInpr())){
			throw new RuntimeException("商品["+inco+"]不是耗材!");
		}
	}

	/**
	 * 京东快递确认单列表查询
	 * @return
	 */
	@Override
	public List<AfterSurfaceRequest> confirmJDSendListSearch(Integer linLimit, Integer maxLimit) {
		// Builds one request per confirmation row between the two limits. BeanUtils.copyProperties
		// fills the request and its nested OrderInfo from same-named properties, so a value
		// arrives only where both beans declare it. Any failure is rethrown as a RuntimeException
		// carrying just the original message.
		List<AfterSurfaceRequest> sendList = new ArrayList<AfterSurfaceRequest>();
		try{
			List<JDConfirmBean> list  = iRemaDao.obmaList(linLimit,maxLimit);
			for(JDConfirmBean jdConfirmBean : list){
				AfterSurfaceRequest request = new AfterSurfaceRequest();
				BeanUtils.copyProperties(jdConfirmBean,request);
				OrderInfo man =  new OrderInfo();
				BeanUtils.copyProperties(jdConfirmBean,man);
				request.setOrderInfo(man);
				sendList.add(request);
			}
			return sendList;
		}catch(Exception e) {
			throw new RuntimeException("JD快递确认复核单查询错误"+e.getMessage());
				
		}
	}
	
	/**
	 * 京东快递确认复核单推送
	 * @param sendList
	 * @return
	 */
	@Override
	public Message confirmJDSend(AfterSurfaceRequest sendList) {
		Message meg = null;
		// Pushes one confirmation to the remote service and records the outcome under module "oqc"
		// for the request's biid, whether it succeeded or failed. Errors from either step are
		// rethrown as one RuntimeException.
		try{
			meg = iWelridorService.syncAfterSurface(sendList);
			setBiidStat(sendList.getBiid(),"oqc",meg.isStatus(),meg.getMsg());
			return meg;
		}catch(Exception e){
			throw new RuntimeException("JD快递确认错误"+e.getMessage());
		}
	}

	/**
	 * 根据销售订单设置回写状态
	 * @param biid
	 * @param moid
	 * @param stat
	 * @param rema
	 */
	public void setBiidStat(String biid,String moid,boolean stat,String rema){
		// Keeps one result row per biid and module. On success the old row is deleted and a new
		// one saved with stat 1. On failure an existing row gets the failure through addLost;
		// otherwise a new row is saved with lost 1 and stat 0.
		ReErbiBean bean = new ReErbiBean();
		bean.setBiid(biid);
		bean.setMoid(moid);
		bean.setCrdt(UtilDateTime.getNowStringDateTime());
		// A remark of 1000 characters or more is dropped, not shortened.
		if(rema.length()<1000){
			bean.setRema(rema);
		}
		if(stat){
			erbiDao.deletByBiidAndMode(bean);
			//回写成功
			bean.setStat(1);
			erbiDao.save(bean);
		}else{
			if(erbiDao.existsCode(biid, moid)){
				erbiDao.addLost(biid, moid,rema);
			}else{
				//回写异常
				bean.setLost(1);
				bean.setStat(0);
				erbiDao.save(bean);
			}
		}
			
	}

	public void updateUsnum(){
		// insertUsnum runs only when updateUsnum reports true.
		boolean a = iRemaDao.updateUsnum();
		if(a){
			iRemaDao.insertUsnum();
		}
	}
	
	/*获取出库复核统计信息*/
	public Integer getOqcTotalsByusid(){
		return iRemaDao.getOqcTotalsByusid();
	}
	public  void upusnum(){
		// updateUsnumZero runs only when existUsid reports true.
		if(iRemaDao.existUsid()){
			iRemaDao.updateUsnumZero();
		}
	}

	/***
	 * 回写订单拣货任务号
	 */
	public String returnLtde(String oubi) {
		// Returns the first non-blank picking task biid among the sales order's task lines. No
		// lines give an empty string, and if every biid is blank the last one read is returned. A
		// null or blank oubi throws before any lookup.
		if(oubi!=null&&!"".equals(oubi.trim())){
		String biid = "";
		List<LtdeDBean> dbeanByBiid = ltdeDao.getDbeanltde(oubi);
		for(LtdeDBean bean:dbeanByBiid){
			biid = bean.getBiid();
		    if(!"".equals(biid.trim())){
		    	break;
		    }
		}
		return biid;
		}else
			throw new RuntimeException("销售订单为空");
	}
	
	public String returnBlip(String soco) {
		// Joins the sales order's package lpids with one backslash, since the Java literal is
		// escaped: lpids A and B give "A\B". No packages give an empty string, and a null or blank
		// soco throws.
		if(soco!=null&&!"".equals(soco.trim())){
	        List<BilpWmsBean> bilpListByBiid = bilpDao.getBilpListByBiid(soco);
	        StringBuilder str= new StringBuilder();
            String str2="";
	        for (BilpWmsBean bean:bilpListByBiid) {
		      if (str.length()==0) {  		
	            str.append(bean.getLpid());
	          } else {
		        str.append("\\"+bean.getLpid());
	          }		  
		    str2=str.toString(); 
            }
	        return str2;
	 	}else
	 		throw new RuntimeException("销售订单为空");
	}
	
	public ObmaMBean returnObma(String soco) {
		// A null or blank soco throws; otherwise the sales order head is returned as found.
		if(soco!=null&&!"".equals(soco.trim())){
		ObmaMBean mbean = iOutOrderService.getMbeanByBiid(soco);
		return mbean;}
		else
			throw new RuntimeException("销售订单为空");
	}
	
	public String returnLpin(String lpinGco) {
		// Only the name (gna) of the record found by code is returned.
		Lpin lpinByGco = lpinService.getLpinByGco(lpinGco);
		return lpinByGco.getGna();
	}
	
	public NoinBean returnNoin(String soco) {
		NoinBean noin = noinService.getNoin(soco);
		return noin;
	}

	public Inve returnInve(String inco) {
		Inve findByGco = inveService.findByGco(inco);
		return findByGco;
	}

	public String getCansNum(String aico) {
		
		return iPklnDao.getCansNum(aico);
	}

	public List<String> getWbiids(String ptmabiid) {
		
		return iPklnDao.getWbiids(ptmabiid);
	}

	@Override
	public List<String> getMatchOrderNo(String reid) {
		 
		return iRemaDao.getMatchOrderNo(reid);
	}

}
