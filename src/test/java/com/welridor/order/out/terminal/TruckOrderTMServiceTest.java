/*
 * Drives truck handover. bill() opens a loma head for a carrier and SO7. AddTruckOrderOptDetail
 * adds an order found by express number or order number, and approval closes the head and writes
 * the order into stbi. Adding an order sets its obma flag to 19 with aity truckOrder, and
 * GetWaitOrder and GetFulfilOrder count waiting and loaded orders. Refusals cover an unknown
 * carrier, an order type whose outbound node is not truck handover, an unreviewed order and an
 * order already on a truck bill.
 */
package com.welridor.order.out.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Truck handover of reviewed orders by scanning their express numbers. */
class TruckOrderTMServiceTest extends TerminalFixture {

	@Autowired
	private ITruckOrderTMService service;

	private String send(String method, String... parts) {
		return send(service::execute, method, parts);
	}

	private String error(String method, String... parts) {
		return assertThrows(RuntimeException.class, () -> send(method, parts)).getMessage();
	}

	private String bill(String lpco) {
		// Only the carrier code varies, so an unknown carrier can be tried.
		return send("AddTruckOrderOptBill", "2", "1", "u1", "", "", "", lpco, "SO7");
	}

	@Test
	void handsOverAReviewedOrder() {
		String biid = bill("SF");
		assertEquals("outOrder:SO7:SF:1:0101:u1", rows("select soty,soco,lpco,flag,orid,crus from loma"));
		assertEquals(biid, send("GetTruckOrderOptData", "2", "1", "u1"));
		assertEquals("SF###u1", send("GetBiidInfo", "2", "1", "u1", biid));
		// LP7 is an express number, and the check answers the order it belongs to.
		assertEquals("BO7", send("VerificationExpressAndOrderBill", "2", "1", "u1", "", "LP7"));
		// One order waits for carrier SF in org 0101 before the scan, and none after it.
		assertEquals("1", send("GetWaitOrder", "2", "1", "u1", "SF", "0101", biid));
		assertEquals("#NO_RECORD#", send("AddTruckOrderOptDetail", "2", "1", "u1", "", biid, "LP7"));
		assertEquals("BO7:SO7:SF", rows("select obid,soco,lpco from lobd"));
		assertEquals("19:truckOrder", rows("select flag,aity from obma where biid='BO7'"));
		assertEquals("0", send("GetWaitOrder", "2", "1", "u1", "SF", "0101", biid));
		assertEquals("1", send("GetFulfilOrder", "2", "1", "u1", biid));
		assertEquals("#NO_RECORD#", send("GetFulfilOrder", "2", "1", "u1", "NOPE"));
		// The loaded order holds 2 of I1 and 1 of I2, so 3 in all.
		assertEquals("3", send("GetOrderMaterialQty", "2", "1", "u1", biid));
		assertEquals("I1###2###04###W1-A-01&&&I2###1###04###W1-A-02", send("GetCheckDetailsData", "2", "1", "u1", "", biid));
		assertEquals("3", send("GetCheckSumQtyData", "2", "1", "u1", "", biid));
		assertEquals("#NO_RECORD#", send("TruckOrderOptApprove", "2", "1", "u1", "", biid));
		assertEquals("11:u1", rows("select flag,chus from loma"));
		assertEquals("BO7:outOrder:0", rows("select biid,moid,stat from stbi"));
		assertEquals("", send("GetTruckOrderOptData", "2", "1", "u1"));
	}

	@Test
	void refusesUnknownCarrierOtherNodesUnreviewedAndRepeatedOrders() {
		error("AddTruckOrderOptBill", "2", "1", "u1", "", "", "", "XX", "SO7");
		assertEquals("", rows("select biid from loma"));
		String biid = bill("SF");
		// An empty head has no material quantity, and approving it throws.
		assertEquals("#NO_RECORD#", send("GetOrderMaterialQty", "2", "1", "u1", biid));
		error("TruckOrderOptApprove", "2", "1", "u1", "", biid);
		// LP1 belongs to an order of type B2C, whose outbound node is not truck handover.
		assertEquals("订单类型[B2C]出库节点不是装车交接,无法进行装车交接!", error("AddTruckOrderOptDetail", "2", "1", "u1", "", biid, "LP1"));
		// Stat 11 counts as not reviewed; stat 20, the value packing approval leaves, is accepted.
		db.update("update obma set stat=11 where biid='BO7'");
		assertEquals("订单[BO7]未完成复核,无法进行装车交接!", error("AddTruckOrderOptDetail", "2", "1", "u1", "", biid, "BO7"));
		db.update("update obma set stat=20 where biid='BO7'");
		send("AddTruckOrderOptDetail", "2", "1", "u1", "", biid, "BO7");
		// LP7 names BO7 again, which was already added by its order number, so it is refused.
		assertEquals("当前订单[BO7]已经添加装车单，请勿重复添加!", error("AddTruckOrderOptDetail", "2", "1", "u1", "", biid, "LP7"));
		assertEquals("#NO_RECORD#", send("VerificationExpressAndOrderBill", "2", "1", "u1", "", "LP9"));
		assertEquals("#NO_RECORD#", send("GetBiidInfo", "2", "1", "u1", "LOMA9"));
	}
}
