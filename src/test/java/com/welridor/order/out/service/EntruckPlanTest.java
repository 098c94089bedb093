/*
 * Tests the load-plan service from plan creation to confirmation. plan() creates an order with two
 * reserved items, I1 ×2 and I2 ×3, and turns it into a load plan and its pick task. Later
 * assertions follow those quantities through plan lines, pick lines, bays, carts, express numbers,
 * printing, invoices and back-writes. Tasks for many orders and for failed orders are created
 * directly from reservations. Tables are emptied before each test so that every count starts from
 * zero.
 */
package com.welridor.order.out.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.order.out.domain.LtdeDBean;
import com.welridor.order.out.domain.print.ExportOrderPrintBean;

/** Load plans: creation with their pick task, bays and carts, express numbers, printing and confirmation,
 * invoice upload, back-writes and lookups. */
class EntruckPlanTest extends ServiceFixture {

	@Autowired
	private IEntruckPlanService plans;

	@BeforeEach
	void tables() {
		// The confirmType setting is deleted so each test starts without it; the print test finds
		// it at 1 once a plan exists and its print state has been checked.
		clean("obma", "oude", "noin", "slst", "ltma", "ltde", "ltdb", "ptma", "ptde", "pkln", "pkde", "ofma", "ipac", "orlo", "bilp", "expr",
				"cbms", "blip", "odst", "baep", "invoice", "tb_invoice", "obbm");
		db.update("delete from sypz where syco='confireType'");
	}

	@Test
	void loadPlanAndPickTaskAreCreatedForAnOrder() {
		// Configures module OFFLINE with ipac 1, so the new plan can be checked for copying it
		// into the order's ofma row.
		db.update("insert into ipac(moid,ipac,isJh) values('OFFLINE',1,0)");
		String ltma = plan("PL1");
		String ptma = value("select aico from ltma where biid=?", ltma);
		// One plan for PL1 with type H, flag 11, stat 0 and tale 0; it has two lines of soid 1,
		// and its quantities add up to 2 + 3 = 5.
		assertEquals(1, count("select count(*) from ltma where biid=? and soco='PL1' and bity='H' and flag=11 and stat=0 and tale=0", ltma));
		assertEquals(2, count("select count(*) from ltde where biid=? and oubi='PL1' and soid=1", ltma));
		assertEquals(5, count("select sum(fqty) from ltdb where biid=?", ltma));
		// The pick task points back to the plan through soco, and the order head gets flag 13 with
		// the task number in aico.
		assertEquals(1, count("select count(*) from ptma where biid=? and soco=? and flag=11", ptma, ltma));
		assertEquals(2, count("select count(*) from ptde where biid=?", ptma));
		assertEquals(1, count("select count(*) from pkln where biid=? and oubi='PL1' and whid='W1-A-02' and qty=3 and fqty=0", ptma));
		assertEquals(ptma, value("select aico from obma where biid='PL1' and flag=13"));
		assertEquals(1, count("select count(*) from ofma where biid='PL1' and moid='OFFLINE' and ipac=1"));
		// Both reservations now carry the pick task number, and one log row for the order names
		// that task.
		assertEquals(2, count("select count(*) from slst where soco=?", ptma));
		assertEquals(1, count("select count(*) from orlo where biid='PL1' and content like ?", "%" + ptma + "%"));

		List<String> ids = db.queryForList("select id from slst", String.class);
		// A second task for the same order is refused with its reservations unchanged.
		assertEquals("订单[PL1]已经生成过任务!", assertThrows(RuntimeException.class, () -> plans.createTaskForBig(head("PL1"), ids)).getMessage());

		LtmaMBean approve = new LtmaMBean();
		approve.setBiid(ltma);
		approve.setFlag(12);
		// Approving the plan to flag 12 records the logged-in user as checker.
		plans.appOrder(approve);
		assertEquals("u1", value("select chus from ltma where flag=12"));
		plans.updateStat(ltma, "16");
		assertEquals(16, count("select stat from ltma"));
		plans.updateFlagByBiid(ltma, 11);
		assertEquals(11, count("select flag from ltma"));
	}

