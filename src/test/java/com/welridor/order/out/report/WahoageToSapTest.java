/*
 * Tests the stock-age job: caeatewahoage rebuilds the wahoage rows of one warehouse from its stock
 * batches (stlo) and balances (bain), and sap_wahoage sends unsent rows to SAP. The sent rows are
 * marked with rsap and logged in apilog. The test checks the rebuilt quantities per age column,
 * the logged request body, and the failure when there is nothing left to send.
 */
package com.welridor.order.out.report;

import static com.welridor.order.out.report.ReportFixture.map;
import static com.welridor.order.out.report.ReportFixture.page;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.service.report.IWahoageToSapService;

/** Stock age per warehouse and item, and its transfer to SAP. */
class WahoageToSapTest extends ProgramTest {

	@Autowired
	private IWahoageToSapService wahoageToSapService;

	@Test
	void stockAgeIsRebuiltPerWarehouseAndSentToSap() {
		// Logs in as the job user of organisation 01.
		login("自动作业", "JOBS", "301", "01");
		clean("stlo", "bain", "wahoage", "wahoage_new", "sap_waho", "apilog");
		db.update("insert into sap_waho values ('W1','6004','8031')");
		// W1's batches are newer than its balances explain: I1 holds 6 but has 5+4 in batches, and
		// I2 holds 3 but has 4+2. W2's batch is there to show that a W1 rebuild leaves W2 alone.
		db.update("insert into stlo(whco,inco,qty,crdt) values ('W1','I1',5,NOW() - interval 10 day),('W1','I1',4,NOW() - interval 45 day),"
				+ "('W1','I2',4,NOW() - interval 400 day),('W1','I2',2,NOW() - interval 10 day),('W2','I1',7,NOW() - interval 10 day)");
		db.update("insert into bain(whco,inco,qty) values ('W1','I1',6),('W1','I2',3),('W2','I1',7)");
		// The W2 row must survive the W1 rebuild unchanged, and the W1 OLD row must be removed.
		db.update("insert into wahoage(whco,inco,asco,cpid,qty,qty1) values ('W2','I1','SAP-I1','6004',7,7),('W1','OLD','X','6004',1,1)");

		wahoageToSapService.caeatewahoage("W1");
		// The bain quantity is spread over the batches newest first. For I1, 6 gives 5 to qty1
		// (10-day batch) and 1 to qty2 (45-day batch). For I2, 3 gives 2 to qty1 and the remaining
		// 1 to qty14, where the 400-day batch falls.
		assertEquals("W1:I1:6:5:1:0,W1:I2:3:2:0:1,W2:I1:7:7:-:-", db.queryForObject("select group_concat(concat_ws(':',whco,inco,"
				+ "round(qty),round(qty1),ifnull(round(qty2),'-'),ifnull(round(qty14),'-')) order by whco,inco) from wahoage",
				String.class));
		assertEquals(2, wahoageToSapService.findPages(map("key", "wahoageQuery", "eq_whco", "W1"), page()).getTotal());

		// All three rows, including the untouched W2 row, are marked rsap '1'. The request body
		// must carry the W1 plant codes from sap_waho, I2's quantity as 3.0000 and an SDAY of 395.
		wahoageToSapService.sap_wahoage();
		assertEquals(3, (int) db.queryForObject("select count(1) from wahoage where rsap='1'", Integer.class));
		String sent = db.queryForObject("select group_concat(body order by id) from apilog where method='getZrfcWmsAge'", String.class);
		assertTrue(sent.contains("\"whco\":\"W2\",\"MATNR\":\"SAP-I1\"") && sent.contains("\"MATNR\":\"SAP-I2\",\"WERKS\":\"6004\",\"MANDT\":\"8031\",\"LGORT\":\"8031\",\"BASEID\":\"8031\",\"MENGE\":\"3.0000\"")
				&& sent.contains("\"SDAY\":\"395\""), sent);

		clean("wahoage");
		// With wahoage empty, no row can be marked, and sap_wahoage throws 修改状态失败！.
		RuntimeException none = assertThrows(RuntimeException.class, () -> wahoageToSapService.sap_wahoage());
		assertEquals("修改状态失败！", none.getMessage());
	}
}
