/*
 * Sends getCanselednum and orderEmployee to IGetTaskService. getCanselednum finds a task's plan
 * from a task, order or waybill number and appends the soid of a task line whose order has an obbm
 * row. orderEmployee hands the plan's task to a user and picks it down. It writes pkma and pkde,
 * updates the plan and order flags and adds pickDownLock rows to slst.
 */
package com.welridor.order.out.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** A task's plan and cancelled orders, and one-click pick-down of a plan's task. */
class GetTaskServiceTest extends TerminalFixture {

	@Autowired
	private IGetTaskService service;

	@Test
	void answersThePlanOfATaskWithItsCancelledOrders() {
		assertEquals("LT1###", send(service::execute, "getCanselednum", "173", "1", "", "PT1"));
		db.update("insert into pkln(biid,roid,inco,baco,qty,fqty,soid,oubi,whid,outy,stat,bxfl)"
				+ " values('PT1','3','I1','I1',1,0,'2','BO9','W1-A-01','outOrder',0,'04')");
		db.update("insert into obbm(biid,soco,soty) values('BO9','SO9','outOrder')");
		// The new pick line's oubi, BO9, has an obbm row, so its soid 2 follows the plan code.
		assertEquals("LT1###2", send(service::execute, "getCanselednum", "173", "1", "", "PT1"));
		// Order BO5 and waybill LP5 lead to the same task.
		assertEquals("LT1###2", send(service::execute, "getCanselednum", "173", "1", "", "BO5"));
		assertEquals("LT1###2", send(service::execute, "getCanselednum", "173", "1", "", "LP5"));
	}

	@Test
	void unknownNumberOrUnconfirmedPlan() {
		assertEquals("单号有误NOPE，请核实",
				assertThrows(RuntimeException.class, () -> send(service::execute, "getCanselednum", "173", "1", "", "NOPE")).getMessage());
		// A plan with stat 0 makes the task be refused.
		db.update("update ptma set stat=0 where biid='PT1'");
		assertEquals("备货任务单[PT1]对应的备货计划还未进行打单确认,不允许领取任务！",
				assertThrows(RuntimeException.class, () -> send(service::execute, "getCanselednum", "173", "1", "", "PT1")).getMessage());
	}

	@Test
	void assignsAndPicksDownTheWholeTask() {
		// The reply is #NO_RECORD# even though the task is taken, as the tables below show.
		assertEquals("#NO_RECORD#", send(service::execute, "orderEmployee", "1", "1", "173", "LT1", "u1"));
		assertEquals("pickDown:pickTask:PT1:11:u1:张三:0101", rows("select buty,soty,soco,flag,crus,crna,orid from pkma where soco='PT1'"));
		assertEquals("BO5:I1:2.0000:W1-A-01,BO5:I2:1.0000:W1-A-02", rows("select pbid,inco,qty,whid from pkde where pbid='BO5' order by roid"));
		assertEquals("PT1:31:u1", rows("select biid,flag,sius from ptma where biid='PT1'"));
		// The order moves to flag 17 and the plan to flag 31.
		assertEquals("17", rows("select flag from obma where biid='BO5'"));
		assertEquals("1:pickDownLock,1:pickDownLock", rows("select flag,lkty from slst where biid='BO5'"));
	}

	@Test
	void userOfAnotherOrganisationOrUnknownUser() {
		assertEquals("订单组织0101员工组织01不一致，请核实",
				assertThrows(RuntimeException.class, () -> send(service::execute, "orderEmployee", "1", "1", "173", "LT1", "自动作业")).getMessage());
		assertEquals("用户编码不存在u9，请核实",
				assertThrows(RuntimeException.class, () -> send(service::execute, "orderEmployee", "1", "1", "173", "LT1", "u9")).getMessage());
		// Neither refused call leaves a pick bill.
		assertEquals("", rows("select biid from pkma where soco='PT1'"));
	}
}
