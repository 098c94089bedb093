/*
 * Checks carrier changes, waybill and express-number allocation, shared numbers for merged
 * shipments and label printing on the outbound-order service. Before each test the OrderRows
 * tables are emptied, owner O1 is configured and u1 logs in; orders come from OrderRows.order with
 * shop S1 and source number TB plus biid. The assertions read bilp for an order's parcels by numb
 * and their lpid, blip for numbers taken from a carrier (stat 9 once cancelled), expr for a pool
 * of prepared numbers and reerbi for failed interface calls kept for retry. Labels combine the
 * receiver row in noin with the warehouse sender row in baep.
 */
package com.welridor.order.out.outorder;

import static com.welridor.order.out.outorder.OrderRows.count;
import static com.welridor.order.out.outorder.OrderRows.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.domain.print.ExportOrderPrintBean;
import com.welridor.order.out.service.IOutOrderService;

/** Carriers, waybill and express numbers of orders, and the data printed on their labels. */
class OutOrderExpressTest extends ProgramTest {

	@Autowired
	private IOutOrderService service;

	@BeforeEach
	void rows() {
		clean(OrderRows.TABLES);
		OrderRows.owner(db);
		login("u1", "张三", "301", "0101");
	}

	@Test
	void carrierIsChanged() {
		OrderRows.order(db, "BO1", "SF", "SF1001", "I1", 1);
		OrderRows.order(db, "BO2", "SF", null, "I1", 1);
		// Each order gets parcel 1 and a matching open carrier number, which the carrier changes
		// below must cancel.
		db.update("insert into bilp(biid,numb,lpco,lpid) values('BO1',1,'SF','SF1001'),('BO2',1,'SF','SF1002')");
		db.update("insert into blip(biid,lpco,loco,stat) values('BO1','SF','SF1001',0),('BO2','SF','SF1002',0)");
		// The carrier's numbers, read before the order's bilp rows go, are cancelled.
		service.updateLpcos("BO2", "ZTO");
		// Only BO2's number SF1002 is cancelled by the single-order change.
		assertEquals("9", value(db, "select stat from blip where loco='SF1002'"));
		// The list form moves both orders to ZTO, removes every bilp row and cancels BO1's SF1001
		// as well.
		service.updateCarrier(Arrays.asList("BO1", "BO2"), "ZTO");
		assertEquals(2, count(db, "obma where lpco='ZTO'"));
		assertEquals(0, count(db, "bilp"));
		assertEquals("9", value(db, "select stat from blip where loco='SF1001'"));
		assertEquals(2, count(db, "orlo where content='修改承运商' and biid='BO1'"));
		assertEquals("ZTO", service.getBiidLpco(Collections.singletonList("BO1")).get(0).get("lpco"));

		// A carrier barred on the shop's platform and an order already split into parcels are refused.
		db.update("insert into lpbl(ptco,lpco) values('TB','JD')");
		// JD is barred for platform TB, so the change is refused.
		assertThrows(RuntimeException.class, () -> service.updateLpcos("BO1", "JD"));
		db.update("insert into bilp(biid,numb,lpco,lpid) values('BO2',1,'ZTO','Z1'),('BO2',2,'ZTO','Z2')");
		// BO2 now has two parcels, so the whole comma-separated request fails and BO1 stays on ZTO
		// too.
		assertThrows(RuntimeException.class, () -> service.updateLpcos("BO1,BO2", "SF"));
		assertEquals(2, count(db, "obma where lpco='ZTO'"));
		// checkLpcoIsMax answers false while both orders share ZTO and true once BO1 is moved to
		// SF.
		assertFalse(service.checkLpcoIsMax(Arrays.asList("BO1", "BO2")));
		service.updateLpco("SF", "BO1");
		assertTrue(service.checkLpcoIsMax(Arrays.asList("BO1", "BO2")));
		db.update("insert into bilp(biid,numb,lpco,lpid) values('BO1',1,'SF','SF1')");
		// checkLpcoIsMix takes express numbers: SF1 (SF) with Z1 (ZTO) gives true, while Z1 with
		// Z2 (both ZTO) gives false.
		assertTrue(service.checkLpcoIsMix(Arrays.asList("SF1", "Z1")));
		assertFalse(service.checkLpcoIsMix(Arrays.asList("Z1", "Z2")));
		// With flag 17 on BO1 the carrier-change check refuses the list.
		db.update("update obma set flag=17 where biid='BO1'");
		assertThrows(RuntimeException.class, () -> service.checkForUpdateLpco(Arrays.asList("BO1", "BO2")));
	}

