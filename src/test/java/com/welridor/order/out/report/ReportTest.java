/*
 * Integration tests for the report services, run against the test database through the db, login
 * and clean helpers of ProgramTest. Before each test the three orders BO1 to BO3 are written
 * through ReportFixture.order. Each test then seeds the tables its service reads, calls the
 * service, and finds result rows with ReportFixture.row and num. The paged lookups all go through
 * findPages, and the "key" entry of the parameter map selects the query. Filter entries such as
 * eq_a_whco, time or countAll travel in the same map.
 */
package com.welridor.order.out.report;

import static com.welridor.order.out.report.ReportFixture.ORDER_TABLES;
import static com.welridor.order.out.report.ReportFixture.map;
import static com.welridor.order.out.report.ReportFixture.num;
import static com.welridor.order.out.report.ReportFixture.order;
import static com.welridor.order.out.report.ReportFixture.page;
import static com.welridor.order.out.report.ReportFixture.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.core.domain.DataGrid;
import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.domain.report.JdtwoconfirmBean;
import com.welridor.order.out.service.report.IBkSkuService;
import com.welridor.order.out.service.report.ICheckPerformanceService;
import com.welridor.order.out.service.report.IJdtwoconfirmService;
import com.welridor.order.out.service.report.IKdlogReportService;
import com.welridor.order.out.service.report.IObmafhkbService;
import com.welridor.order.out.service.report.IPkPerformanceService;
import com.welridor.order.out.service.report.ISapDspriceViewService;
import com.welridor.order.out.service.report.ISapInveViewService;
import com.welridor.order.out.service.report.ISapSoViewService;
import com.welridor.order.out.service.report.ISapTranpriceViewService;
import com.welridor.order.out.service.report.IStockReportService;
import com.welridor.order.out.service.report.IWeigPerformanceService;

/** The report lookups, the performance reports, the shipping board, the express log and the JD confirmation. */
class ReportTest extends ProgramTest {

	@Autowired
	private IBkSkuService bkSkuService;
	@Autowired
	private IWeigPerformanceService weigPerformanceService;
	@Autowired
	private ISapDspriceViewService sapDspriceViewService;
	@Autowired
	private ISapInveViewService sapInveViewService;
	@Autowired
	private ISapSoViewService sapSoViewService;
	@Autowired
	private ISapTranpriceViewService sapTranpriceViewService;
	@Autowired
	private ICheckPerformanceService checkPerformanceService;
	@Autowired
	private IPkPerformanceService pkPerformanceService;
	@Autowired
	private IObmafhkbService obmafhkbService;
	@Autowired
	private IStockReportService stockReportService;
	@Autowired
	private IKdlogReportService kdlogReportService;
	@Autowired
	private IJdtwoconfirmService jdtwoconfirmService;

	/** BO1 (2×I1 at 20, 1×I2 at 30) and BO2 (2×I1 at 20) are open; BO3 (1×I2 at 30) is cancelled. */
	@BeforeEach
	void orders() {
		// Organisation 0101 is also the orid that ReportFixture.order writes on every order head.
		login("u1", "张三", "301", "0101");
		// ORDER_TABLES includes obbm, so the cancellation row added below is cleared too, and
		// every test starts with exactly BO1, BO2 and BO3.
		clean(ORDER_TABLES);
		order(db, "BO1", "W1", "Normal", "11", null, "I1", 2, 20, "I2", 1, 30);
		// BO2 is open with flag 13 rather than 11, so the reports that split open orders by flag
		// see one order of each.
		order(db, "BO2", "W1", "Normal", "13", null, "I1", 2, 20);
		order(db, "BO3", "W1", "Normal", "100", null, "I2", 1, 30);
		// BO3 is cancelled twice over: by its flag 100 and by its row in obbm.
		db.update("insert into obbm(biid,soco,crdt) values ('BO3','SO-BO3',NOW())");
	}

