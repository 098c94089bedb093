/*
 * Scheduled job handler that locks stock directly, without a queue, for a page of small orders
 * that are not yet locked. It reads the cid, start offset and page size from its parameters,
 * installs a job user and fetches the page with getNoLockSmallBiidsPage. It then runs autoSyncLock
 * for each order not already marked in Redis. The mark uses the same key prefix as
 * SmallOrderAutoLockStockProducer, so while an order's mark exists, neither job takes it again.
 */
package com.welridor.order.out.task.impl;

import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.redis.RedisDAO;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.IOutOrderService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@JobHander(value = "welridor.service.task.SmallOrderSingleAutoLockStockImpl")
@Service
public class SmallOrderSingleAutoLockStockImpl extends IJobHandler {
    private final static Logger log = Logger.getLogger(SmallOrderSingleAutoLockStockImpl.class);

    @Autowired
    private IOutOrderService outOrderService;
    @Autowired
    private RedisDAO redisDAO;

    @Override
    public ReturnT<String> execute(String... params) throws Exception {
        // Three parameters are required: the cid, the start position (inclusive) and the size.
        // Example: C01 100 50 W1 passes begin 100, size 50 and whcos [W1].
        if (params.length < 3) {
            throw new RuntimeException("线上订单自动锁库执行参数不能为空!");
        }
        //第一个参数为CID
        WelridorUser user = new WelridorUser();
        user.setUsid("自动作业");
        user.setCid(params[0]);
        user.setUsna("JOBS");
        UserUtils.setUser(user);
        //第二个参数为LIMIT (STAR_NUM,SIZE),STAR_NUM为开始位置(包含),第三个参数为本次可操作的数据条数
        Long begin = Long.parseLong(params[1]);
        Long size = Long.parseLong(params[2]);
        List<String> whcos = new ArrayList<String>();
        if (params.length > 3) {
            for (int i = 3; i < params.length; i++) {
                whcos.add(params[i]);
            }
        }
        List<ObmaMBean> obmas = outOrderService.getNoLockSmallBiidsPage(whcos, begin, size);
        for (ObmaMBean obma : obmas) {
            boolean bool = checkBiidRepeatForRedis(obma.getBiid());
            // Unlike the producer, this job skips a marked order without calling updateRytiByBiid.
            if (bool == true) {
                //如果该biid正在锁定直接跳过
                continue;
            }
            // autoSyncLock catches its own exceptions, so one failing order does not stop the rest
            // of the page.
            autoSyncLock(obma);
        }
        return ReturnT.SUCCESS;
    }

    /**
     * 功能说明：根据BIID去REDIS中查验是否有相应的单据在自动锁库中..有则为true ,否则为false
     * 备注：RedisKey+分隔符+Biid
     *
     * @param biid
     * @return
     */
    private boolean checkBiidRepeatForRedis(String biid) {
        String key = "SmallOrderAutoLockStockImpl:" + biid;
        boolean bool = redisDAO.exists(key);
        if (bool == false) {
            // Setting the mark before locking stops a second run, or the producer, from taking the
            // same biid while it is being processed.
            redisDAO.setValue(key, SimpleDateUtils.getCurrentTimeToStirng(), 1800L);
            return false;
        } else {
            log.info("销售订单(非大单)自动锁库[" + biid + "]正在锁库中...");
        }
        return true;
    }

    @Transactional
    private boolean autoSyncLock(ObmaMBean obma) {
        try {
            List<OrderSkuBean> list = outOrderService.getDLockListByBiid(obma.getBiid());
            for (OrderSkuBean dbean : list) {
                outOrderService.lockByOrderSkuBeanBySql(obma, dbean);
            }
            // Completeness is checked only after every line has been attempted; a partial lock
            // leads to updateRytiByBiid instead of updateLockMessage.
            boolean b = outOrderService.checkFinishLockByBiid(obma.getBiid());
            if (b) {
                outOrderService.updateLockMessage(obma.getBiid());
                log.error("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + ";" + "销售订单[" + obma.getBiid() + "]锁定成功!");
            } else {
                outOrderService.updateRytiByBiid(obma.getBiid());
            }
        } catch (Exception e) {
            log.error("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + ";" + "销售订单[" + obma.getBiid() + "]锁库失败:" + e.getMessage() + "!");
            // On any exception the order gets the same updateRytiByBiid call as an unfinished
            // lock, and its Redis mark is left in place.
            outOrderService.updateRytiByBiid(obma.getBiid());
        }
        return true;
    }

}