	@Test
	void pickTasksAreMadeForManyOrdersAndForFailedOrders() {
		// Adds a place of type 10 in W1, where the reservations of the many-order path are put.
		db.update("replace into whid(gco,gna,whco,whty,stat,whar,pwid) values('W1-T-01','T01','W1','10',1,'test','W1-T')");
		order("PL2", 11, 10);
		slst("PL2", "W1-T-01", "I1", 1, "0");
		plans.createManyTask(head("PL2"), Collections.singletonList("PL2"));
		String ltma = value("select biid from ltma where soco='PL2'");
		// The plan gets bay W1-Z-01 without any call to fillWaid.
		assertEquals("W1-Z-01", value("select waid from ltma where biid=?", ltma));
		assertEquals(1, count("select count(*) from pkln where oubi='PL2' and whid='W1-T-01'"));
		// An empty order list creates no plan, so the count stays at 1.
		plans.createManyTask(head("PL3"), Collections.<String>emptyList());
		assertEquals(1, count("select count(*) from ltma"));

		// Orders taken together are numbered in their order; each head is updated and intercepted.
		db.update("insert into ipac(moid,ipac,isJh) values('OFFLINE',1,0)");
		order("PL5", 11, 10);
		order("PL6", 11, 10);
		slst("PL5", "W1-T-01", "I1", 1, "0");
		slst("PL6", "W1-T-01", "I2", 2, "0");
		// soid follows each order's position in the list, 1 for PL5 and 2 for PL6, on both the
		// pick lines and the plan lines.
		plans.createManyTask(head("PL5,PL6"), Arrays.asList("PL5", "PL6"));
		assertEquals("PL5:1,PL6:2", value("select group_concat(concat(oubi,':',soid) order by oubi) from pkln where oubi in ('PL5','PL6')"));
		assertEquals("PL5:1,PL6:2", value("select group_concat(concat(oubi,':',soid) order by oubi) from ltde where oubi in ('PL5','PL6')"));
		assertEquals(2, count("select count(*) from obma where biid in ('PL5','PL6') and flag=13"));
		assertEquals(2, count("select count(*) from ofma where biid in ('PL5','PL6')"));

		order("PL4", 11, 10);
		db.update("insert into oude(biid,roid,inco,baco,bxfl,qty,ispk) values('PL4','00001','I2','I2','04',4,1)");
		slst("PL4", "W1-A-02", "I2", 4, "0");
		Map<String, Integer> soids = new HashMap<String, Integer>();
		soids.put("PL4", 3);
		// The soid map sets the pick line number, so PL4 gets 3. The failure plan has type E and
		// stat 51, and its task has tale 5 and type EBUS.
		plans.createTaskForError(Arrays.asList("PL4"), soids);
		String error = value("select biid from ltma where bity='E'");
		assertEquals(1, count("select count(*) from ltma where biid=? and stat=51 and flag=11 and whco='W1'", error));
		assertEquals(1, count("select count(*) from ptma where soco=? and tale=5 and bity='EBUS'", error));
		assertEquals(3, count("select soid from pkln where oubi='PL4'"));
		assertEquals(1, count("select count(*) from orlo where biid='PL4'"));

		soids.clear();
		soids.put("PL9", 1);
		// An order that has no reservations is refused.
		assertEquals("对应的订单没有锁库记录!", assertThrows(RuntimeException.class,
				() -> plans.createTaskForError(Arrays.asList("PL9"), soids)).getMessage());
	}