	@Test
	void reportLookupsPageTheTemplatesOfTheirKeys() {
		clean("pkwe", "sap_dspriceview", "sap_inveView", "sap_soview", "wms_soview", "sap_tranpriceview");
		// BO2 keeps an eddt of now, and BO3 is cancelled. The 24-hour noLockOrderQuery below
		// should therefore find BO1 alone.
		db.update("update obma set eddt=NOW() - interval 30 hour where biid in ('BO1','BO3')");
		// u1 weighed BO1 and BO2, and u2 weighed BO2 as its second weighing (numb 2).
		// weigPerformanceQuery should therefore give u1 a qty of 2.
		db.update("insert into pkwe(biid,numb,orid,usid,usna,crdt) values ('BO1','1','0101','u1','张三',NOW()),"
				+ "('BO2','1','0101','u1','张三',NOW()),('BO2','2','0101','u2','李四',NOW())");

		// countAll and amountAll are totals supplied by the caller, and prate is relative to them.
		// I2 sums to 60 over BO1 and BO3 (30 each), and 60 / 100 gives 0.6.
		DataGrid sku = bkSkuService.findPages(map("key", "bkSkuQuery", "countAll", "4", "amountAll", "100"), page());
		assertEquals(2, sku.getTotal());
		Map<String, Object> i2 = row(sku, "inco", "I2");
		assertEquals(2, num(i2, "count"));
		assertEquals(60, num(i2, "pric"));
		assertEquals(0.6, num(i2, "prate"), 1e-9);
		// The key must be 4L, a Long, because row compares with equals and an Integer 4 never
		// equals a Long. Count 4 matches the fixture's four order lines, and amount 100 is the sum
		// of their appr values, 20+30+20+30.
		Map<String, Object> all = row(bkSkuService.findPages(map("key", "bkSkuCount", "eq_a_whco", "W1"), page()), "count", 4L);
		assertEquals(100, num(all, "amount"));
		DataGrid noLock = bkSkuService.findPages(map("key", "noLockOrderQuery", "time", "24"), page());
		assertEquals(1, noLock.getTotal());
		row(noLock, "biid", "BO1");
		DataGrid weighed = weigPerformanceService.findPages(map("key", "weigPerformanceQuery"), page());
		assertEquals(2, num(row(weighed, "usid", "u1"), "qty"));
		// pkwe rows carry no organisation name, so orgn comes from the query's own join on the
		// weigher.
		assertEquals("一仓组织", row(weighed, "usid", "u2").get("orgn"));

		// These rows feed the lookup reports directly in the main database. SapViewSyncTest covers
		// how the tables are filled from SAP.
		db.update("insert into sap_dspriceview values ('SAP-I1','C1',1,'12.5'),('SAP-I2','C1',0,'0')");
		db.update("insert into sap_inveView values ('I1','SAP-I1','C1','Y'),('I2','SAP-I2','C1','N')");
		db.update("insert into wms_soview values ('SAP-I1','1000','10'),('SAP-I2','1000','10')");
		db.update("insert into sap_soview values ('SAP-I1','1000','10'),('SAP-I2',null,'10')");
		db.update("insert into sap_tranpriceview values ('I1','SAP-I1','6000',null,'1008',5,NOW()),"
				+ "('I2','SAP-I2','6000','7000','1009',0,NOW())");
		assertEquals("I1", row(sapDspriceViewService.findPages(map("key", "dspriceViewQuery"), page()), "asco", "SAP-I1").get("gco"));
		// Of the two items, only I1 has isex 'Y', so the eq_a_isex filter leaves one row.
		DataGrid inveView = sapInveViewService.findPages(map("key", "inveViewQuery", "eq_a_isex", "Y"), page());
		assertEquals(1, inveView.getTotal());
		assertEquals("台灯", row(inveView, "inco", "I1").get("gna"));
		// SAP-I1 has equal rows in sap_soview and wms_soview, and it is not listed. SAP-I2, whose
		// sap_soview soid is null, is the single row returned.
		DataGrid soView = sapSoViewService.findPages(map("key", "soviewQuery"), page());
		assertEquals(1, soView.getTotal());
		assertEquals("I2", row(soView, "asco", "SAP-I2").get("gco"));
		DataGrid tranprice = sapTranpriceViewService.findPages(map("key", "tranpriceViewQuery"), page());
		// I1's tocoid is null in sap_tranpriceview, yet the report shows 8000 for it.
		assertEquals("8000", row(tranprice, "inco", "I1").get("tocoid"));
		// Price 5 shows as maintained (已维护), and price 0 for I2 shows as not maintained (未维护).
		assertEquals("已维护", row(tranprice, "inco", "I1").get("pric"));
		assertEquals("未维护", row(tranprice, "inco", "I2").get("pric"));

		// Any service sharing this key-based findPages rejects a key it does not know. The message
		// names that key.
		RuntimeException unknown = assertThrows(RuntimeException.class,
				() -> bkSkuService.findPages(map("key", "noSuchReport"), page()));
		assertTrue(unknown.getMessage().contains("noSuchReport"), unknown.getMessage());
	}