	@Test
	void waybillNumbersAreApplied() {
		OrderRows.order(db, "BO1", "SF", null, "I1", 1, "I2", 2);
		OrderRows.order(db, "BO2", "", null, "I1", 1);
		// The SF order gets a number as parcel 1 and the same number is recorded in blip against
		// BO1, with u1 as user.
		service.getWayBill("BO1");
		String lpid = value(db, "select lpid from bilp where biid='BO1' and numb=1");
		assertEquals("BO1", value(db, "select biid from blip where loco=?", lpid));
		assertEquals("u1", value(db, "select usid from bilp where biid='BO1'"));
		// A second request for BO1 fails because it already has a number.
		assertThrows(RuntimeException.class, () -> service.getWayBill("BO1"));

		// A refused request is recorded for the retry job instead of failing.
		service.getWayBill("BO2");
		// BO2 has an empty carrier; the failure leaves a retry row with module Obmafilllpid, lost
		// 1 and stat 0, and no parcel.
		assertEquals("Obmafilllpid|1|0", value(db, "select concat_ws('|',moid,lost,stat) from reerbi where biid='BO2'"));
		assertEquals(0, count(db, "bilp where biid='BO2'"));
		// getWayBillExpressNo throws instead and leaves lost at 1.
		assertThrows(RuntimeException.class, () -> service.getWayBillExpressNo("BO2"));
		assertEquals("1", value(db, "select lost from reerbi where biid='BO2'"));

		db.update("update obma set lpco='ZTO' where biid='BO2'");
		// With carrier ZTO set, the request succeeds and writes one ZTO parcel.
		service.getWayBillExpressNo("BO2");
		assertEquals(1, count(db, "bilp where biid='BO2' and lpco='ZTO'"));
		// The call with 1 and 2 is expected to add parcels 2 and 3 to BO1 and return the number of
		// parcel 2.
		String first = service.getCBExpress("BO1", 1, 2);
		assertEquals("2,3", value(db, "select group_concat(numb order by numb) from bilp where biid='BO1' and numb>1"));
		assertEquals(first, value(db, "select lpid from bilp where biid='BO1' and numb=2"));
	}

	@Test
	void mergedOrdersShareOneWaybill() {
		OrderRows.order(db, "BO1", "KYE", null, "I1", 1);
		OrderRows.order(db, "BO2", "KYE", null, "I2", 1);
		OrderRows.order(db, "BO3", "KYE", null, "I1", 1);
		db.update("update obma set pkno='PK1' where biid in ('BO1','BO2')");
		db.update("update obma set pkno='PK2' where biid='BO3'");
		// Both packing numbers of the unnumbered KYE orders are listed, sorted because the lookup
		// gives no order.
		assertEquals(Arrays.asList("PK1", "PK2"), sorted(service.getobmapkno_ky()));
		// The two orders packed as PK1 get one shared number, stored as one bilp row each.
		service.getky_lpid("PK1");
		assertEquals(1, db.queryForObject("select count(distinct lpid) from bilp where biid in ('BO1','BO2')", Integer.class));
		assertEquals(2, count(db, "bilp where lpco='KYE'"));
		service.getkye_ExpressNo("PK2");
		assertEquals(1, count(db, "bilp where biid='BO3'"));
		// Once both packings are numbered the lookup returns an empty list.
		assertEquals(Collections.emptyList(), service.getobmapkno_ky());
	}

