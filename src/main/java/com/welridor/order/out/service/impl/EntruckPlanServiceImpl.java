/*
 * Builds warehouse loading and picking work from stock reservations, then maintains that work. The
 * three task builders are createTaskForBig, createManyTask and createTaskForError. Each one takes
 * a named distributed lock and reserves a Ptma number before creating an Ltma head that stores it.
 * Each then writes Ltde details and Ltdb summaries from Slst reservations, followed by the Ptma
 * task with its Ptde and Pkln lines, and ends with reservation, order-head, interception or log
 * updates that differ per builder. The remaining methods fill, clear or reassign express numbers
 * and carriers through the order and Bilp services, group pick lines into a printable summary,
 * move Ltma and Ptma statuses and record PRINT states; most other calls pass straight to the Ltma,
 * Ltde and Ltdb DAOs. The class is exported as a Dubbo service and is transactional, so a
 * RuntimeException thrown out of a public method rolls back that method's writes.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.common.utils.StringUtils;
import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.interfaces.logistics.domain.BaepMBean;
import com.welridor.api.interfaces.logistics.service.IBaepConfigService;
import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.base.domain.Sypz;
import com.welridor.base.service.SypzService;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.Operator;
import com.welridor.core.domain.OrderLogEntity;
import com.welridor.core.domain.PageBean;
import com.welridor.core.domain.SqlBuilder;
import com.welridor.core.redis.DistributedSyncLockUtil;
import com.welridor.core.repository.WhereBuilder;
import com.welridor.core.service.OrderOperationLogService;
import com.welridor.core.service.impl.base.AbstractOrderServiceImpl;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.IpacBean;
import com.welridor.order.out.domain.LtdbDBean;
import com.welridor.order.out.domain.LtdeDBean;
import com.welridor.order.out.domain.OfmaBean;
import com.welridor.order.out.domain.PklnDBean;
import com.welridor.order.out.domain.PtdeDBean;
import com.welridor.order.out.domain.PtmaMBean;
import com.welridor.order.out.domain.WaidBean;
import com.welridor.order.out.domain.print.ExportOrderPrintBean;
import com.welridor.order.out.domain.print.PklnHzPrintDBean;
import com.welridor.order.out.repository.interfaces.LtdbDao;
import com.welridor.order.out.repository.interfaces.LtdeDao;
import com.welridor.order.out.repository.interfaces.LtmaDao;
import com.welridor.order.out.service.IBilpWmsService;
import com.welridor.order.out.service.IEntruckPlanService;
import com.welridor.order.out.service.IExprService;
import com.welridor.order.out.service.IIpacService;
import com.welridor.order.out.service.IOdstService;
import com.welridor.order.out.service.IOfmaService;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.IPickTaskService;
import com.welridor.order.out.service.report.IInvoiceService;
import com.welridor.stock.domain.SlstBean;
import com.welridor.stock.service.slst.ISlstService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = IEntruckPlanService.class,group = "order-out",version = "3.0.0")
@Transactional
public class EntruckPlanServiceImpl extends AbstractOrderServiceImpl<LtmaMBean,LtdeDBean> implements IEntruckPlanService {

    @Autowired
    private IOdstService odstService;
    @Autowired
    private LtmaDao iLtmaDao;

    @Autowired
    private IInvoiceService invoiceService;
    @Autowired
    private LtdeDao iLtdeDao;
    @Autowired
    private LtdbDao iLtdbDao;
    @Autowired
    private ISlstService iSlstService;
    @Autowired
    private IOutOrderService iOutOderService;
    @Autowired
    private IBilpWmsService iBilpWmsService;
    @Autowired
    private IExprService iExprService;
    @Autowired
    private IPickTaskService iPickTaskService;
    /**
     * Used by the three task builders, each with its own lock name: MegerOrderLock,
     * createTaskForError or createManyTask. Each builder releases the same name in its finally
     * block.
     */
    @Autowired
    private DistributedSyncLockUtil distributedSyncLockUtil;

    @Autowired
    private SypzService iSypzService;
    @Autowired
    private IIpacService ipacService;
    @Autowired
    private IOfmaService ofmaService;
    /**
     * Resolved remotely through Dubbo (group interfaces-logistics) rather than injected locally.
     * It supplies the sender details for each carrier and warehouse pair when express slips are
     * printed.
     */
    @Reference(group = "interfaces-logistics",version = "3.0.0")
    private IBaepConfigService baepConfigService;
    @Autowired
    private OrderOperationLogService orderOperationLogService;


    /**
     * 相同承运上、仓库编码下的物流单据批量获取打印信息
     * @param list 物流单号
     * @return 打印信息
     */
    public List<ExportOrderPrintBean> getPrintExportOrderMain(List<String> list){
        // Loads the print rows for the given numbers. Each row is then enriched in place with
        // sender details, and the same objects come back in the same order.
        List<ExportOrderPrintBean> infos = iOutOderService.getPrintExportOrderMain(list);
        List<ExportOrderPrintBean> printInfos = new ArrayList<>();
        for(ExportOrderPrintBean info : infos){
            // The configuration is looked up once per row, so rows sharing a carrier and warehouse
            // repeat the lookup. A single row without configuration aborts the whole batch and
            // returns no partial result.
            BaepMBean baep = baepConfigService.getBaepInfo(info.getLpco(), info.getWhco());
            if(baep == null){
                throw new RuntimeException("获取快递单打印信息失败，没有配置快递配置信息，请先配置!");
            }
            info.setAccount(baep.getCounty());
            info.setFromAddress(baep.getAddress());
            info.setFromCity(baep.getCity());
            // The sender phone prefers the config's tel and falls back to mobile only when tel is
            // null.
            if(baep.getTel() == null){
                info.setFromMobile(baep.getMobile());
            }else{
                info.setFromMobile(baep.getTel());
            }
            info.setFromName(baep.getContact());
            info.setCustid(baep.getCustid());
            printInfos.add(info);
        }
        return printInfos;
    }
    /**
     * 根据备货计划单号集合缓存订单信息并生成任务
     * @param ltma 物流主表
     * @param ids 备货计划单号
     */
    @Override
    public void createTaskForBig(LtmaMBean ltma, List<String> ids){
        try {
            //获取分布式锁
            boolean b = distributedSyncLockUtil.lock("MegerOrderLock");
            //判断是否获取到分布式锁
            if(!b){
                throw new RuntimeException("其他用户正在执行订单自动合并,请稍后...!");
            }

            //验证下是否已经生成过任务
            iSlstService.checkOrderIsCreateTaskByIds(ids,ltma.getSoco(),ltma.getSoty());
            //获取对应的订单的订单个数
            Map<String, Integer> oubiSoid = new HashMap<>();
            // Only the single order soco is numbered, as 1. Pick lines later look up their
            // reservation's biid here, so a reservation whose biid equals soco gets soid 1 and any
            // other reservation gets null.
            oubiSoid.put(ltma.getSoco(), 1);
            //获取订单的预占记录
            List<SlstBean> pickSlsts = iSlstService.querySlstListByIds(ids);
            //获取对应预占记录的信息
            List<SlstBean> slsts = iSlstService.querySlstIncoByIds(ids);
            //创建PTMA数据
            PtmaMBean pmbean = new PtmaMBean();
            // The Ptma number must exist before the Ltma head is built, because the head stores it
            // as aico and stores pmbean's buty as aity.
            String ptmaBiid = iPickTaskService.getPtmaNewBiid(pmbean);
            pmbean.setBiid(ptmaBiid);
            ltma.setAico(ptmaBiid);
            ltma.setAity(pmbean.getButy());

            // The Ltma number comes next. Every row created afterwards (details, summary, load
            // head and the Ptma's soco) is keyed on it.
            String ltmaBiid = iLtmaDao.getOrderCode(ltma);
            ltma.setBiid(ltmaBiid);
            ltma.setCreateUser(getUser());
            ltma.setAppUser(getUser());
            ltma.setFlag(11);
            // The incoming bity is kept here before it is overwritten, and this kept value is what
            // the Ptma task receives. The Ltma head instead gets H for outOrder, T for tranPlan
            // and J for any other soty, matched case-sensitively.
            String bity = ltma.getBity();
            //设置配货类型
            if("outOrder".equals(ltma.getSoty())){
                ltma.setBity("H");
            }else if("tranPlan".equals(ltma.getSoty())){
                ltma.setBity("T");
            }else{
                ltma.setBity("J");
            }
            // This tale of 0 is later copied onto the Ptma task.
            ltma.setTale("0");
            iLtmaDao.createLtmaTask(ltma);
            //自动创建物流明细
            LtdeDBean ltde = new LtdeDBean();
            ltde.setBiid(ltma.getBiid());
            ltde.setOrid(ltma.getOrid());
            ltde.setSoty(ltma.getSoty());
            // The details receive the soco-to-1 numbering map together with the item reservations.
            iLtdeDao.createLtdeTaskBySlsts(ltde,slsts,oubiSoid);
            //自动创建物流汇总
            LtdbDBean ltdb = new LtdbDBean();
            ltdb.setBiid(ltma.getBiid());
            ltdb.setSoty(ltma.getSoty());
            // The summary is built from the same slsts but without the numbering map.
            iLtdbDao.createLtdbTaskBySlsts(ltdb,slsts);
            //创建装车清单头数据
            iLtmaDao.initLtmaHead(ltma.getBiid());
            //创建任务
            pmbean.setSoco(ltma.getBiid());
            pmbean.setCrus(ltma.getCrus());
            pmbean.setCrna(ltma.getCrna());
            pmbean.setOrid(ltma.getOrid());
            // The Ptma's soty is copied from ltma's buty, not from its soty.
            pmbean.setSoty(ltma.getButy());
            pmbean.setWhco(ltma.getWhco());
            pmbean.setInty(ltma.getInty());
            pmbean.setBity(bity);
            pmbean.setOwco(ltma.getOwco());
            pmbean.setCotl(ltma.getCotl());
            pmbean.setCreateUser(getUser());
            pmbean.setAppUser(getUser());
            // The new task starts with stat 0 and flag 11, the same flag given to the Ltma head.
            pmbean.setStat("0");
            pmbean.setTale(ltma.getTale());
            pmbean.setFlag(11);
            //创建配货任务
            iPickTaskService.createPtmaTask(pmbean);
            //创建配货清单
            List<PtdeDBean> ptlist = new ArrayList<>();
            for(SlstBean slst : slsts){
                PtdeDBean ptde = new PtdeDBean();
                ptde.setBiid(ptmaBiid);
                ptde.setBaco(slst.getBaco());
                ptde.setInco(slst.getInco());
                ptde.setCrdt(UtilDateTime.getNowStringDateTime());
                ptde.setCrus(getUser().getUsid());
                ptde.setCrna(getUser().getUsna());
                // The quantity passes through Double before BigDecimal.valueOf, which uses the
                // double's string form; for example, 3 becomes the BigDecimal 3.0.
                Double qty = Double.valueOf(slst.getQty());
                ptde.setQty(BigDecimal.valueOf(qty));
                ptlist.add(ptde);
            }
            //批量创建任务清单
            iPickTaskService.createPtdeTaskByList(ptlist);

            List<PklnDBean> pklist = new ArrayList<>();
            for(SlstBean slst : pickSlsts){
                PklnDBean dbean = new PklnDBean();
                dbean.setBiid(pmbean.getBiid());
                dbean.setUsid(pmbean.getCrus());
                dbean.setUsna(pmbean.getCrna());
                dbean.setOrid(pmbean.getOrid());
                dbean.setBtno(slst.getBtno());
                // Pick lines start with fqty 0.0 and stat 0. outy and oubi carry the reservation's
                // own buty and biid.
                dbean.setFqty(BigDecimal.valueOf(0.0));
                Double qty = Double.valueOf(slst.getQty());
                dbean.setQty(BigDecimal.valueOf(qty));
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
            //创建拣货任务
            iPickTaskService.createPklnTaskByList(pklist);
            //更新订单主表信息
            if("outOrder".equalsIgnoreCase(ltma.getSoty())){
                ObmaMBean obma = new ObmaMBean();
                obma.setAico(pmbean.getBiid());
                obma.setAity(pmbean.getButy());
                iOutOderService.updateHeadInfoForBig(obma,ltma.getSoco());
            }
            //创建拦截(转储单或者出库单)
            if("outOrder".equalsIgnoreCase(ltma.getSoty()) || "tranPlan".equalsIgnoreCase(ltma.getSoty())){
                // The interception module id is OFFLINE for outOrder and tranPlan for tranPlan.
                // Nothing is created when no IpacBean exists for that id, or when neither its ipac
                // nor its isJh equals 1.
                String moid = "outOrder".equalsIgnoreCase(ltma.getSoty())?"OFFLINE":"tranPlan";
                IpacBean bean = ipacService.getIpacByMoid(moid);
                if(bean != null && (bean.getIpac() == 1 || bean.getIsJh() == 1)){
                    //判断是否已经创建过拦截
                    boolean exists = ofmaService.checkExistByBiid(ltma.getSoco());
                    if(!exists){
                        OfmaBean ofma = new OfmaBean();
                        ofma.setBiid(ltma.getSoco());
                        ofma.setCrdt(UtilDateTime.getNowStringDateTime());
                        ofma.setCrus(getUser().getUsid());
                        ofma.setCrna(getUser().getUsna());
                        ofma.setMoid(moid);
                        ofma.setIpac(bean.getIpac());
                        ofma.setIsJh(bean.getIsJh());
                        ofmaService.addOfma(ofma);
                    }
                }
            }
            //更新预占表中的任务单号
            iSlstService.updateSlstSoInfoByOrderInfo(ids,ltma.getSoco(),ltma.getSoty(),pmbean.getBiid(),pmbean.getButy());
            orderOperationLogService.add(new OrderLogEntity(ltma.getSoco(), "UPDATE",ltma.getSoty() , "订单生成任务[" + pmbean.getBiid() + "]"));
        } catch (Exception e) {
            // Any failure, including the lock refusal above, is rethrown as a plain
            // RuntimeException that carries only the message. Being unchecked, it marks the
            // transaction for rollback.
            throw new RuntimeException(e.getMessage());
        }finally {
            //释放锁对象
            distributedSyncLockUtil.unlock("MegerOrderLock");
        }
    }


    @Transactional
    public void cleanExpressOrder(String biids) {
        // biids is a comma-separated list. Each order must pass check_biid before its express
        // number is cleared. The first failing order throws before anything is cleared.
        String[] list = biids.split(",");
        List<String> listBiids = new ArrayList<>();
        for(String biid:list){
            if(!iBilpWmsService.check_biid(biid)){
                throw new RuntimeException("订单"+biid+"已拆包，不允许清空！");
            }
            listBiids.add(biid);
        }

        iOutOderService.checkForUpdateLpco(listBiids);
        // The clear call receives the original comma-separated string; the list built above is
        // used only for the carrier check.
        iOutOderService.cleanExpressOrder(biids);


    }

    /**
     * 批量填充快递单号
     * @param biid      订单单号
     * @param lpco      承运商编码
     * @param lpid      快递编号
     */
    public void fillExpressOrder(String biid, String lpco, String lpid) {
        iOutOderService.fillExpressOrder(biid,lpco,lpid);
    }

    /**
     * 批量生成异常订单的拣货任务
     * @param biids 物流单号集合
     * @param oubiSoid 订单号-拣货单号:拣货次数
     */
    @Override
    public void createTaskForError(List<String> biids,Map<String, Integer> oubiSoid){
        // Log entries are collected here and written in one batchAdd after the reservations are
        // updated.
        List<OrderLogEntity> logList = new ArrayList<>();
        try {
            boolean islock = distributedSyncLockUtil.lock("createTaskForError");
            if (!islock) {
                throw new RuntimeException("其他用户正在执行订单自动合并,请稍后...!");
            }
             List<String> biidissps = new ArrayList<>();
             List<String> biidnoissps = new ArrayList<>();
            // Orders are split using the keys of oubiSoid, not biids. Orders flagged by
            // checkOrderissp read their reservations with ALL, and the others read with GOODS,
            // both under outOrder.
            for(String biid : oubiSoid.keySet()){
                boolean b = iOutOderService.checkOrderissp(biid);
                if(b){
                    biidissps.add(biid);
                }else{
                    biidnoissps.add(biid);
                }
            }
            //获取预占的库存记录
            List<SlstBean> slsts = iSlstService.queryOrderPickPath("outOrder", biidnoissps,"GOODS");
             //获取套装商品的子商品预占
            if(biidissps != null && biidissps.size() >0){
                List<SlstBean> listissp = iSlstService.queryOrderPickPath("outOrder", biidissps,"ALL");
                slsts.addAll(listissp);
            }
            //判断是否查找到了库库记录
            if(slsts == null || slsts.size() <= 0){
                throw new RuntimeException("对应的订单没有锁库记录!");
            }
            //创建任务LT-MA\PT-MA\LT-DE\LT-DB\PK-LN\PT-DE
            LtmaMBean ltma = new LtmaMBean();
            //创建PTMA数据
            PtmaMBean pmbean = new PtmaMBean();
            String ptmaBiid = iPickTaskService.getPtmaNewBiid(pmbean);
            pmbean.setBiid(ptmaBiid);
            //获取订单类型
            ObmaMBean obma = iOutOderService.getSocosInfo(biids);
            ltma.setSoty(obma.getButy());
            ltma.setCreateUser(getUser());
            ltma.setAico(pmbean.getBiid());
            ltma.setOrid(getUser().getOrid());
            ltma.setWhco(obma.getWhco());
            ltma.setAity(pmbean.getButy());
            ltma.setInty(obma.getInty());
            ltma.setOwco(obma.getOwco());
            ltma.setCotl(obma.getCotl());
            // Unlike the other builders, this head starts at stat 51 with bity E and ptpe 0. Its
            // number comes from the pick-task service rather than the Ltma DAO.
            ltma.setPtpe(0);
            ltma.setAppUser(getUser());
            ltma.setStat("51");
            ltma.setBity("E");
            String ltmaBiid = iPickTaskService.getOrderCode(ltma);
            ltma.setBiid(ltmaBiid);
            // The head is written with the DAO's createTaskForError instead of createLtmaTask.
            iLtmaDao.createTaskForError(ltma);
            //自动创建物流明细
            LtdeDBean ltde = new LtdeDBean();
            ltde.setBiid(ltma.getBiid());
            ltde.setOrid(ltma.getOrid());
            ltde.setSoty(ltma.getSoty());
            iLtdeDao.createLtdeTaskBySlsts(ltde,slsts,oubiSoid);
            //自动创建物流汇总
            LtdbDBean ltdb = new LtdbDBean();
            ltdb.setBiid(ltma.getBiid());
            ltdb.setSoty(ltma.getSoty());
            iLtdbDao.createLtdbTaskBySlsts(ltdb,slsts);
            //创建装车清单头数据
            iLtmaDao.initLtmaHead(ltma.getBiid());
            //创建任务
            pmbean.setSoco(ltma.getBiid());
            pmbean.setSoty(ltma.getButy());
            pmbean.setCreateUser(getUser());
            pmbean.setOrid(ltma.getOrid());
            pmbean.setWhco(ltma.getWhco());
            pmbean.setInty(ltma.getInty());
            // The Ptma bity is the order's own bity from obma, while the Ltma head is fixed to E.
            pmbean.setBity(obma.getBity());
            pmbean.setCotl(obma.getCotl());
            pmbean.setOwco(obma.getOwco());
            pmbean.setAppUser(getUser());
            pmbean.setFlag(11);
            // A tale of 5 and the fixed remark mark these tasks; biidtype carries the Ltma soty
            // taken from obma.
            pmbean.setTale("5");
            pmbean.setRema("异常订单批量生成");
            pmbean.setBiidtype(ltma.getSoty());
            //创建配货任务
            iPickTaskService.createPtmaTask(pmbean);
            //创建配货清单
            List<PtdeDBean> ptlist = new ArrayList<>();
            for(SlstBean slst : slsts){
                PtdeDBean ptde = new PtdeDBean();
                ptde.setBiid(ptmaBiid);
                ptde.setBaco(slst.getBaco());
                ptde.setInco(slst.getInco());
                ptde.setCrdt(UtilDateTime.getNowStringDateTime());
                ptde.setCrus(getUser().getUsid());
                ptde.setCrna(getUser().getUsna());
                Double qty = Double.valueOf(slst.getQty());
                ptde.setQty(BigDecimal.valueOf(qty));
                ptlist.add(ptde);
            }
            //批量创建任务清单
            iPickTaskService.createPtdeTaskByList(ptlist);
            List<PklnDBean> pklist = new ArrayList<>();
            // Pick lines reuse the same slsts as the Ptde lines, so each reservation yields one
            // Ptde line and one Pkln line. soid is the caller's number for that order, or null
            // when the reservation's biid is not a key of oubiSoid.
            for(SlstBean slst : slsts){
                PklnDBean dbean = new PklnDBean();
                dbean.setBiid(pmbean.getBiid());
                dbean.setSoty(pmbean.getSoty());
                dbean.setUsid(pmbean.getCrus());
                dbean.setUsna(pmbean.getCrna());
                dbean.setOrid(pmbean.getOrid());
                dbean.setBtno(slst.getBtno());
                dbean.setFqty(BigDecimal.valueOf(0.0));
                Double qty = Double.valueOf(slst.getQty());
                dbean.setQty(BigDecimal.valueOf(qty));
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
            //创建拣货任务
            iPickTaskService.createPklnTaskByList(pklist);
            // Reservations are updated once per order in biids, passing null for the ids. Each
            // order gets its own log entry, always typed outOrder.
            for(String biid: biids){
                iSlstService.updateSlstSoInfoByOrderInfo(null,biid,ltma.getSoty(),pmbean.getBiid(),pmbean.getButy());
                logList.add(new OrderLogEntity(biid, "UPDATE", "outOrder", "异常订单生成任务[" + pmbean.getBiid() + "]"));
            }
            orderOperationLogService.batchAdd(logList);
        }catch (Exception e){
            throw new RuntimeException(e.getMessage());
        }finally {
            //释放锁对象
            distributedSyncLockUtil.unlock("createTaskForError");
        }
    }

    public List<WaidBean> queryWaidList(Map<String, Object> map) {
        return iLtmaDao.queryWaidList(map);
    }

    public void fillWaid(String biid, String waid) {
        // fillWaid runs only if checkfillWaid returns without throwing.
        iLtmaDao.checkfillWaid(biid);
        iLtmaDao.fillWaid(biid,waid);
    }

    @Override
    public String getOubiByCars(String carid) {
        return iLtdeDao.getOubiByCars(carid);
    }

    public String ydcMatchBill(String crus, String biid, String carid) {
        return iLtdeDao.ydcMatchBill(crus,biid,carid);
    }

    public List<String> getOubiByBiid(String biid) {
        return iLtdeDao.getOubiByBiid(biid);
    }

    public void autoFillExpressOrder(String biid) {
        // Resolves the orders on this Ltma, then gives each order the first number from its
        // carrier's list.
        List<String> list = iLtmaDao.getListByLtmabiid(biid);
        //获取物流配置信息
        List<Map<String,Object>> biidlpcos = iOutOderService.getBiidLpco(list);
        for(Map<String,Object> map : biidlpcos){
            // Each map must hold non-null lpco and biid values, otherwise toString throws.
            String lpco = map.get("lpco").toString();
            String ibiid = map.get("biid").toString();
            // Only index 0 is used; an empty list makes get(0) throw, which stops the loop at that
            // order.
            List<Map<String,Object>> maps = iExprService.getLpidList(lpco, "one");
            // Existence is checked first so that the same BilpWmsBean (numb 1) is either inserted
            // or used to update the existing record.
            boolean a = iBilpWmsService.existsByBiid(ibiid);

            BilpWmsBean bilp = new BilpWmsBean();
            bilp.setBiid(ibiid);
            bilp.setNumb(1);
            bilp.setUsid(getUser().getUsid());
            bilp.setCrdt(UtilDateTime.getNowStringDateTime());
            bilp.setLpco(lpco);
            String lpid = maps.get(0).get("lpid").toString();
            bilp.setLpid(lpid);
            if(!a){
                iBilpWmsService.addBilp(bilp);
            }else{
                iBilpWmsService.updateBilp(bilp);
            }
            //标记修改
            iExprService.updateExprs(ibiid,lpid);
            //更新订单
            iOutOderService.updateObmaLpid(ibiid,lpid);


        }
    }

    public boolean checkLpcoIsMix(List<String> lpids) {
        return iOutOderService.checkLpcoIsMix(lpids);
    }

    public List<Map<String, Object>> getPklnList(String biid) {
        // Rows are read in the service's order and grouped by the concatenation of whid and baco.
        // The LinkedHashMap keeps groups in the order in which their first row appears.
        List<Map<String, Object>> list = iPickTaskService.getPklnList(biid);
        //按库位+条码汇总拣货明细
        Map<String,PklnHzPrintDBean> whidInco = new LinkedHashMap<>();
        for(Map<String, Object> map : list){
            // Every listed column must be non-null, since each is read with toString.
            String whid = map.get("whid").toString();
            String baco = map.get("baco").toString();
            String soid = map.get("soid").toString();
            String qty = map.get("qty").toString();
            String inco = map.get("inco").toString();
            String unit = map.get("unit").toString();
            String colo = map.get("colo").toString();
            String inna = map.get("inna").toString();
            String bxfl = map.get("bxfl").toString();
            String inst = map.get("inst").toString();

            String whidBaco = whid+baco;
            // The very first row and any row with a new key build a group the same way: one entry
            // keyed by the padded soid, the soid kept as the last soid seen, and qty as the
            // running total.
            if(whidInco.size()<=0){
                PklnHzPrintDBean pd = new PklnHzPrintDBean();
                List<Map<String,String>> soidQty = new ArrayList<>();
                Map<String,String> map1 = new HashMap<>();
                int size = soid.length();
                String mapSoid = "";
                // Padding to five characters (for example, 3 becomes "3    ") is what lets
                // substring(0,5) below recover the start of a range.
                if(size<5){
                    String empty = "     ";
                    mapSoid = (soid+empty).substring(0,5);
                }
                map1.put(mapSoid,qty);
                soidQty.add(map1);
                pd.setSoidQty(soidQty);
                pd.setSoid(Integer.parseInt(soid));
                pd.setQty(Double.parseDouble(qty));
                pd.setInna(inna);
                pd.setInst(inst);
                pd.setColo(colo);
                pd.setUnit(unit);
                pd.setBxfl(bxfl);
                pd.setInco(inco);
                pd.setBaco(baco);
                pd.setWhid(whid);
                whidInco.put(whidBaco,pd);
            }else{
                if(whidInco.containsKey(whidBaco)){
                    PklnHzPrintDBean pkd = whidInco.get(whidBaco);
                    List<Map<String,String>> soidQty = pkd.getSoidQty();
                    // pkd.getSoid holds the last soid added to this group, not the first.
                    int dqSoid = pkd.getSoid();
                    int nowsoid = Integer.parseInt(soid);

                    //判断新增的子订单号是否存在连续，并且数量相同
                    int index = soidQty.size()-1;
                    Map<String,String> maxSoidqty = soidQty.get(index);
                    boolean b = false;
                    // A row extends the group's last entry only when its soid is exactly one above
                    // the last soid seen and its qty string equals that entry's qty. For example,
                    // soids 3 then 4, both with qty "2", turn key "3    " into "3    -4", and soid
                    // 5 with qty "2" then gives "3    -5".
                    if((nowsoid - dqSoid) == 1){
                        Map<String,String> NewMaxSoidqty = new HashMap<>();
                        for(String soidlist : maxSoidqty.keySet()){
                            String maxQty = maxSoidqty.get(soidlist);
                            // Quantities are compared as strings, so "2" and "2.0" don't merge.
                            if(qty.equals(maxQty)){
                                String newSoidlist = soidlist.substring(0,5)+"-"+nowsoid;
                                NewMaxSoidqty.put(newSoidlist,maxQty);
                                b = true;
                            }
                        }
                        if(b){
                            soidQty.remove(index);
                            soidQty.add(NewMaxSoidqty);
                            pkd.setSoidQty(soidQty);
                            pkd.setSoid(nowsoid);
                            pkd.setQty(pkd.getQty()+ Double.parseDouble(qty));
                            whidInco.put(whidBaco,pkd);
                        }
                    }

                    // Otherwise a new entry starts, while the last soid and running total are
                    // updated either way. For example, soid 7 with qty "1" after the range above
                    // adds entry "7    " and brings the total from 6.0 to 7.0.
                    if(!b){
                        Map<String,String> nextSoidqty = new HashMap<>();
                        int size = soid.length();
                        String mapSoid = "";
                        if(size<5){
                            String empty = "     ";
                            mapSoid = (soid+empty).substring(0,5);
                        }
                        nextSoidqty.put(mapSoid,qty);
                        soidQty.add(nextSoidqty);
                        pkd.setSoid(nowsoid);
                        pkd.setSoidQty(soidQty);
                        pkd.setQty(pkd.getQty()+ Double.parseDouble(qty));
                        whidInco.put(whidBaco,pkd);
                    }

                }else{
                    PklnHzPrintDBean pd = new PklnHzPrintDBean();
                    List<Map<String,String>> soidQty = new ArrayList<>();
                    pd.setSoid(Integer.parseInt(soid));
                    Map<String,String> map1 = new HashMap<>();
                    int size = soid.length();
                    String mapSoid = "";
                    if(size<5){
                        String empty = "     ";
                        mapSoid = (soid+empty).substring(0,5);
                    }
                    map1.put(mapSoid,qty);
                    soidQty.add(map1);
                    pd.setSoidQty(soidQty);
                    pd.setInna(inna);
                    pd.setInst(inst);
                    pd.setColo(colo);
                    pd.setUnit(unit);
                    pd.setBxfl(bxfl);
                    pd.setInco(inco);
                    pd.setBaco(baco);
                    pd.setWhid(whid);
                    pd.setQty(Double.parseDouble(qty));
                    whidInco.put(whidBaco,pd);
                }
            }
        }
        //遍历存放到list中
        List<Map<String, Object>> newList = new ArrayList<>();
        // Each group becomes one map. Its soid text is built by stripping spaces from each key, so
        // the example gives "(3-5):2 (7):1 " with a trailing space.
        for(Map.Entry<String,PklnHzPrintDBean> old : whidInco.entrySet()){
            Map<String,Object> dbean = new HashMap<>();
            PklnHzPrintDBean info = old.getValue();
            dbean.put("inco",info.getInco());
            dbean.put("inna",info.getInna());
            dbean.put("baco",info.getBaco());
            dbean.put("whid",info.getWhid());
            dbean.put("bxfl",info.getBxfl());
            dbean.put("colo",info.getColo());
            dbean.put("unit",info.getUnit());
            dbean.put("qty",info.getQty());

            List<Map<String,String>> soidqtyList = info.getSoidQty();
            StringBuffer su = new StringBuffer();
            for(Map<String,String> map : soidqtyList){
                for(String soidqty : map.keySet()){
                    su.append("("+soidqty.replace(" ","")+")");
                    su.append(":"+map.get(soidqty)+" ");
                }
            }
            dbean.put("soid",su.toString());
            newList.add(dbean);
        }

        return newList;
    }


    public DataGrid ltmaMainQuery(Map<String, Object> map, PageBean pageBean) {
        return iLtmaDao.ltmaMainQuery(map, pageBean);
    }

    /**
     * aico is the Ptma number and biid is the Ltma number; the Ptma status changes first, then the
     * Ltma status.
     */
    public void confirm(String biid, String aico) {
        //修改配货任务状态
        iPickTaskService.updateStatByBiid(aico);
        //修改物流任务状态
        iLtmaDao.updateStatByBiid(biid);
        // After both status updates, every order with open pick lines in the pick task gets a
        // PRINT state record with an empty remark.
        List<String> list = iLtdeDao.getOubiByBiid(aico);
        String stat = "PRINT";
        String rema = "";
        String crus = getUser().getUsid();
        String crna = getUser().getUsna();
        for(String oubi : list){
            odstService.InsertOdstState(oubi,crus,crna,rema,stat);
        }
    }

    /**
     * Sets the print flag on the details and the order head, then records the PRINT state for
     * the order in the same way as confirm.
     */
    public void updatePrflByOubi(String biid) {
        // Sets the flag on the order's detail rows first, then on its head, before the state
        // record is written.
        iLtdeDao.updatePrflByOubi(biid);
        iOutOderService.updatePrflByBiid(biid);
        String stat = "PRINT";
        String rema = "";
        String crus = getUser().getUsid();
        String crna = getUser().getUsna();
        odstService.InsertOdstState(biid,crus,crna,rema,stat);
    }

    public boolean checkIsPrint(String biid) {
        // Reads the confireType setting. When the setting is missing it is created with syva 1,
        // and the print check is applied straight away.
        Sypz sypz = iSypzService.findOne("syco", "confireType");
        if(sypz == null){
            sypz = new Sypz();
            sypz.setRema("点确认按钮判断条件：0：无条件1：打印热敏 ");
            sypz.setCrdt(UtilDateTime.getNowStringDateTime());
            sypz.setSyty("C");
            sypz.setSyva("1");
            sypz.setSyco("confireType");
            iSypzService.addSystemInfo(sypz);
            return iLtdeDao.checkIsPrint(biid);
        }else{
            // "1".endsWith(syva) is true for a syva of 1, so the answer then comes from the detail
            // check; a value such as 0 skips the check and returns true.
            if("1".endsWith(sypz.getSyva())){
                return iLtdeDao.checkIsPrint(biid);
            }
        }
        return true;
    }

    public void checkBatchOqc(String biid) {
        // Throws when the Bilp check reports true for this plan, and returns silently otherwise.
        boolean b = iBilpWmsService.checkBatchOqc(biid);
        if(b){
            throw new RuntimeException("备货计划单["+biid+"]明细中存在未填充快递号的订单，请核实!");
        }
    }

    /**
     * 批量更新承运商
     * @param biids 订单单号
     * @param lpco  承运商编码
     */
    public void updateCarrier(List<String> biids, String lpco) {
        // The carrier is changed on both the order heads and the Bilp records only when
        // checkForUpdateLpco returns true for the whole list; otherwise nothing is updated.
        boolean b =  iOutOderService.checkForUpdateLpco(biids);
        if(!b){
            throw new RuntimeException("选择的订单不允许修改承运商，请核实!");
        }
        iOutOderService.updateCarrier(biids,lpco);
        iBilpWmsService.updateCarrier(biids,lpco);
    }

    public List<String> getListByLtmabiid(String biid) {
        return iLtmaDao.getListByLtmabiid(biid);
    }

    /**
     * Also used by createManyTask to find the waid filled onto a newly created head.
     */
    public String getWaidListByWhco(String whco) {
        return iLtmaDao.getWaidListByWhco(whco);
    }

    /**
     *根据备货清单单号释放车位
     * @param biid 备货清单单号
     */
    @Override
    public void releaseWaidByBiid(String biid){
        iLtmaDao.releaseWaidByBiid(biid);
    }

    public DataGrid printMainQuery(Map<String, Object> map, PageBean pageBean) {
        return iLtmaDao.printMainQuery(map,pageBean);
    }

    /**
     *根据快递编号获取物流单号
     */
    public String getLtamBiidByLpid(String lpid){
        return iLtdeDao.getLtamBiidByLpid(lpid);
    }

    /**
     * 根据快递编号重新打印
     * @param lpid 快递编号
     * @return 快递单需要信息
     */
    public ExportOrderPrintBean getPrintOrderInfo(String lpid,String numb) {
        return iOutOderService.getPrintOrderInfo(lpid,numb);
    }

    public ExportOrderPrintBean getPrintOrderInfo(String lpid) {
        return iOutOderService.getPrintOrderInfo(lpid);
    }

    /**
     *全量审核主表
     * @param mbean
     */
    @Override
    public void appOrder(LtmaMBean mbean){
        // The approving user is set on the bean before the DAO writes the approval.
        mbean.setAppUser(getUser());
       iLtmaDao.setOrderAppStaus(mbean);
    }

    @Override
    public void updateLtdeFinshedFqty(LtdeDBean dbean) {
        iLtdeDao.updateLtdeFinshedFqty(dbean);
    }

    @Override
    public void updateLtdbFqty(String biid,Double qty,String inco) {
        iLtdbDao.updateLtdbFqty(biid,qty,inco);
    }

    @Override
    public String getbiidByaico(String aico){
       return  iLtmaDao.getbiidByaico(aico);
    }
    /**
     * 生成流水单号
     * @return 物流单号
     */
    @Override
    public String getNewLtmaBiid(LtmaMBean ltma) {
        return iLtmaDao.getOrderCode(ltma);
    }

    /**
     * 创建物流任务
     * @param mbean 物流主表
     */
    public void createLtmaTask(LtmaMBean mbean) {
        iLtmaDao.createLtmaTask(mbean);
    }

    /**
     * 订单更新状态
     * @param biid 物流单号
     * @param flag 状态
     */
    public void updateFlagByBiid(String biid, int flag) {
        iLtmaDao.setOrderFlagStaus(biid,flag);
    }

    public void getLpidByInterface(String biid) {

    }


    public LtmaMBean getMbeanByAico(String ptmabiid){
        return iLtmaDao.getMbeanByAico(ptmabiid);
    }

    public void checkisBatchWeigh(String biid) {
        iLtdeDao.checkisBatchWeigh(biid);
    }

    public void upload(String trid,List<String> list) {
        // The order of calls matters: if existUpstate or invoiceService.isExists throws, the two
        // status updates that follow don't run.
        iLtmaDao.existUpstate(trid);
        invoiceService.isExists(trid,list);
        iLtmaDao.upStateBybiid(trid);
        iLtmaDao.updateStatByBiid(trid);




    }

    /**
     * 生成电商拣货任务
     *
     * @param ltma 订单主表
     * @param list 关联订单
     */
    @Override
    public void createManyTask(LtmaMBean ltma, List<String> list) {
        // soco is a comma-separated list of order codes. The split list selects the pick
        // reservations and numbers the orders 1, 2, ... in the soid map; the order head update and
        // the interception run for each order of it.
        String[] btbiid = ltma.getSoco().split(",");
        List<String> list1 = new ArrayList<>();
        for(String btid: btbiid){
            list1.add(btid);
        }
        // The list argument only gates the build. When it is null or empty nothing runs and no
        // lock is taken; its contents are never read.
        if(list!=null&&list.size()>0){
            try {
                //获取分布式锁
                boolean b = distributedSyncLockUtil.lock("createManyTask");
                //判断是否获取到分布式锁
                if(!b){
                    throw new RuntimeException("其他用户正在执行订单自动合并,请稍后...!");
                }
                //获取对应的订单的订单个数
                Map<String, Integer> oubiSoid = new HashMap<>();
                // For example, soco "A,B,C" maps A to 1, B to 2 and C to 3. Pick lines then take
                // their soid from this map by their reservation's biid.
                for(int i=0;i<list1.size();i++){
                    oubiSoid.put(list1.get(i), i + 1);
                }
                //获取订单的预占记录

                List<SlstBean> pickSlsts = iSlstService.querySlstByWharAndBiids(list1,"test");
                //获取对应预占记录的信息
                List<SlstBean> slsts = iSlstService.querySlstIncoByWharBiid(ltma.getSoco(),"test");

                //创建PTMA数据
                PtmaMBean pmbean = new PtmaMBean();
                String ptmaBiid = iPickTaskService.getPtmaNewBiid(pmbean);
                pmbean.setBiid(ptmaBiid);
                ltma.setAico(ptmaBiid);
                ltma.setAity(pmbean.getButy());
                ltma.setBiid("");
                String ltmaBiid = iPickTaskService.getOrderCode(ltma);
                ltma.setBiid(ltmaBiid);
                ltma.setCreateUser(getUser());
                ltma.setAppUser(getUser());
                ltma.setFlag(11);
                String bity = ltma.getBity();
                //设置配货类型
                if("outOrder".equals(ltma.getSoty())){
                    ltma.setBity("H");
                }else if("tranPlan".equals(ltma.getSoty())){
                    ltma.setBity("T");
                }else{
                    ltma.setBity("J");
                }
                ltma.setTale("0");
                iLtmaDao.createLtmaTask(ltma);
                // After the head is written, a waid is looked up by warehouse and filled in only
                // when the returned value is non-blank.
                String waid = iLtmaDao.getWaidListByWhco(ltma.getWhco());
                if(!StringUtils.isBlank(waid)){
                    iLtmaDao.fillWaid(ltma.getBiid(),waid);
                }
                //自动创建物流明细
                LtdeDBean ltde = new LtdeDBean();
                ltde.setBiid(ltma.getBiid());
                ltde.setOrid(ltma.getOrid());
                ltde.setSoty(ltma.getSoty());
                iLtdeDao.createLtdeTaskBySlsts(ltde,slsts,oubiSoid);
                //自动创建物流汇总
                LtdbDBean ltdb = new LtdbDBean();
                ltdb.setBiid(ltma.getBiid());
                ltdb.setSoty(ltma.getSoty());
                iLtdbDao.createLtdbTaskBySlsts(ltdb,slsts);
                //创建装车清单头数据
                iLtmaDao.initLtmaHead(ltma.getBiid());
                //创建任务
                pmbean.setSoco(ltma.getBiid());
                pmbean.setCrus(ltma.getCrus());
                pmbean.setCrna(ltma.getCrna());
                pmbean.setOrid(ltma.getOrid());
                pmbean.setSoty(ltma.getButy());
                pmbean.setWhco(ltma.getWhco());
                pmbean.setInty(ltma.getInty());
                pmbean.setBity(bity);
                pmbean.setOwco(ltma.getOwco());
                pmbean.setCotl(ltma.getCotl());
                pmbean.setCreateUser(getUser());
                pmbean.setAppUser(getUser());
                pmbean.setStat("0");
                pmbean.setTale(ltma.getTale());
                pmbean.setFlag(11);
                //创建配货任务
                iPickTaskService.createPtmaTask(pmbean);
                //创建配货清单
                List<PtdeDBean> ptlist = new ArrayList<>();
                for(SlstBean slst : slsts){
                    PtdeDBean ptde = new PtdeDBean();
                    ptde.setBiid(ptmaBiid);
                    ptde.setBaco(slst.getBaco());
                    ptde.setInco(slst.getInco());
                    ptde.setCrdt(UtilDateTime.getNowStringDateTime());
                    ptde.setCrus(getUser().getUsid());
                    ptde.setCrna(getUser().getUsna());
                    Double qty = Double.valueOf(slst.getQty());
                    ptde.setQty(BigDecimal.valueOf(qty));
                    ptlist.add(ptde);
                }
                //批量创建任务清单
                iPickTaskService.createPtdeTaskByList(ptlist);

                List<PklnDBean> pklist = new ArrayList<>();
                for(SlstBean slst : pickSlsts){
                    PklnDBean dbean = new PklnDBean();
                    dbean.setBiid(pmbean.getBiid());
                    dbean.setUsid(pmbean.getCrus());
                    dbean.setUsna(pmbean.getCrna());
                    dbean.setOrid(pmbean.getOrid());
                    dbean.setBtno(slst.getBtno());
                    dbean.setFqty(BigDecimal.valueOf(0.0));
                    Double qty = Double.valueOf(slst.getQty());
                    dbean.setQty(BigDecimal.valueOf(qty));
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
                //创建拣货任务
                iPickTaskService.createPklnTaskByList(pklist);
                //更新订单主表信息
                if("outOrder".equalsIgnoreCase(ltma.getSoty())){
                    ObmaMBean obma = new ObmaMBean();
                    obma.setAico(pmbean.getBiid());
                    obma.setAity(pmbean.getButy());
                    // The same obma (new Ptma number and type) is applied to each order of the
                    // split list.
                    for(String soco : list1){
                        iOutOderService.updateHeadInfoForBig(obma,soco);
                    }
                }
                //创建拦截(转储单或者出库单)
                if("outOrder".equalsIgnoreCase(ltma.getSoty()) || "tranPlan".equalsIgnoreCase(ltma.getSoty())){
                    String moid = "outOrder".equalsIgnoreCase(ltma.getSoty())?"OFFLINE":"tranPlan";
                    IpacBean bean = ipacService.getIpacByMoid(moid);
                    if(bean != null && (bean.getIpac() == 1 || bean.getIsJh() == 1)){
                        // Interceptions are created per order, skipping any order that already has
                        // one.
                        for(String soco : list1){
                        //判断是否已经创建过拦截
                        boolean exists = ofmaService.checkExistByBiid(soco);
                        if(!exists){
                            OfmaBean ofma = new OfmaBean();
                            ofma.setBiid(soco);
                            ofma.setCrdt(UtilDateTime.getNowStringDateTime());
                            ofma.setCrus(getUser().getUsid());
                            ofma.setCrna(getUser().getUsna());
                            ofma.setMoid(moid);
                            ofma.setIpac(bean.getIpac());
                            ofma.setIsJh(bean.getIsJh());
                            ofmaService.addOfma(ofma);
                        }
                        }
                    }
                }
                // One log entry is written for the whole comma-separated soco, not one per order.
                orderOperationLogService.add(new OrderLogEntity(ltma.getSoco(), "UPDATE",ltma.getSoty() , "订单生成任务[" + pmbean.getBiid() + "]"));
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage());
            }finally {
                //释放锁对象
                distributedSyncLockUtil.unlock("createManyTask");
            }
        }


    }

    /**
     *修改状态
     * @param ltid  备货单号号
     * @param stat  状态
     */
    public void updateStat(String ltid, String stat){
         iLtmaDao.updateStat(ltid,stat);
    }

    /**
     * 根据备货计划单号过滤快递单明细
     * @param ltid      备货计划单号
     * @param biids    未使用
     * @return      快递单号,逗号分隔
     */
    public String filtrLpidDetialMatching(String ltid,String biids) {
        //获取该备货计划单的明细
        SqlBuilder whereSql = new WhereBuilder();
        // Collects the oubi of every Ltde row of plan ltid, then loads the Bilp records whose biid
        // is in that list.
        whereSql.add("biid",Operator.eq,new Object[]{ltid});
        List<LtdeDBean> list = iLtdeDao.findByWhere(whereSql);
        SqlBuilder bilpSql = new WhereBuilder();
        List<String> bilpWhereList = new ArrayList<>();
        for(LtdeDBean bean : list){
            bilpWhereList.add(bean.getOubi());
        }
        bilpSql.add("biid",Operator.in,new Object[]{bilpWhereList});
        List<BilpWmsBean> bilpList = iBilpWmsService.findByWhere(bilpSql);
        // Lpid values are joined with commas in the order the Bilp query returns them. For
        // example, two records L1 and L2 give "L1,L2", and no records give an empty string.
        StringBuilder buff = new StringBuilder();
        for(BilpWmsBean bean : bilpList){
            if(buff.length()>0){
                buff.append(",");
            }
            buff.append(bean.getLpid());
        }
        return buff.toString();
    }

    @Override
    public String getSotyByaico(String biid) {
       return iLtdeDao.getSotyByaico(biid);
    }

    @Override
    public LtmaMBean findLtmaBysoco(String soco){
        LtmaMBean mbean = iLtmaDao.getMbeanBySoco(soco);
        return mbean;
    }



    @Override
    public void upStatByBiid(String biid){
        iLtmaDao.upStatByBiid(biid);
    }

}
