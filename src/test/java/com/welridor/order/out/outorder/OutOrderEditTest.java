/*
 * Drives the outbound-order service through manual editing, approval, batch copying, cancel and
 * refuse, trade-order intake and freezing, checking each step by SQL on the tables OrderRows
 * lists. Before each test those tables are emptied, owner O1 is configured and u1 logs in, which
 * is why crus, chus and frozusid read u1 and cotl C1 and allk 1 appear on new heads. Orders are
 * either built through addHead, addDetails and appOrder or inserted by OrderRows.order as approved
 * flag 11 rows. Several tests then change flag or stat directly to reach states the service must
 * refuse.
 */
package com.welridor.order.out.outorder;

import static com.welridor.order.out.outorder.OrderRows.count;
import static com.welridor.order.out.outorder.OrderRows.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.api.order.out.domain.CsdeDBean;
import com.welridor.api.order.out.domain.CsitInforBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OudeDBean;
import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.service.IOutOrderService;

/** Manual order editing, intake, cancel and refuse, freezing, and the fixed-answer methods of the order service. */
class OutOrderEditTest extends ProgramTest {

	@Autowired
	private IOutOrderService service;

	@BeforeEach
	void rows() {
		clean(OrderRows.TABLES);
		OrderRows.owner(db);
		login("u1", "张三", "301", "0101");
	}

	@Test
	void manualOrderIsEditedAndApproved() {
		ObmaMBean head = new ObmaMBean();
		head.setWhco("W1");
		head.setOwco("O1");
		head.setLpco("SF");
		head.setLpid("SF9001");
		head.setSoco("TB10");
		head.setBity("EBUS");
		head.setOrid("0101");
		head.setRena("李四");
		// The new head gets flag 1, cotl and allk from the owner row, creator u1 and a ptsoco
		// copied from soco; the receiver name goes to noin.
		String biid = service.addHead(head).getBiid();
		assertEquals("1|1|C1|u1|TB10", value(db, "select concat_ws('|',flag,allk,cotl,crus,ptsoco) from obma where biid=?", biid));
		assertEquals("李四", value(db, "select rena from noin where biid=?", biid));

		service.addDetails(Arrays.asList(line(biid, "I1", 2), line(biid, "I2", 1)));
		// A line added again for the same item adds to the quantity of the line already there.
		service.addDetails(Collections.singletonList(line(biid, "I1", 3)));
		// The two I1 additions, 2 and 3, merge into one line of 5 that keeps the first row number.
		assertEquals("00001|5.0000", value(db, "select concat_ws('|',roid,qty) from oude where biid=? and inco='I1'", biid));
		// updateDetails finds the line by roid, so 00002 (the I2 line) gets quantity 4.
		OudeDBean change = line(biid, "I2", 4);
		change.setRoid("00002");
		service.updateDetails(Collections.singletonList(change));
		head.setRema("加急");
		service.updateHead(head);
		// Deleting is refused here while the head has lines; the next test deletes a head without
		// any.
		assertThrows(RuntimeException.class, () -> service.delHead(biid));

		// Approval sets flag 11 and fills skus and qtst as comma lists in line order (I1,I2 and
		// 5,4), and stores the head's express number as parcel 1 in bilp.
		service.appOrder(head);
		assertEquals("11|I1,I2|5,4|M|u1", value(db, "select concat_ws('|',flag,skus,qtst,inty,chus) from obma where biid=?", biid));
		assertEquals("SF9001", value(db, "select lpid from bilp where biid=? and numb=1", biid));
		// checkForAdd passes for the approved order; after deletion the next test shows it
		// throwing.
		service.checkForAdd(biid);
		// Once approved the head can no longer be edited.
		assertThrows(RuntimeException.class, () -> service.updateHead(head));
	}

	@Test
	void headChecksAndDeletion() {
		ObmaMBean head = new ObmaMBean();
		head.setWhco("W1");
		head.setOwco("O1");
		head.setLpco("NOPE");
		head.setSoco("TB11");
		// The carrier NOPE is unknown and refused; then an unknown warehouse W9 is refused too.
		assertThrows(RuntimeException.class, () -> service.addHead(head));
		head.setLpco("SF");
		head.setWhco("W9");
		assertThrows(RuntimeException.class, () -> service.addHead(head));
		head.setWhco("W1");
		String biid = service.addHead(head).getBiid();
		// The same source number is refused, a head without lines cannot be approved, and one without lines can go.
		head.setBiid(null);
		assertThrows(RuntimeException.class, () -> service.addHead(head));
		head.setBiid(biid);
		assertThrows(RuntimeException.class, () -> service.appOrder(head));
		service.delHead(biid);
		// Deleting the head removes its receiver row as well, so both counts add to 0.
		assertEquals(0, count(db, "obma where biid=?", biid) + count(db, "noin where biid=?", biid));
		assertThrows(RuntimeException.class, () -> service.checkForAdd(biid));
	}

	@Test
	void batchCreateClonesTheOrderAHundredTimes() {
		OrderRows.order(db, "BO1", "SF", null, "I1", 2);
		// Flag 1 is set before copying; every copy then comes out with flag 11, soco equal to its
		// own biid and one bilp row.
		db.update("update obma set flag=1 where biid='BO1'");
		service.batchCreate("BO1");
		assertEquals(100, count(db, "obma where biid<>'BO1' and flag=11 and soco=biid"));
		assertEquals(100, count(db, "bilp where biid<>'BO1'"));
	}