	@Test
	void expressNumbersFromThePoolAndByHand() {
		OrderRows.order(db, "BO1", "SF", null, "I1", 1);
		OrderRows.order(db, "BO2", "SF", null, "I1", 1);
		// Two unused SF numbers in the pool, E1 with the earlier date.
		db.update("insert into expr(lpco,lpid,stat,crdt) values('SF','E1',0,'2026-01-01'),('SF','E2',0,'2026-01-02')");
		assertEquals(Arrays.asList("BO1", "BO2"), sorted(service.getobmabiid(10)));
		// The fsid lookup returns none, while the warehouse form with two true flags returns both
		// orders, and the same call with a third true returns none.
		assertEquals(Collections.emptyList(), service.getobmabiid_fsid(10));
		assertEquals(Arrays.asList("BO1", "BO2"), sorted(service.getobmabiid_fsid_whco(10, "S1", "W1", true, true)));
		assertEquals(Collections.emptyList(), service.getobmabiid_fsid_whco(10, "S1", "W1", true, true, true));
		// BO1 takes E1 from the pool: it is written to bilp and the head, and the pool row is
		// marked stat 1 for BO1.
		service.autoFillLpidHmd(Collections.singletonList("BO1"));
		assertEquals("E1|E1", value(db, "select concat_ws('|',b.lpid,a.lpid) from bilp b join obma a on a.biid=b.biid where b.biid='BO1'"));
		assertEquals("BO1|1", value(db, "select concat_ws('|',biid,stat) from expr where lpid='E1'"));

		// The number X1 goes into BO2's parcel and the service type is stored, read back by
		// getExpresstype; an unknown order gives null.
		service.setExpressInfo("BO2", "X1", "苏州", "华东中心", "021", "SF", "标快");
		assertEquals("X1", value(db, "select lpid from bilp where biid='BO2'"));
		assertEquals("标快", service.getExpresstype("BO2"));
		assertNull(service.getExpresstype("NOPE"));
		// The comma list blanks the number on both parcels rather than deleting them.
		service.cleanExpressOrder("BO1,BO2");
		assertEquals(2, count(db, "bilp where lpid=''"));
		service.fillExpressOrder("BO1", "SF", "E9");
		// E9 is already on BO1, so giving it to BO2 fails, and an empty number is refused as well.
		assertThrows(RuntimeException.class, () -> service.fillExpressOrder("BO2", "SF", "E9"));
		assertThrows(RuntimeException.class, () -> service.fillExpressOrder("BO2", "SF", ""));
		service.updateObmaLpid("BO1", "E9");
		assertEquals("E9", value(db, "select lpid from obma where biid='BO1'"));
		// The carrier list comes back as text in which SF appears in quotes.
		assertTrue(service.queryLpinList().contains("\"SF\""));
	}

	@Test
	void labelDataIsPrinted() {
		OrderRows.order(db, "BO1", "SF", "SF1001", "I1", 1);
		db.update("insert into bilp(biid,numb,lpco,lpid) values('BO1',1,'SF','SF1001')");
		// No sender row exists yet for W1 and SF, so the label lookup fails.
		assertThrows(RuntimeException.class, () -> service.getPrintOrderInfo("SF1001"));
		db.update("insert into baep(whco,expressCompany,contact,mobile,city,address,custid) values('W1','SF','王五','139','苏州','仓库路8号','C001')");
		// The label joins the order and receiver from noin with the sender, address and customer
		// id of the baep row.
		ExportOrderPrintBean label = service.getPrintOrderInfo("SF1001");
		assertEquals("BO1|李四|王五|仓库路8号|C001", String.join("|", label.getOrderBiid(), label.getToName(), label.getFromName(),
				label.getFromAddress(), label.getCustid()));
		// The parcel number passed in is returned on the label.
		assertEquals("2", service.getPrintOrderInfo("SF1001", "2").getNumb());
		assertEquals("BO1", service.getPrintExportOrderMain(Collections.singletonList("SF1001")).get(0).getOrderBiid());
		assertEquals("SF1001", service.getPrintOutOrderMain(Collections.singletonList("BO1")).get(0).getLpid());

		// The check is false until a print configuration row exists for W1 and O1.
		assertFalse(service.checkPrflHzByBiid("BO1"));
		db.update("insert into printpz(whco,owco,type,printNote,stat) values('W1','O1',0,0,0)");
		assertTrue(service.checkPrflHzByBiid("BO1"));
		// Two calls leave prfl at 2 in noin.
		service.updatePrflByBiid("BO1");
		service.updatePrflByBiid("BO1");
		assertEquals("2", value(db, "select prfl from noin where biid='BO1'"));
	}

	/** The orders in code order (the lookups give them unordered). */
	private static List<String> sorted(List<String> biids) {
		// Sorting a copy leaves the service's list untouched and makes the comparison independent
		// of query order.
		List<String> list = new ArrayList<String>(biids);
		Collections.sort(list);
		return list;
	}
}
