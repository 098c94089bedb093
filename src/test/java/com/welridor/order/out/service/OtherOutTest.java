/*
 * Drives the other-out bill through its lifecycle against the database. A bill is created with
 * addHead, filled with addDetail or an Excel import, and approved, and stnu is read after each
 * step. addDetail reserves usable stock (uqty) at once and deleting a line releases it. Approval
 * then takes on-hand stock (qty) without touching uqty again. Pushed bills arrive approved in one
 * call, and autoConsDeduct turns open consumable records into a single approved other-out.
 */
package com.welridor.order.out.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.api.order.out.domain.OodeDBean;
import com.welridor.api.order.out.domain.OomaMBean;
import com.welridor.core.domain.excel.ReadExcelBean;
import com.welridor.order.out.domain.ConsBean;
import com.welridor.order.out.domain.OtdtMBean;

/** Other-out bills, other-out pushed through the interfaces, the other-out type dictionary, consumable usage
 * records and the automatic consumable other-out. */
class OtherOutTest extends ServiceFixture {

	@Autowired
	private IOtheroutService otherOut;
	@Autowired
	private IOtdtService types;
	@Autowired
	private IConsService consumables;

	@BeforeEach
	void tables() {
		// Only these tables are reset. whid persists between tests, which is why the tests write
		// it with replace.
		clean("ooma", "oode", "slst", "stnu", "orlo", "erbi", "otdt", "cons", "cwcf", "obma");
	}

	@Test
	void otherOutBillTakesStockWhenApproved() {
		stock("W1-A-01", "I1", "B1", 10);
		stock("W1-A-02", "I2", "B1", 5);
		// addHead generates the bill number and returns it on the bean. crus, cotl and orid are
		// filled in by the service, since head() sets none of them.
		String biid = otherOut.addHead(head()).getBiid();
		assertEquals(1, count("select count(*) from ooma where biid=? and buty='otherOut' and cotl='C1' and orid='0101' and crus='u1'", biid));
		otherOut.addDetail(line(biid, "I1", "04", "W1-A-01", 2));
		// bxfl 05 marks an SAP barcode. SAP-I2 is resolved to item I2 and stored as barcode I2
		// with bxfl 04 and the batch found at the location.
		otherOut.addDetail(line(biid, "SAP-I2", "05", "W1-A-02", 3));
		// A second line for the same barcode and location merges into the first: 2 + 1 = 3.
		otherOut.addDetail(line(biid, "I1", "04", "W1-A-01", 1));
		assertEquals(3, count("select qty from oode where biid=? and baco='I1'", biid));
		assertEquals(1, count("select count(*) from oode where biid=? and baco='I2' and bxfl='04' and btno='B1'", biid));
		// Usable stock is reserved as lines are added: 10 - 3 = 7.
		assertEquals(7, count("select uqty from stnu where inco='I1'"));
		// Sums the lines: 2 + 3 + 1 = 6.
		assertEquals(6.0, otherOut.getCheckSumQtyData(biid));
		List<Map<String, Object>> print = otherOut.getPrintdetail(biid);
		// Print row 2 carries the same sum.
		assertEquals(6.0, print.get(2).get("num"));
		// Returns the warehouse name, not its code.
		assertEquals("一号仓", otherOut.getwhco(biid));

		// The argument is a row number. Deleting row 00002, the I2 line, returns its 3 to uqty: 2
		// + 3 = 5.
		otherOut.delDetailByBaco(biid, "00002");
		assertEquals(5, count("select uqty from stnu where inco='I2'"));
		OomaMBean approve = new OomaMBean();
		approve.setBiid(biid);
		// Approval sets flag 11 and takes on-hand qty down to 10 - 3 = 7. uqty stays at 7 because
		// the reservation already covered it.
		otherOut.appOrder(approve);
		assertEquals(11, count("select flag from ooma where biid=?", biid));
		assertEquals(7, count("select qty from stnu where inco='I1'"));
		assertEquals(7, count("select uqty from stnu where inco='I1'"));
		assertEquals(0, count("select count(*) from slst"));
		// An approved bill refuses a second approval.
		assertEquals("单据[" + biid + "]已审核,不能修改!", assertThrows(RuntimeException.class, () -> otherOut.appOrder(approve)).getMessage());
	}

