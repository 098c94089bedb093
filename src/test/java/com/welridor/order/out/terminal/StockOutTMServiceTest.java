/*
 * Drives manual stock-out of order BO6. GetStockOutSoco lists waiting orders, and
 * AddStockOutOptBill opens an olma bill and sets the order to flag 21. Scans add lines per item
 * and location, and approval books the stock out and sets the order to 31. GetStockOutInco lists
 * the items still to scan, so it is empty once all lines are in. The second test checks refusals
 * for an unknown order, a quantity over plan and a location outside the bill's warehouse.
 */
package com.welridor.order.out.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Manual stock-out of an approved order: order search, bill, scanned lines and approval. */
class StockOutTMServiceTest extends TerminalFixture {

	@Autowired
	private IStockOutTMService service;

	private String send(String method, String... parts) {
		return send(service::execute, method, parts);
	}

	private String error(String method, String... parts) {
		return assertThrows(RuntimeException.class, () -> send(method, parts)).getMessage();
	}

	private String line(String biid, String baco, String whid, String qty) {
		return send("AddStockOutOptDetail", "2", "1", "u1", biid, baco, whid, qty, "04");
	}

	@Test
	void stocksOutAnOrderByScanning() {
		// Before any bill exists, BO6 is offered with its warehouse.
		assertEquals("BO6###W1###一号仓", send("GetStockOutSoco", "2", "1", "u1", "01"));
		String biid = send("AddStockOutOptBill", "2", "1", "u1", "", "", "outOrder", "BO6");
		assertEquals("stockout:outOrder:BO6:1:W1:O1:C1:u1:0101", rows("select buty,soty,soco,flag,whco,owco,cotl,crus,orid from olma"));
		assertEquals("21", rows("select flag from obma where biid='BO6'"));
		assertEquals(biid, send("GetStockOutOptData", "2", "1", "u1"));
		assertEquals(biid + "###BO6###W1###一号仓", send("GetBiidInfo", "2", "1", "u1", biid));
		assertEquals("I1###2.0000&&&I2###1.0000", send("GetStockOutInco", "2", "1", "u1", "", "BO6", "stockout"));
		// GetStockOutWhid offers location W1-B-01 for I1, and both scans below use it.
		assertEquals("W1-B-01###5.0###2026-02-01", send("GetStockOutWhid", "2", "1", "u1", "", "BO6", "I1", "stockout"));
		assertEquals("#NO_RECORD#", line(biid, "I1", "W1-B-01", "2"));
		assertEquals("#NO_RECORD#", line(biid, "I2", "W1-B-01", "1"));
		// Once both items are fully scanned, nothing is left to list.
		assertEquals("", send("GetStockOutInco", "2", "1", "u1", "", "BO6", "stockout"));
		assertEquals("I1###2###04###W1-B-01&&&I2###1###04###W1-B-01", send("GetCheckDetailsData", "2", "1", "u1", "", biid));
		assertEquals("3.0", send("GetCheckSumQtyData", "2", "1", "u1", "", biid));
		assertEquals("#NO_RECORD#", send("StockOutOptApprove", "2", "1", "u1", "", biid));
		assertEquals("11", rows("select flag from olma"));
		assertEquals("31", rows("select flag from obma where biid='BO6'"));
		assertEquals("I1:2.0000,I2:1.0000", rows("select inco,fqty from oude where biid='BO6' order by inco"));
		// Approval leaves qty and uqty equal at W1-B-01, and the bill's lock rows are gone.
		assertEquals("I1:3.0000:3.0000,I2:4.0000:4.0000", rows("select inco,qty,uqty from stnu where whid='W1-B-01' order by inco"));
		assertEquals("", rows("select id from slst where biid=?", biid));
		// BO6 is no longer offered after approval.
		assertEquals("", send("GetStockOutSoco", "2", "1", "u1", "01"));
	}

	@Test
	void refusesUnknownOrdersOverPlanAndOtherWarehouses() {
		assertEquals("销售订单[NOPE]不存在!", error("AddStockOutOptBill", "2", "1", "u1", "", "", "outOrder", "NOPE"));
		// Approving an unknown bill comes back as an #ERROR# reply, not an exception.
		assertEquals("#ERROR#单据:NOPE 不存在!", send("StockOutOptApprove", "2", "1", "u1", "", "NOPE"));
		String biid = send("AddStockOutOptBill", "2", "1", "u1", "", "", "outOrder", "BO6");
		line(biid, "I1", "W1-B-01", "2");
		// I1 already has its planned 2, so adding 1 makes 3.0 against 2.0 and is refused.
		assertEquals("物料[I1]数量[3.0]超出计划数量[2.0]!", error("AddStockOutOptDetail", "2", "1", "u1", biid, "I1", "W1-B-01", "1", "04"));
		// W2-A-01 is outside the bill's warehouse W1, so the line is refused and olde keeps only
		// the first line.
		error("AddStockOutOptDetail", "2", "1", "u1", biid, "I2", "W2-A-01", "1", "04");
		assertEquals("I1:2.0000", rows("select inco,qty from olde"));
		// A tranOut type lists nothing for this outOrder, and without the type part the location
		// list is empty.
		assertEquals("#NO_RECORD#", send("GetStockOutInco", "2", "1", "u1", "", "BO6", "tranOut"));
		assertEquals("", send("GetStockOutWhid", "2", "1", "u1", "", "BO6", "I1"));
		assertEquals("#NO_RECORD#", send("GetBiidInfo", "2", "1", "u1", "OLMA9"));
	}
}
