/*
 * Builds and manages truck loading handover orders from one of three kinds of source document:
 * outgoing orders ("outOrder"), transfer plans ("tranPlan") or JIT out plans ("jitoutplan").
 * Creating a head copies the location and warehouse from the first source. It then calls
 * addDetails, which checks each source, writes stock-line rows and per-source rows, and marks each
 * source with "19". Deleting per-source rows or the whole head reads those rows first, so the same
 * sources can be reset by passing null. Approval (appOrder) looks at the stored source type and
 * then creates dispatch records, transfer-out orders or JIT out orders through local or remote
 * services.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.goods.transfer.domain.PbdeDBean;
import com.welridor.api.goods.transfer.domain.PbmaMBean;
import com.welridor.api.goods.transfer.domain.PpmaMBean;
import com.welridor.api.goods.transfer.service.ITranOutInterfaceService;
import com.welridor.api.goods.transfer.service.ITranPlanInterfaceService;
import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.vip.domain.VbdeDBean;
import com.welridor.api.order.vip.domain.VbmaMBean;
import com.welridor.api.order.vip.domain.VomaMBean;
import com.welridor.api.order.vip.service.IJitOutInterfaceService;
import com.welridor.api.order.vip.service.IJitOutPlanInterfaceService;
import com.welridor.base.domain.Inve;
import com.welridor.base.service.InveService;
import com.welridor.base.service.LpinService;
import com.welridor.base.service.UserService;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.PageBean;
import com.welridor.core.service.impl.base.AbstractOrderServiceImpl;
import com.welridor.core.utils.UtilDateTime;
import com.welridor.order.out.domain.ConfigStockoutBean;
import com.welridor.order.out.domain.LobdDBean;
import com.welridor.order.out.domain.LodeDBean;
import com.welridor.order.out.domain.LomaMBean;
import com.welridor.order.out.domain.StbiBean;
import com.welridor.order.out.repository.interfaces.LobdDao;
import com.welridor.order.out.repository.interfaces.LodeDao;
import com.welridor.order.out.repository.interfaces.LomaDao;
import com.welridor.order.out.service.IConfigstockoutService;
import com.welridor.order.out.service.IEntruckPlanService;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.IPkweService;
import com.welridor.order.out.service.IStbiService;
import com.welridor.order.out.service.ITruckOrderService;
import com.welridor.stock.domain.SlstBean;
import com.welridor.stock.service.slst.ISlstService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Service(interfaceClass = ITruckOrderService.class, group = "order-out", version = "3.0.0")
@Transactional
public class TruckOrderServiceImpl extends AbstractOrderServiceImpl<LomaMBean, LodeDBean> implements ITruckOrderService {

    @Autowired
    private LomaDao iLomaDao;
    /**
     * Stock-line detail rows. getDetailsByObid returns maps with the columns baco, inco, bxfl,
     * btno, whid and qty.
     */
    @Autowired
    private LodeDao iLodeDao;
    /**
     * Per-source detail rows, read back as maps that carry the source code under "obid".
     */
    @Autowired
    private LobdDao iLobdDao;
    @Autowired
    private InveService inveService;
    @Autowired
    private IOutOrderService outOderService;
    @Autowired
    private IEntruckPlanService iEntruckPlanService;
    @Autowired
    private IConfigstockoutService configstockoutService;
    @Autowired
    private UserService userService;
    @Autowired
    private IPkweService pkweService;
    @Autowired
    private ISlstService iSlstService;
    @Autowired
    private IStbiService stbiService;
    @Autowired
    private LpinService lpinService;

    /**
     * The four fields below are remote services reached by Dubbo reference, not local beans.
     */
    @Reference(group = "goods-transfer", version = "3.0.0")
    private ITranPlanInterfaceService tranPlanInterfaceService;
    @Reference(group = "goods-transfer", version = "3.0.0")
    private ITranOutInterfaceService iTranOutInterfaceService;
    @Reference(group = "order-vip", version = "3.0.0")
    private IJitOutPlanInterfaceService iJitOutPlanInterfaceService;
    @Reference(group = "order-vip", version = "3.0.0")
    private IJitOutInterfaceService jitOutInterfaceService;

    /**
     * 新增主表,会自动新增明细
     */
    @Override
    public LomaMBean addHead(LomaMBean mbean) {
        List<String> socos = mbean.getSocos();
        String soty = mbean.getSoty();
        // The source list is checked for this source type before an order code is generated, so a
        // rejected list uses up no code.
        iLomaDao.checkForAdd(socos, soty);
        // The code is derived from the bean itself and is then checked for uniqueness before
        // anything is written.
        String biid = iLomaDao.getOrderCode(mbean);
        mbean.setBiid(biid);
        this.checkOrderCodeExist(biid);
        WelridorUser user = getUser();
        userService.checkExist(user.getUsid());
        mbean.setCreateUser(user);
        mbean.setOrid(user.getOrid());
        mbean.setFlag(1);

        // Location and warehouse come from the first source only, so socos must not be empty, or
        // get(0) throws IndexOutOfBoundsException. Only outgoing orders also supply the owner.
        if ("outOrder".equals(soty)) {
            ObmaMBean obma = outOderService.getMbeanByBiid(socos.get(0));
            mbean.setLpco(obma.getLpco());
            mbean.setWhco(obma.getWhco());
            mbean.setOwco(obma.getOwco());
            mbean.setWhco(obma.getWhco());
        }else if ("tranPlan".equals(soty)) {
            PpmaMBean ppma = tranPlanInterfaceService.getMbeanByBiid(socos.get(0));
            mbean.setLpco(ppma.getLpco());
            mbean.setWhco(ppma.getWhco());
        }else if ("jitoutplan".equals(soty)) {
            VomaMBean voma = iJitOutPlanInterfaceService.getMbeanByBiid(socos.get(0));
            mbean.setLpco(voma.getLpco());
            mbean.setWhco(voma.getWhco());
        }

        iLomaDao.addHead(mbean);
        // Details are written after the head insert. addDetails first re-checks the order under
        // the newly assigned biid.
        addDetails(mbean.getBiid(), soty, socos);
        return mbean;
    }

    @Override
    public void updateHead(LomaMBean mbean) {
        // Edits are refused through checkOrderForEdit before the head row is rewritten.
        checkOrderForEdit(mbean.getBiid());
        iLomaDao.updateHead(mbean);
    }

    /**
     * Left empty. Details are added only in batches, through addDetails.
     */
    @Override
    public void addDetail(LodeDBean dbean) {
    }

    /**
     * @param mbean
     * 审核装车交接单,按来源单据类型生成调度单、调拨出库单或JIT出库单
     */
    @Override
    public void appOrder(LomaMBean mbean) {
        // The source type comes from the stored head. The passed bean supplies only the biid and
        // receives the approving user.
        LomaMBean loma = iLomaDao.getMbeanByBiid(mbean.getBiid());
        checkOrderForEdit(loma.getBiid());
        checkOrderDetailExist(mbean.getBiid());
        userService.checkExist(getUser().getUsid());
        mbean.setAppUser(getUser());
        // The approval status is written before any downstream document is generated, so an
        // exception in the loops below abandons the approval midway.
        iLomaDao.setOrderAppStaus(mbean);
        // Reads the per-source rows of this order with no id filter. Each map supplies the source
        // code under "obid".
        List<Map<String, Object>> maps = iLobdDao.getLobdsByids(null, mbean.getBiid());


        //出库单
        if ("outOrder".equals(loma.getSoty())) {
            for(Map<String, Object> map : maps){
                String biid = map.get("obid").toString();
                ObmaMBean obma = outOderService.getMbeanByBiid(biid);
                // Stock-out config is looked up by the order's bity. Orders whose config moid is
                // not "truckOrder" pass approval without any check or dispatch record.
                ConfigStockoutBean bean = configstockoutService.getConfigstockout(obma.getBity());
                if ("truckOrder".equals(bean.getMoid())) {
                    // When checkweig is "1", an order with no weighing record aborts the whole
                    // approval with a RuntimeException naming that order.
                    if ("1".equals(bean.getCheckweig())) {
                        boolean b = pkweService.existsByBiid(obma.getBiid());
                        if (!b) {
                            throw new RuntimeException("订单["+biid+"]未称重,不允许装车!");
                        }
                    }

                    // At most one dispatch record exists per outgoing order. An order that already
                    // has one is skipped, so approving again does not duplicate it.
                    boolean b = stbiService.checkExistsByBiid(obma.getBiid());
                    if(!b){
                        StbiBean stbi = new StbiBean();
                        stbi.setBiid(obma.getBiid()); // 生成调度单
                        stbi.setCrdt(UtilDateTime.getNowStringDateTime());
                        stbi.setUsid(this.getUser().getUsid());
                        stbi.setUsna(this.getUser().getUsna());
                        stbi.setMoid(obma.getButy());
                        stbi.setRema("装车交接单"+mbean.getBiid()+"审核自动生成");
                        stbi.setRyti(0);
                        stbi.setStat(0);
                        stbiService.addStbi(stbi);
                    }

                }
            }
        }else if ("tranPlan".equals(loma.getSoty())) {
            // Builds one PbmaMBean per source plan, holding that plan's stock lines, and sends the
            // whole list in a single remote call after the loop.
            List<PbmaMBean> list = new ArrayList<>();
            for(Map<String, Object> map : maps){
                String biid = map.get("obid").toString();
                // Stock lines are filtered by both this handover order and the current source, so
                // each PbmaMBean holds only its own source's lines.
                List<Map<String, Object>> lodes = iLodeDao.getDetailsByObid(mbean.getBiid(), biid);
                WelridorUser user = getUser();
                List<PbdeDBean> dbeans = new ArrayList<>();
                PbmaMBean pbma = new PbmaMBean();
                for( Map<String, Object> dbean : lodes ){
                    PbdeDBean pbde = new PbdeDBean();
                    // Each column is converted with toString, so a null baco, inco, bxfl, btno,
                    // whid or qty in any row throws NullPointerException.
                    pbde.setBaco(dbean.get("baco").toString());
                    pbde.setInco(dbean.get("inco").toString());
                    pbde.setBxfl(dbean.get("bxfl").toString());
                    pbde.setBtno(dbean.get("btno").toString());
                    pbde.setWhid(dbean.get("whid").toString());
                    pbde.setQty(dbean.get("qty").toString());
                    pbde.setCrus(user.getUsid());
                    pbde.setCrna(user.getUsna());
                    dbeans.add(pbde);
                }
                pbma.setList(dbeans);
                pbma.setSoco(biid);
                list.add(pbma);
            }
            iTranOutInterfaceService.createTranOutByList(list);//创建 出厂计划单
        }else{
            // This branch handles jitoutplan and also any soty other than outOrder or tranPlan.
            // The stock lines map the same way as in the tranPlan branch, but into JIT out beans.
            List<VbmaMBean> list = new ArrayList<>();
            for(Map<String, Object> map : maps){
                String biid = map.get("obid").toString();
                List<Map<String, Object>> lodes = iLodeDao.getDetailsByObid(mbean.getBiid(), biid);
                WelridorUser user = getUser();
                List<VbdeDBean> dbeans = new ArrayList<>();
                VbmaMBean vbma = new VbmaMBean();
                for( Map<String, Object> dbean : lodes ){
                    VbdeDBean pbde = new VbdeDBean();
                    pbde.setBaco(dbean.get("baco").toString());
                    pbde.setInco(dbean.get("inco").toString());
                    pbde.setBxfl(dbean.get("bxfl").toString());
                    pbde.setBtno(dbean.get("btno").toString());
                    pbde.setWhid(dbean.get("whid").toString());
                    pbde.setQty(dbean.get("qty").toString());
                    pbde.setCrus(user.getUsid());
                    pbde.setCrna(user.getUsna());
                    dbeans.add(pbde);
                }
                vbma.setList(dbeans);
                vbma.setSoco(biid);
                list.add(vbma);
            }
            jitOutInterfaceService.createJitOutByList(list);//创建 出厂计划单
        }
    }

    public void delHead(String biid) {
        // The head is loaded first because its soty decides which source service gets the reset.
        LomaMBean loma = iLomaDao.getMbeanByBiid(biid);
        checkOrderForEdit(loma.getBiid());
        boolean b = iLobdDao.checkExistDetail(biid);
        if (b) {
            // Per-source rows are read before they are deleted, so the same maps can drive the
            // stock-line delete and the source reset.
            List<Map<String, Object>> maps = iLobdDao.getLobdsByids(null, biid);
            iLobdDao.deleteDetails(biid);
            iLodeDao.delDetailsByObid(maps, biid);
            if ("outOrder".equals(loma.getSoty())) {
                // Passes null where addDetails passed "19", releasing the sources so they can be
                // added again.
                outOderService.updateAityAndFlag(maps, null);
            }
            else if ("tranPlan".equals(loma.getSoty())) {
                tranPlanInterfaceService.updateAityAndFlag(maps, null);
            }
            else if ("jitoutplan".equals(loma.getSoty())) {
                iJitOutPlanInterfaceService.updateAityAndFlag(maps, null);
            }
        }
        // The head is deleted whether or not any details existed.
        iLomaDao.deleteMbeanByBiid(biid);
    }

    /**
     * Left empty. Detail removal goes through delDetailsByIds.
     */
    public void delDetail(String biid, String roid) {
    }

    @Override
    public void addDetails(String biid, String soty, List<String> socos) {
        // Runs the edit check again, so it also protects later additions made through
        // truckOrderCs.
        checkOrderForEdit(biid);
        List<String> biidissps = new ArrayList<>();
        List<String> biidnoissps = new ArrayList<>();
        // 校验
        for(String soco : socos){
            // Every source is validated before anything is written, so a single bad code stops the
            // whole batch.
            iLodeDao.checkForAdd(soco, soty);
            if("outOrder".equals(soty)){
                ObmaMBean obma = outOderService.getMbeanByBiid(soco);
                configstockoutService.checkForAddTruck(soco, obma.getBity());   // 1.校验单据是否能装车 2.校验单据是否审批
                boolean b = outOderService.checkOrderissp(soco);
                // Outgoing orders for which checkOrderissp returns true are collected here and
                // left out of the rest of this method.
                if(b){
                    biidissps.add(soco);
                }else{
                    biidnoissps.add(soco);
                }
            }
        }

        if(biidissps!=null && biidissps.size()>0){
            // This changes the caller's list in place. Example: for socos [A, B] where A returns
            // true, both the list and the caller's bean are left with [B], and only B gets rows
            // and the "19" mark. The list must be mutable, such as the ArrayList built by
            // truckOrderCs.
            socos.removeAll(biidissps);
        }

        // 装车明细赠品生成装车交接单明细
        List<SlstBean> list = iSlstService.queryPickDownSlst(socos, soty, "1");
        // 如果是主单带的赠品不一起生成到装车交接单,未审核的单据主单带的赠品一起生成到装车交接单
        for(String soco : socos){
            // For outOrder, every remaining code returned false above, so each one gets its gifts
            // added. For the other source types, the same outgoing-order check runs on plan codes.
            boolean b = outOderService.checkOrderissp(soco);
        	if(!b){
        		List<SlstBean> zpList = iSlstService.getTruckOrderGiftsSlst(soco);
        		if(zpList!=null && zpList.size()>0){
        			list.addAll(zpList);
        		}
        	}
        }
        

        // A single template bean carries the biid, soty and creator for every stock line written
        // from the list.
        LodeDBean dbean = new LodeDBean();
        dbean.setBiid(biid);
        dbean.setSoty(soty);
        dbean.setCrus(getUser().getUsid());
        iLodeDao.addDetailsBysoco(list, dbean);

        LobdDBean lodb = new LobdDBean();
        lodb.setBiid(biid);
        lodb.setSoty(soty);
        // For any soty other than the three handled below, maps stays null. That null then goes to
        // addDetailsBysoco, and no source gets marked.
        List<Map<String, Object>> maps = null;

        if ("outOrder".equals(soty)) {
            maps = outOderService.getLobdList(socos);
        }
        else if ("tranPlan".equals(soty)) {
            maps = tranPlanInterfaceService.getLobdList(socos);
        }
        else if ("jitoutplan".equals(soty)) {
            maps = iJitOutPlanInterfaceService.getLobdList(socos);
        }
        iLobdDao.addDetailsBysoco(maps, lodb);



        // Sources are marked "19" only after their rows are written. delHead and delDetailsByIds
        // reset this mark by passing null.
        if ("outOrder".equals(soty)) {
            outOderService.updateAityAndFlag(maps, "19");
        }
        else if ("tranPlan".equals(soty)) {
            tranPlanInterfaceService.updateAityAndFlag(maps, "19");
        }
        else if ("jitoutplan".equals(soty)) {
            iJitOutPlanInterfaceService.updateAityAndFlag(maps, "19");
        }
    }

    public void delDetailsByIds(List<String> ids, String biid) {
        LomaMBean loma = iLomaDao.getMbeanByBiid(biid);
        checkOrderForEdit(loma.getBiid());
        // Rows are read before deleteLodb removes them, so the sources and their stock lines can
        // still be found afterwards.
        List<Map<String, Object>> maps = iLobdDao.getLobdsByids(ids, biid);
        iLobdDao.deleteLodb(ids);
        if ("outOrder".equals(loma.getSoty())) {
            outOderService.updateAityAndFlag(maps, null);
        }
        else if ("tranPlan".equals(loma.getSoty())) {
            tranPlanInterfaceService.updateAityAndFlag(maps, null);
        }else if ("jitoutplan".equals(loma.getSoty())) {
            iJitOutPlanInterfaceService.updateAityAndFlag(maps, null);
        }

        // Stock lines are removed only for the sources whose rows were selected by the given ids.
        iLodeDao.delDetailsByObid(maps, biid);
    }

    /**
     * Adds a single source, taken from the bean's obid. It either creates a new head for that
     * source or appends the source to an existing order.
     */
    public LomaMBean truckOrderCs(LomaMBean mbean) {
        //首先判断订单是否已经存在
        String obid = mbean.getObid();
        String biid = mbean.getBiid();
        List<String> list = new ArrayList<>();
        list.add(obid);
        if (biid == null || "".equals(biid)) {  //biid为空时新建主表,否则直接通过biid添加明细
            mbean.setSocos(list);
            this.addHead(mbean);

        }
        else {
            // The soty used for appending comes from the passed bean, not from the stored head.
            this.addDetails(biid, mbean.getSoty(), list);
        }
        return mbean;
    }

    public List<LomaMBean> getWInfos(String lpco, String usid) {
        // Only null falls back to the current user. An empty string is passed to the query as it
        // is.
        if (usid == null) {
            usid = this.getUser().getUsid();
        }
        return iLomaDao.getWInfos(lpco, usid);
    }

    public String getLpcoList() {
        return null;
    }

    @Override
    public LomaMBean addHeadForPda(LomaMBean mbean) {
        // Unlike addHead, this checks no source documents and writes no details. It validates the
        // bean's lpco, then saves the bare head.
        String biid = iLomaDao.getOrderCode(mbean);
        mbean.setBiid(biid);
        this.checkOrderCodeExist(biid);
        userService.checkExist(getUser().getUsid());
        lpinService.checkExist(mbean.getLpco());
        mbean.setCreateUser(this.getUser());
        this.save(mbean);
        return mbean;
    }

    public List<LodeDBean> getLodeList(String biid) {
        return iLodeDao.getLodeList(biid);
    }

    public boolean checkExist(String biid) {
        return iLomaDao.checkExist(biid);
    }

    public LomaMBean addtruckOrderHead(LomaMBean mbean) {
        List<String> socos = mbean.getSocos();
        String soty = mbean.getSoty();
        String biid = iLomaDao.getOrderCode(mbean);
        // The code is checked before it is set on the bean, which is the reverse of the order used
        // in addHead.
        this.checkOrderCodeExist(biid);
        mbean.setCreateUser(this.getUser());
        mbean.setBiid(biid);
        userService.checkExist(this.getUser().getUsid());
        if ("outOrder".equals(soty)) {
            // Outgoing orders are checked through outOderService here, instead of the head DAO
            // check that addHead uses.
            outOderService.checkForTruckAdd(socos, soty);
            ObmaMBean obma = outOderService.getMbeanByBiid(socos.get(0));
            mbean.setLpco(obma.getLpco());
            mbean.setWhco(obma.getWhco());
        }
        else if ("tranPlan".equals(soty)) {
            // Transfer plans get a status check by their first code. JIT plans are not checked
            // here.
            tranPlanInterfaceService.checkStatbyBiid(socos.get(0));
            PpmaMBean ppma = tranPlanInterfaceService.getMbeanByBiid(socos.get(0));
            mbean.setLpco(ppma.getLpco());
            mbean.setWhco(ppma.getWhco());
        }
        else if ("jitoutplan".equals(soty)) {
            VomaMBean voma = iJitOutPlanInterfaceService.getMbeanByBiid(socos.get(0));
            mbean.setLpco(voma.getLpco());
            mbean.setWhco(voma.getWhco());
        }
        // Saved without the flag, orid and owner values that addHead sets.
        iLomaDao.save(mbean);
        this.addDetails(mbean.getBiid(), soty, socos);
        return mbean;
    }

    public DataGrid lomaMainQuery(Map<String, Object> map, PageBean pageBean) {
        return iLomaDao.lomaMainQuery(map, pageBean);
    }

    @Override
    public Map<String, Object> getTruckOrderTotals(String lpco, String biid, String orid) {
        return iLomaDao.getTruckOrderTotals(lpco, biid, orid);
    }

    public String queryLpinList() {
        return lpinService.queryLpinList();
    }

    @Override
    public String getSumQtyByBiid(String biid) {
        return iLodeDao.getSumQtyByBiid(biid);
    }

    /*
     * 取出装车主单基础信息
     */
    public Map<String, Object> getMbeanInfo(String biid) {
        Map<String, Object> dbean = new HashMap<String, Object>();
        LomaMBean mbeanByBiid = iLomaDao.getMbeanByBiid(biid);
        // The print date is the first ten characters of the current date-time string.
        mbeanByBiid.setPtdt(UtilDateTime.getNowStringDateTime().substring(0, 10));
        List<LodeDBean> dbeanByBiid = iLodeDao.getDbeanByBiid(biid);
        String str = "";
        // The loop leaves str holding the obid of the last stock line, or "" when the order has no
        // lines.
        for (LodeDBean list : dbeanByBiid) {
            str = list.getObid();
        }
        LtmaMBean ltmabean = iEntruckPlanService.findLtmaBysoco(str);
        // The source is always looked up as a transfer plan. planlist.get(0) throws
        // IndexOutOfBoundsException when no plan row is returned.
        List<Map<String, Object>> planlist = tranPlanInterfaceService.findByplanBiid(str);
        dbean.put("biid", biid);
        dbean.put("ppma", str);
        dbean.put("ltma", ltmabean.getBiid());
        dbean.put("ptdt", mbeanByBiid.getPtdt());
        dbean.put("incar", mbeanByBiid.getIncar());
        dbean.put("qty", planlist.get(0).get("qty"));
        dbean.put("name", mbeanByBiid.getName());
        dbean.put("tawe", planlist.get(0).get("tawe"));
        dbean.put("carinfo", mbeanByBiid.getCarinfo());
        dbean.put("tavo", planlist.get(0).get("tavo"));
        dbean.put("conus", mbeanByBiid.getConus());
        dbean.put("conaddress", mbeanByBiid.getConaddress());
        return dbean;
    }

    /*
     * 取出装车交接单明细的基础数据,箱数按外包装数向上取整
     */
    public List<Map<String, Object>> getDetailplan(String biid) {
        List<Map<String, Object>> detailInfo = new ArrayList<Map<String, Object>>();
        List<LodeDBean> dbeanByBiid = iLodeDao.getDbeanByBiid(biid);
        // Produces the serials 1, 2, 3 and so on, in the order the stock lines are returned.
        int i = 0;
        for (LodeDBean dbean : dbeanByBiid) {
            Map<String, Object> bean = new HashMap<String, Object>();
            if (i == 0) {
                i = 1;
            }
            else {
                i++;
            }
            bean.put("serial", i);
            bean.put("inco", dbean.getInco());
            // Each line's item is fetched by its gco code. An item that is not found makes the
            // getGna call throw NullPointerException.
            Inve findOne = inveService.findOne("gco", dbean.getInco());
            bean.put("inna", findOne.getGna());
            bean.put("oupa", findOne.getOupa());
            double qtyValue = dbean.getQty().doubleValue();
            double boxNum = findOne.getOupa().doubleValue();
            // Example: qty 25 with oupa 12 gives 2.083, which ceil rounds up to 3.0 boxes. An oupa
            // of zero gives Infinity instead of an exception, because this is double division.
            double boxes = qtyValue / boxNum;
            bean.put("box", Math.ceil(boxes));
            bean.put("qty", dbean.getQty());
            bean.put("tyco", findOne.getTyco());
            detailInfo.add(bean);
        }
        return detailInfo;
    }
}