	@Test
	void ordersAreCancelledRefusedAndTradeOrdersTakenIn() {
		OrderRows.order(db, "BO1", "SF", null, "I1", 1);
		OrderRows.order(db, "BO2", "SF", null, "I1", 1);
		OrderRows.order(db, "BO3", "SF", null, "I2", 1);
		// A picking line for BO1 lets the test see cancellation mark it stat 1.
		db.update("insert into pkln(biid,oubi,inco,qty,fqty,stat) values('PT1','BO1','I1',1,0,0)");
		// The source number TBBO1 resolves to BO1; the cancel record keeps that source number and
		// the interface-cancel remark, and odst gets a CANCELED row.
		service.cancelOrder("TBBO1");
		assertEquals("TBBO1|接口取消", value(db, "select concat_ws('|',soco,rema) from obbm where biid='BO1'"));
		assertEquals(1, count(db, "odst where biid='BO1' and stat='CANCELED'"));
		assertEquals(1, count(db, "pkln where oubi='BO1' and stat=1"));
		// Cancelling by biid also works, and cancelling BO1 a second time fails.
		service.cancelOrder("BO2");
		assertEquals(1, count(db, "obbm where biid='BO2'"));
		assertThrows(RuntimeException.class, () -> service.cancelOrder("BO1"));

		// Refusal returns a status of true and writes rfma with flag 1, an odst REJECT row and an
		// apilog entry.
		assertTrue(service.refuse("BO3", "缺货").isStatus());
		assertEquals("缺货|1", value(db, "select concat_ws('|',rema,flag) from rfma where biid='BO3'"));
		assertEquals(1, count(db, "odst where biid='BO3' and stat='REJECT'"));
		assertEquals(1, count(db, "apilog where biid='BO3'"));
		assertThrows(RuntimeException.class, () -> service.refuse("BO3", "缺货"));
		// With stat 20 BO2 can no longer be refused.
		db.update("update obma set stat=20 where biid='BO2'");
		assertThrows(RuntimeException.class, () -> service.refuse("BO2", "x"));
		// The batch cancel fails, and no cancel record exists for BO3 afterwards even though it
		// comes first in the list.
		assertThrows(RuntimeException.class, () -> service.cancelOrderByBiids(Arrays.asList("BO3", "BO2")));
		assertEquals(0, count(db, "obbm where biid='BO3'"));

		CsitInforBean csit = new CsitInforBean();
		csit.setCode("SO1");
		CsdeDBean csde = new CsdeDBean();
		csde.setBiid("SO1");
		csde.setInco("I1");
		csde.setQty("2");
		csit.setList(Collections.singletonList(csde));
		// The trade order is stored as one csit header and one csde row per line.
		service.addCsitBean(Collections.singletonList(csit));
		assertEquals(1, count(db, "csit where code='SO1'"));
		assertEquals(1, count(db, "csde where biid='SO1'"));
	}

	@Test
	void ordersAreFrozenAndUnfrozen() {
		OrderRows.order(db, "BO1", "SF", null, "I1", 1);
		OrderRows.order(db, "BO2", "SF", null, "I1", 1);
		List<String> both = Arrays.asList("BO1", "BO2");
		// Mode 0 freezes, storing stat 0, the remark and the user on a froz row.
		service.addFrozsByList(Collections.singletonList("BO1"), 0, "盘点");
		assertEquals("0|盘点|u1", value(db, "select concat_ws('|',stat,frozrema,frozusid) from froz where biid='BO1'"));
		// getNoFrozsByList returns the given orders that have no freeze, here only BO2.
		assertEquals(Collections.singletonList("BO2"), service.getNoFrozsByList(both));
		// Freezing a list that holds an already frozen order fails.
		assertThrows(RuntimeException.class, () -> service.addFrozsByList(both, 0, "again"));
		// Mode 1 unfreezes the same froz row, setting stat 1 and the unfreeze remark.
		service.addFrozsByList(Collections.singletonList("BO1"), 1, "好了");
		assertEquals("1|好了", value(db, "select concat_ws('|',stat,unfrozrema) from froz where biid='BO1'"));
		// Unfreezing an order that was never frozen fails.
		assertThrows(RuntimeException.class, () -> service.addFrozsByList(Collections.singletonList("BO2"), 1, "x"));
		// The freeze and the unfreeze each log one outOrder entry for BO1.
		assertEquals(2, count(db, "orlo where biid='BO1' and module='outOrder'"));
		// A reviewed order cannot be frozen.
		db.update("update obma set stat=20 where biid='BO2'");
		assertThrows(RuntimeException.class, () -> service.checkIsCanFroz(both));
	}

	@Test
	void fixedAnswerMethods() throws Exception {
		// These methods give null for the inputs used here, and interfaceTest only has to return
		// without throwing.
		assertNull(service.getOutOrderBiids("x"));
		assertNull(service.importExcels(null, null));
		assertNull(service.getBiidInfos("BO1"));
		assertNull(service.importGYSExcels(null, null));
		service.interfaceTest("BO1");
	}

	/**
	 * The barcode is set equal to the item code, and ispk is 1 as on the lines OrderRows inserts.
	 */
	private static OudeDBean line(String biid, String inco, double qty) {
		OudeDBean line = new OudeDBean();
		line.setBiid(biid);
		line.setInco(inco);
		line.setBaco(inco);
		line.setQty(qty);
		line.setIspk(1);
		return line;
	}
}
