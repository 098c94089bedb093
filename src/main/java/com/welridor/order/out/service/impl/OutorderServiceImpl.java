/*
 * Manages outbound orders. It creates, audits, edits, locks, closes and cancels order headers
 * (ObmaMBean) and their detail lines (OudeDBean). It turns audited orders into load, pick and
 * pick-line tasks, and fetches waybill numbers from a remote logistics service. Most methods check
 * state through ObmaDao or OudeDao, write through the DAOs and then add an OrderLogEntity through
 * orderOperationLogService. createTask holds a distributed lock on each order number while it
 * builds tasks. Waybills are kept as bilp rows next to a noin receiver row under the same order
 * number, and stock is locked and released through IStockService and ISlstService.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.common.utils.StringUtils;
import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.interfaces.logistics.domain.BaepMBean;
import com.welridor.api.interfaces.logistics.service.IBaepConfigService;
import com.welridor.api.logistics.publics.domain.DimaBeansInterface;
import com.welridor.api.logistics.publics.domain.PhdeDBeanInterface;
import com.welridor.api.logistics.publics.domain.PhmaBeanInterface;
import com.welridor.api.logistics.single.domain.BlipResponse;
import com.welridor.api.logistics.single.service.IBlipInterfaceService;
import com.welridor.api.logistics.strategy.domain.wiselpco.BlackListResponse;
import com.welridor.api.logistics.strategy.service.IBlackListInterfaceService;
import com.welridor.api.order.distribution.service.IPhmaService;
import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.api.order.out.domain.CsdeDBean;
import com.welridor.api.order.out.domain.CsitInforBean;
import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.api.order.out.domain.NoinBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OdstBean;
import com.welridor.api.order.out.domain.OudeDBean;
import com.welridor.authorize.domain.Usin;
import com.welridor.base.domain.CarsBean;
import com.welridor.base.domain.Inve;
import com.welridor.base.domain.Lpin;
import com.welridor.base.domain.Owin;
import com.welridor.base.domain.Whco;
import com.welridor.base.service.CarsService;
import com.welridor.base.service.InveService;
import com.welridor.base.service.LpinService;
import com.welridor.base.service.OwinService;
import com.welridor.base.service.ShopService;
import com.welridor.base.service.SypzService;
import com.welridor.base.service.UserService;
import com.welridor.base.service.WhcoService;
import com.welridor.base.service.WhidService;
import com.welridor.common.wms.domain.Owif;
import com.welridor.common.wms.service.IOwifService;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.DubboMessage;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.Message;
import com.welridor.core.domain.Operator;
import com.welridor.core.domain.OrderLogEntity;
import com.welridor.core.domain.PageBean;
import com.welridor.core.domain.SqlBuilder;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.exceptions.WelridorException;
import com.welridor.core.redis.DistributedSyncLockUtil;
import com.welridor.core.repository.WhereBuilder;
import com.welridor.core.service.OrderOperationLogService;
import com.welridor.core.service.impl.base.AbstractOrderServiceImpl;
import com.welridor.core.utils.JacksonUtils;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.IpacBean;
import com.welridor.order.out.domain.LtdbDBean;
import com.welridor.order.out.domain.LtdeDBean;
import com.welridor.order.out.domain.ObbmBean;
import com.welridor.order.out.domain.OfmaBean;
import com.welridor.order.out.domain.PklnDBean;
import com.welridor.order.out.domain.PrintPzBean;
import com.welridor.order.out.domain.PtdeDBean;
import com.welridor.order.out.domain.PtmaMBean;
import com.welridor.order.out.domain.RfmaMBean;
import com.welridor.order.out.domain.print.ExportOrderPrintBean;
import com.welridor.order.out.domain.print.OutOrderPrintMBean;
import com.welridor.order.out.repository.interfaces.BilpDao;
import com.welridor.order.out.repository.interfaces.LtdbDao;
import com.welridor.order.out.repository.interfaces.LtdeDao;
import com.welridor.order.out.repository.interfaces.LtmaDao;
import com.welridor.order.out.repository.interfaces.NoinDao;
import com.welridor.order.out.repository.interfaces.ObmaDao;
import com.welridor.order.out.repository.interfaces.OudeDao;
import com.welridor.order.out.repository.interfaces.PklnDao;
import com.welridor.order.out.repository.interfaces.PtdeDao;
import com.welridor.order.out.repository.interfaces.PtmaDao;
import com.welridor.order.out.repository.interfaces.RfmaDao;
import com.welridor.order.out.repository.interfaces.report.IInvoiceDao;
import com.welridor.order.out.service.IBilpWmsService;
import com.welridor.order.out.service.IEntruckPlanService;
import com.welridor.order.out.service.IExprService;
import com.welridor.order.out.service.IFrozService;
import com.welridor.order.out.service.IIpacService;
import com.welridor.order.out.service.INoinService;
import com.welridor.order.out.service.IObbmService;
import com.welridor.order.out.service.IOdstService;
import com.welridor.order.out.service.IOfmaService;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.IPickTaskService;
import com.welridor.order.out.service.IPrintPzService;
import com.welridor.order.out.service.ReErbiService;
import com.welridor.stock.domain.OrderLockBean;
import com.welridor.stock.domain.OrderLockSingleBean;
import com.welridor.stock.domain.OrderLockSkuBean;
import com.welridor.stock.domain.SlstBean;
import com.welridor.stock.service.slst.ISlstService;
import com.welridor.stock.service.stock.IStockService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service(interfaceClass = IOutOrderService.class, group = "order-out", version = "3.0.0")
@Transactional
public class OutorderServiceImpl extends AbstractOrderServiceImpl<ObmaMBean, OudeDBean> implements IOutOrderService {
    private static final Logger log = Logger.getLogger(OutorderServiceImpl.class);

    @Autowired
    private ObmaDao iObmaDao;
    @Autowired
    private IOdstService odstService;

    @Autowired
    private OudeDao iOudeDao;

    @Autowired
    private UserService userService;

    @Autowired
    private WhcoService whcoService;

    @Autowired
    private WhidService whidService;

    @Autowired
    private OwinService owinService;

    /**
     * Has the same interface type as iBilpWmsService, and the waybill methods below read and write
     * bilp rows through either reference.
     */
    @Autowired
    private IBilpWmsService iBilpService;

    @Autowired
    private LpinService iLpinService;
    @Autowired
    private ShopService shopService;

    @Autowired
    private INoinService noinService;

    @Autowired
    private LtmaDao iLtmaDao;

    @Autowired
    private LtdeDao iLtdeDao;

    @Autowired
    private LtdbDao iLtdbDao;

    @Autowired
    private PtmaDao iPtmaDao;

    @Autowired
    private PtdeDao iPtdeDao;

    @Autowired
    private PklnDao iPklnDao;

    @Autowired
    private RfmaDao irfmaDao;

    /**
     * Used only by createTask, where lock answers false when the order number is already held
     * elsewhere.
     */
    @Autowired
    private DistributedSyncLockUtil distributedSyncLockUtil;

    @Autowired
    private IEntruckPlanService iEntruckPlanService;

    @Autowired
    private IPickTaskService iPickTaskService;

    @Autowired
    private IObbmService iObbmService;

    @Autowired
    private NoinDao noinDao;

    @Autowired
    private ISlstService iSlstService;

    @Autowired
    private IStockService iStockService;

    @Autowired
    private IPrintPzService iPrintPzService;

    @Autowired
    private IOwifService iOwifService;

    @Autowired
    private InveService inveService;

    @Reference(group = "logistics-single", version = "3.0.0")
    private IBlipInterfaceService iBlipInterfaceService;

    @Reference(group = "logistics-strategy", version = "3.0.0")
    private IBlackListInterfaceService blacklistService;

    @Autowired
    private IExprService iExprService;

    @Autowired
    private IFrozService frozService;

    @Autowired
    private CarsService carsService;

    @Autowired
    private IBilpWmsService iBilpWmsService;

    @Autowired
    private SypzService sypzService;

    @Reference(group = "order-distribution", version = "3.0.0")
    private IPhmaService iPhmaService;

    @Reference(group = "interfaces-logistics", version = "3.0.0")
    private IBaepConfigService baepConfigService;

    @Autowired
    private IIpacService ipacService;

    @Autowired
    private IOfmaService ofmaService;

    @Autowired
    private OrderOperationLogService orderOperationLogService;

    @Autowired
    private IInvoiceDao invoiceDao;

    @Autowired
    private ReErbiService reErbiService;

    @Autowired
    private BilpDao iBilpDao;

    @Override
    public ObmaMBean addHead(ObmaMBean mbean) {

        // A waybill number already recorded in bilp for another order stops the insert before any
        // order code is generated.
        if (mbean.getLpid() != null && !"".equals(mbean.getLpid())) {
            String  biid = iBilpService.getBiidByLpid(mbean.getLpid());
            if (biid != null) {
                throw new RuntimeException("快递单号[" + mbean.getLpid() + "]已经被销售订单[" + biid + "]使用!");
            }
        }
        // A blank order number is replaced by a code generated from the header itself. A supplied
        // number is kept, but it must still be unused.
        String biid = mbean.getBiid();
        if (biid == null || biid.length() == 0) {
            biid = iObmaDao.getOrderCode(mbean);
            mbean.setBiid(biid);
        }

        boolean b = iObmaDao.checkOrderCodeExist(biid);
        if (b) {
            throw new RuntimeException("销售订单号[" + biid + "]已经存在!");
        }

        // The current user, the warehouse and the owner must exist. The owner row then supplies
        // cotl, and allk starts at 1 for orders created here.
        userService.checkExist(getUser().getUsid());
        mbean.setCreateUser(getUser());

        whcoService.checkExist(mbean.getWhco());

        owinService.checkExist(mbean.getOwco());

        Owin owin = owinService.findOne("gco", mbean.getOwco());

        mbean.setCotl(owin.getCotl());
        mbean.setAllk(1);

        // After the carrier lookup, the source number is always checked for uniqueness, and the
        // waybill number is checked against existing headers only when one is given.
        Lpin lpin = iLpinService.findOne("gco", mbean.getLpco());
        if (lpin == null) {
            throw new RuntimeException("承运商编码[" + mbean.getLpco() + "]不存在！");
        }

        b = iObmaDao.checkOrderSoco(mbean.getSoco());
        if (b) {
            throw new RuntimeException("来源订单号[" + mbean.getSoco() + "]已经存在！");
        }
        String lpid = mbean.getLpid();
        if (lpid != null && !"".equals(lpid)) {
            b = iObmaDao.checkOrderLpid(mbean.getLpid());
            if (b) {
                throw new RuntimeException("快递单号[" + lpid + "]已经被占用！");
            }
        }
        // Defaults for a manually created order: isWms and fastStat are 0, and ptsoco mirrors
        // soco.
        mbean.setIsWms(0);
        mbean.setPtsoco(mbean.getSoco());
        mbean.setFastStat(0);
        iObmaDao.save(mbean);

        // Copies the receiver, address, remark and payment fields into a separate noin row under
        // the same order number. delHead deletes that row together with the header.
        NoinBean noin = new NoinBean();
        noin.setBiid(mbean.getBiid());
        noin.setOrid(mbean.getOrid());
        noin.setCuna(mbean.getCuna());
        noin.setRena(mbean.getRena());
        noin.setRsad(mbean.getRsad());
        noin.setProv(mbean.getProv());
        noin.setCity(mbean.getCity());
        noin.setArea(mbean.getArea());
        noin.setRizp(mbean.getRizp());
        noin.setReca(mbean.getReca());
        noin.setReph(mbean.getReph());
        noin.setVbrk(mbean.getVbrk());
        noin.setPaym(mbean.getPaym());
        noin.setBuyerrema(mbean.getBuyerrema());
        noin.setSellerrema(mbean.getSellerrema());
        noinService.addNoin(noin);
        orderOperationLogService.add(new OrderLogEntity(mbean.getBiid(),"ADD",mbean.getButy(),"创建出库订单"));
        return mbean;
    }

    @Override
    public void updateOudeTqty(String oubi, double qty, String inco) {
        // This is the interface method, taking a primitive double. A caller holding a boxed Double
        // binds to the overload further down, which writes the same column but logs a lock message
        // instead of a shipped-quantity one.
        iOudeDao.updateOudeTqty(oubi, qty, inco);
        orderOperationLogService.add(new OrderLogEntity(oubi,"UPDATE", "outOrder","回写物料["+inco+"]出库数量["+qty+"]"));
    }

    @Override
    public void updateHeadForSkip(String biid) {
        iObmaDao.updateHeadForSkip(biid);
        orderOperationLogService.add(new OrderLogEntity(biid,"UPDATE", "outOrder","跳过订单修改状态"));
    }

    @Override
    public void appOrder(ObmaMBean mbean) {
        // The header must still be editable and must have detail lines before it can be audited.
        iObmaDao.checkOrderFlagForEdit(mbean.getBiid());

        userService.checkExist(getUser().getUsid());

        checkOrderDetailExist(mbean.getBiid());

        List<OudeDBean> dbeans = getDbeanByBiid(mbean.getBiid());
        StringBuffer skus = new StringBuffer();
        StringBuffer qtst = new StringBuffer();
        // Builds comma-joined item codes and whole quantities. For example, lines A×2.0 and B×5.7
        // give skus "A,B" and qtst "2,5", because intValue truncates. The trailing comma is then
        // cut off, which needs at least one line.
        for (OudeDBean oudeDBean : dbeans) {
            skus.append(oudeDBean.getInco());
            skus.append(",");
            qtst.append(oudeDBean.getQty().intValue());
            qtst.append(",");
        }
        mbean.setSkus(skus.toString().substring(0, skus.length() - 1));
        String qtsti = qtst.toString().substring(0, qtst.length() - 1);
        String skusi = skus.toString().substring(0, skus.length() - 1);
        // initInfo receives the value 50 with these strings. The header is then reloaded, so the
        // steps below work on what the DAO stored.
        iObmaDao.initInfo(50, mbean.getBiid(), qtsti, skusi);

        mbean = iObmaDao.<ObmaMBean>getMbeanByBiid(mbean.getBiid());

        // A waybill already on the header is recorded as bilp sequence 1 at audit time, with the
        // auditing user.
        if (mbean.getLpid() != null && !"".equals(mbean.getLpid())) {
            BilpWmsBean bilp = new BilpWmsBean();
            bilp.setBiid(mbean.getBiid());
            bilp.setLpco(mbean.getLpco());
            bilp.setLpid(mbean.getLpid());
            bilp.setNumb(1);
            bilp.setCrdt(UtilDateTime.getNowStringDateTime());
            bilp.setUsid(getUser().getUsid());
            bilp.setUsna(getUser().getUsna());
            iBilpService.addBilp(bilp);
            OrderLogEntity orderLog=new OrderLogEntity();
            orderLog.setBiid(mbean.getBiid());
            orderLog.setModule("outOrder");
            orderLog.setContent("订单审核记录快递单号["+mbean.getLpid()+"]");
            orderLog.setType("ADD");
            orderOperationLogService.add(orderLog);
        }
        // The audit user and flag 11 are written last, after any bilp row.
        mbean.setAppUser(getUser());
        mbean.setFlag(11);
        iObmaDao.setOrderAppStaus(mbean);

        orderOperationLogService.add(new OrderLogEntity(mbean.getBiid(),"UPDATE", mbean.getButy(),"订单审核"));

    }

    /**
     * Deletes an editable order only when it has no detail lines, then deletes its noin row. The
     * log takes butype from the header read before the deletion.
     */
    public void delHead(String biid) {

        ObmaMBean mbean = iObmaDao.<ObmaMBean>getMbeanByBiid(biid);
        checkOrderForEdit(mbean.getBiid());

        boolean b = iOudeDao.existOrderDetail(biid);
        if (b) {
            throw new RuntimeException("订单存在[" + biid + "]明细，不允许删除！");
        }

        iObmaDao.deleteMbeanByBiid(biid);

        noinService.deleteNoin(biid);

        orderOperationLogService.add(new OrderLogEntity(mbean.getBiid(),"DEL",mbean.getButy(),"订单删除"));
    }

    /**
     * Boxed overload of the primitive one above. It is chosen when the quantity argument is a
     * Double object, and its log describes a locked quantity.
     */
    public void updateOudeTqty(String biid, Double qty, String inco) {
        iOudeDao.updateOudeTqty(biid, qty, inco);
        orderOperationLogService.add(new OrderLogEntity(biid,"UPDATE", "outOrder","订单修改物料["+inco+"]锁定数量["+qty+"]"));
    }

    @Override
    public void checkForAdd(String biid) {
        iObmaDao.checkForAdd(biid);
    }

    @Override
    public void updateFlagByBiid(String biid, int flag) {
        iObmaDao.setOrderFlagStaus(biid, flag);
        orderOperationLogService.add(new OrderLogEntity(biid,"UPDATE", "outOrder","订单修改状态为["+flag+"]"));
    }

    @Override
    public boolean checkOrderIsFinishByBiid(String biid) {
        return iOudeDao.checkOrderIsFinishByBiid(biid);
    }

    public void updateOudeFqty(OrderSkuBean orderSkuBean) {
        iOudeDao.updateOudeFqty(orderSkuBean);
        orderOperationLogService.add(new OrderLogEntity(orderSkuBean.getBiid(),"UPDATE", "outOrder","订单修改物料["+orderSkuBean.getInco()+"]完成数量["+orderSkuBean.getQty()+"]"));

    }

    /**
     * Only a header that passes checkOrderForEdit is rewritten.
     */
    @Override
    public void updateHead(ObmaMBean mbean) {

        checkOrderForEdit(mbean.getBiid());

        iObmaDao.updateHead(mbean);
        orderOperationLogService.add(new OrderLogEntity(mbean.getBiid(),"UPDATE", mbean.getButy(),"修改单头信息"));
    }

    @Override
    public void createTask(ObmaMBean obmaMBean, List<String> list) {

        // checkBath runs only when several orders are batched. cheMixNot runs for any size, and
        // both run before any lock is taken.
        if (list.size() > 1) {
            iObmaDao.checkBath(list);
        }

        iObmaDao.cheMixNot(list);

        List<String> lockedBiids = new ArrayList<String>();
        try {
            boolean b = false;
            // Locks are taken one at a time, and the first number held elsewhere aborts the call.
            // The finally block below unlocks every number locked by this call whatever the outcome.
            for (String biid : list) {
                b = distributedSyncLockUtil.lock(biid);
                if (!b) {
                    throw new RuntimeException("订单[" + biid + "]正在被其他用户执行生成任务,请核实...!");
                }
                lockedBiids.add(biid);
            }

            // Orders dropped by getValidList (cancelled or frozen, per the message) are left out
            // of every write below. They still stay locked until the finally block.
            List<String> biids = iObmaDao.getValidList(list);
            if (biids.size() <= 0) {
                throw new RuntimeException("选择的订单都已经取消或者冻结了");
            }

            // Sequence numbers follow the slst sort order. For example, a sorted list [B, A] gives
            // B=1 and A=2, and these numbers become the soid of the task lines.
            List<String> orders = iSlstService.queryOrderSortByBiid(biids);
            Map<String, Integer> oubiSoid = setSoidbyBiid(orders);

            // getSocosInfo folds the batch into one summary header. An empty lpco or invo in it
            // stops the call, since per the messages it means the carriers or the invoice needs
            // differ across the batch.
            ObmaMBean obmaInfo =
                    iObmaDao.<ObmaMBean>getSocosInfo(biids);
            // For inty other than "O", the batch size is capped by the TaskMaxNumb system value
            // when one is set, so a value of 30 rejects 31 valid orders. For "O" with bity
            // OFFLINE, an ofma record is added once per order number when the ipac config found by
            // bity has ipac or isJh equal to 1.
            if (!obmaInfo.getInty().equals("O")) {
                String maxNumb = sypzService.getSystemValue("TaskMaxNumb");
                if (maxNumb != null) {
                    int maxi = Integer.parseInt(maxNumb);
                    if (biids.size() > maxi) {
                        throw new RuntimeException("订单数超出生成任务最大数!");
                    }
                }
            } else {
                if (obmaInfo.getBity().equals("OFFLINE")) {
                    IpacBean bean = ipacService.getIpacByMoid(obmaInfo.getBity());
                    if (bean != null && (bean.getIpac() == 1 || bean.getIsJh() == 1)) {
                        boolean exists = ofmaService.checkExistByBiid(obmaInfo.getBiid());
                        if (!exists) {
                            OfmaBean ofma = new OfmaBean();
                            ofma.setBiid(obmaInfo.getBiid());
                            ofma.setCrdt(UtilDateTime.getNowStringDateTime());
                            ofma.setCrus(getUser().getUsid());
                            ofma.setCrna(getUser().getUsna());
                            ofma.setMoid(obmaInfo.getBity());
                            ofma.setIpac(bean.getIpac());
                            ofma.setIsJh(bean.getIsJh());
                            ofmaService.addOfma(ofma);
                        }
                    }
                }
            }
            if ("".equals(obmaInfo.getLpco())) {
                throw new RuntimeException("不允许混合承运商生成任务!");
            }
            if ("".equals(obmaInfo.getInvo())) {
                throw new RuntimeException("需要发票和不需要发票的订单不允许同时生成任务");
            }
            // The pick-task number is generated first, because the load task stores it as aico.
            PtmaMBean pmbean = new PtmaMBean();
            String ptBiid = iPickTaskService.getPtmaNewBiid(pmbean);
            pmbean.setBiid(ptBiid);

            LtmaMBean ltmbean = new LtmaMBean();
            ltmbean.setSoty(obmaMBean.getButy());
            ltmbean.setCrus(obmaMBean.getCrus());
            ltmbean.setCrna(obmaMBean.getCrna());
            ltmbean.setAico(pmbean.getBiid());
            ltmbean.setAity(pmbean.getButy());
            ltmbean.setOrid(obmaMBean.getOrid());
            ltmbean.setWhco(obmaInfo.getWhco());
            ltmbean.setInty(obmaInfo.getInty());
            ltmbean.setLpco(obmaInfo.getLpco());
            ltmbean.setLico(obmaInfo.getLpid());
            ltmbean.setInvo(obmaInfo.getInvo());
            ltmbean.setOwco(obmaInfo.getOwco());
            ltmbean.setCotl(obmaInfo.getCotl());
            ltmbean.setBity("H");
            ltmbean.setPtpe(0);
            ltmbean.setFlag(11);
            ltmbean.setStat("0");

            // checkIsCreateTask runs on the valid orders just before the first task row is
            // written.
            iObmaDao.checkIsCreateTask(biids);

            // Writes the load-task head first. A waid found for the warehouse is attached to it,
            // and initLtmaHead runs only after the ltde and ltdb lines exist.
            String ltBiid = iEntruckPlanService.getNewLtmaBiid(ltmbean);
            ltmbean.setBiid(ltBiid);
            iLtmaDao.createLtmaTask(ltmbean);
            String waid = iLtmaDao.getWaidListByWhco(ltmbean.getWhco());
            if (!StringUtils.isBlank(waid)) {
                iLtmaDao.fillWaid(ltmbean.getBiid(), waid);
            }
            LtdeDBean ltbean = new LtdeDBean();
            ltbean.setBiid(ltmbean.getBiid());
            ltbean.setOrid(obmaMBean.getOrid());
            ltbean.setSoty(obmaMBean.getButy());
            // Two DAO queries feed the task lines. getOrderSkusByBiid rows build ltde together
            // with the soid map, and getOrderSkus rows build ltdb and are reused for the pick-task
            // detail.
            List<Map<String, Object>> orderOSkus = iOudeDao.getOrderSkusByBiid(biids);

            iLtdeDao.createLtdeTask(ltbean, oubiSoid, orderOSkus);


            LtdbDBean lbbean = new LtdbDBean();
            lbbean.setBiid(ltmbean.getBiid());
            lbbean.setSoty(obmaMBean.getButy());

            List<Map<String, Object>> orderSkus =  iOudeDao.getOrderSkus(biids);

            iLtdbDao.createLtdbTask(lbbean, orderSkus);
            iLtmaDao.initLtmaHead(ltmbean.getBiid());

			// Only a single-order call can mark the pick task wholesale, taken from that order's
			// orty.
			if (list.size() == 1) {
				String str = String.join("", list);
				ObmaMBean obb = iObmaDao.<ObmaMBean>getMbeanByBiid(str);
					if ("wholesale".equals(obb.getOrty())) {
						pmbean.setOrty("wholesale");
					}
			}
            pmbean.setSoco(ltmbean.getBiid());
            pmbean.setCrus(obmaMBean.getCrus());
            pmbean.setCrna(obmaMBean.getCrna());
            pmbean.setOrid(obmaMBean.getOrid());
            pmbean.setSoty(ltmbean.getButy());
            pmbean.setWhco(obmaInfo.getWhco());
            pmbean.setInty(obmaInfo.getInty());
            pmbean.setBity(obmaInfo.getBity());
            pmbean.setBiidtype(obmaMBean.getButy());
            pmbean.setOwco(obmaInfo.getOwco());
            pmbean.setCotl(obmaInfo.getCotl());
            pmbean.setFlag(11);
            pmbean.setStat("0");
            pmbean.setTale(obmaInfo.getTale());
            pmbean.setBiidtype(obmaMBean.getButy());
            // Creates the ptde and pkln rows under the pick task. Every valid order is then set to
            // flag 13 with the pick task as aico, and its slst rows are pointed at that task.
            createPtmaTask(pmbean, orderSkus);
            createPklnTask(pmbean, biids, oubiSoid);

            obmaMBean.setAico(pmbean.getBiid());
            obmaMBean.setAity(pmbean.getButy());
            obmaMBean.setFlag(13);
            iObmaDao.updateHeadInfo(obmaMBean,biids);
            for(String biid:biids){
                iSlstService.updateSlstSoInfoByOrderInfo(null, biid, obmaInfo.getButy(), pmbean.getBiid(), pmbean.getButy());
            }

            // The log loops over every requested number, including ones dropped by getValidList.
            for(String biid:list){
                orderOperationLogService.add(new OrderLogEntity(biid,"UPDATE", "outOrder","生成任务,任务单号["+pmbean.getBiid()+"]"));
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            for (String biid : lockedBiids) {
                distributedSyncLockUtil.unlock(biid);
            }
        }

    }

    /**
     * Builds one pick task per storage area (whar) found in the orders' slst rows, all tied to
     * load task ltma and to one free gathering area of type "J", which is marked used at the end.
     * The header update runs once per area, so aico ends on the last task, and all slst rows are
     * pointed at that last task number. With no areas, no task is made, but the area is still
     * marked used.
     */
    public void createTaskJh (Map<String, Integer> oubiSoid, ObmaMBean obmaInfo, List<String> biids, LtmaMBean ltma) {
        CarsBean cars = carsService.getCarsNotUsedByWhco(obmaInfo.getWhco(), "J");
        if (cars == null) {
            throw new RuntimeException("当前仓库[" + obmaInfo.getWhco() + "]没有可用的集货区!");
        }

        String ptmaBiid = "";

        WelridorUser user = getUser();
        List<String> whars = iSlstService.queryWharsByBiids(biids);
        for (String whar : whars) {
            List<SlstBean> slsts = iSlstService.querySlstByWharAndBiids(biids, whar);
            PtmaMBean pmbean = new PtmaMBean();
            String ptBiid = iPickTaskService.getPtmaNewBiid(pmbean);
            ptmaBiid = ptBiid;
            pmbean.setBiid(ptBiid);
            pmbean.setSoco(ltma.getBiid());
            pmbean.setCrus(user.getUsid());
            pmbean.setCrna(user.getUsna());
            pmbean.setOrid(user.getOrid());
            pmbean.setSoty(ltma.getButy());
            pmbean.setWhco(obmaInfo.getWhco());
            pmbean.setInty(obmaInfo.getInty());
            pmbean.setBity(obmaInfo.getBity());
            pmbean.setBiidtype(obmaInfo.getButy());
            pmbean.setOwco(obmaInfo.getOwco());
            pmbean.setCotl(obmaInfo.getCotl());
            pmbean.setFlag(11);
            pmbean.setStat("0");
            pmbean.setTale(obmaInfo.getTale());
            pmbean.setJhArea(cars.getGco());
            iPtmaDao.createPtmaTask(pmbean);
            List<String> idList = new ArrayList<>();
            // ptde lines sum the quantities per item within this area, while pkln keeps one line
            // per slst row.
            List<PtdeDBean> ptdes = convertSlstToPtde(slsts, ptBiid, user, idList);

			iPtdeDao.createPtdeTaskByList(ptdes);

			List<PklnDBean> pklns = convertSlstToPkln(slsts, pmbean, oubiSoid);

            iPickTaskService.createPklnTaskByList(pklns);

            obmaInfo.setAico(pmbean.getBiid());
            obmaInfo.setAity(pmbean.getButy());
            obmaInfo.setFlag(13);
            iObmaDao.updateHeadInfo(obmaInfo, biids);
        }
        for(String biid: biids){
            iSlstService.updateSlstSoInfoByOrderInfo(null, biid, obmaInfo.getButy(), ptmaBiid , "pickTask");
        }
        carsService.carsUsed(cars.getGco(), ltma.getBiid(), ltma.getButy());

    }

    /**
     * Merges slst rows by item code and sums the quantities through double. For example, rows X 2,
     * Y 1 and X 3 give X 5 and Y 1. Each row's id is appended to idList. The result follows
     * HashMap order, not input order, and each new line gets the same biid, the same user and the
     * current time.
     */
    public List<PtdeDBean> convertSlstToPtde(List<SlstBean> slsts, String biid, WelridorUser user, List<String> idList) {
        List<PtdeDBean> list = new ArrayList<>();
        Map<String, PtdeDBean> map = new HashMap<String, PtdeDBean>();
        for (SlstBean slst : slsts) {
            idList.add(slst.getId().toString());
            if (map.size() == 0) {
                PtdeDBean dbean = new PtdeDBean();
                dbean.setInco(slst.getInco());
                dbean.setQty(slst.getDecimalQty());
                dbean.setBiid(biid);
                dbean.setCrdt(UtilDateTime.getNowStringDateTime());
                dbean.setCrus(user.getUsid());
                dbean.setCrna(user.getUsna());
                map.put(slst.getInco(), dbean);
            } else {
                if (map.containsKey(slst.getInco())) {
                    PtdeDBean dbean = map.get(slst.getInco());
                    dbean.setInco(slst.getInco());
                    double qty = dbean.getQty().doubleValue() + slst.getDoubleQty();
                    dbean.setQty(java.math.BigDecimal.valueOf(qty));
                    map.put(slst.getInco(), dbean);
                } else {
                    PtdeDBean dbean = new PtdeDBean();
                    dbean.setInco(slst.getInco());
                    dbean.setQty(slst.getDecimalQty());
                    dbean.setBiid(biid);
                    dbean.setCrdt(UtilDateTime.getNowStringDateTime());
                    dbean.setCrus(user.getUsid());
                    dbean.setCrna(user.getUsna());
                    map.put(slst.getInco(), dbean);
                }
            }
        }
        for (PtdeDBean ptde : map.values()) {
            list.add(ptde);
        }
        return list;
    }

    // Numbers the orders 1..n in the given order
    public Map<String, Integer> setSoidbyBiid(List<String> biids) {
        // A number listed twice keeps its later position. For example, [A, B, A] maps A to 3 and B
        // to 2.
        Map<String, Integer> map = new HashMap<String, Integer>();
        int i = 1;
        for (String biid : biids) {
            map.put(biid, i);
            i++;
        }
        return map;
    }

    /**
     * Inserts the pick-task head, then one ptde insert driven by the order-sku rows, with soty and
     * orid copied from the head.
     */
    public void createPtmaTask(PtmaMBean mbean,List<Map<String,Object>> orderSkus) {
        iPtmaDao.createPtmaTask(mbean);
        PtdeDBean dbean = new PtdeDBean();
        dbean.setBiid(mbean.getBiid());
        dbean.setSoty(mbean.getSoty());
        dbean.setOrid(mbean.getOrid());
        iPtdeDao.createPtdeTask(dbean, orderSkus);
    }

    /**
     * Splits orders by checkOrderissp. Those that pass get the "ALL" pick path and the rest get
     * "GOODS", and both results join one list. The orders are taken from the keys of oubiSoid, so
     * that map decides which orders get pick lines.
     */
    public void createPklnTask(PtmaMBean mbean, List<String> biids, Map<String, Integer> oubiSoid) {
        List<String> biidissps = new ArrayList<String>();
        List<String> biidnoissps = new ArrayList<String>();
        for (String biid : oubiSoid.keySet()) {
            boolean b = iObmaDao.checkOrderissp(biid);
            if (b) {
                biidissps.add(biid);
            } else {
                biidnoissps.add(biid);
            }
        }
        List<SlstBean> list = new ArrayList<SlstBean>();
        if (biidnoissps != null && biidnoissps.size() > 0) {
            list = iSlstService.queryOrderPickPath(mbean.getBiidtype(), biidnoissps, "GOODS");
        }
        if (biidissps != null && biidissps.size() > 0) {
            List<SlstBean> listissp = iSlstService.queryOrderPickPath(mbean.getBiidtype(), biidissps, "ALL");
            list.addAll(listissp);
        }
        List<PklnDBean> pklist = convertSlstToPkln(list, mbean, oubiSoid);
        iPickTaskService.createPklnTaskByList(pklist);
    }

    /**
     * Each slst row becomes one pick line under task mbean, with fqty 0, flag "11", stat 0, dety
     * "99" and the creator of the task. soid is looked up by the slst's order number and is null
     * when the map lacks it.
     */
    public List<PklnDBean> convertSlstToPkln(List<SlstBean> list, PtmaMBean mbean, Map<String, Integer> oubiSoid) {
        List<PklnDBean> pklist = new ArrayList<PklnDBean>();
        for (SlstBean slst : list) {
            PklnDBean dbean = new PklnDBean();
            dbean.setBiid(mbean.getBiid());
            dbean.setSoty(mbean.getSoty());
            dbean.setUsid(mbean.getCrus());
            dbean.setUsna(mbean.getCrna());
            dbean.setOrid(mbean.getOrid());
            dbean.setBtno(slst.getBtno());
            dbean.setFqty(java.math.BigDecimal.valueOf(0.00));
            Double qty = Double.valueOf(slst.getQty());
            dbean.setQty(java.math.BigDecimal.valueOf(qty));
            dbean.setOuty(slst.getButy());
            dbean.setOubi(slst.getBiid());
            dbean.setWhid(slst.getWhid());
            dbean.setFlag("11");
            dbean.setStat(0);
            dbean.setDety("99");
            dbean.setRema("自动作业");
            dbean.setBaco(slst.getBaco());
            dbean.setInco(slst.getInco());
            dbean.setBxfl(slst.getBxfl());
            dbean.setSoid(oubiSoid.get(slst.getBiid()));
            pklist.add(dbean);

        }
        return pklist;
    }

    /**
     * One DAO update and one log entry per line, in list order.
     */
    public void updateDetails(List<OudeDBean> dbean) {
        for (OudeDBean td : dbean) {
            iOudeDao.updateDetail(td);
            orderOperationLogService.add(new OrderLogEntity(td.getBiid(),"UPDATE", "outOrder","订单修改物料["+td.getBaco()+"]数量["+td.getQty()+"]"));
        }

    }

    public void addDetails(List<OudeDBean> list) {
        for (OudeDBean dbean : list) {
            addSkuDeatil(dbean);
            orderOperationLogService.add(new OrderLogEntity(dbean.getBiid(),"ADD", "outOrder","订单添加物料["+dbean.getBaco()+"]数量["+dbean.getQty()+"]"));
        }
    }

    /**
     * Builds a load task from a single header, with soco and aico set to its number, and splits
     * ids on commas, so "7,9" becomes ["7","9"]. The waid step reads ltma's biid after
     * createTaskForBig, which receives the same object.
     */
    public void createTaskForBig(ObmaMBean mBean, String ids) {
        LtmaMBean ltma = new LtmaMBean();
        ltma.setSoty(mBean.getButy());
        ltma.setCrus(mBean.getCrus());
        ltma.setCrna(mBean.getCrna());
        ltma.setAico(mBean.getBiid());
        ltma.setOrid(mBean.getOrid());
        ltma.setWhco(mBean.getWhco());
        ltma.setInty(mBean.getInty());
        ltma.setLpco(mBean.getLpco());
        ltma.setLico(mBean.getLpid());
        ltma.setInvo(mBean.getInvo());
        ltma.setOwco(mBean.getOwco());
        ltma.setCotl(mBean.getCotl());
        ltma.setSoco(mBean.getBiid());
        ltma.setTale(mBean.getTale());
        ltma.setBity(mBean.getBity());
        ltma.setStat("0");
        ltma.setPtpe(0);

        String[] idlist = ids.split(",");
        List<String> list = new ArrayList<String>();
        for (String id : idlist) {
            list.add(id);
        }
        iEntruckPlanService.createTaskForBig(ltma, list);
        String waid = iLtmaDao.getWaidListByWhco(ltma.getWhco());
        if (!StringUtils.isBlank(waid)) {
            iLtmaDao.fillWaid(ltma.getBiid(), waid);
        }
    }

    /**
     * For each order it runs the checks, then handles the pick task linked by aico. It updates
     * that task's stat, and when picking is done it sets flag 100, updates the load task (soco),
     * frees its waid, and releases the gathering area once all pick tasks under that load task are
     * finished. Stock held in slst is then released, a cancel record is added if none exists, and
     * the pick lines are updated.
     */
    @Override
    public void closeOrder(List<String> biids, String usid, String usna) {
        List<OrderLogEntity> logList=new ArrayList<>();
        for (String biid : biids) {
            iObmaDao.existsBmma(biid);
            iObmaDao.checkForOrderClose(biid);
            ObmaMBean obma = iObmaDao.<ObmaMBean>getMbeanByBiid(biid);

            PtmaMBean ptma = new PtmaMBean();
            ptma.setBiid(obma.getAico());
            // The fetched task replaces the bean built just above it. When no pick task exists the
            // result is null and the pick-task steps are skipped.
            ptma = iPickTaskService.<PtmaMBean>getMbeanByBiid(obma.getAico());

            if (ptma != null) {
                iPickTaskService.updateStat(null, biid);

                boolean pickisFinish = iPickTaskService.checkFinishPick(ptma.getBiid());
                if (pickisFinish) {
                    iPickTaskService.updateFlagByBiid(ptma.getBiid(), 100);
                    iEntruckPlanService.upStatByBiid(ptma.getBiid());
                    iEntruckPlanService.releaseWaidByBiid(ptma.getSoco());

                    CarsBean car = carsService.getMbeanByBiid(ptma.getSoco());
                    if (car != null) {
                        boolean isAllFinish = iPickTaskService.checkAllFinishPick(ptma.getSoco());
                        if (isAllFinish) {
                            carsService.carsUnUsed(car.getGco());
                        }
                    }

                }
            }

            List<SlstBean> list = iSlstService.queryOrderSlst(obma.getButy(), biid);
            if (list != null && list.size() > 0) {
                iSlstService.orderStockRelease(obma.getButy(), biid);
            }

            boolean a = iObbmService.checkExistsByBiid(biid);
            if (!a) {
                ObbmBean obbm = new ObbmBean();
                obbm.setBiid(biid);
                obbm.setCrdt(UtilDateTime.getNowStringDateTime());
                obbm.setSoco(obma.getSoco());
                obbm.setSoty(obma.getButy());
                obbm.setRema("wms手动取消");
                iObbmService.addObbm(obbm);
                logList.add(new OrderLogEntity(biid,"CANCEL",obma.getButy(),"wms手动取消订单"));
            }

            iPklnDao.upStatByoubi(biid);
        }

        // Runs only after every order has passed. The headers are closed in one update, each order
        // gets a CLOSED state row, and the collected logs are written last.
        iObmaDao.updateHeadCloseInfo(biids, usid, usna);
        String rema = "";
        String stat = "CLOSED";
        for (String biid:biids){
            logList.add(new OrderLogEntity(biid,"CLOSE", "outOrder", "setModule"));
            odstService.InsertOdstState(biid, usid, usna, rema, stat);
        }
        orderOperationLogService.batchAdd(logList);

    }

    /**
     * Checks the orders, numbers them by slst sort order as createTask does, and leaves the task
     * building to the entruck service.
     */
    public void createErrorTask(ObmaMBean mBean, List<String> biids) {
        iObmaDao.checkForCreateTaskError(biids);

        List<String> orders = iSlstService.queryOrderSortByBiid(biids);
        Map<String, Integer> oubiSoid = setSoidbyBiid(orders);

        iEntruckPlanService.createTaskForError(biids, oubiSoid);

    }

    @Override
    public String getOutOrderBiid(String biid) {
        return iObmaDao.getOutOrderBiid(biid);
    }

    @Override
    public boolean checkLpcoIsMix(List<String> lpids) {
        return iObmaDao.checkLpcoIsMix(lpids);
    }

    public List<String> getOutOrderBiids(String moid) {

        return null;
    }

    /**
     * The argument may be a source number or an order number. It is resolved through soco and
     * falls back to itself. A second cancel of the same order fails. obbm, odst and picking lines
     * use the resolved number, while the log uses the argument as passed.
     */
    public void cancelOrder(String biid) {

        String obmaBiid = iObmaDao.getBiidBySoco(biid);

        if(obmaBiid == null){
            obmaBiid = biid;
        }

        boolean b = iObbmService.checkExistsByBiid(obmaBiid);
        if (b) {
            throw new RuntimeException("销售订单[" + biid + "]已经取消了!");
        }

        // The close check runs on the resolved number. The CANCELED state row, with user SYS, is
        // written before the obbm cancel record.
        iObmaDao.checkForOrderClose(obmaBiid);

        ObbmBean obbm = new ObbmBean();
        obbm.setBiid(obmaBiid);
        obbm.setSoco(biid);
        obbm.setCrdt(UtilDateTime.getNowStringDateTime());
        obbm.setRema("接口取消");
        odstService.InsertOdstState(obmaBiid, "SYS", "接口取消", "", "CANCELED");

        iObbmService.addObbm(obbm);

        iPklnDao.upStatByoubi(obmaBiid);

        orderOperationLogService.add(new OrderLogEntity(biid,"CANCEL","outOrder","取消订单"));

    }

    public DataGrid obmaMainQuery(Map<String, Object> map, PageBean pageBean) {
        return iObmaDao.obmaMainQuery(map, pageBean);
    }

    @Override
    public String getBiidBySoco(String soco) {
        return iObmaDao.getBiidBySoco(soco);
    }

    /**
     * Classifies EBUS and SPECIAL orders by the total count tanu. Exactly 1 gives "S", below 50
     * gives "M" and 50 or more gives "O", so 30 gives "M". OFFLINE always gives "O", and any other
     * bity keeps its current inty. getTanu must not be null.
     */
    public void iniTinty(ObmaMBean obma) {
        String bity = obma.getBity();

        Double tanu = obma.getTanu().doubleValue();

        if ("EBUS".equals(bity) || "SPECIAL".equals(bity)) {
            if (tanu.doubleValue() == 1.0) {
                obma.setInty("S");
            } else if (tanu < 50.0) {
                obma.setInty("M");
            } else {
                obma.setInty("O");
            }
        } else {
            if ("OFFLINE".equals(bity)) {
                obma.setInty("O");
            }
        }
    }

    /**
     * Changes the carriers, then asks the logistics service to cancel each old waybill. Unlike
     * updateCarrier, it does not look at the replies.
     */
    public void updateLpcos(String biids, String lpco) {
        Map<String, List<String>> lpidMap = changeLpcos(biids, lpco);
        for (String biid : lpidMap.keySet()) {
            List<String> lpids = lpidMap.get(biid);
            if (lpids.size() > 0) {
                for (String lpid : lpids) {
                    iBlipInterfaceService.logisticCodeCancel(biid, lpid);
                }
            }
        }
    }

    /**
     * Changes the carrier of the orders and answers each order's waybill numbers, as read before
     * its bilp rows are removed.
     */
    private Map<String, List<String>> changeLpcos(String biids, String lpco) {

        // Each order must still be editable, and slist keeps the numbers in input order.
        String[] abiids = biids.split(",");
        List<String> slist = new ArrayList<String>();
        for (int i = 0; i < abiids.length; i++) {
            iObmaDao.checkOrderFlagForEdit(abiids[i]);
            slist.add(abiids[i]);
        }

        List<String> ptcos = iObmaDao.getPtcosByBiids(Arrays.asList(biids.split(",")));

        // For each platform code of these orders, a successful blacklist reply whose lpcos
        // contains the new carrier stops the change before anything is written.
        for (String ptco : ptcos) {
            BlackListResponse blackListResponse = blacklistService.getBlackListByPtco(ptco);
            if ("success".equals(blackListResponse.getFlag())) {
                if (blackListResponse.getLpcos().contains(lpco)) {
                    throw new RuntimeException("平台[" + blackListResponse.getPtna() + "]禁止发承运商[" + lpco + "]！");
                }
            }
        }

        checkForUpdateLpco(slist);

        Map<String, List<String>> lpidMap = new LinkedHashMap<String, List<String>>();
        for (String biid : slist) {

            // A false from check_biid stops the whole change. Otherwise the order's waybills are
            // read before its bilp rows are deleted, so the caller can still cancel them.
            // LinkedHashMap keeps the input order, and putIfAbsent keeps the first list for a
            // repeated number.
            if (iBilpWmsService.check_biid(biid)) {
                lpidMap.putIfAbsent(biid, iBilpService.getLpidList(biid));
                iBilpWmsService.delete_biid(biid);
            } else {
                throw new RuntimeException("订单" + biid + "已拆包，不允许修改承运商！");
            }
        }

        // The new carrier is written only after every order has passed the bilp step.
        iObmaDao.updateLpco(slist, lpco);

        for (String biid : slist) {
            orderOperationLogService.add(new OrderLogEntity(biid,"UPDATE","outOrder","修改承运商"));
        }
        return lpidMap;
    }

    @Override
    public List<Map<String, Object>> getBiidLpco(List<String> biids) {
        return iObmaDao.getBiidLpco(biids);
    }

    public boolean checkLpcoIsMax(List<String> biids) {
        return iObmaDao.checkLpcoIsMax(biids);
    }

    /**
     * Joins the list into "A,B" form for changeLpcos. Messages from failed cancellations are
     * collected, and the first failure throws, rolling back the carrier change.
     */
    @Override
    public void updateCarrier(List<String> biids, String lpco) {
        StringBuilder biidsStr = new StringBuilder();
        boolean flag = false;
        for (String biid : biids) {
            if (flag) {
                biidsStr.append(",");
            } else {
                flag = true;
            }
            biidsStr.append(biid);
        }
        Map<String, List<String>> lpidMap = changeLpcos(biidsStr.toString(), lpco);

        for (String biid : lpidMap.keySet()) {
            List<String> lpids = lpidMap.get(biid);
            if (lpids.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (String lpid : lpids) {
                    DubboMessage message = iBlipInterfaceService.logisticCodeCancel(biid, lpid);
                    if (!message.isStatus()) {
                        sb.append(message.getMsg());
                    }
                    if (sb.length() > 0) {
                        throw new RuntimeException(sb.toString());
                    }
                }
            }
        }

        // Logs once more per order, on top of the entries written inside changeLpcos.
        for(String biid : biids){
           orderOperationLogService.add(new OrderLogEntity(biid,"UPDATE","outOrder","修改承运商"));
        }
    }

    /**
     * Clears the header locks, resets tqty on every line, then releases slst stock per order. The
     * bean built for each order has only biid set, so it passes that bean's butype.
     */
    public void unLockByBiids(List<String> biids, String usid, String usna) {
        iObmaDao.unLockByBiids(biids, usid, usna);

        iOudeDao.resetOudeTqty(biids);
        for (String biid : biids) {
            ObmaMBean obma = new ObmaMBean();
            obma.setBiid(biid);
            iSlstService.orderStockRelease(obma.getButy(), obma.getBiid());
        }

        for(String biid : biids){
            orderOperationLogService.add(new OrderLogEntity(biid,"UPDATE","outOrder","解锁订单"));
        }
    }

    public void updateAllk(List<String> biids, String usid, String usna, String allk) {
        iObmaDao.updateAllk(biids, usid, usna, allk);

        for(String biid : biids){
            orderOperationLogService.add(new OrderLogEntity(biid,"UPDATE","outOrder","修改订单自动锁库状态["+allk+"]"));
        }
    }

    @Override
    public void updateAityAndFlag(List<Map<String, Object>> map, String flag) {
        iObmaDao.updateAityAndFlag(map, flag);
    }

    @Override
    public boolean checkOrderissp(String biid) {
        return iObmaDao.checkOrderissp(biid);
    }

    @Override
    public List<Map<String, Object>> getLobdList(List<String> socos) {

        return iObmaDao.getLobdList(socos);
    }

    @Override
    public void updateOrderFinshedQty(String biid, OrderSkuBean orderSkuBean) {
        iOudeDao.updateOrderFinshedQty(biid, orderSkuBean);
        orderOperationLogService.add(new OrderLogEntity(biid,"UPDATE","outOrder","修改订单物料["+orderSkuBean.getInco()+"]完成数量["+orderSkuBean.getQty()+"]"));
    }

    public Map<String, String> importExcels(Map<String, Object> map, MultipartFile[] files) throws Exception {
        return null;
    }

    public Map<String, Object> getBiidInfos(String biid) {

        return null;
    }

    public void interfaceTest(String biid) {

    }

    public boolean checkExistByPtsoco(String biid) {
        return iObmaDao.checkExistByPtsoco(biid);
    }

    /**
     * Updates the express fields in noin, then writes a bilp row with sequence 1. The row is added
     * when the order has no bilp yet and is otherwise passed to updateBilp.
     */
    public void setExpressInfo(String biid, String lpid, String shortAddress, String packageCenterName,
            String packageCenterCode, String lpco, String expresstype) {
        NoinBean noin = new NoinBean();
        noin.setBiid(biid);
        noin.setShortAddress(shortAddress);
        noin.setPackageCenterCode(packageCenterCode);
        noin.setPackageCenterName(packageCenterName);
        noin.setExpresstype(expresstype);

        noinDao.updateNoin(noin);

        boolean a = iBilpService.existsByBiid(biid);
        BilpWmsBean bilp = new BilpWmsBean();
        bilp.setBiid(biid);
        bilp.setNumb(1);
        bilp.setUsid(getUser().getUsid());
        bilp.setCrdt(UtilDateTime.getNowStringDateTime());
        bilp.setLpco(lpco);
        bilp.setLpid(lpid);
        if (!a) {
            iBilpService.addBilp(bilp);
        } else {
            iBilpService.updateBilp(bilp);
        }
    }

    public List<OudeDBean> getListByBiid(String biid) {
        return iOudeDao.getListByBiid(biid);
    }

    public String getDetailInfoByBiid(String biid) {

        return iOudeDao.getDetailInfoByBiid(biid);
    }

    @Override
    public void updateObmaLpid(String biid, String lpid) {
        iObmaDao.updateObmaLpid(biid, lpid);
    }

    @Override
    public boolean checkForUpdateLpco(List<String> biids) {
        return iObmaDao.checkForUpdateLpco(biids);
    }

    /**
     * Answers null when the order has no noin row.
     */
    public String getExpresstype(String biid) {
        NoinBean noin = noinDao.getNoin(biid);
        if (noin != null) {
            return noin.getExpresstype();
        } else {
            return null;
        }
    }

    @Override
    public void getWayBill(String biid) {

        // Requests one waybill, and only for an order with no bilp row yet. Weight and volume come
        // from the header's tawe and tavo.
        boolean a = iBilpService.existsByBiid(biid);
        if (a) {
            throw new RuntimeException("已经获取到快递单号,请勿重复获取！");
        }
        PhmaBeanInterface request = new PhmaBeanInterface();

        ObmaMBean mbean = iObmaDao.<ObmaMBean>getMbeanByBiid(biid);
        request.setBiid(biid);
        request.setCount(1);
        request.setSoco(mbean.getSoco());
        request.setLpco(mbean.getLpco());
        request.setOwco(mbean.getOwco());
        request.setPadt(mbean.getPadt());
        request.setShco(mbean.getShco());
        request.setWhco(mbean.getWhco());
        request.setVolu(mbean.getTavo());
        request.setOdid(mbean.getOdid());
        request.setGrwe(mbean.getTawe());
        List<String> incoList = new ArrayList<String>();
        List<OudeDBean> list = iOudeDao.getListByBiid(biid);
        List<PhdeDBeanInterface> details = new ArrayList<PhdeDBeanInterface>();
        for (OudeDBean oudeDBean : list) {
            PhdeDBeanInterface dbean = new PhdeDBeanInterface();
            dbean.setBiid(oudeDBean.getBiid());
            dbean.setInco(oudeDBean.getInco());
            dbean.setInna(oudeDBean.getInna());
            dbean.setQty(oudeDBean.getQty());
            details.add(dbean);
            incoList.add(dbean.getInco());
        }

        // For carrier "JD", gross weight becomes the sum of grwe over the Inve rows whose gco is
        // among the item codes, so weights 0.5 and 1.2 give 1.7. Line quantities are not used. The
        // value 1 is used when the sum is not positive or the lookup throws.
        if ("JD".equals(mbean.getLpco()) && incoList.size() > 0) {
            SqlBuilder sqlBuilder = new WhereBuilder();
            sqlBuilder.add("gco", Operator.in, new Object[] { incoList });
            try {
                List<Inve> inveList = inveService.findByWhere(sqlBuilder);
                BigDecimal decimal = BigDecimal.ZERO;
                for (Inve inve : inveList) {
                    if (inve.getGrwe() != null) {
                        decimal = decimal.add(inve.getGrwe());
                    }
                }
                if (decimal.doubleValue() > 0d) {
                    request.setGrwe(decimal);
                } else {
                    request.setGrwe(new BigDecimal(1D));
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.error(e);
                request.setGrwe(new BigDecimal(1D));
            }
        }

        request.setDetails(details);
        List<BlipResponse> lpids = iBlipInterfaceService.applyLoco(request);

        // Only the first response decides success, so the reply must hold at least one entry. A
        // failure is recorded through reErbiService and logged without throwing.
        BlipResponse blipr = lpids.get(0);

        String lpidslog = JacksonUtils.toJson(blipr);
        log.info("自动获取快递单号（非跨越）：" + lpidslog);

        if (!blipr.isSuccess()) {
            reErbiService.setBiidStat(biid, "Obmafilllpid", false, blipr.getErrorMsg());
            log.info("订单[" + biid + "]自动获取快递单号失败:" + blipr.getErrorMsg());
        } else {
            // For "JD", a failed confirmAfterSurface is only logged, and noin and bilp are still
            // written.
            if ("JD".equals(mbean.getLpco())) {
                DubboMessage message = iBlipInterfaceService.confirmAfterSurface(biid);
                if (!message.isStatus()) {
                    log.info("订单[" + biid + "]获取获取京配异常:" + message.getMsg());
                }
            }
            NoinBean noin = new NoinBean();
            noin.setBiid(biid);
            noin.setExpresstype(blipr.getLpty());
            noin.setPackageCenterCode(blipr.getPcco());
            noin.setPackageCenterName(blipr.getPcna());
            noin.setShortAddress(blipr.getTsco());
            noinDao.updateNoin(noin);
            // Every response in the reply becomes a bilp row with sequence 1.
            for (BlipResponse blipResponse : lpids) {
                BilpWmsBean bilp = new BilpWmsBean();
                bilp.setBiid(biid);
                bilp.setCrdt(UtilDateTime.getNowStringDateTime());
                bilp.setNumb(1);
                bilp.setLpid(blipResponse.getLoco());
                bilp.setLpco(mbean.getLpco());
                WelridorUser user = getUser();
                bilp.setUsid(user.getUsid());
                bilp.setUsna(user.getUsna());
                bilp.setSite(blipResponse.getSite());
                bilp.setSfid(blipResponse.getSfid());
                bilp.setSfna(blipResponse.getSfna());
                bilp.setMdid(blipResponse.getMdid());
                bilp.setMdna(blipResponse.getMdna());
                iBilpService.addBilp(bilp);
            }
        }
    }

    /**
     * Sends the same request as getWayBill, without the existing-bilp check or the weight
     * recompute. Here any failure, including the "JD" confirmation, throws and rolls back. On
     * success it returns the Message created at the top.
     */
    public Message getWayBillExpressNo(String biid) {
        Message msg = new Message();
        PhmaBeanInterface request = new PhmaBeanInterface();

        ObmaMBean mbean = iObmaDao.<ObmaMBean>getMbeanByBiid(biid);
        request.setBiid(biid);
        request.setCount(1);
        request.setSoco(mbean.getSoco());
        request.setLpco(mbean.getLpco());
        request.setGrwe(mbean.getTawe());
        request.setOwco(mbean.getOwco());
        request.setPadt(mbean.getPadt());
        request.setShco(mbean.getShco());
        request.setWhco(mbean.getWhco());
        request.setVolu(mbean.getTavo());
        request.setOdid(mbean.getOdid());
        List<OudeDBean> list = iOudeDao.getListByBiid(biid);
        List<PhdeDBeanInterface> details = new ArrayList<PhdeDBeanInterface>();
        for (OudeDBean oudeDBean : list) {
            PhdeDBeanInterface dbean = new PhdeDBeanInterface();
            dbean.setBiid(oudeDBean.getBiid());
            dbean.setInco(oudeDBean.getInco());
            dbean.setInna(oudeDBean.getInna());
            dbean.setQty(oudeDBean.getQty());
            details.add(dbean);
        }
        request.setDetails(details);
        List<BlipResponse> lpids = iBlipInterfaceService.applyLoco(request);

        BlipResponse blipr = lpids.get(0);
        if (!blipr.isSuccess()) {
            reErbiService.setBiidStat(biid, "Obmafilllpid", false, blipr.getErrorMsg());
            msg.setStatus(false);
            msg.setMsg("订单号为[" + biid + "]的订单获取快递单号失败!" + blipr.getErrorMsg());
            throw new RuntimeException("订单[" + biid + "]获取快递单号失败:" + blipr.getErrorMsg());
        } else {
            if ("JD".equals(mbean.getLpco())) {
                DubboMessage message = iBlipInterfaceService.confirmAfterSurface(biid);
                if (!message.isStatus()) {
                    msg.setStatus(false);
                    msg.setMsg("订单号为[" + biid + "]的订单获取快递单号失败!" + message.getMsg());
                    throw new RuntimeException("订单[" + biid + "]获取获取京配异常:" + message.getMsg());
                }
            }

            NoinBean noin = new NoinBean();
            noin.setBiid(biid);
            noin.setExpresstype(blipr.getLpty());
            noin.setPackageCenterCode(blipr.getPcco());
            noin.setPackageCenterName(blipr.getPcna());
            noin.setShortAddress(blipr.getTsco());
            noinDao.updateNoin(noin);

            for (BlipResponse blipResponse : lpids) {
                BilpWmsBean bilp = new BilpWmsBean();
                bilp.setBiid(biid);
                bilp.setCrdt(UtilDateTime.getNowStringDateTime());
                bilp.setNumb(1);
                bilp.setLpid(blipResponse.getLoco());
                bilp.setLpco(mbean.getLpco());
                WelridorUser user = getUser();
                bilp.setUsid(user.getUsid());
                bilp.setUsna(user.getUsna());
                bilp.setSite(blipResponse.getSite());
                bilp.setSfid(blipResponse.getSfid());
                bilp.setSfna(blipResponse.getSfna());
                bilp.setMdid(blipResponse.getMdid());
                bilp.setMdna(blipResponse.getMdna());
                iBilpService.addBilp(bilp);
            }

        }
        return msg;
    }

    /**
     * Requests pages waybills in one call. numb is the last sequence already used, so numb 0 with
     * pages 3 writes bilp sequences 1, 2 and 3, and only a first call (numb 0) writes noin. An
     * empty reply or a non-null errorMsg on the first entry throws. Returns the first loco.
     */
    public String getCBExpress(String biid, int numb, int pages) {
        PhmaBeanInterface request = new PhmaBeanInterface();
        ObmaMBean mbean = iObmaDao.<ObmaMBean>getMbeanByBiid(biid);
        request.setBiid(biid);
        request.setCount(pages);
        request.setLpco(mbean.getLpco());
        request.setGrwe(mbean.getTawe());
        request.setOwco(mbean.getOwco());
        request.setPadt(mbean.getPadt());
        request.setShco(mbean.getShco());
        request.setWhco(mbean.getWhco());
        request.setVolu(mbean.getTavo());
        request.setOdid(mbean.getOdid());
        List<OudeDBean> list = iOudeDao.getListByBiid(biid);
        List<PhdeDBeanInterface> details = new ArrayList<PhdeDBeanInterface>();
        for (OudeDBean oudeDBean : list) {
            PhdeDBeanInterface dbean = new PhdeDBeanInterface();
            dbean.setInco(oudeDBean.getInco());
            dbean.setInna(oudeDBean.getInna());
            dbean.setQty(oudeDBean.getQty());
            details.add(dbean);
        }
        request.setDetails(details);
        List<BlipResponse> lpids = iBlipInterfaceService.applyLoco(request);
        if (lpids == null || lpids.size() == 0 || lpids.get(0).getErrorMsg() != null) {
            throw new RuntimeException("订单[" + biid + "]获取快递单号失败!"
                    + (lpids != null && lpids.size() > 0 ? lpids.get(0).getErrorMsg() : ""));
        }
        if (numb == 0) {
            BlipResponse blipr = lpids.get(0);
            NoinBean noin = new NoinBean();
            noin.setBiid(biid);
            noin.setExpresstype(blipr.getLpty());
            noin.setPackageCenterCode(blipr.getPcco());
            noin.setPackageCenterName(blipr.getPcna());
            noinDao.updateNoin(noin);
        }
        for (BlipResponse blipResponse : lpids) {
            BilpWmsBean bilp = new BilpWmsBean();
            bilp.setBiid(biid);
            bilp.setCrdt(UtilDateTime.getNowStringDateTime());
            bilp.setNumb(numb + 1);
            bilp.setLpid(blipResponse.getLoco());
            bilp.setLpco(mbean.getLpco());
            WelridorUser user = getUser();
            bilp.setUsid(user.getUsid());
            bilp.setUsna(user.getUsna());
            iBilpService.addBilp(bilp);
            numb++;
        }
        return lpids.get(0).getLoco().toString();
    }

    public Map<String, String> importGYSExcels(Map<String, Object> map, MultipartFile[] files) throws Exception {
        return null;
    }

    @Override
    public List<String> checkIsPickFinishByBiids(List<String> list) {

        return iOudeDao.checkIsPickFinishByBiids(list);
    }

    @Override
    public void updateObmaFlagByBiids(List<String> biids, String newflag, String maxflag) {
        iObmaDao.updateObmaFlagByBiids(biids, newflag, maxflag);
    }

    @Override
    public void updateGqtyByMaps(List<Map<String, Object>> maps) {
        iOudeDao.updateGqtyByMaps(maps);
    }

    @Override
    public void updateHeadInfoForBig(ObmaMBean obma, String biid) {
        iObmaDao.updateHeadInfoForBig(obma, biid);
    }

    @Override
    public void cleanExpressOrder(String biids) {
        iObmaDao.cleanExpressOrder(biids);
    }

    @Override
    public void fillExpressOrder(String biid, String lpco, String lpid) {
        iObmaDao.fillExpressOrder(biid, lpco, lpid);
    }

    @Override
    public ObmaMBean getSocosInfo(List<String> biids) {
        return iObmaDao.<ObmaMBean>getSocosInfo(biids);
    }

    @Override
    public void updatePrflByBiid(String biid) {
        noinDao.updatePrflByBiid(biid);
    }

    @Override
    public ExportOrderPrintBean getPrintOrderInfo(String lpid, String numb) {
        // Fetches print data by waybill and sequence, then fills the sender fields from the config
        // for the carrier and warehouse. A missing config throws.
        ExportOrderPrintBean info = iObmaDao.getPrintOrderInfo(lpid, numb);

        BaepMBean baep = baepConfigService.getBaepInfo(info.getLpco(), info.getWhco());
        if (baep == null) {
            throw new RuntimeException("获取快递单打印信息失败，没有配置快递配置信息，请先配置!");
        }
        info.setFromAddress(baep.getAddress());
        info.setFromCity(baep.getCity());
        info.setFromMobile(baep.getMobile());
        info.setFromName(baep.getContact());
        info.setCustid(baep.getCustid());
        return info;
    }

    @Override
    public ExportOrderPrintBean getPrintOrderInfo(String lpid) {
        // Same as the overload above but without a sequence number.
        ExportOrderPrintBean info = iObmaDao.getPrintOrderInfo(lpid);
        BaepMBean baep = baepConfigService.getBaepInfo(info.getLpco(), info.getWhco());
        if (baep == null) {
            throw new RuntimeException("获取快递单打印信息失败，没有配置快递配置信息，请先配置!");
        }
        info.setFromAddress(baep.getAddress());
        info.setFromCity(baep.getCity());
        info.setFromMobile(baep.getMobile());
        info.setFromName(baep.getContact());
        info.setCustid(baep.getCustid());
        return info;
    }

    @Override
    public void checkForOqcAdd(String biid) {
        iObmaDao.checkForOqcAdd(biid);

    }

    @Override
    public void updateOqcStat(String biid, int stat) {
        iObmaDao.updateOqcStat(biid, stat);
    }

    public void checkOrderCanWeigh(String biid) {
        iObmaDao.checkOrderCanWeigh(biid);
    }

    public DataGrid slstForBig(Map<String, Object> map, PageBean pageBean) {
        return iSlstService.findPages(map, pageBean);
    }

    /**
     * OFFLINE orders lock as bigOrderLock and the others as smallOrderLock. The quantity string
     * goes through Double.parseDouble, so a non-numeric value throws NumberFormatException. tqty
     * receives the quantity the stock service reports as locked, while the log shows the requested
     * quantity.
     */
    @Override
    public void lockByOrderSkuBean(ObmaMBean mbean, OrderSkuBean orderSkuBean) {
        OrderLockBean lock = new OrderLockBean();
        lock.setBiid(mbean.getBiid());
        lock.setWhco(mbean.getWhco());
        lock.setCotl(mbean.getCotl());
        lock.setBity(mbean.getBity());
        lock.setInty(mbean.getInty());
        lock.setButy(mbean.getButy());
        lock.setOwco(mbean.getOwco());
        if ("OFFLINE".equals(mbean.getBity())) {
            lock.setLkty("bigOrderLock");
        } else {
            lock.setLkty("smallOrderLock");
        }

        OrderLockSkuBean dbean = new OrderLockSkuBean();
        dbean.setInco(orderSkuBean.getInco());
        dbean.setQty(Double.parseDouble(orderSkuBean.getQty()));
        Double lockQty = iStockService.orderStockLock(lock, dbean);
        iOudeDao.updateOudeTqty(mbean.getBiid(), lockQty, orderSkuBean.getInco());
        orderOperationLogService.add(new OrderLogEntity(mbean.getBiid(),"UPDATE", "outOrder","订单物料["+orderSkuBean.getInco()+"]锁定数量["+orderSkuBean.getQty()+"]"));
    }

    /**
     * Same lock through orderStockLockBySql. A null or non-positive locked quantity throws, so
     * nothing is written for it.
     */
    @Override
    public void lockByOrderSkuBeanBySql(ObmaMBean mbean, OrderSkuBean orderSkuBean) {
        OrderLockBean lock = new OrderLockBean();
        lock.setBiid(mbean.getBiid());
        lock.setWhco(mbean.getWhco());
        lock.setCotl(mbean.getCotl());
        lock.setBity(mbean.getBity());
        lock.setInty(mbean.getInty());
        lock.setButy(mbean.getButy());
        lock.setOwco(mbean.getOwco());
        if ("OFFLINE".equals(mbean.getBity())) {
            lock.setLkty("bigOrderLock");
        } else {
            lock.setLkty("smallOrderLock");
        }

        OrderLockSkuBean dbean = new OrderLockSkuBean();
        dbean.setInco(orderSkuBean.getInco());
        dbean.setQty(Double.parseDouble(orderSkuBean.getQty()));
        Double lockQty = iStockService.orderStockLockBySql(lock, dbean);
        if (lockQty != null && lockQty > 0) {
            iOudeDao.updateOudeTqty(mbean.getBiid(), lockQty, orderSkuBean.getInco());
            orderOperationLogService.add(new OrderLogEntity(mbean.getBiid(),"UPDATE", "outOrder","订单物料["+orderSkuBean.getInco()+"]锁定数量["+orderSkuBean.getQty()+"]"));
        } else {
            throw new RuntimeException("锁库数量不能存在小于等于0." + "lockQty=[" + lockQty + "]");
        }
    }

    /**
     * Locks all given lines of one order in one call, always as smallOrderLock. Log entries are
     * added only when the stock service reports more than zero rows, and tqty is not changed here.
     */
    public void orderSingleStockLock(ObmaMBean mbean, List<OrderSkuBean> orderSkuList) {
        OrderLockBean lock = new OrderLockBean();
        lock.setBiid(mbean.getBiid());
        lock.setWhco(mbean.getWhco());
        lock.setCotl(mbean.getCotl());
        lock.setBity(mbean.getBity());
        lock.setInty(mbean.getInty());
        lock.setButy(mbean.getButy());
        lock.setOwco(mbean.getOwco());
        lock.setLkty("smallOrderLock");
        OrderLockSingleBean orderLockSingleBean = new OrderLockSingleBean();
        orderLockSingleBean.setOrderLockBean(lock);
        List<OrderLockSkuBean> orderLockSkuList = new ArrayList<OrderLockSkuBean>();
        for (OrderSkuBean skuBean : orderSkuList) {
            OrderLockSkuBean dbean = new OrderLockSkuBean();
            dbean.setInco(skuBean.getInco());
            dbean.setQty(Double.parseDouble(skuBean.getQty()));
            orderLockSkuList.add(dbean);
        }
        orderLockSingleBean.setOrderLockSkuList(orderLockSkuList);
        int rows = iStockService.orderSingleStockLock(orderLockSingleBean);
        if (rows > 0) {
            List<OrderLogEntity> list = new ArrayList<>();
            for (OrderSkuBean skuBean : orderSkuList) {
                list.add(new OrderLogEntity(mbean.getBiid(),"UPDATE", "outOrder","订单物料["+skuBean.getInco()+"]锁定数量["+skuBean.getQty()+"]"));
            }
            orderOperationLogService.batchAdd(list);
        }
    }

    @Override
    public List<OrderSkuBean> getDLockListByBiid(String biid) {
        return iOudeDao.getDLockListByBiid(biid);
    }

    @Override
    public boolean checkFinishLockByBiid(String biid) {
        boolean b = iOudeDao.checkOrderTqtyisFinish(biid);
        return b;
    }

    @Override
    public void updateLockMessage(String biid) {
        // Stores the lock area, lock position and top whid read from slst on the header, together
        // with the value 1.
        String whfl = iSlstService.queryOrderLockWhar(biid);
        String pwid = iSlstService.queryOrderLockWhrd(biid);
        String top1Whid = iSlstService.queryOrderTopWhid(biid);
        iObmaDao.updateLockMessage(biid, whfl, 1, pwid, top1Whid);
        orderOperationLogService.add(new OrderLogEntity(biid,"UPDATE","outOrder","订单完成锁定之后记录锁定信息"));
    }

    public Map<String, Object> getOutOrderInfo(String lpid, String lpco) {
        return iObmaDao.getOutOrderInfo(lpid, lpco);
    }

    public String queryLpinList() {
        return iLpinService.queryLpinList();
    }

    @Override
    public List<OrderSkuBean> getDBHListByMap(Map<String, Object> map) {
        List<OrderSkuBean> list = iOudeDao.getDBHListByMap(map);
        return list;
    }

    public DataGrid findSkipSlst(Map<String, Object> map, PageBean pageBean) {
        return iSlstService.findPages(map, pageBean);
    }

    public void deleteSlstById(String ids) {
        iSlstService.deleteByIds(ids);
    }

    @Override
    public ObmaMBean getBiidByBiidOrLpid(String biid) {
        return iObmaDao.getBiidByBiidOrLpid(biid);
    }

    public void checkPackOqc(ObmaMBean mbean) {
        iObmaDao.checkPackOqc(mbean);
    }

    @Override
    public void checkPackOqcFouceApp(String biid) {
        iObmaDao.checkPackOqcFouceApp(biid);
    }

    /**
     * Finds orders whose lock never completed, and frees every one whose slst lock time crdt is
     * more than time hours before now. Freeing releases the header lock, resets tqty and releases
     * the stock. Adding through Calendar.HOUR on a lenient calendar rolls over, so crdt 22:00 plus
     * 3 becomes 01:00 the next day. A crdt that does not parse as yyyy-MM-dd HH:mm:ss throws.
     */
    @Override
    public void relapseByTime(int time) {
        List<String> list = iObmaDao.getNoFinishLockObma();
        List<Map<String, Object>> maps = iSlstService.queryOrderLockTime(list);
        List<String> biids = new ArrayList<String>();
        for (Map<String, Object> map : maps) {
            String maxTime = map.get("crdt").toString();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowtime = UtilDateTime.getNowStringDateTime();
            try {
                Date Maxdate = formatter.parse(maxTime);
                Calendar oldend = Calendar.getInstance();
                oldend.setTime(Maxdate);
                Calendar nowend = Calendar.getInstance();
                Date nowdate = formatter.parse(nowtime);
                nowend.setTime(nowdate);
                oldend.set(Calendar.HOUR, oldend.get(Calendar.HOUR) + time);

                // before is strict, so a lock exactly time hours old is kept.
                if (oldend.before(nowend)) {
                    String biid = map.get("biid").toString();
                    biids.add(biid);
                }
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage());
            }
        }

        if (biids.size() > 0) {
            iObmaDao.releaseObmaLock(biids);
            iOudeDao.resetOudeTqty(biids);
            for (String biid : biids) {
                iSlstService.orderStockRelease("outOrder", biid);
                orderOperationLogService.add(new OrderLogEntity(biid, "UPDATE","outOrder","订单长时间未锁定释放库存"));
            }
        }

    }

    /**
     * Logs start and end as yyyy-MM-dd HH:mm:ss.SSS together with their difference. For example,
     * 1000 and 1250 log 250 milliseconds.
     */
    public void TimeDiff(long statrTime, long endTime, String message, String biid) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String star = formatter.format(new Date(statrTime));
        String end = formatter.format(new Date(endTime));
        log.info("单号[" + biid + "]" + message + "开始时间[" + star + "]结束时间[" + end + "]耗时" + (endTime - statrTime) + "毫秒");
    }

    /**
     * Receives a batch of orders. Owner and warehouse tables are loaded once into maps keyed by
     * gco, each order is checked and given defaults, and heads, waybills, noin rows and details
     * are then inserted in batches. Item codes are checked only after the details are stored, and
     * an unknown one throws WelridorException. The list must be non-empty, since list.get(0) names
     * the batch in the timing logs.
     */
    @Override
    public void pushOutOrder(List<ObmaMBean> list) {
        long allTimeStar = System.currentTimeMillis();

        List<OrderLogEntity> logList=new ArrayList<>();
        long owinStratTime = System.currentTimeMillis();
        List<Owif> owifs = iOwifService.getAllOwif();
        if (owifs == null || owifs.size() == 0) {
            log.error("wms没有维护货主信息，请核实!");
            throw new WelridorException("wms没有维护货主信息，请核实!");
        }
        Map<String, Owif> mapOwif = new HashMap<String, Owif>();
        for (Owif owifBean : owifs) {
            mapOwif.put(owifBean.getGco(), owifBean);
        }
        long owinEndTime = System.currentTimeMillis();
        TimeDiff(owinStratTime, owinEndTime, "货主校验查询", "批量接收订单,订单之一" + list.get(0).getBiid());

        long whcoStratTime = System.currentTimeMillis();
        List<Whco> whcos = whcoService.getAllWhco();
        if (whcos == null || whcos.size() == 0) {
            log.error("wms没有维护仓库信息，请核实!");
            throw new WelridorException("wms没有维护仓库信息，请核实!");
        }
        Map<String, Whco> mapWhco = new HashMap<String, Whco>();
        for (Whco whcoBean : whcos) {
            mapWhco.put(whcoBean.getGco(), whcoBean);
        }

        long whcoEndTime = System.currentTimeMillis();
        TimeDiff(whcoStratTime, whcoEndTime, "仓库校验查询", "批量接收订单,订单之一" + list.get(0).getBiid());

        List<ObmaMBean> endMainlist = new ArrayList<ObmaMBean>();
        List<OudeDBean> dbeans = new ArrayList<OudeDBean>();
        List<NoinBean> noins = new ArrayList<NoinBean>();
        List<BilpWmsBean> bilps = new ArrayList<BilpWmsBean>();
        List<String> biids = new ArrayList<String>();
        // The first order that fails a check ends the whole call, and no batch insert runs until
        // every order has passed.
        for (ObmaMBean mbean : list) {
            log.info("订单号[" + mbean.getBiid() + "]开始接收!");
            checkOrderCodeExist(mbean.getBiid());
            long scheckMainInfo = System.currentTimeMillis();
            String whco = mbean.getWhco();
            if (StringUtils.isBlank(whco)) {
                log.error("订单号[" + mbean.getBiid() + "]仓库编码为空!");
                throw new WelridorException("订单号[" + mbean.getBiid() + "]仓库编码为空!");
            }
            // The warehouse supplies orid, and the owner supplies cotl and allk.
            if (mapWhco.containsKey(whco)) {
                Whco wb = mapWhco.get(whco);
                mbean.setOrid(wb.getOrid());
            } else {
                log.error("订单号[" + mbean.getBiid() + "]仓库编码[" + whco + "]不存在!");
                throw new WelridorException("订单号[" + mbean.getBiid() + "]仓库编码[" + whco + "]不存在!");
            }
            String owco = mbean.getOwco();
            if (mapOwif.containsKey(owco)) {
                Owif ob = mapOwif.get(owco);
                mbean.setCotl(ob.getCotl());
                mbean.setAllk(ob.getAllk());
            } else {
                log.error("订单号[" + mbean.getBiid() + "]货主编码[" + owco + "]不存在!");
                throw new WelridorException("订单号[" + mbean.getBiid() + "]货主编码[" + owco + "]不存在!");
            }

            mbean.setIsWms(0);
            mbean.setFastStat(0);
            mbean.setIsck(0);
            mbean.setStat(0);
            // tale becomes "0" only when absent. eddt is set to now and flag to 11.
            if (mbean.getTale() == null) {
                mbean.setTale("0");
            }
            mbean.setEddt(UtilDateTime.getNowStringDateTime());
            mbean.setFlag(11);

            if (mbean.getList() == null || mbean.getList().size() <= 0) {
                log.error("订单号[" + mbean.getBiid() + "]无明细!");
                throw new WelridorException("订单号[" + mbean.getBiid() + "]无明细!");
            } else {
                dbeans.addAll(mbean.getList());
                mbean.setIssp(0);
                endMainlist.add(mbean);
                biids.add(mbean.getBiid());
                noins.add(mbean.getNoin());
                // Only orders with a non-blank waybill get a bilp row, with sequence 1.
                if (!StringUtils.isBlank(mbean.getLpid())) {
                    BilpWmsBean bilp = new BilpWmsBean();
                    bilp.setBiid(mbean.getBiid());
                    bilp.setNumb(1);
                    bilp.setLpco(mbean.getLpco());
                    bilp.setCrdt(UtilDateTime.getNowStringDateTime());
                    bilp.setLpid(mbean.getLpid());
                    bilps.add(bilp);
                }
                logList.add(new OrderLogEntity(mbean.getBiid(),"ADD", mbean.getButy(),"新增订单"));
            }
            long echeckMainInfo = System.currentTimeMillis();
            TimeDiff(scheckMainInfo, echeckMainInfo, "单头信息校验", mbean.getBiid());
        }

        long batchMainAdds = System.currentTimeMillis();
        iObmaDao.batchAdd(endMainlist);
        long batchMainAdde = System.currentTimeMillis();
        TimeDiff(batchMainAdds, batchMainAdde, "批量创建订单表头信息", biids.toString());

        if (bilps.size() > 0) {
            long bilpDetaliAdds = System.currentTimeMillis();
            iBilpWmsService.batchSaveBilp(bilps);
            long bilpDetaliAdde = System.currentTimeMillis();
            TimeDiff(bilpDetaliAdds, bilpDetaliAdde, "批量创建订单快递信息", biids.toString());
        }

        long batchDetaliAdds = System.currentTimeMillis();
        noinDao.batchAdd(noins);
        long batchDetaliAdde = System.currentTimeMillis();
        TimeDiff(batchDetaliAdds, batchDetaliAdde, "批量创建订单客户信息", biids.toString());

        long batchAdds = System.currentTimeMillis();
        iOudeDao.batchADDByList(dbeans);
        long batchAdde = System.currentTimeMillis();
        TimeDiff(batchAdds, batchAdde, "批量创建明细", biids.toString());

        long checkDetaliAdds = System.currentTimeMillis();
        // checkDetailsByBiids returns a line whose item is not found, or null when every item is
        // known.
        OrderSkuBean sku = iOudeDao.checkDetailsByBiids(biids);
        long checkDetaliAdde = System.currentTimeMillis();
        TimeDiff(checkDetaliAdds, checkDetaliAdde, "批量校验订单明细信息", biids.toString());

        if (sku != null) {
            log.error("订单号[" + sku.getBiid() + "]物料[" + sku.getInco() + "]不存在!");
            throw new WelridorException("订单号[" + sku.getBiid() + "]物料[" + sku.getInco() + "]不存在!");
        }

        long batchzs = System.currentTimeMillis();
        iOudeDao.initIspk(biids);
        long batchze = System.currentTimeMillis();
        TimeDiff(batchzs, batchze, "更新赠品信息记录", biids.toString());

        // Each stored order gets an ACCEPT state row with its own creator and remark, plus its
        // invoice rows when present.
        for (ObmaMBean mbean : endMainlist) {
            long odss = System.currentTimeMillis();
            odstService.InsertOdstState(mbean.getBiid(), mbean.getCrus(), mbean.getCrna(), mbean.getRema(), "ACCEPT");
            long odse = System.currentTimeMillis();
            TimeDiff(odss, odse, "订单状态写入", mbean.getBiid());
            if (mbean.getInvoicelist() != null && mbean.getInvoicelist().size() > 0) {
                long fbs = System.currentTimeMillis();
                invoiceDao.insertInvoice(mbean.getInvoicelist());
                long fbe = System.currentTimeMillis();
                TimeDiff(fbs, fbe, "订单发票记录", mbean.getBiid());
            }
            log.info("订单号[" + mbean.getBiid() + "]接收成功!");
            logList.add(new OrderLogEntity(mbean.getBiid(),"ADD",mbean.getButy(),"订单接收成功并创建"));

        }
        // The log entries for detail lines follow those for the orders, and all of them are
        // written in one batch.
        for(OudeDBean dbean:dbeans){
            logList.add(new OrderLogEntity(dbean.getBiid(),"ADD", "outOrder","订单新增明细物料["+dbean.getInco()+"]数量["+dbean.getStrQty()+"]"));
        }

        long loss = System.currentTimeMillis();
        orderOperationLogService.batchAdd(logList);
        long lose = System.currentTimeMillis();
        TimeDiff(loss, lose, "日志记录", biids.toString());
        long allTimeEnd = System.currentTimeMillis();
        TimeDiff(allTimeStar, allTimeEnd, "批量接收订单", biids.toString());
    }

    /**
     * True only when a print config exists for the order's warehouse and owner with type 0 and
     * printNote 0, and its stat is 0.
     */
    public boolean checkPrflHzByBiid(String biid) {
        ObmaMBean mbean = iObmaDao.<ObmaMBean>getMbeanByBiid(biid);
        PrintPzBean bean = new PrintPzBean();
        bean.setWhco(mbean.getWhco());
        bean.setOwco(mbean.getOwco());
        bean.setType(0);
        bean.setPrintNote(0);
        bean = iPrintPzService.getPrflPz(bean);
        if (bean != null && 0 == bean.getStat()) {
            return true;
        }
        return false;
    }

    /**
     * Cancels the numbers one by one, so a failure on a later number throws after the earlier ones
     * were processed in the same call.
     */
    @Override
    public void cancelOrderByBiids(List<String> biids) {

        for (String biid : biids) {
            cancelOrder(biid);
        }
    }

    @Override
    public String getSumQtyByBiid(String biid, String ispk) {
        return iOudeDao.getSumQtyByBiid(biid, ispk);
    }

    @Override
    public List<OrderSkuBean> getStockOutPlanDetails(String qtst, String skus, String whco, String owco, int count, String lpco) {
        List<OrderSkuBean> list = iOudeDao.getStockOutPlanDetails(qtst, skus, whco, owco, count, lpco);
        return list;
    }

    @Override
    public void updateObmaForStockPlan(List<String> list, String aity, String aico) {
        iObmaDao.updateObmaForStockPlan(list, aity, aico);
    }

    @Override
    public List<OrderSkuBean> getOrderSkuListByBiid(String biid) {
        return iOudeDao.getOrderSkuListByBiid(biid);
    }

    /**
     * For each order and carrier pair, takes the first lpid from the expr pool for that carrier
     * with "one", adds or updates the bilp row with sequence 1, passes the pair to updateExprs and
     * stores the number on the header. An empty pool makes get(0) throw.
     */
    public void autoFillLpidHmd(List<String> list) {

        List<Map<String, Object>> biidlpcos = getBiidLpco(list);

        for (Map<String, Object> map : biidlpcos) {
            String lpco = map.get("lpco").toString();
            String ibiid = map.get("biid").toString();
            List<Map<String, Object>> maps = iExprService.getLpidList(lpco, "one");

            boolean a = iBilpService.existsByBiid(ibiid);
            BilpWmsBean bilp = new BilpWmsBean();
            bilp.setBiid(ibiid);
            bilp.setNumb(1);
            bilp.setUsid(getUser().getUsid());
            bilp.setCrdt(UtilDateTime.getNowStringDateTime());
            bilp.setLpco(lpco);
            String lpid = maps.get(0).get("lpid").toString();
            bilp.setLpid(lpid);
            if (!a) {
                iBilpService.addBilp(bilp);
            } else {
                iBilpService.updateBilp(bilp);
            }

            iExprService.updateExprs(ibiid, lpid);
            updateObmaLpid(ibiid, lpid);
        }
    }

    @Override
    public List<ObmaMBean> getNoLockSmallBiids(List<String> whcos, Long size) {
        return iObmaDao.getNoLockSmallBiids(whcos, size);
    }

    @Override
    public List<String> getNoFrozsByList(List<String> list) {
        return iObmaDao.getNoFrozsByList(list);
    }

    /**
     * stat 1 unfreezes and any other value freezes. The current user is passed as a Usin holding
     * usid and usna, and one log entry per order follows.
     */
    public void addFrozsByList(List<String> list, int stat, String rema) {
        Usin usin = new Usin();
        usin.setGco(getUser().getUsid());
        usin.setGna(getUser().getUsna());
        if (stat == 1) {
            frozService.unFrozByBiids(list, rema, usin);
        } else {
            frozService.addFrozByList(list, rema, usin);
        }

        for (String biid : list) {
            OrderLogEntity orderLog=new OrderLogEntity();
            orderLog.setBiid(biid);
            orderLog.setModule("outOrder");
            if(stat == 1) {
                orderLog.setContent("解冻订单");
            }else {
                orderLog.setContent("冻结订单");
            }
            orderLog.setType("UPDATE");
            orderOperationLogService.add(orderLog);
        }
    }

    @Override
    public void checkIsCanFroz(List<String> list) {
        iObmaDao.checkIsCanFroz(list);
    }

    @Override
    public List<ObmaMBean> getNoLockBigBiids(List<String> whcos) {
        return iObmaDao.getNoLockBigBiids(whcos);
    }

    public String getBiidByInfo(String lpco, String owco, String inco) {
        return iObmaDao.getBiidByInfo(lpco, owco, inco);
    }

    public List<OrderSkuBean> getOrderListByBiids(List<String> biids) {
        return iOudeDao.getOrderListByBiids(biids);
    }

    @Override
    public List<OrderSkuBean> getFastNotFinish(String whco, String owco) {
        return iOudeDao.getFastNotFinish(whco, owco);
    }

    public String getRematerBybiid(String soco) {
        return iObmaDao.getRemeterBybiid(soco);
    }

    /**
     * Each order must have stat "0" and no rfma row yet. The distribution service is then asked to
     * reject it, and an rfma head with flag 1 and a REJECT state row are written. Orders are
     * handled in turn, so a later failure throws after earlier ones were already sent to the
     * remote service. Only the last reply is returned.
     */
    public DubboMessage refuse(String biids, String rema) {

        String[] list = biids.split(",");
        DubboMessage d = null;
        for (int i = 0; i < list.length; i++) {
            ObmaMBean mbean = iObmaDao.<ObmaMBean>getMbeanByBiid(list[i]);
            if (!"0".equals(mbean.getStat().toString())) {
                throw new RuntimeException("该订单不能拒回");
            }
            if (irfmaDao.checkOrderCodeExist(list[i])) {
                throw new RuntimeException("该订单已拒回");
            }
            d = iPhmaService.rejectPhma(list[i], rema);
            RfmaMBean rmbean = new RfmaMBean();
            rmbean.setBiid(mbean.getBiid());
            rmbean.setRema(rema);
            rmbean.setFlag(1);
            rmbean.setButy(mbean.getButy());
            rmbean.setEdna(getUser().getUsna());
            rmbean.setEdus(getUser().getUsid());
            rmbean.setEddt(UtilDateTime.getNowStringDateTime());
            irfmaDao.addHead(rmbean);
            odstService.InsertOdstState(mbean.getBiid(), getUser().getUsid(), getUser().getUsna(), rema, "REJECT");

        }
        return d;
    }

    /**
     * Makes 100 copies of one order, reusing the same header object on each pass. biid is cleared
     * so a new code is generated, the code is reused as soco and odid, and lpid becomes a
     * yyyyMMddHHmmss timestamp followed by the index, so index 12 appends "12". Each copy goes
     * through addHead, takes the source's detail lines with gqty 0, and is audited with appOrder.
     */
    public void batchCreate(String biid) {
        ObmaMBean obma = iObmaDao.<ObmaMBean>getMbeanByBiid(biid);
        for (int i = 0; i < 100; i++) {
            obma.setBiid("");
            String newbiid = iObmaDao.getOrderCode(obma);

            obma.setBiid(newbiid);
            obma.setSoco(newbiid);
            obma.setOdid(newbiid);
            obma.setFlag(11);
            obma.setWhfl("");
            obma.setStat(0);
            obma.setIsck(0);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String lpid= sdf.format(System.currentTimeMillis())+i;
            obma.setLpid(lpid);
            addHead(obma);
            List<OudeDBean> list = iOudeDao.getDbeanByBiid(biid);

            List<OudeDBean> dbeans = new ArrayList<OudeDBean>();
            for (OudeDBean oude : list) {
                oude.setBiid(newbiid);
                oude.setGqty(java.math.BigDecimal.valueOf(0.00));
                dbeans.add(oude);
            }

            iOudeDao.addOudeByList(dbeans);
            appOrder(obma);
        }
    }

    @Override
    public void checkForTruckAdd(List<String> socos, String soty) {
        iObmaDao.checkForTruckAdd(socos, soty);
    }

    @Override
    public void updateLpco(String lpco, String soco) {
        iObmaDao.updateLpco(lpco, soco);
    }

    public String queryShcolist() {
        return shopService.queryShcolist();
    }

    /**
     * Accepts only an order whose orty is "wholesale". It runs createTask for that single number,
     * which then marks the pick task wholesale.
     */
    public void wscreateTask(ObmaMBean mbean, String biid) {
        ObmaMBean obb = iObmaDao.<ObmaMBean>getMbeanByBiid(biid);
		if (!"wholesale".equals(obb.getOrty())){
			throw new RuntimeException("该订单不是批发订单，请核对！");
		}
  		List<String> list1 = new ArrayList<String>();
		list1.add(biid);
    	createTask(mbean,list1);
	}


    @Override
    public List<OdstBean> getOutInforBybiid(String biid) {
        return iObmaDao.getOutInforBybiid(biid);
    }

    /**
     * Each shipped record must have an unused code. Its head and its detail list are inserted, and
     * the list is empty when none is given.
     */
    @Override
    public void addCsitBean(List<CsitInforBean> csit) {
        for (CsitInforBean mbean : csit) {
            log.info("已发货订单[" + mbean.getCode() + "]开始接收!");
            checkOrderCodeExist(mbean.getCode());

            List<CsdeDBean> dbeans=mbean.getList();
            List<CsdeDBean> details=new ArrayList<>();
            if (dbeans!=null && dbeans.size()>0){
                for (CsdeDBean dbean:dbeans){
                    details.add(dbean);
                }
            }
            iObmaDao.addCsitBean(mbean);
            iOudeDao.addCsdeByList(details);
            log.info("已发货订单号[" + mbean.getCode() + "]接收成功!");

        }

    }

    @Override
    public List<OudeDBean> getListOudeDBean(List<String> biids) {
        return iOudeDao.getListOudeDBean(biids);
    }

    public List<OutOrderPrintMBean> getPrintOutOrderMain(List<String> list) {
        return iObmaDao.getPrintOutOrderMain(list);
    }

    @Override
    public List<String> getobmapkno_ky() {
        return iObmaDao.getobmapkno_ky();
    }


    /**
     * Sends one merged request per pkno covering all its orders. An order without details is sent
     * with an empty list. A failed response is recorded, and nothing further is written. Each bilp
     * row takes biid and carrier from its own response, since
     * one merge spans several orders.
     */
    @Override
    public void getky_lpid(String pkno) {
        DimaBeansInterface request = new DimaBeansInterface();
        List<String> biids = iObmaDao.getobmabiid_ky(pkno);
        List<PhmaBeanInterface> mbean = iObmaDao.getobma_biid(biids);
        if (mbean == null || mbean.size() == 0) {
            log.info("自动获取快递单号（跨越）：合单号[" + pkno + "]对应的订单主表信息为空!");
        } else {
            for (PhmaBeanInterface phmaBeanInterface : mbean) {
                List<PhdeDBeanInterface> details = new ArrayList<PhdeDBeanInterface>();
                List<OudeDBean> oList = iOudeDao.getByBiid(phmaBeanInterface.getBiid());
                if (oList == null || oList.size() == 0) {
                    log.info("自动获取快递单号（跨越）：订单号[" + phmaBeanInterface.getBiid() + "]订单明细为空!");
                } else {
                    for (OudeDBean oudeDBean : oList) {
                        PhdeDBeanInterface dbean = new PhdeDBeanInterface();
                        dbean.setBiid(oudeDBean.getBiid());
                        dbean.setInco(oudeDBean.getInco());
                        dbean.setInna(oudeDBean.getInna());
                        dbean.setQty(oudeDBean.getQty());
                        details.add(dbean);
                    }
                }
                phmaBeanInterface.setDetails(details);
            }
        }
        request.setMbiid(pkno);
        request.setDimas(mbean);
        List<BlipResponse> lpids = iBlipInterfaceService.applyMergeLoco(request);

        BlipResponse blipr = lpids.get(0);

        String lpidslog = JacksonUtils.toJson(blipr);
        log.info("自动获取快递单号（跨越）：" + lpidslog);

        if (!blipr.isSuccess()) {
            // The failure is recorded under the pkno, not an order number.
            reErbiService.setBiidStat(pkno, "obmabilp_ky", false, blipr.getErrorMsg());
            log.info("合单号为[" + pkno + "]的订单获取快递单号失败:" + blipr.getErrorMsg());
            return;
        }

        // noin is updated only for the order named in the first response.
        NoinBean noin = new NoinBean();
        noin.setBiid(blipr.getBiid());
        noin.setExpresstype(blipr.getLpty());
        noin.setPackageCenterCode(blipr.getPcco());
        noin.setPackageCenterName(blipr.getPcna());
        noinDao.updateNoin(noin);

        for (BlipResponse blipResponse : lpids) {
            BilpWmsBean bilp = new BilpWmsBean();
            bilp.setBiid(blipResponse.getBiid());
            bilp.setCrdt(UtilDateTime.getNowStringDateTime());
            bilp.setNumb(1);
            bilp.setLpid(blipResponse.getLoco());
            bilp.setLpco(blipResponse.getLpco());
            WelridorUser user = getUser();
            bilp.setUsid(user.getUsid());
            bilp.setUsna(user.getUsna());
            bilp.setSite(blipResponse.getSite());
            bilp.setSfid(blipResponse.getSfid());
            bilp.setSfna(blipResponse.getSfna());
            bilp.setMdid(blipResponse.getMdid());
            bilp.setMdna(blipResponse.getMdna());
            iBilpService.addBilp(bilp);
        }
    }



    /**
     * Throwing form of getky_lpid. Details of all the orders are read in one query and sent inside
     * one extra entry appended to the header list, not under each order. A failure records the
     * state under pkno and throws.
     */
    public Message getkye_ExpressNo(String pkno) {
        Message message = new Message();
        DimaBeansInterface request = new DimaBeansInterface();
        PhmaBeanInterface beanInterface = new PhmaBeanInterface();
        List<String> biids = iObmaDao.getobmabiid_ky(pkno);
        List<PhmaBeanInterface> mbean = iObmaDao.getobma_biid(biids);
        List<OudeDBean> list = iOudeDao.getListByBiid(biids);
        List<PhdeDBeanInterface> details = new ArrayList<PhdeDBeanInterface>();
        for (OudeDBean oudeDBean : list) {
            PhdeDBeanInterface dbean = new PhdeDBeanInterface();
            dbean.setBiid(oudeDBean.getBiid());
            dbean.setInco(oudeDBean.getInco());
            dbean.setInna(oudeDBean.getInna());
            dbean.setQty(oudeDBean.getQty());
            details.add(dbean);
        }
        beanInterface.setDetails(details);
        mbean.add(beanInterface);
        request.setMbiid(pkno);
        request.setDimas(mbean);
        List<BlipResponse> lpids = iBlipInterfaceService.applyMergeLoco(request);
        BlipResponse blipr = lpids.get(0);
        if (!blipr.isSuccess()) {
            reErbiService.setBiidStat(pkno, "obmabilp_ky", false, blipr.getErrorMsg());
            message.setStatus(false);
            message.setMsg("合单号为[" + pkno + "]的订单获取快递单号失败!" + blipr.getErrorMsg());
            throw new RuntimeException("合单号为[" + pkno + "]的订单获取快递单号失败:"+ blipr.getErrorMsg());
        }
        NoinBean noin = new NoinBean();
        noin.setBiid(blipr.getBiid());
        noin.setExpresstype(blipr.getLpty());
        noin.setPackageCenterCode(blipr.getPcco());
        noin.setPackageCenterName(blipr.getPcna());
        noinDao.updateNoin(noin);

        for (BlipResponse blipResponse : lpids) {
            BilpWmsBean bilp = new BilpWmsBean();
            bilp.setBiid(blipResponse.getBiid());
            bilp.setCrdt(UtilDateTime.getNowStringDateTime());
            bilp.setNumb(1);
            bilp.setLpid(blipResponse.getLoco());
            bilp.setLpco(blipResponse.getLpco());
            WelridorUser user = getUser();
            bilp.setUsid(user.getUsid());
            bilp.setUsna(user.getUsna());
            bilp.setSite(blipResponse.getSite());
            bilp.setSfid(blipResponse.getSfid());
            bilp.setSfna(blipResponse.getSfna());
            bilp.setMdid(blipResponse.getMdid());
            bilp.setMdna(blipResponse.getMdna());
            iBilpService.addBilp(bilp);
        }
        return message;
    }


    @Override
    public List<String> getobmabiid(int size) {
        return iObmaDao.getobmabiid(size);
    }


    @Override
    public List<ExportOrderPrintBean> getPrintExportOrderMain(List<String> list) {
        return iObmaDao.getPrintExportOrderMain(list);
    }


    @Override
    public List<Map<String, Object>> getObmaList(Integer minLimit, Integer maxLimit) {
        return iObmaDao.getObmaList(minLimit, maxLimit);
    }

    @Override
    public List<Map<String, Object>> getCloseOrderList(Integer minLimit, Integer maxLimit) {
        return iObmaDao.getCloseOrderList(minLimit, maxLimit);
    }


    @Override
    public int updateIsbiByBiid(String biid, String isbi, String lico) {
        return iObmaDao.updateIsbiByBiid(biid, isbi, lico);
    }

    public String findByWhar() {
        return whidService.findByWhar();
    }

    @Override
    public List<ObmaMBean> getObmaList(int row) {
        return iObmaDao.getObmaList(row);
    }

    @Override
    public String getOrtyBybiid(String biid) {
        String orty = iObmaDao.getOrtyBybiid(biid);
        return orty;
    }

    @Override
    public List<Map<String, Object>> getObmaBybiid(String biid) {
        return iObmaDao.getObmaBybiid(biid);
    }

    public String findByPwid() {
        return whidService.findByPwid();
    }

    @Override
    public void updateRytiByBiid(String biid) {
        iObmaDao.updateRytiByBiid(biid);
    }

    @Override
    public List<Map<String, Object>> getWeigInfo(Long querySize, String whco) {
        return iObmaDao.getWeigInfo(querySize, whco);
    }

    /**
     * Writes through BilpDao, and iBilpDao is used only here.
     */
    @Override
    public int updateStatus(String biid, boolean flag) {
        return iBilpDao.updateStatus(biid, flag);
    }

    @Override
    public List<String> findbyorty() {
        return iObmaDao.findbyorty();
    }

    @Override
    public void updateortybybiid(List<String> biid) {
        iObmaDao.updateortybybiid(biid);
    }

    @Override
    public List<ObmaMBean> getNoLockSmallBiidsPage(List<String> whcos, Long begin, Long size) {
        return iObmaDao.getNoLockSmallBiidsPage(whcos, begin, size);
    }

    @Override
    public void checkGetInforoqc(String biid) {
        iObmaDao.checkGetInforoqc(biid);
    }

    @Override
    public List<String> getobmabiid_fsid(int size) {
        return iObmaDao.getobmabiid_fsid(size);
    }

    @Override
    public List<String> getobmabiid_fsid_whco(int size, String fsid, String whco, boolean eqfsid, boolean eqwhco) {
        return iObmaDao.getobmabiid_fsid_whco(size,fsid,whco,eqfsid,eqwhco);
    }

    /**
     * Passes the extra istaobao flag to the DAO along with the fsid and warehouse filters.
     */
    @Override
    public List<String> getobmabiid_fsid_whco(int size, String fsid, String whco, boolean eqfsid, boolean eqwhco, boolean istaobao) {
        return iObmaDao.getobmabiid_fsid_whco(size,fsid,whco,eqfsid,eqwhco,istaobao);
    }

}