	@Test
	void reviewPerformanceSumsOrdersAndQuantitiesPerReviewer() {
		clean("rema", "rede");
		// Marking BO1 with isbi '1' makes it the one order behind sboqty 1, and its 2+1 pieces
		// give sbqty 3.
		db.update("update obma set isbi='1' where biid='BO1'");
		db.update("insert into rema(biid,soco,flag,orid,whco,crus,crna,crdt) values ('RM1','BO1','11','0101','W1','u1','张三',"
				+ "'2026-12-10 10:00:00'),('RM2','BO2','11','0101','W1','u1','张三','2026-12-11 10:00:00'),"
				+ "('RM3','BO3','11','0101','W1','u2','李四','2026-11-11 10:00:00')");
		db.update("insert into rede(biid,roid,inco,qty) values ('RM1','1','I1',2),('RM1','2','I2',1),('RM2','1','I1',2),"
				+ "('RM3','1','I2',1)");

		DataGrid grid = checkPerformanceService.findDataMap(map("mincrdt", "2026-12-01", "maxcrdt", "2026-12-31 23:59:59"), page());
		assertEquals(1, grid.getTotal());
		Map<String, Object> u1 = row(grid, "crus", "u1");
		assertEquals(2, num(u1, "orderNum"));
		assertEquals(5, num(u1, "orderQty"));
		assertEquals(70, num(u1, "appr"));
		assertEquals(1, num(u1, "sboqty"));
		assertEquals(3, num(u1, "sbqty"));
		assertEquals(1, num(u1, "sp1oqty"));
		assertEquals("店铺一", u1.get("shna"));
		// An shco filter with no matching shop removes every row.
		assertEquals(0, checkPerformanceService.findDataMap(map("mincrdt", "2026-12-01", "shco", "S9"), page()).getTotal());
	}

