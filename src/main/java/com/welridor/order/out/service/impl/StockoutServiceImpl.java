/*
 * Creates, edits and approves stock-out documents (a head through OlmaDao, detail lines through
 * OldeDao) that ship goods against a source outbound order, referenced by soco and read through
 * IOutOrderService. The manual path is addHead, then addDetail per barcode, then appOrder, which
 * releases pre-picked stock, deducts barcode stock, rolls shipped quantities into the source and
 * sets its flag to 31 when finished or 21 otherwise. autuStockoutBySoco and interfaceSockOut build
 * a document and its lines in one call and approve it the same way; interfaceSockOut also records
 * courier parcels, package lines and weights. olmaandolde writes an already approved document for
 * a job, books a tracking number and pushes package data to a remote Dubbo service.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.distribution.domain.BgdeBean;
import com.welridor.api.order.distribution.domain.BgmaBean;
import com.welridor.api.order.distribution.domain.OdhxBean;
import com.welridor.api.order.distribution.service.IPhmaCreatePackageService;
import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OldeDBean;
import com.welridor.api.order.out.domain.OlmaMBean;
import com.welridor.api.order.out.domain.OlpdBean;
import com.welridor.api.order.out.domain.OudeDBean;
import com.welridor.api.order.out.domain.PkweBean;
import com.welridor.base.domain.Whco;
import com.welridor.base.service.CourService;
import com.welridor.base.service.OwinService;
import com.welridor.base.service.UserService;
import com.welridor.base.service.WhcoService;
import com.welridor.base.service.WhidService;
import com.welridor.common.wms.domain.Owif;
import com.welridor.common.wms.service.IOwifService;
import com.welridor.core.domain.DubboMessage;
import com.welridor.core.domain.OrderLogEntity;
import com.welridor.core.domain.base.AbstractBarcoeDetail;
import com.welridor.core.domain.base.BaseBarcode;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.domain.base.StockBarcode;
import com.welridor.core.service.OrderOperationLogService;
import com.welridor.core.service.impl.base.AbstractOrderOptServiceImpl;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.StbiBean;
import com.welridor.order.out.repository.interfaces.OldeDao;
import com.welridor.order.out.repository.interfaces.OlmaDao;
import com.welridor.order.out.repository.interfaces.OudeDao;
import com.welridor.order.out.service.IBilpWmsService;
import com.welridor.order.out.service.IOdstService;
import com.welridor.order.out.service.IOlpdService;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.IPkweService;
import com.welridor.order.out.service.IStbiService;
import com.welridor.order.out.service.IStockoutService;
import com.welridor.stock.domain.BarLockTypeEnum;
import com.welridor.stock.domain.SlstBean;
import com.welridor.stock.domain.StquBean;
import com.welridor.stock.service.base.IBarcodeUtil;
import com.welridor.stock.service.slst.ISlstService;
import com.welridor.stock.service.stqu.IStquService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IStockoutService.class, group = "order-out", version = "3.0.0")
@Transactional
public class StockoutServiceImpl extends AbstractOrderOptServiceImpl<OlmaMBean, OldeDBean>
        implements IStockoutService {


    private static final Logger log = Logger.getLogger(StockoutServiceImpl.class);

    /**
     * Head rows of stock-out documents; also issues new document codes through getOrderCode.
     */
    @Autowired
    private OlmaDao iOlmaDao;

    /**
     * Detail lines of stock-out documents, plus per-SKU quantity sums read by source order.
     */
    @Autowired
    private OldeDao iOldeDao;

    /**
     * Used here only to read planned quantities on the source order's lines.
     */
    @Autowired
    private OudeDao iOudeDao;

    /**
     * Source outbound orders (ObmaMBean): lookups, flag changes, finished quantities and courier
     * code.
     */
    @Autowired
    private IOutOrderService iOutOderService;

    @Autowired
    private IBarcodeUtil barcodeUtil;

    @Autowired
    private UserService userService;

    @Autowired
    private WhcoService whcoService;

    @Autowired
    private WhidService whidService;

    @Autowired
    private OwinService owinService;

    /**
     * Stock pre-pick rows: released before deduction, and the line source in autuStockoutBySoco.
     */
    @Autowired
    private ISlstService iSlstService;

    @Autowired
    private IStquService iStquService;

    @Autowired
    private IOwifService owifService;

    @Autowired
    private IOlpdService olpdService;

    @Autowired
    private IPkweService pkweService;

    @Autowired
    private IBilpWmsService bilpService;

    @Autowired
    private IStbiService stbiService;

    @Autowired
    private OrderOperationLogService orderOperationLogService;

    @Autowired
    private IOdstService odstService;

    /**
     * Remote Dubbo references used only by olmaandolde: courService supplies and updates the
     * tracking number, phmaCreatePackageService receives the package data.
     */
    @Reference(group = "common-baseinfo", version = "3.0.0")
    private CourService courService;

    @Reference(group = "order-distribution", version = "3.0.0")
    private IPhmaCreatePackageService phmaCreatePackageService;

    /**
     * Fills a new head from its source order: the generated code, the current user and the
     * source's warehouse, owner and cotl replace whatever the caller set, and warehouse and owner
     * are validated before the insert.
     */
    @Override
    public OlmaMBean addHead(OlmaMBean mbean) {
        String biid = iOlmaDao.getOrderCode(mbean);
        mbean.setBiid(biid);
        checkOrderCodeExist(mbean.getBiid());

        userService.checkExist(getUser().getUsid());
        mbean.setCreateUser(getUser());

        iOutOderService.checkForAdd(mbean.getSoco());
        ObmaMBean obma = iOutOderService.getMbeanByBiid(mbean.getSoco());
        mbean.setWhco(obma.getWhco());
        mbean.setOwco(obma.getOwco());
        mbean.setCotl(obma.getCotl());

        //验证仓库
        whcoService.checkExist(mbean.getWhco());

        //验证货主
        owinService.checkExist(mbean.getOwco());

        // The source flag is only raised here: a source at 11 moves to 21, while one already at 21
        // or 31 keeps its flag.
        if (obma.getFlag()<21){
            //更改出库订单状态 生成出库单
            iOutOderService.updateFlagByBiid(mbean.getSoco(),21);
        }
        iOlmaDao.addHead(mbean);
        //增加操作日志
        OrderLogEntity ordera = new OrderLogEntity(mbean.getBiid(), "ADD", mbean.getButy(), "出库单创建");
        orderOperationLogService.add(ordera);

        // A second entry goes to the source order, so the creation appears in both histories.
        OrderLogEntity orderb = new OrderLogEntity(obma.getBiid(), "ADD", obma.getButy(), "出库单创建");
        orderOperationLogService.add(orderb);

        return mbean;
    }

    /**
     * All checks (location exists and belongs to the head's warehouse, barcode exists and is not
     * already out, quantity within plan) run before barcodeUsed and barcodeStockLock, so a
     * rejected line leaves the barcode's state unchanged; delDetailByBaco undoes these same
     * writes.
     */
    @Override
    public void addDetail(OldeDBean dbean) {
        userService.checkExist(getUser().getUsid());
        checkOrderForEdit(dbean.getBiid());
        OlmaMBean mbean = getMbeanByBiid(dbean.getBiid());
        BaseBarcode barcode = dbean.getBarcode();
        StockBarcode stockBarcode = dbean.getStockBarcode(mbean);

        //验证明细的库位是否存在
        whidService.checkExist(dbean.getWhid());
        //验证明细的库位是否属于当前出库单仓库下
        whidService.existWhcoWhid(mbean.getWhco(), dbean.getWhid());
        //检查条码是否存在
        barcodeUtil.checkExist(barcode);

        //设置出库条码默认批次
        stockBarcode.setBtno("default");
        // The batch is forced to "default" on both objects whatever the caller sent, and the stock
        // barcode takes the head's cotl.
        dbean.setBtno("default");
        //库存条码取出库单的cotl
        stockBarcode.setCotl(mbean.getCotl());

        //检查条码是否出库
        barcodeUtil.checkBarcodeOutStock(stockBarcode);

        // The barcode's SKU codes narrow both sums below to the SKUs this barcode carries.
        List<String> barcodeIncos = barcodeUtil.getBarcodeSkuString(barcode);

        //获取本次出库单下实际分配的物料数量
        List<OrderSkuBean> detail = iOldeDao.getOrderSkuSum(mbean.getSoty(), mbean.getSoco(),barcodeIncos);

        //获取计划单下的数量
        List<OrderSkuBean> plan = iOudeDao.getPlanOrderSkuSum(mbean.getSoty(), mbean.getSoco(),barcodeIncos);


        // planQtyCheck receives the planned and allocated sums, both fetched by the head's source
        // type and source code rather than this document's biid, together with the stock barcode;
        // it is the last check before barcode state changes.
        barcodeUtil.planQtyCheck(plan, detail, stockBarcode);
        barcodeUtil.barcodeUsed(stockBarcode);
        barcodeUtil.barcodeStockLock(stockBarcode, BarLockTypeEnum.stockLock);
        addBarcodeDeatil(dbean);
        //增加操作日志
        OrderLogEntity orderLog = new OrderLogEntity(dbean.getBiid(), "ADD", mbean.getButy(),
                "添加明细物料[" + dbean.getInco() + "]数量[" + dbean.getStrQty() + "]");
        orderOperationLogService.add(orderLog);
    }


    /**
     * Approves an editable document that has lines. Pre-picked stock is released first for this
     * document and then for its source, each only when queryOutSkipSlst returns rows; then each
     * stock barcode on the document has its stock deleted and its used mark cleared.
     */
    @Override
    public void appOrder(OlmaMBean mbean) {
        checkOrderForEdit(mbean.getBiid());
        checkOrderDetailExist(mbean.getBiid());
        //判断库存预拣取
        List<SlstBean> mbeanlist = iSlstService.queryOutSkipSlst(mbean.getBiid(),mbean.getButy());
        if (mbeanlist!=null && mbeanlist.size()>0){
            iSlstService.orderStockRelease(mbean.getButy(),mbean.getBiid());
        }

        ObmaMBean obma = iOutOderService.getMbeanByBiid(mbean.getSoco());
        List<SlstBean> list = iSlstService.queryOutSkipSlst(obma.getBiid(), obma.getButy());
        if (list != null && list.size() > 0) {
            iSlstService.orderStockRelease(obma.getButy(), obma.getBiid());
        }
        List<StockBarcode> bws = iOldeDao.getStockBarcodes(mbean.getBiid());
        for (StockBarcode bw : bws) {
            barcodeUtil.deleteStock(bw);
            barcodeUtil.barcodeUnUsed(bw);
        }
        //查询本单的物料明细
        List<OrderSkuBean> skuList = iOldeDao.getOrderSkuByBiid(mbean.getBiid());
        for (OrderSkuBean orderSkuBean : skuList) {
            iOutOderService.updateOrderFinshedQty(obma.getBiid(), orderSkuBean);
        }
        // The finish check runs after every SKU sum has been added to the source, so it sees this
        // document's quantities: completing the source gives flag 31, anything short gives 21.
        boolean c = iOutOderService.checkOrderIsFinishByBiid(obma.getBiid());
        if (c) {//如果完成要更新计划单完成
            iOutOderService.updateFlagByBiid(mbean.getSoco(), 31);
        } else {//不是完成
            iOutOderService.updateFlagByBiid(mbean.getSoco(), 21);
        }

        mbean.setAppUser(getUser());

        iOlmaDao.setOrderAppStaus(mbean);
        //增加操作日志
        OrderLogEntity orderLog = new OrderLogEntity(mbean.getBiid(), "APP", mbean.getButy(), "审核单据");
        // InsertOdstState reads the head back by biid and records DELIVERED against its source
        // code, with the current user and an empty remark.
        InsertOdstState(mbean.getBiid());
        orderOperationLogService.add(orderLog);
    }


    /**
     * Removes one line, looked up by document code and roid, from an editable document: the
     * barcode's stock is unlocked and its used mark cleared before the row is deleted.
     */
    public void delDetailByBaco(String biid, String roid) {
        checkOrderForEdit(biid);
        OldeDBean dbean = iOldeDao.getDbeanByRoid(biid, roid);
        OlmaMBean mbean = iOlmaDao.getMbeanByBiid(biid);
        StockBarcode stockBarcode = dbean.getStockBarcode(mbean);
        BaseBarcode barcode = dbean.getBarcode();
        barcodeUtil.barcodeUnStockLock(stockBarcode);
        barcodeUtil.barcodeUnUsed(barcode);
        iOldeDao.deleteByOrderBarcode(dbean);

        //增加操作日志
        OrderLogEntity orderLog = new OrderLogEntity(biid, "DEL", mbean.getButy(), "删除明细物料[" + barcode.getBaco() + "]");
        orderOperationLogService.add(orderLog);
    }

    /**
     * 修改单头
     *
     * @param mbean
     */
    @Override
    public void updateHead(OlmaMBean mbean)
    {
        checkOrderForEdit(mbean.getBiid());
        iOlmaDao.updateHead(mbean);

        orderOperationLogService.add(new OrderLogEntity(mbean.getBiid(), "UPDATE", mbean.getButy(),"修改单头信息"));
    }

    /**
     * 查询未出库下的计划
     * @param soco
     * @return
     */
    @Override
    public List<OrderSkuBean> getNotOutPlanSkuInfoBySoco(String soco) {
        List<OrderSkuBean>   planInfoList   = iOudeDao.getPlanOrderSkuSum("outOrder", soco,null);
        List<OrderSkuBean>   outInfoList    = iOldeDao.getOrderSkuSum(null, soco,null);
        if (outInfoList != null && outInfoList.size() !=0){
            List<OrderSkuBean> list = new ArrayList<>();
            // Each plan row sums every shipped row with the same SKU and is kept only while
            // quantity remains, its qty overwritten by the remainder: plan A=10 with shipped A=4
            // and A=3 keeps A with qty 3; plan B=5 with shipped B=5 is dropped, as is any
            // over-shipped SKU.
            for (OrderSkuBean planBean : planInfoList) {
                double outQty = 0;
                for (OrderSkuBean outBean : outInfoList)
                    if ( planBean.getInco().equals(outBean.getInco()) ){
                        outQty += outBean.getDouQty();
                    }
                if (!(planBean.getDouQty()<=outQty)) {
                    planBean.setQty(planBean.getDouQty()-outQty);
                    list.add(planBean);
                }
            }
            return list;
        }
        return planInfoList;
    }

    @Override
    public List<OldeDBean> querySkuUqtyStock(String biid, String inco) {
        // biid is the source order's code; its warehouse and cotl scope the stock query, limited
        // to location types "4" and "5". Each stock row becomes an unsaved line bean with SKU,
        // quantity, batch date and location, the quantity passing through its double value.
        ObmaMBean mbean = iOutOderService.getMbeanByBiid(biid);
        List<String> whtys = new ArrayList<>();
        whtys.add("4");
        whtys.add("5");
        List<StquBean> list = iStquService.querySkuUqtyStock(mbean.getWhco(),whtys,mbean.getCotl(), inco);
        List<OldeDBean> dbeans = new ArrayList<>();
        for (StquBean stqu : list) {
            OldeDBean dbean = new OldeDBean();
            dbean.setInco(inco);
            dbean.setQty(BigDecimal.valueOf(stqu.getQty().doubleValue()));
            dbean.setBtdt(stqu.getBtdt());
            dbean.setWhid(stqu.getWhid());
            dbeans.add(dbean);
        }
        return dbeans;
    }

    @Override
    public String querySocoqty(String soco, String inco) {
        String soqty = iOldeDao.querySocoqty(soco, inco);
        return soqty;
    }

    public List<AbstractBarcoeDetail> getBarcodeDbList(AbstractBarcoeDetail dbean){
        return barcodeUtil.getBarcodeDbList(dbean);
    }

	/**
     * 无库存条码情况下，根据出库订单实现自动出库过程
     * @param stbi
     */
    @Override
    public void autuStockoutBySoco(StbiBean stbi) {
        // stbi carries the source code in biid plus the acting user. The source must exist with a
        // flag not above 30, so a source at 31 is refused while one at 21 can take another
        // document.
        String soco=stbi.getBiid();
        ObmaMBean obma =iOutOderService.getMbeanByBiid(soco);
        if(obma!=null){
            if(obma.getFlag()>30){
                throw new RuntimeException("["+soco+"]订单已经完成出库!");
            }
        }else {
            throw new RuntimeException("["+soco+"]订单不存在!");
        }
        OlmaMBean olma=new OlmaMBean();
        String biid=iOlmaDao.getOrderCode(olma);
        olma.setBiid(biid);
        olma.setSoty(obma.getButy());
        olma.setSoco(soco);
        olma.setFlag(1);
        olma.setCrus(stbi.getUsid());
        olma.setCrna(stbi.getUsna());
        olma.setCrdt(UtilDateTime.getNowStringDateTime());
        olma.setWhco(obma.getWhco());
        olma.setOrid(obma.getOrid());
        olma.setRema(stbi.getRema());
        //货主和cotl取自来源订单
        olma.setOwco(obma.getOwco());
        olma.setCotl(obma.getCotl());
        iOlmaDao.save(olma);
    	List<OrderLogEntity> logList=new ArrayList<OrderLogEntity>();
    	OrderLogEntity orderLogadd=new OrderLogEntity(olma.getBiid(),"ADD",olma.getButy(),"创建单据");
    	logList.add(orderLogadd);
    	//保存出库单明细
        OldeDBean olde=new OldeDBean();
        // The head was saved with flag 1; olde carries only the new code and creator and is handed
        // to addDetailsByList with the pick rows.
        olde.setBiid(olma.getBiid());
        olde.setCrus(stbi.getUsid());
    	// A positive fast value creates one line per source line, all on the single location from
    	// getFastOneWhid, with the SKU code as barcode, class "04" and batch "default"; otherwise
    	// lines come from the source's pick-down rows, plus gift rows when issp is null or 0.
    	int qhros=obma.getFastStat();
    	if(qhros>0){//快速出库
    		//取仓库第一个可用库位
    		String  whid = whidService.getFastOneWhid(obma.getWhco());
    		List<OudeDBean> list =iOutOderService.getDbeanByBiid(soco);
    		List<OldeDBean> dbeans = new ArrayList<OldeDBean>();
    		for(OudeDBean oude:list) {
    			OldeDBean dbean = new OldeDBean();
    			dbean.setBiid(biid);
                dbean.setBaco(oude.getInco());//条码取商品编码
                dbean.setInco(oude.getInco());
                dbean.setQty(oude.getQty());
                dbean.setWhid(whid);
                //set默认分类 和批次
                dbean.setBxfl("04");
                dbean.setBtno("default");
                dbeans.add(dbean);
                //log
                logList.add(new OrderLogEntity(olma.getBiid(), "ADD", olma.getButy(),
                        "添加明细物料[" + oude.getInco() + "]数量[" + oude.getStrQty() + "]"));
    		}
    		iOldeDao.addDetailsBySkuList(dbeans);
    	}else {//分配好库位的数据
    		List<String> socos = new ArrayList<String>();
    		socos.add(obma.getBiid());
            List<SlstBean> slsts = iSlstService.queryPickDownSlst(socos, "outOrder","1");
            //增加赠品数据
            if(obma.getIssp()==null || obma.getIssp()==0) {
            	List<SlstBean> notPicks = iSlstService.getGiftsSlst(soco);
            	if(notPicks!=null && notPicks.size()>0) {
            		slsts.addAll(notPicks);
            	}
            }
            iOldeDao.addDetailsByList(slsts, olde);
            for (SlstBean slstBean : slsts) {
            	logList.add(new OrderLogEntity(olma.getBiid(), "ADD", olma.getButy(),
            			"添加明细物料[" + slstBean.getInco() + "]数量[" + slstBean.getQty() + "]"));
            }
    	}
    		//审核单据
        	olma.setFlag(11);
        	olma.setChus(stbi.getUsid());
        	olma.setChna(stbi.getUsna());
        	olma.setChdt(UtilDateTime.getNowStringDateTime());
            // appOrder calls checkOrderDetailExist and reads this document's lines back, so it
            // must follow the inserts; it also deducts stock, updates the source's quantities and
            // flag, and writes its own approval log.
            appOrder(olma);
        logList.add(new OrderLogEntity(obma.getBiid(), "APP", obma.getButy(), "审核单据"));
    	// Creation and line logs are written in one batch at the end, so an exception earlier
    	// leaves none of them.
    	orderOperationLogService.batchAdd(logList);
    }

    /**
     * 获取明细中的验货明细总数
     * 子订单code
     */
    @Override
    public double getCheckSumQtyData(String biid) {
        return iOldeDao.getCheckSumQtyData(biid);
    }

    /**
     * 出库单完成后插入odst状态
     * 子订单code
     */
    public void InsertOdstState(String biid){
        String crus=this.getUser().getUsid();
        String crna=this.getUser().getUsna();
        String rema="";
        String stat= "DELIVERED";
        OlmaMBean bean = iOlmaDao.getMbeanByBiid(biid);
        odstService.InsertOdstState(bean.getSoco(),crus,crna,rema,stat);

    }

    @Override
    public Boolean checkSocoIncoExist(String soco,String inco) {
        return iOlmaDao.checkSocoIncoExist(soco,inco);
    }

    /**
     * 接收仓库出库单据
     * @param mbean
     */
    @Override
    public void interfaceSockOut(OlmaMBean mbean) {
        // 1 验证订单 wms 订单和 c端订单
        String biid=mbean.getBiid();
        // Checks run in this order: the document code must be new, the source must exist with a
        // flag below 30, the warehouse must exist and equal the source's, and the owner must exist
        // and equal the source's; each failure is logged and thrown.
        log.info("开始接收出库单["+biid+"]----------------------");
        String whco=mbean.getWhco();
        String soco=mbean.getSoco();
        String owco=mbean.getOwco();
        //是否存在订单
        boolean  b=iOlmaDao.checkOrderCodeExist(biid);
        if(b){
            log.error("订单["+biid+"]已经接收过了");
            throw new RuntimeException("订单["+biid+"]已经接收过了");
        }
        //检查商城来源订单的状态
        ObmaMBean obma =iOutOderService.getMbeanByBiid(soco);
        if(obma==null){
            log.error("订单["+biid+"]来源订单["+soco+"]不存在");
            throw new RuntimeException("订单["+biid+"]来源订单["+soco+"]不存在");
        }
        if(obma.getFlag()>=30){
            log.error("订单["+biid+"]来源订单["+soco+"]已经完成或者关闭");
            throw new RuntimeException("订单["+biid+"]来源订单["+soco+"]已经完成或者关闭");
        }
        //修改出库单类型
        mbean.setSoty(obma.getButy());
        //检查仓库
        Whco whid =  whcoService.findOne("gco",mbean.getWhco());
        if(whid==null){
            log.error("订单["+biid+"]仓库编码["+whco+"]不存在");
            throw new RuntimeException("订单["+biid+"]仓库编码["+whco+"]不存在");
        }
        if(!whco.equals(obma.getWhco())){
            log.error("订单["+biid+"]仓库["+whco+"]来源订单["+soco+"]的 仓库不匹配");
            throw new RuntimeException("订单["+biid+"]仓库["+whco+"]来源订单["+soco+"]的 仓库不匹配");
        }
        // Organisation comes from the warehouse record, and cotl below from the owner record, not
        // from the source as in addHead.
        mbean.setOrid(whid.getOrid());

        //检查货主
        Owif owif = owifService.findOne("gco",owco);
        if(owif==null){
            log.error("订单["+biid+"]货主编码["+owco+"]不存在");
            throw new RuntimeException("订单["+biid+"]货主编码["+owco+"]不存在");
        }
        if(!owco.equals(obma.getOwco())){
            log.error("订单["+biid+"]货主编码["+owco+"]来源订单["+soco+"]的 货主不匹配");
            throw new RuntimeException("订单["+biid+"]货主编码["+owco+"]来源订单["+soco+"]的 货主不匹配");
        }
        mbean.setCotl(owif.getCotl());
        //修改状态值
        mbean.setFlag(1);
        //接收日期为当前时间
        mbean.setEddt(UtilDateTime.getNowStringDateTime());
        List<OrderLogEntity> logList=new ArrayList<OrderLogEntity>();
        // A save failure whose message contains DuplicateKeyException is reported as already
        // received; any other failure is rethrown with its message only, without the original type
        // or stack.
        try {
            //add head
            save(mbean);
            logList.add(new OrderLogEntity(mbean.getBiid(), "ADD", mbean.getButy(),"创建出库单"));
        }catch (Exception e){
            if(e.getMessage() != null && e.getMessage().contains("DuplicateKeyException")){
                 throw new RuntimeException("订单["+biid+"]已经接收过了");
            }
            throw new RuntimeException(e.getMessage());
        }
        List<OldeDBean> oldes=mbean.getList();
        List<OldeDBean> dbeans = new ArrayList<OldeDBean>();
        OldeDBean dbean =null;
        // Incoming lines are copied into new beans; location becomes the warehouse code and batch
        // "default", whatever the caller sent.
        for(OldeDBean oude:oldes) {
            dbean = new OldeDBean();
            dbean.setBaco(oude.getBaco());
            dbean.setInco(oude.getInco());
            dbean.setBxfl(oude.getBxfl());//来源订单中的物料分类
            dbean.setCrdt(UtilDateTime.getNowStringDateTime());
            //填写主订单
            dbean.setBiid(biid);
            //库位取仓库编码
            dbean.setWhid(whco);
            dbean.setQty(oude.getQty());
            //set默认批次
            dbean.setBtno("default");
            dbeans.add(dbean);
            //log
            logList.add(new OrderLogEntity(mbean.getBiid(), "ADD", mbean.getButy(),
                    "添加明细物料[" + oude.getBaco() + "]数量[" + oude.getStrQty() + "]"));
        }
        iOldeDao.addDetailsBySkuList(dbeans);

        /**
         * 增加自动审核
         */
        //判断库存预拣取
        List<SlstBean> mbeanlist = iSlstService.queryOutSkipSlst(mbean.getBiid(),mbean.getButy());
        // This repeats appOrder's approval inline; it additionally adds a stbi record when the
        // source finishes, and it neither calls InsertOdstState nor sets an approver.
        if (mbeanlist!=null && mbeanlist.size()>0){
            iSlstService.orderStockRelease(mbean.getButy(),mbean.getBiid());
        }

        List<SlstBean> list = iSlstService.queryOutSkipSlst(obma.getBiid(), obma.getButy());
        if (list != null && list.size() > 0) {
            iSlstService.orderStockRelease(obma.getButy(), obma.getBiid());
        }
        List<StockBarcode> bws = iOldeDao.getStockBarcodes(mbean.getBiid());
        for (StockBarcode bw : bws) {
            barcodeUtil.deleteStock(bw);
            barcodeUtil.barcodeUnUsed(bw);
        }
        //查询本单的物料明细
        List<OrderSkuBean> skuList = iOldeDao.getOrderSkuByBiid(mbean.getBiid());
        for (OrderSkuBean orderSkuBean : skuList) {
            iOutOderService.updateOrderFinshedQty(obma.getBiid(), orderSkuBean);
        }
        boolean c = iOutOderService.checkOrderIsFinishByBiid(obma.getBiid());
        if (c) {//如果完成要更新计划单完成
            iOutOderService.updateFlagByBiid(mbean.getSoco(), 31);
        	//新增stbi记录
            b =stbiService.checkExistsByBiid(obma.getBiid());
        	if(!b){
        		StbiBean stbi = new StbiBean();
        		stbi.setBiid(obma.getBiid());
        		stbi.setCrdt(UtilDateTime.getNowStringDateTime());
        		stbi.setUsid(this.getUser().getUsid());
        		stbi.setUsna(this.getUser().getUsna());
        		stbi.setMoid(obma.getButy());
        		stbi.setRema("出库单"+biid+"审核自动生成");
        		stbi.setRyti(0);
        		stbi.setStat(0);
        		stbiService.addStbi(stbi);
        	}
        } else {//不是完成
            iOutOderService.updateFlagByBiid(mbean.getSoco(), 21);
        }
        mbean.setFlag(11);
        iOlmaDao.setOrderAppStaus(mbean);
        logList.add(new OrderLogEntity(mbean.getBiid(), "APP", mbean.getButy(), "审核出库单"));

        /**
         * 接收快递信息
         */
        List<BilpWmsBean> bilps=mbean.getBilps();
        // An empty list skips parcel handling; size() needs a non-null list. Only the first
        // parcel's courier code is compared with the source's, and the source takes it when they
        // differ.
        if(bilps.size()>0){
            //检查快递id
            if(!bilps.get(0).getLpco().equals(obma.getLpco())){
               //快递id和商城订单不一致 修改 商城订单的快递id
                iOutOderService.updateLpco(bilps.get(0).getLpco(),soco);
            }
            for(BilpWmsBean bilp:bilps){
                // 检查单据头
                if(!bilpService.getBilpByLBD(bilp.getLpid(),bilp.getNumb(),soco)) {
                    bilpService.addBilp(bilp);
                    logList.add(new OrderLogEntity(obma.getBiid(), "ADD", obma.getButy(), "创建快递信息"));
                }
                List<OlpdBean> olpds=bilp.getOlpds();
                // Every parcel must carry package lines; an empty list aborts the whole receive.
                if(olpds.size()>0){
                    List<OlpdBean> listOlpd=new ArrayList<OlpdBean>();
                    OlpdBean olpdw = null;
                    for(OlpdBean olpd:olpds){
                        olpdw= new OlpdBean();
                        olpdw.setLpco(bilp.getLpco());
                        olpdw.setBaco(olpd.getBaco());
                        olpdw.setBiid(soco);
                        olpdw.setBxfl(olpd.getBxfl());
                        olpdw.setInco(olpd.getInco());
                        olpdw.setQty(olpd.getQty());
                        olpdw.setNumb(olpd.getNumb());
                        // The check is given the incoming line, while the saved copy is keyed to
                        // the source code and the parcel's courier code; only lines the check
                        // rejects as existing are skipped.
                        if(!olpdService.existsByOlpd(olpd)){
                            listOlpd.add(olpdw);
                            logList.add(new OrderLogEntity(obma.getBiid(), "ADD", obma.getButy(),"创建快递["+bilp.getLpid()+"]包裹明细物料"+"["+olpd.getInco()+"]数量["+olpd.getQty()+"]"));
                        }
                    }
                    if(listOlpd.size()>0) {
                        olpdService.batchSaveOlpd(listOlpd);
                    }
                    PkweBean pkwe = new PkweBean();
                    pkwe.setBiid(soco);
                    pkwe.setWeig(bilp.getWeig());
                    pkwe.setLpco(bilp.getLpco());
                    pkwe.setLpid(bilp.getLpid());
                    pkwe.setNumb(bilp.getNumb());
                    // A non-null wety string that is not numeric makes Double.parseDouble throw
                    // NumberFormatException, aborting the receive.
                    String wety = olpdService.getwetyByBiidAndNumb(soco, bilp.getNumb());
                    if (wety != null) {
                        pkwe.setWety(Double.parseDouble(wety));
                    }
                    // Weight is inserted for a new lpid and updated for a known one, so a resent
                    // parcel overwrites its weight.
                    if(!pkweService.existsByLpid(bilp.getLpid())) {
                        pkweService.addWeig(pkwe);
                        logList.add(new OrderLogEntity(obma.getBiid(), "ADD", obma.getButy(),"信息快递["+bilp.getLpid()+"]包裹重量信息"));
                    }else{
                        pkweService.updateWeig(pkwe);
                        logList.add(new OrderLogEntity(obma.getBiid(), "ADD", obma.getButy(),"更新快递["+bilp.getLpid()+"]包裹重量信息"));
                    }
                }else{
                    log.error("订单["+biid+"]来源订单["+soco+"]无包裹明细!");
                    throw new RuntimeException("订单["+biid+"]来源订单["+soco+"]无包裹明细!");
                }
            }
        }
        log.info("接收完成出库单["+biid+"]----------------------");
        logList.add(new OrderLogEntity(obma.getBiid(), "ADD", obma.getButy(),"创建出库单["+biid+"]"));
        orderOperationLogService.batchAdd(logList);
    }

    public OlmaMBean addHead_new(OlmaMBean mbean) {
        // Inserts the head exactly as given after checkOrderCodeExist, without addHead's user,
        // source or warehouse checks; olmaandolde fills every field itself.
        checkOrderCodeExist(mbean.getBiid());
        iOlmaDao.addHead(mbean);
        //增加操作日志
        OrderLogEntity ordera = new OrderLogEntity(mbean.getBiid(), "ADD", mbean.getButy(), "出库单创建");
        orderOperationLogService.add(ordera);
        return mbean;
    }

    @Override
    public void olmaandolde(ObmaMBean obmaBean) {
        // The document is approved from the start: type "stockout", flag 11, creator and approver
        // "JOBS", with warehouse, owner and cotl from the source.
        OlmaMBean bean = new OlmaMBean();
        bean.setButy("stockout");
        String biid = iOlmaDao.getOrderCode(bean);
        bean.setBiid(biid);
        bean.setSoco(obmaBean.getBiid());
        bean.setFlag(11);
        bean.setCrus("JOBS");
        bean.setCrna("JOBS");
        bean.setCrdt(UtilDateTime.getNowStringDateTime());
        bean.setChus("JOBS");
        bean.setChna("JOBS");
        bean.setChdt(UtilDateTime.getNowStringDateTime());
        bean.setWhco(obmaBean.getWhco());
        bean.setOwco(obmaBean.getOwco());
        bean.setCotl(obmaBean.getCotl());
        addHead_new(bean);
        List<OudeDBean> oudelist = iOutOderService.getDbeanByBiid(obmaBean.getBiid());
        List<OldeDBean> oldelist = new ArrayList<>();
        // One line per source line, all on location "1-1-1" with class "04"; no barcode or batch
        // is set.
        for (OudeDBean oudeDBean : oudelist) {
            OldeDBean olde = new OldeDBean();
            olde.setBiid(biid);
            olde.setInco(oudeDBean.getInco());
            olde.setBxfl("04");
            olde.setQty(oudeDBean.getQty());
            olde.setWhid("1-1-1");
            olde.setCrus("JOBS");
            olde.setCrna("JOBS");
            olde.setCrdt(UtilDateTime.getNowStringDateTime());
            oldelist.add(olde);
        }
        iOldeDao.addDetailsBySkuList(oldelist);

        // The value from findexco becomes the tracking number of a single parcel (number 1,
        // courier "ZT") and is then passed to updatebystat.
        String lpid = courService.findexco();
        BilpWmsBean bilp = new BilpWmsBean();
        bilp.setBiid(obmaBean.getBiid());
        bilp.setLpid(lpid);
        bilp.setLpco("ZT");
        bilp.setNumb(1);
        bilp.setUsid("JOBS");
        bilp.setUsna("JOBS");
        bilp.setCrdt(UtilDateTime.getNowStringDateTime());
        bilpService.addBilp(bilp);
        courService.updatebystat(lpid);
        // The source is set to 31 directly; this path runs no pre-pick release, stock deduction or
        // finished-quantity update as appOrder does.
        iOutOderService.updateFlagByBiid(obmaBean.getBiid(), 31);


        BgmaBean bgma = new BgmaBean();
        List<BgmaBean> bgmaList = new ArrayList<>();
        List<OdhxBean> odhxList = new ArrayList<>();
        //主表
        //出库单号
        bgma.setPhid(obmaBean.getBiid());
        //快递编码
        bgma.setLoco("ZT");
        //快递单号
        bgma.setLoid(lpid);
        //生成包裹编号
        String bgid = obmaBean.getBiid() + lpid;
        // The package id is the source code followed by the tracking number, e.g. SO1 and 7788
        // give SO17788; weight is fixed at 1 and reused as the order volume.
        bgma.setBgid(bgid);
        //包裹重量
        BigDecimal grwe = new BigDecimal("1");
        bgma.setGrwe(grwe);
        //明细
        List<BgdeBean> bgdes = new ArrayList<>();
        for (OudeDBean oudeDBean : oudelist) {
            BgdeBean bgde = new BgdeBean();
            //包裹编号
            bgde.setBgid(bgid);
            //sku编码
            bgde.setInco(oudeDBean.getInco());
            //数量
            bgde.setQty(oudeDBean.getQty());
            bgdes.add(bgde);
        }
        bgma.setBgdes(bgdes);
        bgmaList.add(bgma);

        // One OdhxBean wraps the single package; order id and phid are both the source code, and
        // soco is the source's own soco.
        OdhxBean odhx = new OdhxBean();
        //业务板块
        odhx.setBity(obmaBean.getBity());
        //快递编码
        odhx.setLoco("ZT");
        //包裹重量
        odhx.setGrwe(grwe);
        //货主号
        odhx.setOwco("opple");
        //C端订单号
        odhx.setOdid(obmaBean.getBiid());
        //订单体积
        odhx.setVolu(grwe);
        odhx.setBgmas(bgmaList);
        //phmaId
        odhx.setPhid(obmaBean.getBiid());
        //子订单号
        odhx.setSoco(obmaBean.getSoco());
        //出库时间
        odhx.setFhdt(UtilDateTime.getNowStringDateTime());
        //出库人名称
        odhx.setFhna("JOBS");
        //出库人编号
        odhx.setFhus("JOBS");
        odhxList.add(odhx);
        DubboMessage message = phmaCreatePackageService.createPackList(odhxList);
        // Success needs a non-null reply with status true; a null reply or false status is logged
        // and thrown, failing the whole job run.
        if (message != null && true == message.isStatus()) {
            log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "订单[" + obmaBean.getBiid() + "]回传成功!");
        } else {
            if (message == null) {
                log.info("订单[" + obmaBean.getBiid() + "]回传失败,DubboMessage 为空!");
            } else {
                log.info("订单[" + obmaBean.getBiid() + "]回传失败," + message.getMsg());
            }
            throw new RuntimeException("订单[" + obmaBean.getBiid() + "]回传失败,"
                    + (message == null ? "DubboMessage 为空!" : message.getMsg()));
        }
    }

    @Override
    public OlmaMBean findBySocoMbean(String soco) {
        OlmaMBean bean = iOlmaDao.findBySocoMbean(soco);
        return bean;
    }
}
