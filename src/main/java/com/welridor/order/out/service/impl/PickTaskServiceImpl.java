/*
 * Manages pick tasks across three tables held by separate repositories: task heads (PtmaDao), task
 * lines (PtdeDao) and pick lines with paths and picked quantities (PklnDao), plus LtmaDao for
 * order codes. Most methods pass their arguments straight to one repository inside the class-wide
 * transaction. hqTaskInfo hands a task to a user under a distributed lock that is released only
 * once the transaction completes. closeTask closes tasks together with their pick-down work.
 * splitBiid cuts one task into numbered subtasks across all three tables, then sets the original's
 * flag to 101.
 */
package com.welridor.order.out.service.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.redis.DistributedSyncLockUtil;
import com.welridor.core.service.impl.base.AbstractOrderServiceImpl;
import com.welridor.order.out.domain.PklnDBean;
import com.welridor.order.out.domain.PtdeDBean;
import com.welridor.order.out.domain.PtmaMBean;
import com.welridor.order.out.domain.print.OutOrderPrintDBean;
import com.welridor.order.out.domain.print.PickOrderPrintDBean;
import com.welridor.order.out.domain.print.PickOrderPrintMBean;
import com.welridor.order.out.repository.interfaces.LtmaDao;
import com.welridor.order.out.repository.interfaces.PklnDao;
import com.welridor.order.out.repository.interfaces.PtdeDao;
import com.welridor.order.out.repository.interfaces.PtmaDao;
import com.welridor.order.out.service.IPickDownService;
import com.welridor.order.out.service.IPickTaskService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Service(interfaceClass = IPickTaskService.class, group = "order-out", version = "3.0.0")
@Transactional
public class PickTaskServiceImpl extends AbstractOrderServiceImpl<PtmaMBean, PtdeDBean>
        implements IPickTaskService {

    @Autowired
    private PtmaDao iPtmaDao;

    @Autowired
    private LtmaDao iLtmaDao;

    @Autowired
    private PtdeDao iPtdeDao;

    @Autowired
    private PklnDao iPklnDao;

    /**
     * Lock helper; hqTaskInfo locks and unlocks it with the key hqPickTask.
     */
    @Autowired
    private DistributedSyncLockUtil distributedSyncLockUtil;

    /**
     * Pick-down service; closeTask calls it to close each task's pick-down work.
     */
    @Autowired
    private IPickDownService pickDownService;

    @Override
    public void updateHead(PtmaMBean ptmaMBean) {
        iPtmaDao.updateHead(ptmaMBean);
    }

    /**
     * @param usid 登陆人用户id
     */
    @Override
    public List<Map<String, Object>> getTaskInfo(String usid) {
        // 获取已领取的任务返回
        List<Map<String, Object>> ptmaList = iPtmaDao.getPtmaTaskInfo(usid);
        return ptmaList;
    }

    /**
     * Hands a stock-up task to the user. With a single-space biid the repository picks one
     * automatically. Otherwise the given number is resolved to a task and checked as assignable,
     * and the task head is updated with the user id and name. Only moid "pickTask" (any case) does
     * any work; any other moid just takes and releases the lock.
     */
    @Override
    public void hqTaskInfo(String usid, String usna, String moid, String biid) {
        // 判断Usna用户是否有拣货任务没完成
        boolean b = false;
        try {
            // All callers share the lock key "hqPickTask", so only one user at a time can take
            // tasks. A failed lock is reported as another user fetching tasks.
            boolean isLock = distributedSyncLockUtil.lock("hqPickTask");
            if (!isLock) {
                throw new RuntimeException("其他用户正在自动获取任务,请稍后...!");
            }
            if ("pickTask".equalsIgnoreCase(moid)) {
                // A user who still has an unfinished task gets no new one.
                b = iPtmaDao.checkPTaskNotFinish(usid);
                if (b) {
                    throw new RuntimeException("您还有备货任务没完成!");
                }
                // 获取备货任务
                if (" ".equals(biid)) {
                    iPtmaDao.hqPtmaTaskInfo(usid, usna);
                } else {
                    // 验证任务号能否获取
                    String ptmaBiid = iPtmaDao.validationTaskBiid(biid);
                    if (ptmaBiid == null) {
                        throw new RuntimeException("单号[" + biid + "]找不到对应的备货任务!");
                    }
                    // 判断这个单子是否可以人为分配和获取这个单子
                    iPtmaDao.checkTaskIsCanHq(ptmaBiid, usid);
                    PtmaMBean ptma = new PtmaMBean();
                    ptma.setBiid(ptmaBiid);
                    ptma.setSius(usid);
                    ptma.setSina(usna);
                    iPtmaDao.updateHead(ptma);
                }

            }
        } catch (Exception e) {
            // Every failure, including the lock and check errors above, is rethrown as a
            // RuntimeException that carries only the message. Spring rolls back on that by
            // default.
            throw new RuntimeException(e.getMessage());
        } finally {
            // Inside an active transaction the lock is released after commit or rollback, so no
            // other user can take tasks until this assignment is visible. Outside a transaction it
            // is released at once.
            if (TransactionSynchronizationManager.isSynchronizationActive()) {
                TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                    @Override
                    public void afterCompletion(int status) {
                        distributedSyncLockUtil.unlock("hqPickTask");
                    }
                });
            } else {
                distributedSyncLockUtil.unlock("hqPickTask");
            }
        }

    }

    @Override
    public Map<String, Object> getPickPath(String biid, String moid) {
        return iPklnDao.getPickPath(biid, moid);
    }

    @Override
    public String getOutyByBiid(String biid) {
        String outy = iPklnDao.getOutyByBiid(biid);
        return outy;
    }

    @Override
    public String validationTaskBiid(String biid) {
        return iPtmaDao.validationTaskBiid(biid);
    }

    public PickOrderPrintMBean getPrintPickOrderMain(String biid) {
        return iPtmaDao.getPrintPickOrderMain(biid);
    }

    public List<PickOrderPrintDBean> getPrintPickOrderDetail(String biid) {
        return iPtmaDao.getPrintPickOrderDetail(biid);
    }

    public DataGrid ptmaMainQuery(Map<String, Object> paramMap, PageBean page) {
        return iPtmaDao.ptmaMainQuery(paramMap, page);
    }

    public String getPtmaInty(String biid) {
        return iPtmaDao.getPtmaInty(biid);
    }

    @Override
    public void updateStatByBiid(String biid) {
        iPtmaDao.updateStatByBiid(biid);
    }

    public List<String> getOubiListByBiid(String biid) {
        return iPklnDao.getOubiListByBiid(biid);
    }

    @Override
    public List<String> getOubiListByBiid_isobbm(String biid) {
        return iPklnDao.getOubiListByBiid_isobbm(biid);
    }

    /**
     * Stamps the current user from the base class onto the head before the repository sets the
     * approval status.
     */
    @Override
    public void appOrder(PtmaMBean ptmaMBean) {
        ptmaMBean.setAppUser(this.getUser());
        iPtmaDao.setOrderAppStaus(ptmaMBean);
    }

    @Override
    public void createPtmaTask(PtmaMBean ptmaMBean) {
        iPtmaDao.createPtmaTask(ptmaMBean);
    }

    @Override
    public String getPtmaNewBiid(PtmaMBean ptmaMBean) {
        return iPtmaDao.getOrderCode(ptmaMBean);
    }

    @Override
    public List<Map<String, Object>> getPklnList(String biid) {
        return iPklnDao.getPklnList(biid);
    }

    @Override
    public void checkForAddPick(String biid) {
        iPtmaDao.checkForAddPick(biid);
    }

    @Override
    public void updateOpnaByBiid(PtmaMBean ptmaMBean) {
        iPtmaDao.updateHead(ptmaMBean);
    }

    /**
     * closeTask sets flag 100 through this same repository call.
     */
    @Override
    public void updateFlagByBiid(String biid, int flag) {
        iPtmaDao.setOrderFlagStaus(biid, flag);
    }

    @Override
    public void checkOrderSkuisPlan(PklnDBean pklnDBean) {
        iPklnDao.checkOrderSkuisPlan(pklnDBean);
    }

    @Override
    public List<PklnDBean> updatePklnFinshedFqty(PklnDBean pklnDBean) {
        return iPklnDao.updatePklnFinshedFqty(pklnDBean);
    }

    @Override
    public boolean checkFinishPick(String biid) {
        return iPklnDao.checkFinishPick(biid);
    }

    @Override
    public boolean checkIsSkip(String biid) {
        return iPklnDao.checkIsSkip(biid);
    }

    @Override
    public Map<String, Object> getPickTatol(String biid) {
        // 根据拣货任务总数和拣货结果拣货总数统计
        return iPklnDao.getPickTatol(biid);
    }

    @Override
    public List<PklnDBean> getPathsByBiid(String biid) {
        return iPklnDao.getPathsByBiid(biid);
    }

    @Override
    public String getSumQty(String biid) {
        return iPtdeDao.getSumQty(biid);
    }

    @Override
    public List<PklnDBean> getPathsByIds(List<String> ids) {
        return iPklnDao.getPathsByIds(ids);
    }

    @Override
    public List<PklnDBean> getPickPaths(String biid, String whid, String baco, String bxfl) {
        return iPklnDao.getPickPaths(biid, whid, baco, bxfl);
    }

    @Override
    public void updateStatByWIB(PklnDBean pldbean) {
        iPklnDao.updateStatByWIB(pldbean);
    }

    @Override
    public void createPklnTaskByList(List<PklnDBean> list) {
        iPklnDao.createPklnTaskByList(list);
    }

    @Override
    public void updateStat(String biid, String oubi) {
        iPklnDao.updateStat(biid, oubi);
    }

    @Override
    public void updatePtdeFinshedFqty(List<OrderSkuBean> dbeans, String biid) {
        iPtdeDao.updatePtdeFinshedFqty(dbeans, biid);

    }

    @Override
    public void createPtdeTaskByList(List<PtdeDBean> lists) {
        iPtdeDao.createPtdeTaskByList(lists);
    }

    @Override
    public void checkOrderSkuPtdePlan(PtdeDBean ptdeDBean) {
        iPtdeDao.checkOrderSkuPtdePlan(ptdeDBean);

    }

    @Override
    public void updateStatByOubi(String oubi, String stat) {

        iPklnDao.updateStatByOubi(oubi, stat);
    }

    @Override
    public List<String> getBiidsByOubi(String oubi) {
        return iPklnDao.getBiidsByOubi(oubi);
    }

    @Override
    public boolean checkAllFinishPick(String oubi) {
        return iPtmaDao.checkAllFinishPick(oubi);
    }

    @Override
    public boolean checkIsStartPcik(String biid) {
        return iPklnDao.checkIsStartPcik(biid);
    }

    /**
     * Closes each task in list order within one transaction. For each one it updates the pick line
     * status with a null oubi, sets the head flag to 100, then closes the matching pick-down work.
     * A failure on any task rolls back all of them.
     */
    @Override
    public void closeTask(List<String> biids) {
        for (String biid : biids) {
            iPklnDao.updateStat(biid, null);
            iPtmaDao.setOrderFlagStaus(biid, 100);
            pickDownService.closeBysoco(biid);
        }
    }

    /**
     * Splits one task into subtasks named biid_1 to biid_a. With qty above zero, each item's
     * quantity is cut into chunks of at most qty; otherwise each task line becomes its own
     * subtask. Both paths refuse when a is 1 or less, so a task always splits into at least two
     * parts. Both end by setting the original's flag to 101.
     */
    @Transactional
    public void splitBiid(String biid, int qty) {
        // 1.根据拣货表的pkmaBiid查询有多少个种类的商品(前端根据种类大于2判断是何按钮，假如有qty值就启用订单拆分，没有就启用商品种类拆分)
        // 判断是按SKU拆分还是订单拆分
        int a = 0;
        String newbiid = "";
        List<PtdeDBean> dBeans = new ArrayList<PtdeDBean>();
        List<PklnDBean> pklnDBeans = new ArrayList<PklnDBean>();
        PtdeDBean dBean = new PtdeDBean();
        PklnDBean dBean2 = new PklnDBean();
        // This check runs before anything is written, so a refused task leaves no subtasks behind.
        if (!iPtmaDao.checkOrderFlagForEdit(biid)) {
            throw new RuntimeException("此订单" + biid + "状态不允许二次拆分！");
        }
        PtmaMBean mBean = iPtmaDao.getMbeanByBiid(biid);
        if (qty > 0) {
            // 订单拆分
            a = Integer.valueOf(iPtdeDao.sumSkuQty(biid, qty));
            if (a <= 1) {
                throw new RuntimeException("没有匹配二次拆分的规则，无法拆分任务！");
            }
            // The same head bean is reused with a new biid on each pass, so every subtask head
            // copies the original's other fields.
            for (int i = 1; i <= a; i++) { // 拆分出PtmaTask
                newbiid = biid + "_" + i;
                mBean.setBiid(newbiid);
                iPtmaDao.createPtmaTask(mBean);
            }
            List<PtdeDBean> ptdeDBeans2 = iPtdeDao.skuQty(biid, qty);
            int skucount = 0;
            // Subtask numbers continue across items. skucount holds how many parts the earlier
            // items used, so if the first item yields 3 rows it takes parts 1 to 3 and the next
            // item starts at 4.
            for (PtdeDBean ptdeDBean : ptdeDBeans2) {
                int newqty = 0;
                // This value is the number of chunks for the item, as returned by skuQty.
                int row = ptdeDBean.getQty().intValue(); // 获取SKU的数量
                for (int i = 0; i < row; i++) { // 按照SKU的数量拆分出多行
                    ptdeDBean.setBiid(biid + "_" + (i + 1 + skucount));
                    dBean = iPtdeDao.getPtdeQty(biid, ptdeDBean.getInco());
                    int newqtys = dBean.getQty().intValue(); // 获取SKU的数量
                    // Chunk sizes come from the item's full quantity. With 25 and qty 10, the
                    // passes give 10 (25-0-10=15>0), then 10 (25-10-10=5>0), then the remainder 5.
                    if ((newqtys - newqty - qty) > 0) {
                        ptdeDBean.setQty(BigDecimal.valueOf(qty));
                    } else {
                        ptdeDBean.setQty(BigDecimal.valueOf(newqtys - newqty));
                    }
                    dBeans.add(ptdeDBean);
                    newqty += qty;
                    // The same bean is changed on every pass, so each chunk is inserted and the
                    // list cleared right away, before the next pass overwrites the bean.
                    iPtdeDao.createPtdeTaskByList(dBeans);
                    dBeans.clear();
                }
                skucount = row + skucount;
            }
            // Pick lines are split with the same chunk rule and the same running subtask numbering
            // as the task lines above.
            List<PklnDBean> pklnDBeans2 = iPklnDao.skuQty(biid, qty);
            skucount = 0;
            for (PklnDBean pklnDBean : pklnDBeans2) {
                int newqty = 0;
                int row = pklnDBean.getQty().intValue(); // 获取SKU的数量
                for (int i = 0; i < row; i++) { // 按照SKU的数量拆分出多行
                    pklnDBean.setBiid(biid + "_" + (i + 1 + skucount));
                    dBean2 = iPklnDao.getPklnQty(biid, pklnDBean.getInco());
                    int newqtys = dBean2.getQty().intValue(); // 获取SKU的数量
                    if ((newqtys - newqty - qty) > 0) {
                        pklnDBean.setQty(BigDecimal.valueOf(qty));
                    } else {
                        pklnDBean.setQty(BigDecimal.valueOf(newqtys - newqty));
                    }
                    pklnDBeans.add(pklnDBean);
                    newqty += qty;
                    iPklnDao.createPklnTaskByList(pklnDBeans);
                    pklnDBeans.clear();
                }
                skucount = row + skucount;
            }
            iPtmaDao.updateFlagByBiidAndFlag(biid, "101");
        } else {
            // Here a comes from skuTypenum, and the task lines below are numbered one subtask per
            // line.
            a = Integer.valueOf(iPtdeDao.skuTypenum(biid));
            if (a <= 1) {
                throw new RuntimeException("没有匹配二次拆分的规则，无法拆分任务！");
            }
            for (int i = 1; i <= a; i++) { // 拆分出PtmaTask
                newbiid = biid + "_" + i;
                mBean.setBiid(newbiid);
                iPtmaDao.createPtmaTask(mBean);
            }
            // 拆分PtdeTask
            List<PtdeDBean> ptdeDBeans = iPtdeDao.getDbeanByBiid(biid);
            // Line i goes to part i; the pick lines of an item follow the part of its line.
            List<String> incos = new ArrayList<String>();
            int i = 1;
            // If the lines hold items X then Y, incos is [X, Y], so a pick line for Y gets index 1
            // plus one and goes to biid_2.
            for (PtdeDBean ptdeDBean : ptdeDBeans) {
                incos.add(ptdeDBean.getInco());
                ptdeDBean.setBiid(biid + "_" + i);
                dBeans.add(ptdeDBean);
                i++;
            }
            iPtdeDao.createPtdeTaskByList(dBeans);
            // 拆分pklnTask: the pick lines whole (order, row, picked quantity), as in the split by quantity
            List<PklnDBean> beans = iPklnDao.skuQty(biid, 1);
            for (PklnDBean pklnDBean : beans) {
                pklnDBean.setBiid(biid + "_" + (incos.indexOf(pklnDBean.getInco()) + 1));
                pklnDBeans.add(pklnDBean);
            }
            iPklnDao.createPklnTaskByList(pklnDBeans);
            iPtmaDao.updateFlagByBiidAndFlag(biid, "101");
        }
    }

    public List<Map<String, Object>> getPklnInfoByOubi(String biid) {
        return iPklnDao.getPklnInfoByOubi(biid);
    }

    public List<OutOrderPrintDBean> getPrintOutOrderDetail(String oubi, String soco) {
        return iPklnDao.getPrintOutOrderDetail(oubi, soco);
    }

    @Override
    public String getOrderCode(LtmaMBean ltmabean){
        return iLtmaDao.getOrderCode(ltmabean);
    }

}
