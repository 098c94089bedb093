/*
 * Exercises the packing-review handheld flow for order BO4. open() creates the review bill from an
 * express number, scan() adds picked items, and approval closes the bill and moves the order on.
 * The order's stat in obma reads 11 while packing and 20 after approval. A second test covers
 * refusals and ResetPackOqc, which clears the scanned lines. A third test checks that PrintData
 * stores a print job and answers its URL and data.
 */
package com.welridor.order.out.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Packing (box) review of a picked order and the handheld label print. */
class PackOqcBoxTMServiceTest extends TerminalFixture {

	@Autowired
	private IPackOqcBoxTMService service;

	private String send(String method, String... parts) {
		return send(service::execute, method, parts);
	}

	private String error(String method, String... parts) {
		return assertThrows(RuntimeException.class, () -> send(method, parts)).getMessage();
	}

	/** Opens the packing bill of BO4 by its express number; answers its number. */
	private String open() {
		// LP4 is looked up as an express number (lpId). The reply's third '###' field is the new
		// bill number, so it is split out before the whole reply is compared.
		String head = send("AddReCheckBillHeadJIT", "2", "1", "u1", "LP4", "lpId", "BOX1");
		String biid = head.split("###")[2];
		// The box code is read back from pvma because the service assigns it.
		assertEquals("W1###W1###" + biid + "###" + rows("select boco from pvma") + "###05###O1###O1###outOrder###null###05###BO4", head);
		return biid;
	}

	private String scan(String biid, String inco, String qty) {
		// Every scan is made against order BO4 of type outOrder, with the bill number as the tenth
		// part.
		return send("AddPackOqcBoxOptDetail", "2", "1", "u1", "", "outOrder", "BO4", inco, qty, "", biid, "04");
	}

	@Test
	void packsAndApprovesAPickedOrder() {
		String biid = open();
		assertEquals("BO4:1:u1", rows("select soco,flag,crus from pvma"));
		assertEquals("11", rows("select stat from obma where biid='BO4'"));
		assertEquals(biid, send("GetPackOqcBoxOptData", "2", "1", "u1"));
		// Opening again by the order number itself (outOrder) answers the same head, bill number
		// included, as GetBiidInfo does.
		assertEquals(send("AddReCheckBillHeadJIT", "2", "1", "u1", "BO4", "outOrder", "BOX1"), send("GetBiidInfo", "2", "1", "u1", biid));
		assertEquals("#NO_RECORD#", scan(biid, "I1", "2"));
		// Totals read as scanned###remaining. After 2 of I1 the reply is 2###1; after 1 of I2 it
		// is 3###0.
		assertEquals("2###1", send("GetPackOqcTotals", "2", "1", "", biid));
		assertEquals("#NO_RECORD#", scan(biid, "I2", "1"));
		assertEquals("3###0", send("GetPackOqcTotals", "2", "1", "", biid));
		assertEquals("#NO_RECORD#", send("PackOqcBoxOptApprove", "2", "1", "u1", "", biid));
		assertEquals("11:cs:u1", rows("select flag,opt,chus from pvma"));
		assertEquals("20", rows("select stat from obma where biid='BO4'"));
		// Approval writes the order into stbi and records its picked lines in olpd.
		assertEquals("BO4:outOrder", rows("select biid,moid from stbi"));
		assertEquals("I1:2.0000,I2:1.0000", rows("select inco,qty from olpd where biid='BO4' order by inco"));
		assertEquals("#NO_RECORD#", send("GetPackOqcBoxOptData", "2", "1", "u1"));
	}

	@Test
	void unknownExpressNumberReviewedOrderOverScanAndReset() {
		assertEquals("快递单号[LP9]不存在对应的销售订单!", error("AddReCheckBillHeadJIT", "2", "1", "u1", "LP9", "lpId", "BOX1"));
		// BO1 is set up for outbound review instead, so packing review of it is refused.
		assertEquals("当前订单配置的是出库复核!", error("AddReCheckBillHeadJIT", "2", "1", "u1", "BO1", "outOrder", "BOX1"));
		String biid = open();
		scan(biid, "I1", "2");
		// Another I1 beyond the 2 picked is refused.
		assertEquals("商品[I1]已超出销售订单拣货明细!", error("AddPackOqcBoxOptDetail", "2", "1", "u1", "", "outOrder", "BO4", "I1", "1", "", biid, "04"));
		assertEquals("#NO_RECORD#", send("ResetPackOqc", "2", "1", "", biid));
		assertEquals("", rows("select id from pvde"));
		// Reset zeroes the box quantities (fqty) rather than deleting the obox rows.
		assertEquals("0.0000,0.0000", rows("select fqty from obox order by inco"));
		// After the reset, GetBiidInfo for another user, u2, answers #NO_RECORD#.
		assertEquals("#NO_RECORD#", send("GetBiidInfo", "2", "1", "u2", biid));
	}

	@Test
	void printsABoxLabel() {
		// The parts are the print config code, host:port, printer and box code. The reply is a URL
		// built from host:port, followed by '###' and the data stored on the prjb row.
		String answer = send("PrintData", "2", "1", "u1", "BOXLBL", "10.0.0.5:8080", "P1", "XH1");
		assertEquals("http://10.0.0.5:8080/c_dopostdatas###" + rows("select data from prjb"), answer);
		assertTrue(answer.contains("\"boco\":\"XH1\""), answer);
		assertEquals("BOXLBL:P1", rows("select prcf,prnm from prjb"));
		// An unknown print config answers #NO_RECORD# rather than throwing.
		assertEquals("#NO_RECORD#", send("PrintData", "2", "1", "u1", "NOPE", "10.0.0.5:8080", "P1", "XH1"));
	}
}
