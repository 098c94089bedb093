/*
 * Exercises the read side of IOutOrderService against three orders seeded into the database before
 * every test. query(key) builds a parameter map whose "key" entry picks a stored query, and extra
 * entries act as filters. Results come back as a DataGrid: either obmaMainQuery, which maps rows
 * and marks cancelled ones, or findPages. main and biids reduce a grid to a sorted list of biid
 * values, so assertions do not depend on row order. Each test changes rows with plain SQL before a
 * call so that just the wanted order matches.
 */
package com.welridor.order.out.outorder;

import static com.welridor.order.out.outorder.OrderRows.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.service.IOutOrderService;

/** The order queries of the web pages, the jobs and the handhelds. */
class OutOrderQueryTest extends ProgramTest {

	@Autowired
	private IOutOrderService service;

	/**
	 * Runs before each test, so every test starts from the same three orders whatever the previous
	 * one changed.
	 */
	@BeforeEach
	void rows() {
		clean(OrderRows.TABLES);
		OrderRows.owner(db);
		// The fourth argument is the organisation whose orders the queries may show; a later login
		// with another value sees none.
		login("u1", "张三", "301", "0101");
		// The trailing pairs are item and quantity; later sums bear this out, with 2+1=3 for BO1
		// and 2+3=5 for I1 across BO1 and BO2.
		OrderRows.order(db, "BO1", "SF", "SF1001", "I1", 2, "I2", 1);
		OrderRows.order(db, "BO2", "ZTO", null, "I1", 3);
		OrderRows.order(db, "BO3", "SF", null, "I2", 1);
		// Ties BO1 to waybill SF1001, which lookups by waybill and the like_bilp_lpid filter
		// depend on.
		db.update("insert into bilp(biid,numb,lpco,lpid) values('BO1',1,'SF','SF1001')");
		// An obbm row is what puts BO3 among cancelled orders in the filters below.
		db.update("insert into obbm(biid,soco,rema) values('BO3','TBBO3','接口取消')");
	}

	@Test
	void orderPageFiltersOrders() {
		assertEquals(Arrays.asList("BO1", "BO2", "BO3"), main(query("obmaQueryMainDataSql")));
		Map<String, Object> lpid = query("obmaQueryMainDataSql");
		// The like pattern SF10% matches only BO1's waybill.
		lpid.put("like_bilp_lpid", "SF10%");
		assertEquals(Collections.singletonList("BO1"), main(lpid));
		Map<String, Object> open = query("obmaQueryMainDataSql");
		// With "0", orders that have an obbm row drop out; of BO1 and BO2, which both hold I1,
		// neither has one, and BO3 is excluded.
		open.put("eq_e_biid", "0");
		open.put("inco", "I1");
		assertEquals(Arrays.asList("BO1", "BO2"), main(open));
		Map<String, Object> cancelled = query("obmaQueryMainDataSql");
		// With "1" only orders with an obbm row remain; BO1 is also SF but has none, so the total
		// is 1 and the row is flagged 已取消.
		cancelled.put("eq_e_biid", "1");
		cancelled.put("eq_a_lpco", "SF");
		DataGrid grid = service.obmaMainQuery(cancelled, new PageBean());
		assertEquals("已取消", ((Map<?, ?>) grid.getRows().get(0)).get("iscancel"));
		assertEquals(1, grid.getTotal());
		PageBean page = new PageBean();
		// A page of two rows: the total still counts all three orders while the rows hold only
		// two.
		page.setRows(2);
		grid = service.obmaMainQuery(query("obmaQueryMainDataSql"), page);
		assertEquals(3, grid.getTotal());
		assertEquals(2, grid.getRows().size());
		// Orders of another organisation stay hidden.
		login("u2", "李", "301", "0202");
		assertEquals(Collections.emptyList(), main(query("obmaQueryMainDataSql")));
		// An unknown key is refused with a RuntimeException instead of an empty grid.
		assertThrows(RuntimeException.class, () -> service.obmaMainQuery(query("noSuchQuery"), new PageBean()));
	}

