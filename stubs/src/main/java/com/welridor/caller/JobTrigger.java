// Stand-in for the xxl-job scheduler: asks the running executor of order-out to run one handler, through the
// executor's own client in xxl-job-core, and prints the handler's log lines and its result.
// Usage: JobTrigger <handler key> [params, comma separated as the scheduler sends them]
// The executor address is 127.0.0.1:<xxl.job.executor.port> of order-out.properties (or -Dxxl.job.executor.port).
package com.welridor.caller;

import java.io.InputStream;
import java.util.Properties;

import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.LogResult;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.job.core.rpc.netcom.NetComClientProxy;

public class JobTrigger {

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: JobTrigger <handler key> [params]");
			System.exit(2);
		}
		Properties props = new Properties();
		try (InputStream in = JobTrigger.class.getResourceAsStream("/order-out.properties")) {
			props.load(in);
		}
		String port = System.getProperty("xxl.job.executor.port", props.getProperty("xxl.job.executor.port"));
		ExecutorBiz executor = (ExecutorBiz) new NetComClientProxy(ExecutorBiz.class, "127.0.0.1:" + port, null).getObject();

		TriggerParam trigger = new TriggerParam();
		// One job thread per handler key, as the scheduler keeps one per job.
		trigger.setJobId(args[0].hashCode() & 0xffff);
		trigger.setExecutorHandler(args[0]);
		trigger.setExecutorParams(args.length > 1 ? args[1] : "");
		trigger.setExecutorBlockStrategy("SERIAL_EXECUTION");
		trigger.setGlueType("BEAN");
		trigger.setLogId((int) (System.currentTimeMillis() % Integer.MAX_VALUE));
		trigger.setLogDateTim(System.currentTimeMillis());

		ReturnT<String> accepted = executor.run(trigger);
		if (accepted.getCode() != ReturnT.SUCCESS_CODE) {
			System.out.println("refused: " + accepted.getMsg());
			System.exit(1);
		}
		int fromLine = 1;
		long deadline = System.currentTimeMillis() + Long.getLong("trigger.timeout", 600) * 1000;
		while (System.currentTimeMillis() < deadline) {
			Thread.sleep(500);
			ReturnT<LogResult> log = executor.log(trigger.getLogDateTim(), trigger.getLogId(), fromLine);
			LogResult part = log.getContent();
			if (part == null || part.getLogContent() == null || part.getToLineNum() < fromLine) {
				continue;
			}
			String text = part.getLogContent().replace("<br>", "\n");
			System.out.print(text);
			fromLine = part.getToLineNum() + 1;
			if (text.contains("xxl-job job execute end(")) {
				System.exit(text.contains("ReturnT:ReturnT [code=200") ? 0 : 1);
			}
		}
		System.out.println("no result within the time allowed");
		System.exit(1);
	}
}
