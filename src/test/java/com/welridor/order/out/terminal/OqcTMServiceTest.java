/*
 * Drives IOqcTMService through a full scan review and its refusals. A review bill is opened with
 * AddReCheckBill and filled by AddReCheckOrderDetail scans, which also write olpd packing rows.
 * ApproveReCheckOrder closes it and leaves a pending stbi ship row of the kind the stock-out jobs
 * read. QuickReCheck reaches the same end state in one call.
 */
package com.welridor.order.out.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Outbound review by scanning, its guided lists and the quick review. */
class OqcTMServiceTest extends TerminalFixture {

	@Autowired
	private IOqcTMService service;

	private String send(String method, String... parts) {
		return send(service::execute, method, parts);
	}

	/**
	 * Returns the message of the RuntimeException that the call must throw.
	 */
	private String error(String method, String... parts) {
		return assertThrows(RuntimeException.class, () -> send(method, parts)).getMessage();
	}

	@Test
	void reviewsAnOrderByScanning() {
		assertEquals("BO1###0102###O1###货主一", send("GetOrderWhidOwcoIssc", "2", "1", "", "BO1"));
		// Before a review bill exists, the review fields of the reply are null.
		assertEquals("BO1###LP1###null###null###null###null###", send("MatchOrderNo", "210", "1", "", "LP1", "single"));
		assertEquals("RE1", send("AddReCheckBill", "2", "1", "u1", "张三", "RE1", "BO1"));
		assertEquals("BO1:1:W1:O1:u1:0101:11", rows("select r.soco,r.flag,r.whco,r.owco,r.crus,r.orid,o.stat from rema r join obma o on o.biid=r.soco"));
		assertEquals("BO1###LP1###RE1###1###O1###null###", send("MatchOrderNo", "210", "1", "", "BO1", "single"));
		assertEquals("#NO_RECORD#", send("AddReCheckOrderDetail", "2", "1", "u1", "RE1", "I1", "2", "04"));
		assertEquals("#NO_RECORD#", send("AddReCheckOrderDetail", "2", "1", "u1", "RE1", "I2", "1", "04"));
		// Scanned lines are joined by &&& and their fields by ###.
		assertEquals("I1###2.0000###04&&&I2###1.0000###04", send("GetCheckDetailsData", "2", "1", "u1", "", "RE1"));
		assertEquals("I1:2.0000,I2:1.0000", rows("select inco,qty from olpd where biid='BO1' order by inco"));
		assertEquals("#NO_RECORD#", send("ApproveReCheckOrder", "2", "1", "u1", "张三", "RE1", "BO1"));
		assertEquals("11:u1:张三", rows("select flag,chus,chna from rema"));
		assertEquals("20", rows("select stat from obma where biid='BO1'"));
		assertEquals("BO1:outOrder:0", rows("select biid,moid,stat from stbi"));
		assertEquals("BO1:CHECK", rows("select biid,stat from odst"));
	}

	@Test
	void wholesaleRulesUnknownNumberAndRefusedReviews() {
		// MatchOrderNo's last part picks the screen: batchOqc takes only wholesale orders such as
		// BO2, and single takes only the others, such as BO1.
		assertEquals("订单[BO1]不是批发订单,不允许在此界面进行复核!", error("MatchOrderNo", "210", "1", "", "LP1", "batchOqc"));
		assertEquals("订单[BO2]是批发订单,不允许在此界面进行复核!", error("MatchOrderNo", "210", "1", "", "LP2", "single"));
		assertEquals("BO2###LP2###null###null###null###null###", send("MatchOrderNo", "210", "1", "", "LP2", "batchOqc"));
		assertEquals("销售订单/快递单号[NOPE]不存在!", error("MatchOrderNo", "210", "1", "", "NOPE", "single"));
		assertEquals("#ERROR#当前用户未登录!", send("AddReCheckBill", "2", "1", "", "张三", "RE1", "BO1"));
		assertEquals("#ERROR#未接收到复核单或销售订单!", send("AddReCheckBill", "2", "1", "u1", "张三", "RE1", ""));
		assertEquals("来源订单[BO5]不是【分拣完成】状态,不允许复核!", error("AddReCheckBill", "2", "1", "u1", "张三", "RE5", "BO5"));
		send("AddReCheckBill", "2", "1", "u1", "张三", "RE1", "BO1");
		// A second bill for an order that already has one is refused.
		assertEquals("#ERROR#已生成复核单!", send("AddReCheckBill", "2", "1", "u1", "张三", "RE2", "BO1"));
	}

	@Test
	void overScanAndResetOfTheScans() {
		send("AddReCheckBill", "2", "1", "u1", "张三", "RE1", "BO1");
		send("AddReCheckOrderDetail", "2", "1", "u1", "RE1", "I1", "2", "04");
		// 2 of I1 are already scanned against an order quantity of 2, so one more goes over.
		assertEquals("物料[I1]的已扫数量超出订单数量,请核实!", error("AddReCheckOrderDetail", "2", "1", "u1", "RE1", "I1", "1", "04"));
		// OrderReCheck answers null and resets the review: scanned quantities go back to 0 and the
		// olpd rows are removed.
		assertNull(send("OrderReCheck", "2", "1", "u1", "", "RE1"));
		assertEquals("0.0000,0.0000", rows("select fqty from rede order by roid"));
		assertEquals("", rows("select inco from olpd"));
	}

	@Test
	void guidedListsOfTheUsersOpenReviews() {
		send("AddReCheckBill", "2", "1", "u1", "张三", "RE1", "BO1");
		send("AddReCheckOrderDetail", "2", "1", "u1", "RE1", "I1", "2", "04");
		assertEquals("RE1###BO1", send("GetOutCheckData", "2", "1", "u1"));
		// Only the user's own open reviews are listed; u2 has none.
		assertEquals("#NO_RECORD#", send("GetOutCheckData", "2", "1", "u2"));
		assertEquals("RE1###BO1######O1###货主一######02", send("GetOutCheckBiidInfo", "2", "1", "", "RE1"));
		assertEquals("#NO_RECORD#", send("GetOutCheckBiidInfo", "2", "1", "", "RE9"));
		// 2 units are scanned (I1) and 1 is still open (I2), out of the order's 3 units.
		assertEquals("2###1", send("GetOutCheckAndUnCheckQty", "2", "1", "", "RE1"));
	}

	@Test
	void quickReviewOfAPickedOrder() {
		assertEquals("#NO_RECORD#", send("QuickReCheck", "2", "1", "u1", "张三", "BO3"));
		assertEquals("BO3:11:u1", rows("select soco,flag,chus from rema"));
		// qty and fqty both at 3 show that every unit was counted as scanned without any scan
		// call.
		assertEquals("3.0000:3.0000", rows("select qty,fqty from rede"));
		assertEquals("20", rows("select stat from obma where biid='BO3'"));
		assertEquals("BO3", rows("select biid from stbi"));
		assertEquals("销售订单[BO9]不存在!", error("QuickReCheck", "2", "1", "u1", "张三", "BO9"));
	}
}