	@Test
	void savedQueriesOfOrders() {
		db.update("update obma set flag=17 where biid in ('BO1','BO2')");
		// Filling gqty for BO1 alone makes it the only finished order, with progress reported as
		// 100.
		db.update("update oude set gqty=qty where biid='BO1'");
		db.update("insert into lobd(biid,obid,soco) values('LO1','BO2','TBBO2')");
		DataGrid finished = service.obmaMainQuery(query("finorderOutOrderQuery"), new PageBean());
		assertEquals(Collections.singletonList("BO1"), biids(finished));
		assertEquals("100", String.valueOf(((Map<?, ?>) finished.getRows().get(0)).get("progress")));
		assertEquals(Arrays.asList("BO1", "BO2"), biids(service.findPages(query("selectSocoOutOrder"), new PageBean())));
		// Only BO1 gets stat 20, and it alone comes back from the truck query.
		db.update("update obma set stat=20 where biid='BO1'");
		assertEquals(Collections.singletonList("BO1"), biids(service.findPages(query("truckOrderSerchObma"), new PageBean())));

		// flag 13 with erro '1' is what places BO2 in the error query.
		db.update("update obma set flag=13, erro='1' where biid='BO2'");
		assertEquals(Collections.singletonList("BO2"), biids(service.obmaMainQuery(query("errorQueryMainDataSql"), new PageBean())));
		db.update("update obma set flag=11, skus='I1', qtst='3', fastStat=0 where biid='BO2'");
		assertEquals("1", String.valueOf(((Map<?, ?>) service.findPages(query("selectStockOutPlan"), new PageBean()).getRows().get(0)).get("ct")));
		// tqty now equals BO2's quantity of 3, so the lock query lists it.
		db.update("update oude set tqty=3 where biid='BO2'");
		assertEquals(Collections.singletonList("BO2"), biids(service.findPages(query("lockOrderQueryDataSql"), new PageBean())));
		// Adds 49 lines to BO2's single seeded line, giving it 50 lines of I1 before the many-sku
		// query runs.
		for (int i = 0; i < 49; i++) {
			db.update("insert into oude(biid,inco,baco,qty) values('BO2','I1','I1',1)");
		}
		assertEquals("I1", ((Map<?, ?>) service.findPages(query("selectObmaSkuMore"), new PageBean()).getRows().get(0)).get("gco"));

		Map<String, Object> lines = query("oudeQueryDetailDataSql");
		lines.put("eq_a_biid", "BO1");
		assertEquals(2, service.findPages(lines, new PageBean()).getTotal());
		// The same filter under three detail keys; each counts BO1's two lines.
		lines.put("key", "oudeWeighQueryDetail");
		assertEquals(2, service.findPages(lines, new PageBean()).getTotal());
		lines.put("key", "owcoForOrderSQL");
		assertEquals(2, service.findPages(lines, new PageBean()).getTotal());
		Map<String, Object> items = query("outOrderSerchInve");
		items.put("eq_a_gco", "I3");
		assertEquals("1", String.valueOf(((Map<?, ?>) service.findPages(items, new PageBean()).getRows().get(0)).get("ispk")));
		// The pkln row links pick task PT1 to BO1, so the one-review detail query for PT1 returns
		// BO1's two lines.
		db.update("insert into pkln(biid,oubi,inco,qty) values('PT1','BO1','I1',2)");
		Map<String, Object> oqc = query("oudeOneOqcQueryDetail");
		oqc.put("ptmabiid", "PT1");
		assertEquals(2, service.findPages(oqc, new PageBean()).getTotal());
	}

