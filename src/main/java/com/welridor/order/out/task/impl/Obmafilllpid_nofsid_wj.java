/*
 * Scheduled job that reads up to params[1] order ids from getobmabiid_fsid_whco and calls
 * getWayBill for each one, filtering by params[2] and params[3]. A Redis key per order, with the
 * same prefix as the two sibling Obmafilllpid jobs, skips any order touched in the last five
 * minutes. A success deletes an earlier Obmafilllpid record for the order. A failure saves one
 * with lost set to 1 and the exception message.
 */
package com.welridor.order.out.task.impl;

import com.welridor.core.domain.WelridorUser;
import com.welridor.core.redis.RedisDAO;
import com.welridor.core.utils.SimpleDateUtils;
import com.welridor.core.utils.UserUtils;
import com.welridor.order.out.domain.ReErbiBean;
import com.welridor.order.out.repository.interfaces.ReIErbiDao;
import com.welridor.order.out.service.IOutOrderService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHander;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * 描述： 未发货且没有快递单号的销售订单,调用内部系统获取快递单号
 */
@JobHander(value = "welridor.service.task.Obmafilllpid_nofsid_wj")
@Service
public class Obmafilllpid_nofsid_wj extends IJobHandler {

	private static final Logger log = Logger.getLogger(Obmafilllpid_nofsid_wj.class);

	@Autowired
	private IOutOrderService outOrderService;
	@Autowired
	private RedisDAO redisDAO;
	@Autowired
	private ReIErbiDao reIErbiDao;

	@Override
	public ReturnT<String> execute(String... params) throws Exception {
		// Four arguments are needed: company id, batch size, and the values passed as fsid and
		// whco.
		if (params.length < 4) {
			throw new RuntimeException("获取快递单号自动执行参数不能为空!");
		}
		WelridorUser user = new WelridorUser();
		user.setUsid("自动作业");
		user.setCid(params[0]);
		user.setUsna("JOBS");
		UserUtils.setUser(user);

		// Only the upper bound is clamped, so 8000 becomes 5000 and 200 stays 200. A non-numeric
		// value throws NumberFormatException before any id is read.
		int size = Integer.parseInt(params[1]);
		if (size > 5000)
			size = 5000;

		String fsid = params[2];
		String whco = params[3];

		List<String> biids = outOrderService.getobmabiid_fsid_whco(size, fsid, whco, false, true);
		for (String biid : biids) {
			// 通过查询redis获取过滤哪些已适发货但未获取快递单号的单据
			boolean bool = this.checkBiidRepeatForRedis(biid);
			// The key is written before the waybill call, so an order that fails is also skipped
			// by later runs until the key expires.
			if (bool) {
				// 周期类次任务缓存未失效，不重复进行异常操作
				continue;
			}
			try {
				outOrderService.getWayBill(biid);
				// This check and delete are inside the try, so an exception from them is saved as
				// a failure too.
				if (reIErbiDao.existsCode(biid, "Obmafilllpid")) {
					ReErbiBean bean = new ReErbiBean();
					bean.setBiid(biid);
					bean.setMoid("Obmafilllpid");
					reIErbiDao.deletByBiidAndMode(bean);
				}
				log.info("Time:" + SimpleDateUtils.getCurrentTimeToStirng() + "获取销售订单单号为" + biid + "的快递单号成功!");
			} catch (Exception e) {
				log.info("获取销售订单单号为[" + biid + "]的快递单号失败," + e.getMessage());
//				1.记录日志到扫描表
				ReErbiBean bean = new ReErbiBean();
				bean.setBiid(biid);
				bean.setMoid("Obmafilllpid");
				bean.setLost(1);
				bean.setRema("自动作业:" + e.getMessage());
				reIErbiDao.save(bean);
			}
		}
		// Returns SUCCESS even when orders failed; those failures show only in the log and the
		// saved records.
		return ReturnT.SUCCESS;

	}

	/**
	 * 
	 * 功能描述：通过redis缓存获取不重复执行发货却未反馈快递单号的单据
	 * 
	 * @param biid
	 * @return true 单据重复/false 未重复
	 *
	 */
	private boolean checkBiidRepeatForRedis(String biid) {
//		1.通过缓存获取缓存信息是否存在
		String key = "Obmafilllpid:" + biid;
		// A missing key means no job using this prefix has claimed the order within the last 300
		// seconds (5 * 60).
		boolean bool = redisDAO.exists(key);
		if (!bool) {
//			2.若缓存信息失效,则存入当前时间,并设置缓存时间为5min
			redisDAO.setValue(key, SimpleDateUtils.getCurrentTimeToStirng(), 5 * 60);
			return false;
		}
//		3.已存在缓存表示被查找过,不再重复操作
		log.info("待获取快递单号的销售订单[" + biid + "]正在获取快递单号中...");
		return true;

	}
}