	@Test
	void otherOutDetailChecksStockAndImportsSheets() {
		stock("W1-A-01", "I1", "B1", 2);
		String biid = otherOut.addHead(head()).getBiid();
		// None of these failed adds leaves a line, as the zero oode count below confirms. The
		// failures are: no stock for the item at the location, an unknown SAP barcode, and a
		// quantity above the 2 on hand.
		assertEquals("条码[I2]库位[W1-A-01]无库存!", assertThrows(RuntimeException.class,
				() -> otherOut.addDetail(line(biid, "I2", "04", "W1-A-01", 1))).getMessage());
		assertEquals("SAP条码[SAP-X]对应商品不存在!", assertThrows(RuntimeException.class,
				() -> otherOut.addDetail(line(biid, "SAP-X", "05", "W1-A-01", 1))).getMessage());
		assertThrows(RuntimeException.class, () -> otherOut.addDetail(line(biid, "I1", "04", "W1-A-01", 3)));
		OomaMBean unknown = head();
		unknown.setWhco("W9");
		assertEquals("仓库编码[W9]不存在!", assertThrows(RuntimeException.class, () -> otherOut.addHead(unknown)).getMessage());

		Map<String, Object> target = Collections.<String, Object>singletonMap("biid", biid);
		List<ReadExcelBean> sheet = Arrays.asList(row("I1", "04", "W1-A-01", "2"));
		// The row filter writes nothing and returns false. The complete filter then writes the
		// sheet to the bill named by target's biid.
		assertFalse(otherOut.onExcelRowFilter(sheet, target));
		assertEquals(0, count("select count(*) from oode"));
		otherOut.onExcelCompleteFilter(sheet, target);
		assertEquals(2, count("select qty from oode where biid=?", biid));
		// Without a biid in the target map the import fails.
		assertThrows(RuntimeException.class, () -> otherOut.onExcelCompleteFilter(sheet, Collections.<String, Object>emptyMap()));
	}

	@Test
	void pushedOtherOutIsApprovedAtOnceAndItsStateRecorded() {
		// Registers W1 itself as a location, so pushed lines without a location land on W1.
		db.update("replace into whid(gco,gna,whco,whty,stat,whar,pwid) values('W1','一号仓','W1','10',1,'A','W1')");
		stock("W1", "I1", "B2", 6);
		stock("W1", "I2", "B2", 6);
		login("自动作业", "JOBS", "301", "01");
		OomaMBean head = head();
		head.setBiid("QT-EXT-1");
		// The caller supplies the biid. Head and lines are written and approved in one call, so
		// stock drops at once: 6 - 2 = 4.
		otherOut.pushOtherout(head, Arrays.asList(line("QT-EXT-1", "I1", "04", null, 2), line("QT-EXT-1", "I2", "04", null, 1)));
		assertEquals(11, count("select flag from ooma where biid='QT-EXT-1' and orid='0101'"));
		assertEquals(2, count("select count(*) from oode where biid='QT-EXT-1' and whid='W1'"));
		assertEquals(4, count("select qty from stnu where inco='I1'"));
		assertEquals(5, count("select count(*) from orlo where biid='QT-EXT-1' and module='otherOut'"));
		// A biid that was already received is refused, even with no lines.
		assertEquals("其他出库[QT-EXT-1]单已接收", assertThrows(RuntimeException.class,
				() -> otherOut.pushOtherout(head, Collections.<OodeDBean>emptyList())).getMessage());

		// Success sets stat 1. Each failure for the same biid raises lost by one and keeps the
		// latest remark.
		otherOut.setBiidStat("QT-EXT-1", "otherOut", true, "ok");
		otherOut.setBiidStat("QT-EXT-2", "otherOut", false, "bad");
		otherOut.setBiidStat("QT-EXT-2", "otherOut", false, "bad");
		assertEquals(1, count("select stat from erbi where biid='QT-EXT-1'"));
		assertEquals(2, count("select lost from erbi where biid='QT-EXT-2' and stat=0"));
		assertEquals("bad", db.queryForObject("select rema from erbi where biid='QT-EXT-2'", String.class));
	}

	@Test
	void otherOutTypesAreUniqueByCodeAndName() {
		types.addHead(type("01", "报废", "1"));
		types.addHead(type("02", "样品", "0"));
		// A clash on name alone is refused, and so is a clash on code alone just below.
		assertEquals("不能存在相同的类型编码或者类型名称!", assertThrows(RuntimeException.class, () -> types.addHead(type("03", "报废", "1"))).getMessage());
		assertThrows(RuntimeException.class, () -> types.addHead(type("01", "其他", "1")));
		types.editHeadOtdt(type("02", "样品出库", "1"));
		// Returns a JSON array of code and text pairs, showing the renamed type.
		assertEquals("[{\"code\":\"01\",\"text\":\"报废\"},{\"code\":\"02\",\"text\":\"样品出库\"}]", types.queryOtdtList());
		assertEquals("01", types.getOtdt(value("select id from otdt where dyco='01'")).getDyco());
		types.delHead("01");
		// Deleting a code that is already gone fails.
		assertEquals("删除失败!", assertThrows(RuntimeException.class, () -> types.delHead("01")).getMessage());
	}