	@Test
	void ordersAreLookedUp() {
		// The lookup accepts a waybill number or an order id, and returns null when neither
		// matches.
		assertEquals("BO1", service.getOutOrderBiid("SF1001"));
		assertEquals("BO2", service.getOutOrderBiid("BO2"));
		assertNull(service.getOutOrderBiid("NOPE"));
		assertEquals("BO2", service.getBiidBySoco("TBBO2"));
		assertEquals("BO1", service.getBiidByBiidOrLpid("SF1001").getBiid());
		// A second waybill for BO1 must not stop a lookup by order id; the row is deleted straight
		// after so later lookups see one waybill.
		db.update("insert into bilp(biid,numb,lpco,lpid) values('BO1',2,'SF','SF1001-2')");
		assertEquals("BO1", service.getBiidByBiidOrLpid("BO1").getBiid());
		db.update("delete from bilp where lpid='SF1001-2'");
		// Both waybill and carrier must match; the same number with ZTO gives null.
		assertEquals("BO1", service.getOutOrderInfo("SF1001", "SF").get("obid"));
		assertNull(service.getOutOrderInfo("SF1001", "ZTO"));
		assertEquals(2, service.getListByBiid("BO1").size());
		assertEquals(2, service.getOrderSkuListByBiid("BO1").size());
		assertTrue(service.getDetailInfoByBiid("BO1").contains("台灯"));
		// Quantities are returned as text with four decimals: 2 + 1 = "3.0000", with or without
		// the second argument.
		assertEquals("3.0000", service.getSumQtyByBiid("BO1", null));
		assertEquals("3.0000", service.getSumQtyByBiid("BO1", "1"));
		List<OrderSkuBean> summed = service.getOrderListByBiids(Arrays.asList("BO1", "BO2"));
		assertEquals("I1=5.0000", summed.get(0).getInco() + "=" + summed.get(0).getQty());
		assertEquals("SF", service.getObmaBybiid("BO1").get(0).get("lpco"));
		assertNull(service.getOrtyBybiid("BO1"));
		assertNull(service.getRematerBybiid("BO1"));
		// BO1 and BO2 have different carriers, SF and ZTO, and the combined info carries an empty
		// lpco.
		assertEquals("M", service.getSocosInfo(Arrays.asList("BO1", "BO2")).getInty());
		assertEquals("", service.getSocosInfo(Arrays.asList("BO1", "BO2")).getLpco());

		db.update("update obma set skus='I1', qtst='3' where biid='BO2'");
		// Only pickable items (inpr P or G) are listed, and fewer orders than asked for is refused.
		assertEquals(0, service.getStockOutPlanDetails("3", "I1", "W1", "O1", 1, "ZTO").size());
		// Only BO2 matches, so asking for two orders throws while asking for one returns no
		// pickable lines.
		assertThrows(RuntimeException.class, () -> service.getStockOutPlanDetails("3", "I1", "W1", "O1", 2, "ZTO"));
		// With fastStat 1, BO2's open quantity of 3 shows as unfinished.
		db.update("update obma set fastStat=1 where biid='BO2'");
		assertEquals("3.0000", service.getFastNotFinish("W1", "O1").get(0).getQty());

		db.update("update obma set flag=17, inty='S' where biid='BO2'");
		// Refused until a printpz row exists for warehouse W1 and owner O1.
		assertThrows(RuntimeException.class, () -> service.getBiidByInfo("ZTO", "O1", "I1"));
		db.update("insert into printpz(whco,owco,type,stat) values('W1','O1',0,0)");
		assertEquals("BO2", service.getBiidByInfo("ZTO", "O1", "I1"));
		assertTrue(service.queryShcolist().contains("S1"));
		assertTrue(service.findByWhar().contains("A"));
		assertTrue(service.findByPwid().contains("W1-A"));
	}

	@Test
	void jobsReadTheirOrders() {
		db.update("update obma set whco='JS1', ryti=1 where biid='BO2'");
		assertEquals(Collections.singletonList("BO2"), Collections.singletonList(service.getObmaList(10).get(0).getBiid()));
		db.update("update obma set isbi=null");
		// Once isbi is cleared on every order, the paged job list holds four entries.
		assertEquals(4, service.getObmaList(0, 10).size());
		// BO3 carries the cancel row, so it heads the list of orders to close.
		assertEquals("BO3", service.getCloseOrderList(0, 10).get(0).get("biid"));
		// flag 13 and a tare weight make BO1 a weighing candidate for W1 only; a code holding a
		// quote matches nothing and does not fail.
		db.update("update obma set flag=13, tawe=1.5 where biid='BO1'");
		assertEquals("BO1", service.getWeigInfo(10L, "W1").get(0).get("biid"));
		assertEquals(0, service.getWeigInfo(10L, "W2").size());
		assertEquals(0, service.getWeigInfo(10L, "W'1").size());
		// After updateStatus, BO1 no longer shows up for weighing when the warehouse is null.
		service.updateStatus("BO1", true);
		assertEquals(0, service.getWeigInfo(10L, null).size());
	}

	/**
	 * The "key" entry names the stored query; callers add filters to the returned mutable map.
	 */
	private static Map<String, Object> query(String key) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("key", key);
		return map;
	}

	private List<String> main(Map<String, Object> map) {
		return biids(service.obmaMainQuery(map, new PageBean()));
	}

	/**
	 * Sorts so assertions ignore row order; a row without biid becomes the text "null".
	 */
	private static List<String> biids(DataGrid grid) {
		List<String> biids = new ArrayList<String>();
		for (Object row : grid.getRows()) {
			biids.add(String.valueOf(((Map<?, ?>) row).get("biid")));
		}
		Collections.sort(biids);
		return biids;
	}
}