	@Test
	void pickingPerformanceCountsPickedOrdersPerPickerAndOrderType() {
		clean("pkma", "pkde", "pkln");
		// BO1 keeps isbi '0' and BO2 gets '1', so the two pickers land in different columns: u1's
		// order in moqty, u2's in soqty and sqty.
		db.update("update obma set isbi='1' where biid='BO2'");
		db.update("insert into pkma(biid,flag,orid,whco,crdt,chus,chna,chdt) values ('PM1','11','0101','W1',NOW(),'u1','张三',NOW()),"
				+ "('PM2','11','0101','W1',NOW(),'u2','李四',NOW())");
		db.update("insert into pkde(biid,roid,pbid,pbty,inco,qty,crdt) values ('PM1','1','BO1','outOrder','I1',2,NOW()),"
				+ "('PM1','2','BO1','outOrder','I2',1,NOW()),('PM2','1','BO2','outOrder','I1',2,NOW())");
		// The pkln rows differ in qty and stat, and the expected bqty differs between the pickers:
		// 3 for u1 and 0 for u2.
		db.update("insert into pkln(biid,roid,inco,qty,usid,usna,outy,stat,crdt) values ('PT1','1','I1',3,'u1','张三','outOrder',2,NOW()),"
				+ "('PT2','1','I1',2,'u2','李四','outOrder',1,NOW())");

		DataGrid grid = pkPerformanceService.findDataListByMap(map("orderType", "OUTORDER"), page());
		assertEquals(2, grid.getTotal());
		// A crdt window around now returns the same two pickers as no window at all.
		assertEquals(2, pkPerformanceService.findDataListByMap(map("orderType", "OUTORDER", "mincrdt", "2026-01-01", "maxcrdt", "2999-12-31"), page()).getTotal());
		Map<String, Object> u1 = row(grid, "chus", "u1");
		assertEquals("销售订单发货", u1.get("ordertype"));
		assertEquals(3, num(u1, "qty"));
		assertEquals(3, num(u1, "bqty"));
		assertEquals(1, num(u1, "moqty"));
		Map<String, Object> u2 = row(grid, "chus", "u2");
		assertEquals(1, num(u2, "soqty"));
		assertEquals(2, num(u2, "sqty"));
		assertEquals(0, num(u2, "bqty"));
		// Every pkde row has pbty outOrder, so the TRANPLAN type finds nothing.
		assertEquals(0, pkPerformanceService.findDataListByMap(map("orderType", "TRANPLAN"), page()).getTotal());
		// With no orderType, or an empty one, the type column is labelled 全部 instead of a single
		// order type.
		assertEquals("全部", row(pkPerformanceService.findDataListByMap(map("shco", "S1"), page()), "chus", "u1").get("ordertype"));
		assertEquals("全部", row(pkPerformanceService.findDataListByMap(map("orderType", ""), page()), "chus", "u1").get("ordertype"));
		// Transfer orders: their count and their quantity read the same field.
		db.update("update obma set isbi='2' where biid='BO1'");
		// After isbi changes to '2', BO1 is counted in toqty and tqty.
		Map<String, Object> transfer = row(pkPerformanceService.findDataListByMap(map("orderType", "OUTORDER"), page()), "chus", "u1");
		assertEquals(1, num(transfer, "toqty"));
		assertEquals(3, num(transfer, "tqty"));
	}

	@Test
	void shippingBoardIsRebuiltFromTheOrders() {
		// The OLD row stands for a stale board entry, and addfhkb must delete it while rebuilding.
		clean("fhkb");
		db.update("insert into fhkb(whco,shco,type,ordercount) values ('OLD','OLD','allordercount',9)");

		// addfhkb is called with shop S1, and every other filter is left empty.
		obmafhkbService.addfhkb("S1", "", "", "", "", "", "", "", "");
		assertEquals(0, (int) db.queryForObject("select count(1) from fhkb where whco='OLD'", Integer.class));
		Map<String, Object> board = row(obmafhkbService.findPages(map("key", "obmafhkbQuery"), page()), "whco", "W1");
		assertEquals(3, num(board, "allordercount"));
		// allorderprice weighs each line by its quantity: 2×20 + 1×30 + 2×20 + 1×30 = 140. This
		// differs from the plain appr sum of 100 used by bkSkuCount.
		assertEquals(140, num(board, "allorderprice"));
		assertEquals(1, num(board, "cancleordercount"));
		assertEquals(1, num(board, "formalordercount"));
		assertEquals(1, num(board, "taskordercount"));
		// No order has an olma row, and the count is 2, so the cancelled BO3 is not among the
		// unshipped orders.
		assertEquals(2, num(board, "nostockoutcount"));

		// Shop S9 has no orders, so the rebuild fails with 暂无数据 (no data).
		RuntimeException none = assertThrows(RuntimeException.class,
				() -> obmafhkbService.addfhkb("S9", "", "", "", "", "", "", "", ""));
		assertTrue(none.getMessage().contains("暂无数据"), none.getMessage());
		// The W1 row from the first call is gone as well, so the failing rebuild still empties
		// fhkb before it throws.
		assertEquals(0, (int) db.queryForObject("select count(1) from fhkb", Integer.class));
	}