	@Test
	void baysAndSortingCartsAreAssigned() {
		// Adds a second free bay of type 12, so that once the plan's bay is cleared the type-12
		// filter finds two.
		db.update("replace into whid(gco,gna,whco,whty,stat,whar,pwid) values('W1-Z-02','月台02','W1','12',1,'Z','W1-Z')");
		String ltma = plan("PL1");
		Map<String, Object> filter = new HashMap<String, Object>();
		filter.put("biid", ltma);
		filter.put("whco", "W1");
		filter.put("whty", "12");
		filter.put("orid", "01%");
		db.update("update ltma set waid=null");
		assertEquals(2, plans.queryWaidList(filter).size());
		assertEquals("W1-Z-01", plans.getWaidListByWhco("W1"));

		// Filling bay W1-Z-02 leaves W1-Z-01 at the head of the list.
		plans.fillWaid(ltma, "W1-Z-02");
		assertEquals("W1-Z-02", value("select waid from ltma"));
		assertEquals("W1-Z-01", plans.queryWaidList(filter).get(0).getGco());
		// A plan holds one bay: filling it again throws, and so does filling a plan that doesn't
		// exist.
		assertEquals("备货计划[" + ltma + "]已经填充了任务栏!", assertThrows(RuntimeException.class, () -> plans.fillWaid(ltma, "W1-Z-01")).getMessage());
		assertEquals("备货计划[LT-NONE]不存在!", assertThrows(RuntimeException.class, () -> plans.fillWaid("LT-NONE", "W1-Z-01")).getMessage());
		plans.releaseWaidByBiid(ltma);
		// Releasing the bay leaves an empty string, not null.
		assertEquals("", value("select waid from ltma"));
		assertThrows(RuntimeException.class, () -> plans.releaseWaidByBiid("LT-NONE"));

		// Binding a cart answers null on success; when the cart is already taken it answers a
		// message rather than throwing.
		assertNull(plans.ydcMatchBill("u1", ltma, "CAR1"));
		assertEquals("移动车[CAR1]已被占用!", plans.ydcMatchBill("u1", ltma, "CAR1"));
		// A bound cart answers plan###order; an unbound cart answers null.
		assertEquals(ltma + "###PL1", plans.getOubiByCars("CAR1"));
		assertNull(plans.getOubiByCars("CAR9"));
	}

	@Test
	void expressNumbersAreFilledClearedAndChangedPerPlan() {
		String ltma = plan("PL1");
		db.update("insert into expr(biid,lpco,lpid,stat,crdt) values('','SF','SF100',0,now()),('','SF','SF101',0,now())");
		// Takes a free SF number from the pool for parcel 1 and writes it to the waybill row, to
		// the pool row (status 1, bound to PL1) and to the order head.
		plans.autoFillExpressOrder(ltma);
		String lpid = value("select lpid from bilp where biid='PL1' and numb=1 and lpco='SF' and usid='u1'");
		assertEquals(lpid, value("select lpid from expr where biid='PL1' and stat=1"));
		assertEquals(lpid, value("select lpid from obma where biid='PL1'"));
		assertEquals(lpid, plans.filtrLpidDetialMatching(ltma, ""));
		assertEquals(ltma, plans.getLtamBiidByLpid(lpid));
		assertFalse(plans.checkLpcoIsMix(Arrays.asList(lpid)));
		// The batch review check passes while every order has a number; a second auto-fill for the
		// same plan throws.
		plans.checkBatchOqc(ltma);
		assertThrows(RuntimeException.class, () -> plans.autoFillExpressOrder(ltma));

		// Clearing keeps the waybill row but empties its number, and the batch check then rejects
		// the plan.
		plans.cleanExpressOrder("PL1");
		assertEquals("", value("select lpid from bilp where biid='PL1' and numb=1"));
		assertEquals("备货计划单[" + ltma + "]明细中存在未填充快递号的订单，请核实!", assertThrows(RuntimeException.class, () -> plans.checkBatchOqc(ltma)).getMessage());
		plans.fillExpressOrder("PL1", "SF", "SF200");
		assertEquals("SF200", value("select lpid from bilp where biid='PL1'"));
		// A manual fill onto a waybill that already has a number throws.
		assertThrows(RuntimeException.class, () -> plans.fillExpressOrder("PL1", "SF", "SF200"));

		db.update("insert into blip(biid,lpco,loco,stat) values('PL1','SF','SF200',0)");
		// Changing the carrier rewrites the order's carrier and deletes its waybill rows.
		plans.updateCarrier(Arrays.asList("PL1"), "ZTO");
		assertEquals("ZTO", value("select lpco from obma where biid='PL1'"));
		assertEquals(0, count("select count(*) from bilp where biid='PL1'"));
		bilp("PL1", 1, "ZTO", "ZT300");
		bilp("PL1", 2, "ZTO", "ZT301");
		// Two parcels mean the order has been split, so its numbers can't be cleared; at flag 17
		// the carrier can't be changed either.
		assertEquals("订单PL1已拆包，不允许清空！", assertThrows(RuntimeException.class, () -> plans.cleanExpressOrder("PL1")).getMessage());
		db.update("update obma set flag=17");
		assertThrows(RuntimeException.class, () -> plans.updateCarrier(Arrays.asList("PL1"), "SF"));
	}

