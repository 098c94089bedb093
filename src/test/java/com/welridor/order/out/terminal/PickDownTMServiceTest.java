/*
 * Drives pick-down of task PT1 for order BO5. GetPickPath shows the next location, AddBill opens a
 * pick bill and claims the task, AddDetail and Skip work through the lines, and PickApprove closes
 * the bill and moves the task and order flags on. Lock rows in slst record which lines were picked
 * and which were skipped. The third test turns on packing while picking for BO5 through an ofma
 * row. After that, approval needs PackBox to box every picked line first.
 */
package com.welridor.order.out.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Pick-down of the task PT1 by handheld, and packing while picking. */
class PickDownTMServiceTest extends TerminalFixture {

	@Autowired
	private IPickDownTMService service;

	private String send(String method, String... parts) {
		return send(service::execute, method, parts);
	}

	private String error(String method, String... parts) {
		return assertThrows(RuntimeException.class, () -> send(method, parts)).getMessage();
	}

	private String pick(String biid, String whid, String baco, String qty) {
		return send("AddDetail", "2", "1", "u1", biid, whid, baco, qty, "04");
	}

	@Test
	void picksDownATaskWithASkippedLine() {
		assertEquals("I1###W1-A-01###2/2###BO5###1###台灯###白######I1###BO5###0###0###04###PT1######W1-A-02###W1-A-021.0000###T1###",
				send("GetPickPath", "2", "1", "u1", "PT1"));
		String biid = send("AddBill", "2", "1", "u1", "", "PT1", "W1");
		assertEquals("pickTask:PT1:1:u1", rows("select soty,soco,flag,crus from pkma where biid=?", biid));
		// Opening the bill also claims the task: ptma goes to flag 21 with u1 as its user.
		assertEquals("21:u1", rows("select flag,sius from ptma where biid='PT1'"));
		assertEquals(biid + "###JH1", send("GetPickBiid", "2", "1", "u1", "PT1"));
		assertEquals("#NO_RECORD#", pick(biid, "W1-A-01", "I1", "2"));
		// W1-A-01 plans 2 of I1 and 2 are already picked, so adding 1 more exceeds the plan and is
		// refused.
		assertEquals("所拣条码[I1]超出当前库位[W1-A-01]所指定的商品的计划数量!", error("AddDetail", "2", "1", "u1", biid, "W1-A-01", "I1", "1", "04"));
		assertEquals("I1###2###1###04###W1-A-01", send("GetCheckDetailsData", "2", "1", "u1", "", biid));
		assertEquals("2.0", send("GetCheckSumQtyData", "2", "1", "u1", "", biid));
		// Skipping I2 at W1-A-02 sets its pkln line to stat 2 with nothing picked, and its lock
		// becomes a skip lock.
		assertEquals("#NO_RECORD#", send("Skip", "2", "1", "u1", biid, "W1-A-02", "04", "I2"));
		assertEquals("I1:0:2.0000,I2:2:0.0000", rows("select inco,stat,fqty from pkln order by inco"));
		assertEquals("I1:1:pickDownLock,I2:2:pickSkipLock", rows("select inco,flag,lkty from slst where biid='BO5' order by inco"));
		// The order's tqty follows the picked amounts: 2 for I1 and 0 for the skipped I2.
		assertEquals("I1:2.0000,I2:0.0000", rows("select inco,tqty from oude where biid='BO5' order by inco"));
		// With every line picked or skipped, no path is left.
		assertEquals("#NO_RECORD#", send("GetPickPath", "2", "1", "u1", "PT1"));
		assertEquals("#NO_RECORD#", send("PickApprove", "2", "1", "u1", biid));
		assertEquals("11", rows("select flag from pkma where biid=?", biid));
		// Approval moves the bill to 11, the task to 31 and the order to 16.
		assertEquals("31", rows("select flag from ptma where biid='PT1'"));
		assertEquals("16", rows("select flag from obma where biid='BO5'"));
		assertEquals("#NO_RECORD#", send("GetPickBiid", "2", "1", "u1", "PT1"));
		assertEquals("#NO_RECORD#", send("GetCars", "2", "1", "u1", "PT1"));
	}

	@Test
	void refusesATaskInTheMaking() {
		// Putting the task back to flag 1 makes AddBill refuse it, and no pick bill is left for
		// the task.
		db.update("update ptma set flag=1 where biid='PT1'");
		assertEquals("备货任务单[PT1]状态为【制作之中】,无法进行拣货下架!", error("AddBill", "2", "1", "u1", "", "PT1", "W1"));
		assertEquals("#NO_RECORD#", send("GetPickBiid", "2", "1", "u1", "PT1"));
	}

	@Test
	void packsWhilePicking() {
		db.update("insert into ofma(biid,moid,ipac) values('BO5','outOrder',1)");
		String biid = send("AddBill", "2", "1", "u1", "", "PT1", "W1");
		pick(biid, "W1-A-01", "I1", "2");
		pick(biid, "W1-A-02", "I2", "1");
		// With packing while picking, each pick also writes an ofpk line at stat 0 with no box
		// code.
		assertEquals("BO5:I1:2.0000:0,BO5:I2:1.0000:0", rows("select biid,inco,qty,stat from ofpk order by inco"));
		// Approval is refused while any ofpk line is still unboxed.
		assertEquals("订单[" + biid + "]有未装箱明细，不允许审核!", error("PickApprove", "2", "1", "u1", biid));
		// PackBox boxes the pending lines: each gets a box code and stat 1, and a pvma bill for
		// the pick bill holds their quantities in pvde.
		assertEquals("#NO_RECORD#", send("PackBox", "2", "1", "u1", biid));
		assertEquals("02:1,02:1", rows("select bofl,stat from ofpk where boco<>''"));
		assertEquals(biid + ":02:11", rows("select soco,dety,flag from pvma"));
		assertEquals("I1:2.0000,I2:1.0000", rows("select inco,qty from pvde order by inco"));
		assertEquals("#NO_RECORD#", send("PickApprove", "2", "1", "u1", biid));
		// The order ends at flag 17 here, against 16 when picking without packing.
		assertEquals("17", rows("select flag from obma where biid='BO5'"));
		// A second PackBox finds nothing left to box and throws.
		assertEquals("无待装箱明细!", error("PackBox", "2", "1", "u1", biid));
	}
}
