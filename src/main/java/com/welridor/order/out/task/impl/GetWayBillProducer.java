/*
 * Scheduled job that selects sales orders awaiting waybills and queues one message per order for
 * GetWayBillConsumer. execute needs four parameters: company id, batch size, and the fsid and whco
 * values passed to the out-order query. Before sending, each order id is checked against a Redis
 * key; if the key exists the order is skipped, otherwise it is set for 300 seconds, so the order
 * is not queued again within five minutes even if a later run selects it.
 */
package com.welridor.order.out.task.impl;

import com.google.gson.Gson;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.QueueMessage;
import com.welridor.core.redis.RedisDAO;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.service.IOutOrderService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@JobHander(value = "welridor.service.task.getWayBill")
@Service
public class GetWayBillProducer extends IJobHandler {
	private static final Logger log = Logger.getLogger(GetWayBillProducer.class);

	private final String QUEUE_NAME = "deliveryorder.WayBill";
	
	@Autowired
	private IOutOrderService outOrderService;
	
	@Autowired
	private RedisDAO redisDAO;
	
	@Autowired
	private RabbitTemplate rabbitTemplate;

	@Override
	public ReturnT<String> execute(String... params) throws Exception {
		// Only the count is checked; parameters beyond the fourth are ignored.
		if (params.length < 4) {
			throw new RuntimeException("获取快递单号自动执行参数不能为空!");
		}

		WelridorUser user = new WelridorUser();
		user.setUsid("自动作业");
		user.setCid(params[0]);
		user.setUsna("JOBS");
		UserUtils.setUser(user);
		
		// Capped at 5000: 8000 becomes 5000 while 200 stays 200; a non-numeric value throws
		// NumberFormatException out of the job.
		int size = Integer.parseInt(params[1]);
		if (size > 5000) {
			size = 5000;
		}
		String fsid = params[2];
		String whco = params[3];
		
		List<String> biids = outOrderService.getobmabiid_fsid_whco(size, fsid, whco, true, true);
		Gson gson = new Gson();
		
		for (String biid : biids) {
			boolean bool = checkBiidRepeatForRedis(biid);
			if (bool) {
				continue;
			}
			
			try {
				QueueMessage message = new QueueMessage();
				message.setCid(UserUtils.getUser().getCid());
				message.setUsername(UserUtils.getUser().getUsna());
				message.setFormat("JSON");
				message.setMessage(biid);

				// Uses the queue name as routing key; a send failure is only logged, and the Redis
				// key set just before still blocks that order for five minutes.
				rabbitTemplate.convertAndSend(QUEUE_NAME, gson.toJson(message));
			} catch (Exception e) {
				log.info("设置消息队列[" + biid + "]的快递单号失败," + e);
			}
		}
		
		return ReturnT.SUCCESS;
	}
	
	/**
	 * Returns true when the order is already marked, meaning skip; otherwise marks it and returns
	 * false.
	 */
	private boolean checkBiidRepeatForRedis(String biid) {
		String key = "Obmafilllpid:" + biid;
		boolean bool = redisDAO.exists(key);
		
		if (false == bool) {
			redisDAO.setValue(key, SimpleDateUtils.getCurrentTimeToStirng(), 300L); // 锁5分钟
			return false;
		}else {
			log.info("待获取快递单号的销售订单[" + biid + "]正在获取快递单号中...");
			return true;
		}
	}

}
