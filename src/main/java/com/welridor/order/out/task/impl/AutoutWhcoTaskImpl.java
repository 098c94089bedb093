/*
 * Turns a batch of ObmaMBean orders into stock-out records and sends their package data to a
 * remote Dubbo service. execute installs a job user, reads the batch size from the second
 * parameter and looks up each order's Owin by owner code. Only orders whose Owin has isex 0 and
 * whose flag is below 30 go on to syncSingleOut, each inside its own TransactionTemplate
 * transaction. syncSingleOut creates the stock-out, builds one OdhxBean holding a BgmaBean per
 * package with BgdeBean items, and throws when the remote reply is not a success. That throw rolls
 * back the order's transaction, and the loop continues with the next order.
 */
package com.welridor.order.out.task.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.welridor.api.order.distribution.domain.BgdeBean;
import com.welridor.api.order.distribution.domain.BgmaBean;
import com.welridor.api.order.distribution.domain.OdhxBean;
import com.welridor.api.order.distribution.service.IPhmaCreatePackageService;
import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OlpdBean;
import com.welridor.api.order.out.domain.PkweBean;
import com.welridor.base.domain.Owin;
import com.welridor.base.service.OwinService;
import com.welridor.core.domain.DubboMessage;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.domain.StbiBean;
import com.welridor.order.out.service.IBilpWmsService;
import com.welridor.order.out.service.IOlpdService;
import com.welridor.order.out.service.IOutOrderService;
import com.welridor.order.out.service.IPkweService;
import com.welridor.order.out.service.IStbiService;
import com.welridor.order.out.service.IStockoutService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;
import com.xxl.job.core.log.XxlJobLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * @说明: 自动生成出库单并回传包裹信息
 */
@JobHander(value = "welridor.service.task.AutoutWhcoTask")
@Service
public class AutoutWhcoTaskImpl extends IJobHandler {

    private static final Logger log = Logger.getLogger(AutoutWhcoTaskImpl.class);
    @Autowired
    private IStockoutService stockoutService;
    @Autowired
    private IOutOrderService iOutOrderService;
    @Autowired
    private IPkweService pkweService;
    @Autowired
    private IBilpWmsService bilpWmsService;
    @Autowired
    private IOlpdService olpdService;
    @Autowired
    private IStbiService stbiService;
    /**
     * Same interface as iOutOrderService; syncSingleOut reloads the order through this field.
     */
    @Autowired
    private IOutOrderService outOderService;
    @Reference(group = "order-distribution", version = "3.0.0")
    private IPhmaCreatePackageService phmaCreatePackageService;
    @Autowired
    private OwinService owinService;
    /**
     * A new TransactionTemplate is built on this manager for each order, so each order commits or
     * rolls back on its own.
     */
    @Autowired
    private PlatformTransactionManager transactionManager;

