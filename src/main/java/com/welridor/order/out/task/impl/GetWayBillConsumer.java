/*
 * Consumes messages from the deliveryorder.WayBill queue, each a JSON QueueMessage whose message
 * field holds a sales order id. onMessage parses the body and installs a user built from the
 * message's cid and username through UserUtils. It then calls execute, which asks the out-order
 * service for that order's waybill and reports the outcome as a flag map instead of throwing.
 * Failed calls, and bodies that fail to parse, go to onError, which stores them as mqerlo records.
 * The delivery is acknowledged at the end on every path, so a failed message is not redelivered
 * and the stored record is what remains of it.
 */
package com.welridor.order.out.task.impl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welridor.base.domain.MqerloBean;
import com.welridor.base.service.IMqerloService;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.QueueMessage;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.IOutOrderService;
import com.rabbitmq.client.Channel;

import java.io.IOException;
import java.util.HashMap;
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
public class GetWayBillConsumer {
	private static final Logger log = Logger.getLogger(GetWayBillConsumer.class);
	
	@Autowired
	private IOutOrderService outOrderService;

	/**
	 * Same queue name GetWayBillProducer publishes to; it is also written as the method of stored
	 * error records.
	 */
	private final String QUEUE_NAME = "deliveryorder.WayBill";
	
	/**
	 * This key and the next are the two keys of the map handed to onError: the error text and the
	 * message content.
	 */
	private final String QUEUE_ERROR_MESSAGE = "QUEUE_ERROR_MESSAGE";
	
	private final String QUEUE_MESSAGE = "QUEUE_MESSAGE";
	
	@Autowired
	private IMqerloService iMqerloService;
	

	/**
	 * @Description 消费快递单号队列消息，获取销售订单的快递单号，失败时保存到mqerlo
	 */
	@RabbitHandler
	@RabbitListener(queues = QUEUE_NAME)
	public void onMessage(@Payload String body,
			@Header(AmqpHeaders.DELIVERY_TAG) long deliveryTag, Channel channel) {
		log.info(body);

		Gson gson = new Gson();
		// Stays null when the body is not valid JSON; the else branch below then stores the raw
		// body instead.
		QueueMessage msg = null;

		try {
			msg = gson.fromJson(body, QueueMessage.class);
		} catch (JsonSyntaxException e) {
			log.error("订单报文格式不正确.", e);
		}

		//先解析报文头，得到之后然后设置这样用户信息，cid、usna等，然后解析报文体，得到出库单单号等数据。
		try {
			if (msg != null) {
				WelridorUser user = new WelridorUser();
				user.setCid(msg.getCid());
				user.setUsid(msg.getUsername());
				user.setUsna(msg.getUsername());
				// The user is installed before execute so the service call runs under the
				// message's company; usid and usna both take the username.
				UserUtils.setUser(user);

				Map<String, String> responseMap = execute(msg.getMessage());

				// execute catches service exceptions itself and signals them with flag failure and
				// the exception text under message.
				if ("success".equals(responseMap.get("flag"))) {
					QueueMessage message = new QueueMessage();
					message.setCid(UserUtils.getUser().getCid());
					message.setUsername(UserUtils.getUser().getUsna());
					message.setFormat("JSON");
					message.setMessage(responseMap.get("biid"));
				} else {
					Map<String, String> errorMap = new HashMap<String, String>();
					// The parsed message is re-serialized here, so the stored content is Gson's
					// rendering of the QueueMessage rather than the raw body.
					errorMap.put(QUEUE_MESSAGE, gson.toJson(msg));
					errorMap.put(QUEUE_ERROR_MESSAGE,
							responseMap.get("message"));
					onError(errorMap);
				}

			} else {
				Map<String, String> errorMap = new HashMap<String, String>();
				errorMap.put(QUEUE_MESSAGE, body);
				errorMap.put(QUEUE_ERROR_MESSAGE, "订单报文格式不正确.");
				onError(errorMap);
			}
		} catch (Exception e) {
			// Catches failures in onError itself, such as the mqerlo insert, so the
			// acknowledgement below is still reached.
			log.error("快递单同步,保存到mqerlo出错.", e);
		}

		try {
			// multiple is true, which under AMQP also acknowledges any earlier unacknowledged
			// deliveries on this channel.
			channel.basicAck(deliveryTag, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param biid
	 * @return
	 * @Description 获取指定销售订单的快递单号
	 */
	private Map<String, String> execute(String biid) {
		// flag is success or failure; on failure, message holds the exception's message, which can
		// be null.
		Map<String, String> responseMap = new HashMap<String, String>();

		try {
			outOrderService.getWayBill(biid);
			log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "获取销售订单单号为" + biid + "的快递单号成功!");
			responseMap.put("flag", "success");
		} catch (Exception e) {
			log.error("消息队列锁库出错:", e);
			responseMap.put("flag", "failure");
			responseMap.put("message", e.getMessage());
		}

		return responseMap;
	}

	/**
	 * Builds a record stamped with the current time, the queue name as method and format 1; an
	 * exception from the insert propagates to onMessage's catch.
	 */
	private void onError(Map<String, String> errorMap) {
		MqerloBean mqBean = new MqerloBean();
		mqBean.setCrdt(SimpleDateUtils.getCurrentTimeToStirng());
		mqBean.setMethod(QUEUE_NAME);
		mqBean.setFormat(1);
		mqBean.setContent(errorMap.get(QUEUE_MESSAGE));
		mqBean.setErro(errorMap.get(QUEUE_ERROR_MESSAGE));

		iMqerloService.addMqerlo(mqBean);
	}

}