	@Test
	void consumableUsageIsRecordedPerBox() {
		consumables.addCons(usage("PC1", "BX1", "I3", "O1", 2));
		ConsBean more = usage("PC1", "BX1", "I3", "O1", 1);
		// Same order, box and item as the stored record, so updateCons adds to it: 2 + 1 = 3.
		assertTrue(consumables.checkExistCons(more));
		consumables.updateCons(more);
		assertEquals(3, count("select qty from cons where biid='PC1'"));
		assertTrue(consumables.checkExistByBiid("PC1", "C"));
		assertTrue(consumables.checkExistConsBySoco("PC1"));
		// The owner code is checked on add.
		assertEquals("货主编码[O9]不存在!", assertThrows(RuntimeException.class, () -> consumables.addCons(usage("PC1", "BX2", "I3", "O9", 1))).getMessage());
		// Updating a box that has no record fails.
		assertThrows(RuntimeException.class, () -> consumables.updateCons(usage("PC1", "BX9", "I3", "O1", 1)));
		consumables.deleteCons(more);
		consumables.addCons(usage("PC2", "BX1", "I3", "O1", 1));
		consumables.deleteConsByBiid("PC2");
		assertEquals(0, count("select count(*) from cons"));
	}

	@Test
	void consumablesOfReviewedOrdersLeaveByAnApprovedOtherOut() {
		order("PC1", 17, 20);
		order("PC2", 17, 20);
		order("PC3", 17, 10);
		// Names the location that consumables for warehouse W1 and owner O1 are taken from.
		db.update("insert into cwcf(whco,owco,whid) values('W1','O1','W1-A-01')");
		stock("W1-A-01", "I3", "default", 10);
		stock("W1-A-01", "I1", "default", 6);
		consumables.addCons(usage("PC1", "BX1", "I3", "O1", 7));
		consumables.addCons(usage("PC2", "BX2", "I1", "O1", 10));
		consumables.addCons(usage("PC3", "BX3", "I2", "O1", 1));
		login("自动作业", "JOBS", "301", null);
		// Gathers open consumable records into one other-out from that location, approved at once.
		consumables.autoConsDeduct("u1");

		String biid = value("select biid from ooma");
		assertEquals(1, count("select count(*) from ooma where dety='03' and flag=11 and rema='耗材包装出库自动生成' and chus='自动作业'"));
		assertEquals(7, count("select qty from oode where biid=? and baco='I3'", biid));
		// Short stock: the line carries the stock there is, and the rest stays on the record.
		assertEquals(6, count("select qty from oode where biid=? and baco='I1'", biid));
		// Leaves 10 - 7 = 3 on hand.
		assertEquals(3, count("select qty from stnu where inco='I3'"));
		// A fully covered record closes with stat 1, while PC3's record stays at stat 0.
		assertEquals(1, count("select stat from cons where biid='PC1'"));
		// PC2 stays open with 10 - 6 = 4 still owed.
		assertEquals(1, count("select count(*) from cons where biid='PC2' and stat=0 and qty=4"));
		assertEquals(0, count("select stat from cons where biid='PC3'"));
	}

	/**
	 * Header for warehouse W1, owner O1, type 01 and flag 1. The bill number and creator are left
	 * to the service.
	 */
	private static OomaMBean head() {
		OomaMBean mbean = new OomaMBean();
		mbean.setWhco("W1");
		mbean.setOwco("O1");
		mbean.setDety("01");
		mbean.setFlag(1);
		return mbean;
	}

	/**
	 * The item code doubles as the barcode. whid may be null for pushed lines.
	 */
	private static OodeDBean line(String biid, String baco, String bxfl, String whid, double qty) {
		OodeDBean dbean = new OodeDBean();
		dbean.setBiid(biid);
		dbean.setBaco(baco);
		dbean.setInco(baco);
		dbean.setBxfl(bxfl);
		dbean.setWhid(whid);
		dbean.setQty(BigDecimal.valueOf(qty));
		return dbean;
	}

	/**
	 * Cells here are given as barcode, bxfl, location and quantity.
	 */
	private static ReadExcelBean row(String... cells) {
		ReadExcelBean row = new ReadExcelBean();
		row.setData(cells);
		return row;
	}

	private static OtdtMBean type(String dyco, String dyna, String stat) {
		OtdtMBean mbean = new OtdtMBean();
		mbean.setDyco(dyco);
		mbean.setDyna(dyna);
		mbean.setStat(stat);
		return mbean;
	}

	/**
	 * Usage fixed to warehouse W1, inpr C and stat 0, the open state that autoConsDeduct picks up
	 * and closes.
	 */
	private static ConsBean usage(String biid, String boco, String inco, String owco, double qty) {
		ConsBean bean = new ConsBean();
		bean.setBiid(biid);
		bean.setBoco(boco);
		bean.setInco(inco);
		bean.setInpr("C");
		bean.setWhco("W1");
		bean.setOwco(owco);
		bean.setQty(qty);
		bean.setStat(0);
		return bean;
	}
}