    @Override
    public ReturnT<String> execute(String... params) throws Exception {
        // Exactly two parameters are required: params[0] becomes the user's cid and params[1] the
        // row count for getObmaList. Any other count throws before a user is set.
        if (params.length != 2) {
            throw new RuntimeException("参数格式不正确");
        }
        WelridorUser user = new WelridorUser();
        user.setUsid("自动作业");
        user.setCid(params[0]);
        user.setUsna("JOBS");
        UserUtils.setUser(user);
        XxlJobLogger.log("DemoTaskImpl, " + params);
        // A non-numeric second parameter makes parseInt throw NumberFormatException, which escapes
        // execute.
        int row = Integer.parseInt(params[1]);
        List<ObmaMBean> list = iOutOrderService.getObmaList(row);
        for (ObmaMBean obma : list) {
            try {
                Owin owin = owinService.findOne("gco", obma.getOwco());
                StbiBean stbi = new StbiBean();
                stbi.setBiid(obma.getBiid());
                stbi.setUsid(obma.getCrus());
                stbi.setUsna(obma.getCrna());
                stbi.setRema(obma.getRema());
                // Orders failing this check are skipped without a log entry; for example, flag 30
                // or isex 1 opens no transaction.
                if (owin.getIsex() == 0 && obma.getFlag() < 30) {
                    // A RuntimeException from syncSingleOut makes the template roll back the
                    // stock-out written in the same transaction before the exception reaches the
                    // catch below.
                    new TransactionTemplate(transactionManager).executeWithoutResult(status -> syncSingleOut(stbi));
                }
            } catch (Exception e) {
                // Any failure marks the order through updateRytiByBiid and the loop moves on, so
                // one bad order does not stop the batch; execute still returns SUCCESS.
                iOutOrderService.updateRytiByBiid(obma.getBiid());
                log.error("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "订单[" + obma.getBiid() + "]生成出库单失败!" + e.getMessage());
            }
        }
        log.debug(System.currentTimeMillis() + "," + params);
        return ReturnT.SUCCESS;
    }

    /**
     * @Title : syncSingleOut
     * @说明:  生成出库单并回传包裹信息
     */
    @org.springframework.transaction.annotation.Transactional
    private void syncSingleOut(StbiBean stbi) {
        // The order is reloaded by biid inside the transaction and its flag checked again, so a
        // stock-out is created only if the flag is still below 30 at this point.
        ObmaMBean obma = outOderService.getMbeanByBiid(stbi.getBiid());
        if (obma.getFlag() < 30) {
            stockoutService.autuStockoutBySoco(stbi);
        }
        log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "订单[" + stbi.getBiid() + "]生成出库单成功!");
        List<OdhxBean> odhxList = new ArrayList<>();
        List<BilpWmsBean> bilps = bilpWmsService.getBilpListByBiid(stbi.getBiid());
        List<BgmaBean> bgmaList = new ArrayList<>();
        if (bilps.size() > 0) {
            for (BilpWmsBean bilp : bilps) {
                BgmaBean bgma = new BgmaBean();
                bgma.setPhid(bilp.getBiid());
                bgma.setLoco(bilp.getLpco());
                bgma.setLoid(bilp.getLpid());
                // The package id is biid followed by lpid; for example, biid "A1" and lpid "07"
                // give "A107". The same id is put on every BgdeBean of this package.
                String bgid = bilp.getBiid() + bilp.getLpid();
                bgma.setBgid(bgid);
                PkweBean pkwe = pkweService.getPkweByBiidAndNumb(bilp.getBiid(), bilp.getNumb());
                // The gross weight comes from the PkweBean matching this biid and numb when one
                // exists, and falls back to the order's tawe otherwise.
                if (pkwe == null) {
                    bgma.setGrwe(obma.getTawe());
                } else {
                    bgma.setGrwe(BigDecimal.valueOf(pkwe.getWeig().doubleValue()));
                }
                List<OlpdBean> olpds = olpdService.getOlpdList(bilp.getBiid(), bilp.getNumb());
                List<BgdeBean> bgdes = new ArrayList<>();
                // Details are attached only when olpd lines exist; with none, the BgmaBean is
                // added without a detail list.
                if (olpds.size() > 0) {
                    for (OlpdBean olpdBean : olpds) {
                        BgdeBean bgde = new BgdeBean();
                        bgde.setBgid(bgid);
                        bgde.setInco(olpdBean.getInco());
                        bgde.setQty(BigDecimal.valueOf(olpdBean.getQty().doubleValue()));
                        bgdes.add(bgde);
                    }
                    bgma.setBgdes(bgdes);
                }
                bgmaList.add(bgma);
            }
        }
        OdhxBean odhx = new OdhxBean();
        odhx.setBity(obma.getBity());
        odhx.setLoco(obma.getLpco());
        odhx.setGrwe(obma.getTawe());
        odhx.setOwco(obma.getOwco());
        odhx.setOdid(obma.getOdid());
        odhx.setVolu(obma.getTavo());
        odhx.setBgmas(bgmaList);
        odhx.setPhid(obma.getBiid());
        odhx.setSoco(obma.getSoco());
        // The fhdt, fhna and fhus fields come from stbi; the other fields come from the reloaded
        // order.
        odhx.setFhdt(stbi.getCrdt());
        odhx.setFhna(stbi.getUsna());
        odhx.setFhus(stbi.getUsid());
        odhxList.add(odhx);
        //回传包裹信息
        DubboMessage message = phmaCreatePackageService.createPackList(odhxList);
        // A null reply and a reply with status false are both failures; the RuntimeException
        // thrown after logging is what aborts the surrounding transaction.
        if (message != null && true == message.isStatus()) {
            log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "订单[" + stbi.getBiid() + "]回传成功!");
        } else {
            if (message == null) {
                log.info("订单[" + stbi.getBiid() + "]回传失败,DubboMessage 为空!");
            } else {
                log.info("订单[" + stbi.getBiid() + "]回传失败," + message.getMsg());
            }
            throw new RuntimeException("订单[" + stbi.getBiid() + "]回传失败," + (message == null ? "DubboMessage 为空!" : message.getMsg()));
        }
    }

}
