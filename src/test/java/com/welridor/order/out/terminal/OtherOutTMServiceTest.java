/*
 * Drives the other-out handheld service from start to finish. bill() opens a head in ooma,
 * AddOtherOutOptDetail scans lines against stock, and OtherOutOptApprove takes the stock out and
 * clears the user's open bill. Each call goes through the fixture's send, so its parts are joined
 * by '###'. A refused step surfaces as a thrown RuntimeException, and error() returns its message
 * for exact comparison. The second test also checks that a refused call leaves no ooma row behind.
 */
package com.welridor.order.out.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Other-out by handheld: bill, scanned lines, approval that takes the stock out. */
class OtherOutTMServiceTest extends TerminalFixture {

	@Autowired
	private IOtheroutTMService service;

	private String send(String method, String... parts) {
		return send(service::execute, method, parts);
	}

	private String error(String method, String... parts) {
		return assertThrows(RuntimeException.class, () -> send(method, parts)).getMessage();
	}

	/**
	 * Only the warehouse part varies, so a test can try an unknown warehouse; the other parts land
	 * in ooma as shown by the first test's row check.
	 */
	private String bill(String whco) {
		return send("AddOtherOutOptBill", "2", "1", "u1", "", "", "", "SO-X", "D1", whco, "O1");
	}

	@Test
	void scansAndApprovesAnOtherOutBill() {
		String biid = bill("W1");
		assertEquals("otherOut:D1:SO-X:1:0101:W1:O1:C1:u1", rows("select buty,dety,soco,flag,orid,whco,owco,cotl,crus from ooma"));
		// Two scans of 2 and 1 give the 3.0 total checked below; the second also sends batch B1,
		// whose stock rows are read after approval.
		assertEquals("#NO_RECORD#", send("AddOtherOutOptDetail", "2", "1", "u1", biid, "I1", "W1-A-01", "2", "04", "1"));
		assertEquals("#NO_RECORD#", send("AddOtherOutOptDetail", "2", "1", "u1", biid, "I2", "W1-A-02", "1", "04", "2", "B1"));
		assertEquals(biid, send("GetOtherOutOptData", "2", "1", "u1"));
		assertEquals("W1###O1###D1######报废出库###货主一###一号仓", send("GetBiidInfo", "2", "1", "u1", biid));
		assertEquals("I1###2###04###W1-A-01&&&I2###1###04###W1-A-02", send("GetCheckDetailsData", "2", "1", "u1", "", biid));
		assertEquals("3.0", send("GetCheckSumQtyData", "2", "1", "u1", "", biid));
		// Approval moves the bill to flag 11 and records the approving user.
		assertEquals("#NO_RECORD#", send("OtherOutOptApprove", "2", "1", "u1", "张三", biid));
		assertEquals("11:u1:张三", rows("select flag,chus,chna from ooma"));
		assertEquals("W1-A-01:8.0000:6.0000,W1-A-02:9.0000:8.0000",
				rows("select whid,qty,uqty from stnu where btno='B1' order by whid"));
		// No stock lock rows remain for the bill after approval, and the user has no open bill
		// left.
		assertEquals("", rows("select id from slst where biid=?", biid));
		assertEquals("", send("GetOtherOutOptData", "2", "1", "u1"));
	}

	@Test
	void refusesUnknownWarehouseMissingStockAndApprovedBills() {
		error("AddOtherOutOptBill", "2", "1", "u1", "", "", "", "SO-X", "D1", "W9", "O1");
		assertEquals("", rows("select biid from ooma"));
		String biid = bill("W1");
		// A location holding no stock of the scanned item is refused with a message naming both
		// codes.
		assertEquals("条码[I1]库位[W1-A-02]无库存!", error("AddOtherOutOptDetail", "2", "1", "u1", biid, "I1", "W1-A-02", "1", "04", "1"));
		// Approving a bill that has no lines throws.
		error("OtherOutOptApprove", "2", "1", "u1", "张三", biid);
		send("AddOtherOutOptDetail", "2", "1", "u1", biid, "I1", "W1-A-01", "1", "04", "1");
		send("OtherOutOptApprove", "2", "1", "u1", "张三", biid);
		// Once approved, the bill takes no further lines, so oode still holds only the single line
		// of 1.
		error("AddOtherOutOptDetail", "2", "1", "u1", biid, "I1", "W1-A-01", "1", "04", "2");
		assertEquals("I1:1.0000", rows("select inco,qty from oode"));
	}
}
