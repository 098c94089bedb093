/*
 * Scheduled job handler that selects small orders not yet stock-locked and publishes each one's
 * biid as a JSON QueueMessage to the deliveryorder.lockStock queue, where
 * SmallOrderSingleAutoLockStockConsumer does the locking. Before publishing,
 * checkBiidRepeatForRedis places a Redis mark for each biid. An order that is already marked is
 * not resent and goes to updateRytiByBiid instead, as does any order whose send throws. The job
 * user set at the start supplies the cid and username copied into every message.
 */
package com.welridor.order.out.task.impl;

import com.google.gson.Gson;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.QueueMessage;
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
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@JobHander(value = "welridor.service.task.smallOrderLockStock.queue")
@Service
public class SmallOrderAutoLockStockProducer extends IJobHandler {
    private final static Logger log = Logger.getLogger(SmallOrderAutoLockStockProducer.class);

    /**
     * Must match the queue the consumer listens on; both classes declare the same literal.
     */
    private final String QUEUE_NAME = "deliveryorder.lockStock";
    @Autowired
    private IOutOrderService outOrderService;
    @Autowired
    private RedisDAO redisDAO;
    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Override
    public ReturnT<String> execute(String... params) throws Exception {
        // params[0] is the cid and params[1] the batch size, so with fewer than two parameters the
        // run stops before any query. Example: C01 50 W1 W2 gives cid C01, size 50 and whcos [W1,
        // W2].
        if (params.length < 2) {
            throw new RuntimeException("线上订单自动锁库执行参数不能为空!");
        }
        //第一个参数为CID
        WelridorUser user = new WelridorUser();
        user.setUsid("自动作业");
        user.setCid(params[0]);
        user.setUsna("JOBS");
        // Stored so that UserUtils.getUser() inside the loop returns this job user when each
        // message is filled.
        UserUtils.setUser(user);
        //第二个参数为本次可操作的数据条数
        Long size = Long.parseLong(params[1]);
        List<String> whcos = new ArrayList<String>();
        if (params.length > 2) {
            for (int i = 2; i < params.length; i++) {
                whcos.add(params[i]);
            }
        }
        Gson gson = new Gson();
        List<ObmaMBean> obmas = outOrderService.getNoLockSmallBiids(whcos, size);
        for (ObmaMBean obma : obmas) {
            // The check also creates the mark when it is absent, so the first time a biid is seen
            // it returns false and the order is published.
            boolean bool = checkBiidRepeatForRedis(obma.getBiid());
            try {
                if (bool == true) {
                    //如果该biid正在锁定则不再发送消息
                    outOrderService.updateRytiByBiid(obma.getBiid());
                } else {
                    QueueMessage message = new QueueMessage();
                    message.setCid(UserUtils.getUser().getCid());
                    message.setUsername(UserUtils.getUser().getUsna());
                    message.setFormat("JSON");
                    message.setMessage(obma.getBiid());
                    // Gson serialises the message here, and the consumer parses the body back into
                    // QueueMessage.
                    rabbitTemplate.convertAndSend(QUEUE_NAME, gson.toJson(message));
                }
            } catch (Exception e) {
                // A failure on one order is logged and flagged through updateRytiByBiid, and the
                // loop goes on with the next order.
                log.error("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + ";" + "销售订单[" + obma.getBiid() + "]锁库失败:" + e.getMessage() + "!");
                outOrderService.updateRytiByBiid(obma.getBiid());
                continue;
            }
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
        // SmallOrderSingleAutoLockStockImpl uses the same key prefix, so each job sees the marks
        // set by the other.
        String key = "SmallOrderAutoLockStockImpl:" + biid;
        boolean bool = redisDAO.exists(key);
        if (bool == false) {
            // The mark holds the current time and an expiry of 1800. After it expires, the biid
            // can be picked up again.
            redisDAO.setValue(key, SimpleDateUtils.getCurrentTimeToStirng(), 1800L);
            return false;
        } else {
            log.info("销售订单(非大单)自动锁库[" + biid + "]正在锁库中...");
        }
        return true;
    }

}