	@Test
	void waybillsArePrintedAndThePlanConfirmed() {
		String ltma = plan("PL1");
		String ptma = value("select aico from ltma where biid=?", ltma);
		bilp("PL1", 1, "SF", "SF300");
		db.update("insert into noin(biid,rena,reph,prov,city,area,rsad) values('PL1','李四','138','上海','上海','嘉定','收货路2号')");
		// Label printing needs a sender configuration for the warehouse and carrier and throws
		// without one.
		assertEquals("获取快递单打印信息失败，没有配置快递配置信息，请先配置!", assertThrows(RuntimeException.class,
				() -> plans.getPrintExportOrderMain(Arrays.asList("SF300"))).getMessage());
		db.update("insert into baep(whco,expressCompany,contact,tel,mobile,city,address,custid) values('W1','SF','仓管',null,'139','上海','仓库路1号','C9')");
		ExportOrderPrintBean label = plans.getPrintExportOrderMain(Arrays.asList("SF300")).get(0);
		// The sender phone comes out as the mobile number 139, since tel is null.
		assertEquals("139", label.getFromMobile());
		assertEquals("李四", label.getToName());
		assertEquals("SF300", plans.getPrintOrderInfo("SF300").getLpid());
		assertEquals("C9", plans.getPrintOrderInfo("SF300", "1").getCustid());

		List<Map<String, Object>> picks = plans.getPklnList(ptma);
		assertEquals(2, picks.size());
		// The second pick line shows its soid as (1):3 followed by a trailing space.
		assertEquals("(1):3 ", picks.get(1).get("soid"));

		assertFalse(plans.checkIsPrint(ltma));
		assertEquals("1", value("select syva from sypz where syco='confireType'"));
		// Marking the order printed flips checkIsPrint, writes a PRINT state and sets prfl to 1 on
		// the receiver row. odst is emptied next, so the PRINT row checked after confirm is one
		// that confirm writes.
		plans.updatePrflByOubi("PL1");
		assertTrue(plans.checkIsPrint(ltma));
		assertEquals(1, count("select count(*) from odst where biid='PL1' and stat='PRINT'"));
		db.update("delete from odst");
		assertEquals(1, count("select prfl from noin where biid='PL1'"));
		assertThrows(RuntimeException.class, () -> plans.updatePrflByOubi("PL9"));

		// Confirm needs a bay. Without fillWaid it throws; after it, both the plan and the task go
		// to stat 51.
		assertEquals("订单[" + ltma + "]未填充任务栏，或者已经确认!", assertThrows(RuntimeException.class, () -> plans.confirm(ltma, ptma)).getMessage());
		plans.fillWaid(ltma, "W1-Z-01");
		plans.confirm(ltma, ptma);
		assertEquals(51, count("select stat from ltma"));
		assertEquals(51, count("select stat from ptma"));
		assertEquals(1, count("select count(*) from odst where biid='PL1' and stat='PRINT' and crus='u1'"));
	}

