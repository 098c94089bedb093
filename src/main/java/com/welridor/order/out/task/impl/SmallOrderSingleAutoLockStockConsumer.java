/*
 * Listens on the deliveryorder.lockStock queue and parses each JSON body into a QueueMessage. It
 * installs a user built from the message's cid and username, then locks stock for the biid the
 * message carries. execute locks every pending SKU line of the order and then either records the
 * lock as finished or calls updateRytiByBiid, reporting back through a map with flag and message
 * keys. Unparseable bodies and failed locks go to onError, which stores them as an mqerlo record,
 * and each delivery is acknowledged at the end whatever the outcome.
 */
package com.welridor.order.out.task.impl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.base.domain.MqerloBean;
import com.welridor.base.service.IMqerloService;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.QueueMessage;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.IOutOrderService;
import com.rabbitmq.client.Channel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.amqp.support.AmqpHeaders;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.handler.annotation.Header;
import org.springframework.messaging.handler.annotation.Payload;
import org.springframework.stereotype.Service;

@Service
public class SmallOrderSingleAutoLockStockConsumer {
    private final static Logger log = Logger.getLogger(SmallOrderSingleAutoLockStockConsumer.class);
    @Autowired
    private IOutOrderService outOrderService;
    /**
     * Same literal as the producer's queue name; it is also stored as the method of each error
     * record.
     */
    private final String QUEUE_NAME = "deliveryorder.lockStock";
    /**
     * These two keys build the map passed to onError: one holds the message content and the other
     * the error text.
     */
    private final String QUEUE_ERROR_MESSAGE = "QUEUE_ERROR_MESSAGE";
    private final String QUEUE_MESSAGE = "QUEUE_MESSAGE";
    @Autowired
    private IMqerloService iMqerloService;

    @RabbitHandler
    @RabbitListener(queues = QUEUE_NAME)
    public void onMessage(@Payload String body,
                          @Header(AmqpHeaders.DELIVERY_TAG) long deliveryTag,
                          Channel channel) {
        log.info(body);
        Gson gson = new Gson();
        QueueMessage msg = null;
        try {
            // A malformed body leaves msg null, and the next block then routes the raw body to
            // onError.
            msg = gson.fromJson(body, QueueMessage.class);
        } catch (JsonSyntaxException e) {
            log.error("订单报文格式不正确.", e);
        }
        try {
            if (msg != null) {
                WelridorUser user = new WelridorUser();
                user.setCid(msg.getCid());
                user.setUsid(msg.getUsername());
                user.setUsna(msg.getUsername());
                // Set before execute so that the order service calls run as the message's cid and
                // username.
                UserUtils.setUser(user);
                Map<String, String> responseMap = execute(msg.getMessage());
                // execute catches its own exceptions and returns flag success or failure; a
                // failure also carries the exception message.
                if ("success".equals(responseMap.get("flag"))) {
                    QueueMessage message = new QueueMessage();
                    message.setCid(UserUtils.getUser().getCid());
                    message.setUsername(UserUtils.getUser().getUsna());
                    message.setFormat("JSON");
                    message.setMessage(responseMap.get("biid"));
                } else {
                    Map<String, String> errorMap = new HashMap<String, String>();
                    // The parsed message is serialised again, so the stored content is Gson's form
                    // rather than the original body text.
                    errorMap.put(QUEUE_MESSAGE, gson.toJson(msg));
                    errorMap.put(QUEUE_ERROR_MESSAGE, responseMap.get("message"));
                    onError(errorMap);
                }
            } else {
                Map<String, String> errorMap = new HashMap<String, String>();
                errorMap.put(QUEUE_MESSAGE, body);
                errorMap.put(QUEUE_ERROR_MESSAGE, "订单报文格式不正确.");
                onError(errorMap);
            }
        } catch (Exception e) {
            // A failure while writing the error record is only logged, so the acknowledgement
            // below still runs.
            log.error("保存到mqerlo出错.", e);
        }
        try {
            // With multiple set to true, this acknowledges this delivery and all earlier
            // unacknowledged ones on the channel. Because it runs on every path, no message is
            // requeued, and failures are kept only as mqerlo records.
            channel.basicAck(deliveryTag, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Map<String, String> execute(String biid) {
        Map<String, String> responseMap = new HashMap<>();
        try {
            ObmaMBean obma = outOrderService.getMbeanByBiid(biid);
            // Each pending SKU line is locked in turn, and checkFinishLockByBiid then decides
            // whether the whole order ended up locked.
            List<OrderSkuBean> list = outOrderService.getDLockListByBiid(obma.getBiid());
            for (OrderSkuBean dbean : list) {
                outOrderService.lockByOrderSkuBeanBySql(obma, dbean);
            }
            boolean b = outOrderService.checkFinishLockByBiid(obma.getBiid());
            if (b) {
                outOrderService.updateLockMessage(obma.getBiid());
                log.error("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + ";" + "销售订单[" + obma.getBiid() + "]锁定成功!");
            } else {
                // The order is not fully locked, yet the flag below is still success; only an
                // exception produces failure.
                outOrderService.updateRytiByBiid(obma.getBiid());
            }
            responseMap.put("flag", "success");
        } catch (Exception e) {
            log.error("消息队列锁库出错:", e);
            responseMap.put("flag", "failure");
            responseMap.put("message", e.getMessage());
        }
        return responseMap;
    }

    private void onError(Map<String, String> errorMap) {
        MqerloBean mqBean = new MqerloBean();
        mqBean.setCrdt(SimpleDateUtils.getCurrentTimeToStirng());
        mqBean.setMethod(QUEUE_NAME);
        mqBean.setFormat(1);
        // Content and error text come from the two map keys; if a key is absent, its field is set
        // to null.
        mqBean.setContent(errorMap.get(QUEUE_MESSAGE));
        mqBean.setErro(errorMap.get(QUEUE_ERROR_MESSAGE));
        iMqerloService.addMqerlo(mqBean);
    }
}
