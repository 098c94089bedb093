/*
 * Covers claiming pick tasks. CreateTask with a blank task part hands out the next free task, and
 * with a number it claims that task. GetTask reports the task the user has claimed. Claims are
 * refused while the user still holds an unfinished task, when another user has the task, when the
 * org does not match, or when no task is left. login switches the current user between claims.
 */
package com.welridor.order.out.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Claiming pick tasks, the next free one or a named one, and the user's claimed tasks. */
class PickTaskTMServiceTest extends TerminalFixture {

	@Autowired
	private IPickTaskTMService service;

	private String send(String method, String... parts) {
		return send(service::execute, method, parts);
	}

	private String error(String method, String... parts) {
		return assertThrows(RuntimeException.class, () -> send(method, parts)).getMessage();
	}

	@Test
	void claimsTheNextFreeTask() {
		// Before any claim, the user has no task and the reply is empty.
		assertEquals("", send("GetTask", "2", "1", "u1"));
		// A single space as the last part asks for the next free task, and the claim writes the
		// user onto ptma.
		assertEquals("#NO_RECORD#", send("CreateTask", "2", "1", "u1", "pickTask", "张三", " "));
		assertEquals("PT1:u1:张三:", rows("select biid,sius,sina,waid from ptma where sius is not null"));
		assertEquals("PT1###拣###pickTask###是######有###3.0000###否###是", send("GetTask", "2", "1", "u1"));
	}

	@Test
	void claimsANamedTaskUnlessTakenOrTheUserIsBusy() {
		send("CreateTask", "2", "1", "u1", "pickTask", "张三", " ");
		// u1 still holds PT1, so claiming PT3 as well is refused.
		assertEquals("您还有备货任务没完成!", error("CreateTask", "2", "1", "u1", "pickTask", "张三", "PT3"));
		login("u2", "李四", "301", "0101");
		// LP5 resolves to task PT1, which u1 already holds, so u2 is refused.
		assertEquals("订单[PT1]已经被其他用户领取，请核实!", error("CreateTask", "2", "1", "u2", "pickTask", "李四", "LP5"));
		assertEquals("单号[NOPE]找不到对应的备货任务!", error("CreateTask", "2", "1", "u2", "pickTask", "李四", "NOPE"));
		login("u4", "赵六", "301", "0202");
		// u4 logs in with org 0202, which does not match PT3.
		assertEquals("订单[PT3]和用户的组织架构不符合，请核实!", error("CreateTask", "2", "1", "u4", "pickTask", "赵六", "PT3"));
		login("u2", "李四", "301", "0101");
		assertEquals("#NO_RECORD#", send("CreateTask", "2", "1", "u2", "pickTask", "李四", "PT3"));
		assertEquals("PT1:u1,PT3:u2", rows("select biid,sius from ptma order by biid"));
		assertEquals("PT3###拣###pickTask###否######无###4.0000###否###是", send("GetTask", "2", "1", "u2"));
		// With every task claimed there is none left to hand out.
		login("u3", "王五", "301", "0101");
		assertEquals("暂时没有备货任务需要处理!", error("CreateTask", "2", "1", "u3", "pickTask", "王五", " "));
	}

	@Test
	void validatesTaskNumbers() {
		// An express number such as LP5 resolves to its task number, and a task number answers
		// itself; an unknown number answers #NO_RECORD#.
		assertEquals("PT1", send("ValidationTaskBiid", "2", "1", "u1", "LP5"));
		assertEquals("PT3", send("ValidationTaskBiid", "2", "1", "u1", "PT3"));
		assertEquals("#NO_RECORD#", send("ValidationTaskBiid", "2", "1", "u1", "NOPE"));
	}
}
