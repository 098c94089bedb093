/*
 * Scheduled job that queues orders for automatic stock-out. execute sets a job user from the first
 * parameter, passes the second as a number to getStbiList with "outOrder", and sends each returned
 * order number as a JSON QueueMessage to the queue read by AutoOutOrderConsumer. A short-lived
 * Redis key per order number keeps the same order from being queued again while it is still being
 * processed.
 */
package com.welridor.order.out.queue;

import com.google.gson.Gson;
import com.welridor.core.domain.WelridorUser;
import com.welridor.core.domain.QueueMessage;
import com.welridor.core.redis.RedisDAO;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.domain.StbiBean;
import com.welridor.order.out.service.IStbiService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@JobHander(value = "welridor.service.queue.autoOutOrder")
public class AutoOutOrderProducer extends IJobHandler {
	
	private static final Logger log = Logger.getLogger(AutoOutOrderProducer.class);
	
	private final String QUEUE_NAME = "deliveryorder.autoOutOrder";
	
	@Autowired
	private RedisDAO redisDAO;

    @Autowired
    private IStbiService stbiService;
    
    @Autowired
	private RabbitTemplate rabbitTemplate;

	@Override
	public ReturnT<String> execute(String... params) throws Exception {
		
		// Needs at least two parameters, for example ["C01", "50"]. Fewer throw before anything is
		// queued.
		if(params.length < 2)
	       	throw new RuntimeException("自动出库执行参数不能为空!");
		
		WelridorUser user = new WelridorUser();
		user.setUsid("自动作业");
		user.setCid(params[0]);
		user.setUsna("JOBS");
		
		UserUtils.setUser(user);
		
		// A non-numeric second parameter throws NumberFormatException, and the job fails before
		// any order is fetched.
		int row = Integer.parseInt(params[1]);
		
		List<StbiBean> list = stbiService.getStbiList(row, "outOrder");
		
		Gson gson = new Gson();
		
		for (StbiBean stbi : list) {
			
			// A true result means the order was queued within the key's lifetime, so it is skipped
			// in this run.
			boolean bool = checkBiidRepeatForRedis(stbi.getBiid());
			
			if (bool) continue;
			
			try {
				QueueMessage message = new QueueMessage();

				message.setCid(UserUtils.getUser().getCid());
				message.setUsername(UserUtils.getUser().getUsna());
				message.setFormat("JSON");
				message.setMessage(stbi.getBiid());
			
				// Send failures are caught per order, so one bad send does not stop the rest; the
				// Redis key is already set, though, so that order is not re-sent until the key
				// expires.
				rabbitTemplate.convertAndSend(QUEUE_NAME, gson.toJson(message));

			} catch (Exception e) {
				
				log.info("设置消息队列[" + stbi.getBiid() + "]的自动出库失败," + e);
			}
		}
		
		return ReturnT.SUCCESS;
	}

	/**
	 * 使用redis分别查询业务单号的自动出库,防止重复
	 * 查不到就向redis保存,并返回false
	 * 可以查询到就返回true
	 * @param biid
	 * @return
	 */
	private boolean checkBiidRepeatForRedis(String biid) {

		// autoOutOrder:BO2017061500025453
		String key = new StringBuilder().append("autoOutOrder").append(":").append(biid).toString();
		
		boolean bool = redisDAO.exists(key);

		if (!bool) { // 不存在
			// 保存时间,5分钟后过期
			redisDAO.setValue(key, SimpleDateUtils.getCurrentTimeToStirng(), 5 * 60);

			return false;
		} else {
			log.info(new StringBuilder().append("待获自动出库的销售订单[").append(biid).append("]").append("正在获自动出库中...")
					.toString());
		}
		return true;
	}

}