	@Test
	void stockLowReportRowsAreMarkedHandled() {
		clean("stlowms");
		db.update("insert into stlowms(id,stat) values (1,0),(2,0),(3,0)");

		// The ids arrive as strings, and the return value is the number of rows changed. Id 9 does
		// not exist, so 1, 2 and 9 give 2.
		assertEquals(2, stockReportService.updateStatById(Arrays.asList("1", "2", "9")));
		assertEquals("1,1,0", db.queryForObject("select group_concat(stat order by id) from stlowms", String.class));
	}

	@Test
	void expressLogListsAndDeletesTheWaybillErrors() {
		clean("reerbi");
		// BO1 has two errors, one under Obmafilllpid and one under oqc. BO2 has one under
		// Obmafilllpid.
		db.update("insert into reerbi(biid,moid,stat,lost,rema,crdt) values ('BO1','Obmafilllpid',0,2,'取号失败',NOW()),"
				+ "('BO2','Obmafilllpid',0,1,'取号失败',NOW()),('BO1','oqc',0,1,'确认失败',NOW())");
		// The log lists only the two Obmafilllpid rows; the oqc row is left out.
		assertEquals(2, kdlogReportService.findPages(map("key", "kdlogReportQuery"), page()).getTotal());

		// The delete is keyed on biid together with the Obmafilllpid module, so BO1's oqc row
		// survives.
		kdlogReportService.deletebybiid_moid(Collections.singletonList("BO1"));
		assertEquals("BO1:oqc,BO2:Obmafilllpid",
				db.queryForObject("select group_concat(biid,':',moid order by biid) from reerbi", String.class));
	}

	@Test
	void jdSecondConfirmationIsStoredOnlyWhenTheCarrierConfirms() {
		clean("blip", "jdqe");
		// Only BO1 has a blip row, under carrier JD with waybill JD001.
		db.update("insert into blip(biid,lpco,loco,stat,crdt) values ('BO1','JD','JD001',0,NOW())");

		// A successful confirmation sets blip.stat to 1 and stores a jdqe row that the JD001 lpid
		// filter finds.
		assertEquals("订单[BO1]确认成功", jdtwoconfirmService.addhead_jdconfirm(confirmation("BO1", "JD001")));
		assertEquals(1, (int) db.queryForObject("select stat from blip where biid='BO1'", Integer.class));
		assertEquals(1, jdtwoconfirmService.findPages(map("key", "jdtwoconfirmQuery", "eq_a_lpid", "JD001"), page()).getTotal());

		// BO2 has no blip row, so the call returns an error text instead of throwing, and no jdqe
		// row is written for it.
		String failed = jdtwoconfirmService.addhead_jdconfirm(confirmation("BO2", "JD002"));
		assertTrue(failed.startsWith("订单[BO2]获取获取京配异常"), failed);
		assertEquals("BO1", db.queryForObject("select group_concat(biid) from jdqe", String.class));
	}

	/**
	 * The bean has a fixed user, creation time and remark, so only the order and the waybill vary
	 * between calls.
	 */
	private static JdtwoconfirmBean confirmation(String biid, String lpid) {
		JdtwoconfirmBean bean = new JdtwoconfirmBean();
		bean.setBiid(biid);
		bean.setLpid(lpid);
		bean.setCrus("u1");
		bean.setCrdt("2026-12-17 12:00:00");
		bean.setRema("二次确认");
		return bean;
	}
}
