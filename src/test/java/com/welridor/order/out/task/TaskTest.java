package com.welridor.order.out.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.function.BooleanSupplier;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import com.welridor.order.out.ProgramTest;
import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.LogResult;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.job.core.executor.XxlJobExecutor;
import com.xxl.job.core.rpc.netcom.NetComClientProxy;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/** Orders, lines and stock for the scheduled jobs and queue listeners, and running a job by its key. */
abstract class TaskTest extends ProgramTest {

	@Autowired
	private JedisPool jedisPool;
	@Value("${xxl.job.executor.port}")
	private int executorPort;

	/** Runs the handler registered under the key, as the scheduler does. */
	protected static ReturnT<String> run(String key, String... params) throws Exception {
		return XxlJobExecutor.loadJobHandler(key).execute(params);
	}

	/** Has the program's executor run the handler, through the client the scheduler uses; answers the job's log. */
	protected String viaExecutor(String key, String params) throws Exception {
		ExecutorBiz executor = (ExecutorBiz) new NetComClientProxy(ExecutorBiz.class, "127.0.0.1:" + executorPort, null).getObject();
		TriggerParam trigger = new TriggerParam();
		trigger.setJobId(key.hashCode() & 0xffff);
		trigger.setExecutorHandler(key);
		trigger.setExecutorParams(params);
		trigger.setExecutorBlockStrategy("SERIAL_EXECUTION");
		trigger.setGlueType("BEAN");
		trigger.setLogId((int) (System.currentTimeMillis() % Integer.MAX_VALUE));
		trigger.setLogDateTim(System.currentTimeMillis());
		assertEquals(ReturnT.SUCCESS_CODE, executor.run(trigger).getCode());
		StringBuilder log = new StringBuilder();
		long deadline = System.currentTimeMillis() + 20000;
		while (log.indexOf("xxl-job job execute end(") < 0 && System.currentTimeMillis() < deadline) {
			Thread.sleep(200);
			LogResult part = executor.log(trigger.getLogDateTim(), trigger.getLogId(), 1).getContent();
			if (part != null && part.getLogContent() != null) {
				log.setLength(0);
				log.append(part.getLogContent());
			}
		}
		return log.toString();
	}

	/** An approved online order of owner O1 in warehouse whco, shop S1, with receiver info. */
	protected void order(String biid, String whco, String lpco, int flag) {
		db.update("insert into obma(biid,soco,pkno,whco,owco,cotl,orid,lpco,shco,ptco,bity,buty,inty,flag,stat,isck,allk,ryti,"
				+ "leve,fastStat,issp,ivti,tawe,tavo,cod,orty,padt,crdt,eddt) values(?,?,null,?,'O1','C1','0101',?,'S1','TB','EBUS',"
				+ "'outOrder','10',?,0,0,1,0,0,1,0,0,2.5,0.1,'0','sales','2026-12-16 10:00:00','2026-12-16 09:00:00',"
				+ "'2026-12-16 09:00:00')", biid, "S" + biid, whco, lpco, flag);
		db.update("insert into noin(biid,odid,prov,city,area,rsad,rena,cuna) values(?,?,'广东','深圳','南山','科技路1号','李四','李四')",
				biid, "OD" + biid);
	}

	protected void line(String biid, String roid, String inco, double qty) {
		db.update("insert into oude(biid,roid,inco,baco,qty,appr,dipr) values(?,?,?,?,?,10,0)", biid, roid, inco, inco, qty);
	}

	protected void stock(String whco, String whid, String inco, double qty) {
		db.update("insert into stnu(whco,whid,cotl,baco,bxfl,inco,btno,qty,uqty) values(?,?,'C1',?,'04',?,'default',?,?)",
				whco, whid, inco, inco, qty, qty);
	}

	protected int count(String sql, Object... args) {
		return db.queryForObject(sql, Integer.class, args);
	}

	protected String value(String sql, Object... args) {
		return db.queryForObject(sql, String.class, args);
	}

	/** Removes the jobs' de-duplication marks under the given key prefix. */
	protected void unmark(String prefix) {
		try (Jedis jedis = jedisPool.getResource()) {
			for (String key : jedis.keys(prefix + ":*")) {
				jedis.del(key);
			}
		}
	}

	/** Waits for a listener to have handled what a producer sent. */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				fail("the listener did not handle the message in time");
			}
			Thread.sleep(200);
		}
	}
}