	@Test
	void invoicesOfThePlanAreUploadedOnce() {
		String ltma = plan("PL1");
		plans.fillWaid(ltma, "W1-Z-01");
		db.update("insert into noin(biid,rena) values('PL1','李四')");
		// Upload needs an invoice row for each order and names the plan in the message when none
		// exists.
		assertEquals("单号" + ltma + "没有对应发票", assertThrows(RuntimeException.class, () -> plans.upload(ltma, Arrays.asList("PL1"))).getMessage());
		db.update("insert into invoice(ordeno,amount,title,content,invoicetype,remark1,taxrate) values('PL1',30,'抬头','灯具','1',3,0.13)");
		plans.upload(ltma, Arrays.asList("PL1"));
		// The invoice line carries unit price 10 for amount 30 with remark1 3, and soid 1 from the
		// plan line; the plan gets upstate 1.
		assertEquals(1, count("select count(*) from tb_invoice where taskbiid=? and orderbiid='PL1' and unitprice=10 and soid=1", ltma));
		assertEquals("1", value("select upstate from ltma"));
		assertEquals(51, count("select stat from ltma"));
		// A second upload of the same plan throws.
		assertThrows(RuntimeException.class, () -> plans.upload(ltma, Arrays.asList("PL1")));
	}

	@Test
	void pickResultsAreWrittenBackAndPlansLookedUp() {
		String ltma = plan("PL1");
		String ptma = value("select aico from ltma where biid=?", ltma);
		// With 2.0 passed for I1, the plan quantity of I1 goes from 2 to 0.
		plans.updateLtdbFqty(ltma, 2.0, "I1");
		assertEquals(0, count("select fqty from ltdb where inco='I1'"));
		db.update("insert into pkde(biid,roid,pbid,pbty,inco,baco,qty) values('PD1','00001','PL1','outOrder','I2','I2',3)");
		LtdeDBean picked = new LtdeDBean();
		picked.setBiid(ltma);
		picked.setSoco("PD1");
		// Pick detail PD1 for PL1 writes its quantity 3 into the finished quantity of the plan
		// line for I2.
		plans.updateLtdeFinshedFqty(picked);
		assertEquals(3, count("select fqty from ltde where inco='I2'"));

		assertEquals(ltma, plans.getbiidByaico(ptma));
		assertEquals("outOrder", plans.getSotyByaico(ptma));
		assertEquals(ltma, plans.findLtmaBysoco("PL1").getBiid());
		assertEquals(ltma, plans.getMbeanByAico(ptma).getBiid());
		assertEquals(Arrays.asList("PL1"), plans.getOubiByBiid(ptma));
		assertEquals(Arrays.asList("PL1"), plans.getListByLtmabiid(ltma));
		Map<String, Object> query = new HashMap<String, Object>();
		query.put("key", "ltmaQueryMainDataSql");
		// The main query runs the SQL named by key and counts the single plan.
		DataGrid grid = plans.ltmaMainQuery(query, new PageBean());
		assertEquals(1, grid.getTotal());
	}

	/** An order with two reserved items and its load plan made as the order screen makes it; answers the plan number. */
	private String plan(String biid) {
		order(biid, 11, 10);
		// Two reserved lines, I1 ×2 at W1-A-01 and I2 ×3 at W1-A-02, are the source of the 2, 3
		// and total 5 that the tests check.
		db.update("insert into oude(biid,roid,inco,baco,bxfl,qty,ispk) values(?,'00001','I1','I1','04',2,1),(?,'00002','I2','I2','04',3,1)",
				biid, biid);
		List<String> ids = Arrays.asList(slst(biid, "W1-A-01", "I1", 2, "0"), slst(biid, "W1-A-02", "I2", 3, "0"));
		plans.createTaskForBig(head(biid), ids);
		return value("select biid from ltma where soco=?", biid);
	}

	/**
	 * Builds the header of an outOrder plan for warehouse W1, owner O1 and org 0101; soco holds
	 * one order number or a comma list of them.
	 */
	private static LtmaMBean head(String soco) {
		LtmaMBean ltma = new LtmaMBean();
		ltma.setSoco(soco);
		ltma.setSoty("outOrder");
		ltma.setWhco("W1");
		ltma.setOwco("O1");
		ltma.setCotl("C1");
		ltma.setOrid("0101");
		ltma.setInty("1");
		ltma.setStat("0");
		ltma.setPtpe(0);
		return ltma;
	}
}
