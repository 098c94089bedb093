/*
 * Drives the write side of IOutOrderService: stock locking and release, building load plans and
 * pick tasks, closing cancelled orders, writing progress back onto orders, and the guards that
 * refuse a step for an order in the wrong state. Before each test the tables are cleared, the
 * TaskMaxNumb setting is removed and ten units each of I1 and I2 are stocked in W1. Most tests
 * first call lockedOrder, which seeds an order, locks its single line and records the lock on the
 * header, since task creation refuses unlocked orders. Results are checked with SQL through
 * OrderRows.value and count, and concat_ws packs several columns into one string per assertion.
 */
package com.welridor.order.out.outorder;

import static com.welridor.order.out.outorder.OrderRows.count;
import static com.welridor.order.out.outorder.OrderRows.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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

import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.core.domain.PageBean;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.service.IOutOrderService;

/** Stock locking, load plan and pick task generation, closing cancelled orders, status back-writes and guards. */
class OutOrderTaskTest extends ProgramTest {

	@Autowired
	private IOutOrderService service;

	@BeforeEach
	void rows() {
		clean(OrderRows.TABLES);
		// With no TaskMaxNumb row, createTask has no size limit; one test inserts a limit of 1 to
		// see the refusal.
		db.update("delete from sypz where syco='TaskMaxNumb'");
		OrderRows.owner(db);
		// Ten units of each item in batch B1; after a full unlock the stock sums back to 10 + 10 =
		// 20.
		OrderRows.stock(db, "W1-A-01", "I1", "B1", 10);
		OrderRows.stock(db, "W1-A-02", "I2", "B1", 10);
		login("u1", "张三", "301", "0101");
	}

	@Test
	void ordersLockAndReleaseStock() {
		OrderRows.order(db, "BO1", "SF", null, "I1", 2, "I2", 1);
		OrderRows.order(db, "BO2", "SF", null, "I1", 1);
		// Both lines of BO1 are still to lock.
		List<OrderSkuBean> skus = service.getDLockListByBiid("BO1");
		assertEquals(2, skus.size());
		ObmaMBean bo1 = service.getMbeanByBiid("BO1");
		for (OrderSkuBean sku : skus) {
			// Each line is locked on its own; afterwards every line has tqty equal to qty and one
			// slst row.
			service.lockByOrderSkuBeanBySql(bo1, sku);
		}
		assertEquals(2, count(db, "oude where biid='BO1' and tqty=qty"));
		assertEquals(2, count(db, "slst where biid='BO1' and buty='outOrder'"));
		assertTrue(service.checkFinishLockByBiid("BO1"));
		// Writes the lock result onto the header: isck 1 and the area, pick way and first location
		// of the locked stock.
		service.updateLockMessage("BO1");
		assertEquals("1|A|W1-A|W1-A-01", value(db, "select concat_ws('|',isck,whfl,pwid,top1whid) from obma where biid='BO1'"));
		// BO1 is locked now, so BO2 is the only small order still unlocked in W1.
		assertEquals(Collections.singletonList("BO2"), biids(service.getNoLockSmallBiids(Collections.singletonList("W1"), 10L)));
		assertEquals(1, service.getNoLockSmallBiidsPage(Collections.singletonList("W1"), 0L, 10L).size());

		Map<String, Object> filter = new HashMap<String, Object>();
		filter.put("biid", "BO1");
		assertEquals(2, service.slstForBig(filter, new PageBean()).getTotal());
		assertEquals(2, service.findSkipSlst(filter, new PageBean()).getTotal());

		// Releases every lock of BO1 and puts the stock back.
		service.unLockByBiids(Collections.singletonList("BO1"), "u1", "张三");
		// concat_ws skips NULL values, so the trailing separator shows whfl set to an empty string
		// and not NULL.
		assertEquals("0|", value(db, "select concat_ws('|',isck,whfl) from obma where biid='BO1'"));
		assertEquals(0, count(db, "slst where biid='BO1'") + count(db, "oude where biid='BO1' and tqty>0"));
		assertEquals(20, db.queryForObject("select sum(uqty) from stnu", Integer.class));
		service.updateAllk(Arrays.asList("BO1", "BO2"), "u1", "张三", "0");
		assertEquals(2, count(db, "obma where allk=0"));

		// Nothing to lock throws; the single-order lock takes all lines or none.
		assertThrows(RuntimeException.class, () -> service.lockByOrderSkuBeanBySql(bo1, sku("I3", "1")));
		// I1 could be locked but I3 cannot, so no slst row is kept for either line.
		service.orderSingleStockLock(bo1, Arrays.asList(sku("I1", "2"), sku("I3", "1")));
		assertEquals(0, count(db, "slst"));
		service.orderSingleStockLock(bo1, Arrays.asList(sku("I1", "2"), sku("I2", "1")));
		assertEquals(2, count(db, "slst where biid='BO1'"));
		// Deleting one lock by id leaves the I2 lock alone.
		service.deleteSlstById(value(db, "select id from slst where inco='I1'"));
		assertEquals(1, count(db, "slst"));
	}

	@Test
	void staleLocksAreReleased() {
		OrderRows.order(db, "BO1", "SF", null, "I1", 2, "I2", 1);
		OrderRows.order(db, "BO2", "SF", null, "I1", 1);
		ObmaMBean bo1 = service.getMbeanByBiid("BO1");
		// Locks only I1 of BO1, so the order is not fully locked while I2 stays open.
		service.lockByOrderSkuBean(bo1, sku("I1", "2"));
		service.lockByOrderSkuBean(service.getMbeanByBiid("BO2"), sku("I1", "1"));
		assertFalse(service.checkFinishLockByBiid("BO1"));
		// Back-dates BO1's locks by three hours; with 2 passed, relapseByTime frees them and sets
		// leve 1, while BO2's fresh lock stays.
		db.update("update slst set crdt=date_sub(NOW(), interval 3 hour) where biid='BO1'");
		service.relapseByTime(2);
		assertEquals(0, count(db, "slst where biid='BO1'") + count(db, "oude where biid='BO1' and tqty>0"));
		assertEquals("1", value(db, "select leve from obma where biid='BO1'"));
		assertEquals(1, count(db, "slst where biid='BO2'"));

		// The quantity is added to tqty: BO2 had 1 locked, adding 0 and then 1 leaves 2.0000.
		service.updateOudeTqty("BO2", 0.0, "I1");
		service.updateOudeTqty("BO2", Double.valueOf(1), "I1");
		assertEquals("2.0000", value(db, "select tqty from oude where biid='BO2'"));
		service.updateRytiByBiid("BO2");
		assertEquals("1", value(db, "select ryti from obma where biid='BO2'"));
		// bity OFFLINE turns BO1 into a big order in the unlocked list.
		db.update("update obma set bity='OFFLINE' where biid='BO1'");
		assertEquals(Collections.singletonList("BO1"), biids(service.getNoLockBigBiids(Collections.singletonList("W1"))));
	}

	@Test
	void ordersBecomeALoadPlanWithAPickTask() {
		lockedOrder("BO1", "I1", 2);
		lockedOrder("BO2", "I2", 1);
		// One load plan and one pick task point at each other: the plan's aico holds the pick task
		// and the task's soco holds the plan.
		service.createTask(taskUser(), Arrays.asList("BO1", "BO2"));
		String plan = value(db, "select biid from ltma");
		String pick = value(db, "select biid from ptma");
		assertEquals("11|H|entruckPlan|" + pick + "|W1|SF", value(db, "select concat_ws('|',flag,bity,buty,aico,whco,lpco) from ltma"));
		assertEquals("11|pickTask|" + plan + "|entruckPlan", value(db, "select concat_ws('|',flag,buty,soco,soty) from ptma"));
		assertEquals(2, count(db, "obma where flag=13 and aico=? and aity='pickTask'", pick));
		assertEquals(2, count(db, "ltde where biid=?", plan));
		assertEquals(2, count(db, "ltdb where biid=?", plan));
		assertEquals(2, count(db, "ptde where biid=?", pick));
		assertEquals("1,2", value(db, "select group_concat(soid order by oubi) from pkln where biid=?", pick));
		assertEquals(2, count(db, "slst where soco=?", pick));

		// Mixed carriers, unlocked orders and the task size limit are refused.
		lockedOrder("BO3", "I1", 1);
		lockedOrder("BO4", "I1", 1);
		db.update("update obma set lpco='ZTO' where biid='BO4'");
		// BO4 ships with ZTO and BO3 with SF, so they cannot share a task.
		assertThrows(RuntimeException.class, () -> service.createTask(taskUser(), Arrays.asList("BO3", "BO4")));
		db.update("update obma set lpco='SF', isck=0 where biid='BO4'");
		// isck 0 marks BO4 as not locked, which is refused as well.
		assertThrows(RuntimeException.class, () -> service.createTask(taskUser(), Arrays.asList("BO3", "BO4")));
		db.update("update obma set isck=1 where biid='BO4'");
		db.update("insert into sypz(syco,syva) values('TaskMaxNumb','1')");
		// A TaskMaxNumb of 1 refuses two orders in one task.
		assertThrows(RuntimeException.class, () -> service.createTask(taskUser(), Arrays.asList("BO3", "BO4")));
		// wscreateTask refuses BO3 until its orty is wholesale; then the order reaches flag 13.
		assertThrows(RuntimeException.class, () -> service.wscreateTask(taskUser(), "BO3"));
		db.update("update obma set orty='wholesale' where biid='BO3'");
		service.wscreateTask(taskUser(), "BO3");
		assertEquals("13", value(db, "select flag from obma where biid='BO3'"));

		// Orders of two shops go into one task, unless one of the shops ships on its own.
		db.update("delete from sypz where syco='TaskMaxNumb'");
		lockedOrder("BO5", "I1", 1);
		lockedOrder("BO6", "I2", 1);
		db.update("update obma set shco='S2' where biid='BO6'");
		// alpk 1 on shop S2 forbids mixing its order with another shop's; setting it back to 0
		// lets both orders into one task.
		db.update("replace into shop(gco,gna,alpk) values('S2','店铺二',1)");
		assertEquals("独立配货的店铺,不允许和其他店铺订单混合配货,请核实!",
				assertThrows(RuntimeException.class, () -> service.createTask(taskUser(), Arrays.asList("BO5", "BO6"))).getMessage());
		db.update("update shop set alpk=0 where gco='S2'");
		service.createTask(taskUser(), Arrays.asList("BO5", "BO6"));
		assertEquals(2, count(db, "obma where flag=13 and biid in ('BO5','BO6')"));
	}

	@Test
	void otherTaskKinds() {
		lockedOrder("BO1", "I1", 2);
		ObmaMBean big = service.getMbeanByBiid("BO1");
		big.setCrus("u1");
		big.setCrna("张三");
		// The locks are passed as their slst ids joined with commas; the plan's soco is then the
		// order itself.
		service.createTaskForBig(big, String.join(",", db.queryForList("select id from slst", String.class)));
		assertEquals("BO1", value(db, "select soco from ltma"));
		assertEquals(1, count(db, "pkln where oubi='BO1'"));

		// Orders already on a task get an error task of their own.
		db.update("delete from ltma");
		db.update("delete from ptma");
		db.update("delete from pkln");
		db.update("update slst set soco=null, soty=null");
		service.createErrorTask(taskUser(), Collections.singletonList("BO1"));
		assertEquals("5", value(db, "select tale from ptma"));

		// Gathering-area tasks: one pick task per area of the reserved stock, all on a free area of type J.
		db.update("delete from ptma");
		db.update("delete from pkln");
		LtmaMBean ltma = new LtmaMBean();
		ltma.setBiid("LT9");
		// Numbers the orders for the pkln soid column; BO1 gets soid 1.
		Map<String, Integer> soids = service.setSoidbyBiid(Collections.singletonList("BO1"));
		// No free area of type J exists yet, so the call throws; after J1 is added the task takes
		// J1 and the area row is marked stat 1 for plan LT9.
		assertThrows(RuntimeException.class, () -> service.createTaskJh(soids, big, Collections.singletonList("BO1"), ltma));
		db.update("insert into cars(gco,whco,type,stat) values('J1','W1','J',0)");
		service.createTaskJh(soids, big, Collections.singletonList("BO1"), ltma);
		assertEquals("J1|LT9", value(db, "select concat_ws('|',jhArea,soco) from ptma"));
		assertEquals("1|LT9", value(db, "select concat_ws('|',stat,biid) from cars"));
		assertEquals(1, count(db, "ptde where biid=(select biid from ptma)"));
		assertEquals(1, count(db, "pkln where soid=1"));

	}

	@Test
	void cancelledOrdersAreClosed() {
		lockedOrder("BO1", "I1", 2);
		lockedOrder("BO2", "I2", 1);
		service.createTask(taskUser(), Collections.singletonList("BO1"));
		String pick = value(db, "select biid from ptma");
		// Marks every pick line as fully picked before the close.
		db.update("update pkln set fqty=qty");
		// The cancel row in obbm is what makes BO1 closable.
		db.update("insert into obbm(biid,soco,rema,crdt) values('BO1','TBBO1','接口取消',NOW())");
		// The close cascades: order and pick task to flag 100, locks removed, pick lines to stat
		// 4, plus a CLOSED status row and a CLOSE log row.
		service.closeOrder(Collections.singletonList("BO1"), "JOBS", "JOBS");
		assertEquals("100|JOBS", value(db, "select concat_ws('|',flag,edus) from obma where biid='BO1'"));
		assertEquals("100", value(db, "select flag from ptma where biid=?", pick));
		assertEquals(0, count(db, "slst where biid='BO1'"));
		assertEquals(1, count(db, "pkln where oubi='BO1' and stat=4"));
		assertEquals(1, count(db, "odst where biid='BO1' and stat='CLOSED'"));
		assertEquals(1, count(db, "orlo where biid='BO1' and type='CLOSE'"));

		// Only cancelled, open orders can be closed.
		assertThrows(RuntimeException.class, () -> service.closeOrder(Collections.singletonList("BO2"), "JOBS", "JOBS"));
		assertThrows(RuntimeException.class, () -> service.closeOrder(Collections.singletonList("BO1"), "JOBS", "JOBS"));
		assertEquals(1, count(db, "slst where biid='BO2'"));
	}

	@Test
	void progressIsWrittenBackToOrders() {
		OrderRows.order(db, "BO1", "SF", "SF1001", "I1", 2, "I2", 1);
		db.update("insert into bilp(biid,numb,lpco,lpid) values('BO1',1,'SF','SF1001')");
		// The flag change is also logged, with the new flag in brackets in orlo.content.
		service.updateFlagByBiid("BO1", 21);
		assertEquals("21", value(db, "select flag from obma where biid='BO1'"));
		assertEquals(1, count(db, "orlo where biid='BO1' and content like '%[21]%'"));
		service.updateObmaFlagByBiids(Collections.singletonList("BO1"), "16", "22");
		// After the call with "16", "22", a call with "17", "16" on the same order is refused.
		assertThrows(RuntimeException.class, () -> service.updateObmaFlagByBiids(Collections.singletonList("BO1"), "17", "16"));
		// Sets erro 1 and clears isck.
		service.updateHeadForSkip("BO1");
		assertEquals("1|0", value(db, "select concat_ws('|',erro,isck) from obma where biid='BO1'"));
		Map<String, Object> truck = new HashMap<String, Object>();
		truck.put("biid", "BO1");
		// Takes row maps carrying biid and sets the given flag with aity truckOrder.
		service.updateAityAndFlag(Collections.singletonList(truck), "19");
		assertEquals("19|truckOrder", value(db, "select concat_ws('|',flag,aity) from obma where biid='BO1'"));
		service.updateOqcStat("BO1", 20);
		service.updateIsbiByBiid("BO1", "1", "L1");
		service.updateObmaForStockPlan(Collections.singletonList("BO1"), "stockPlan", "FS1");
		assertEquals("20|1|L1|1|FS1", value(db, "select concat_ws('|',stat,isbi,lico,fastStat,aico) from obma where biid='BO1'"));

		// Only I1 is finished, so the order is not complete until I2's fqty is written too.
		service.updateOrderFinshedQty("BO1", sku("I1", "2"));
		assertFalse(service.checkOrderIsFinishByBiid("BO1"));
		OrderSkuBean rest = sku("I2", "1");
		rest.setBiid("BO1");
		// updateOudeFqty reads the order id from the bean, so biid must be set here.
		service.updateOudeFqty(rest);
		assertTrue(service.checkOrderIsFinishByBiid("BO1"));
		// Returns 1 for the one updated order and sets the waybill status to 1.
		assertEquals(1, service.updateStatus("BO1", true));
		assertEquals("1", value(db, "select status from bilp where biid='BO1'"));
		// A reissue order with appr 9 is found by findbyorty and then turned into a sales order.
		db.update("update obma set orty='reissue' where biid='BO1'");
		db.update("update oude set appr=9 where biid='BO1'");
		assertEquals(Collections.singletonList("BO1"), service.findbyorty());
		service.updateortybybiid(Collections.singletonList("BO1"));
		assertEquals("sales", value(db, "select orty from obma where biid='BO1'"));
	}

	@Test
	void stagesCheckTheOrderState() {
		OrderRows.order(db, "BO1", "SF", null, "I1", 2);
		OrderRows.order(db, "BO2", "ZTO", null, "I1", 1);
		// As seeded BO1 is refused by every stage check.
		assertThrows(RuntimeException.class, () -> service.checkForOqcAdd("BO1"));
		assertThrows(RuntimeException.class, () -> service.checkOrderCanWeigh("BO1"));
		assertThrows(RuntimeException.class, () -> service.checkPackOqc(service.getMbeanByBiid("BO1")));
		assertThrows(RuntimeException.class, () -> service.checkForTruckAdd(Arrays.asList("BO1", "BO2"), "outOrder"));
		// flag 17 opens the review checks for BO1; a forced review approval is still refused.
		db.update("update obma set flag=17 where biid='BO1'");
		service.checkForOqcAdd("BO1");
		service.checkPackOqc(service.getMbeanByBiid("BO1"));
		assertThrows(RuntimeException.class, () -> service.checkPackOqcFouceApp("BO1"));
		// stat 20 allows weighing and adding BO1 alone to a truck.
		db.update("update obma set stat=20 where biid='BO1'");
		service.checkOrderCanWeigh("BO1");
		assertThrows(RuntimeException.class, () -> service.checkGetInforoqc("BO1"));
		service.checkForTruckAdd(Collections.singletonList("BO1"), "outOrder");
		Map<String, Object> picked = new HashMap<String, Object>();
		picked.put("pbid", "BO1");
		picked.put("inco", "I1");
		picked.put("qty", "2");
		service.updateGqtyByMaps(Collections.singletonList(picked));
		// Applying the same picked quantity twice still leaves gqty 2.0000, not 4.
		service.updateGqtyByMaps(Collections.singletonList(picked));
		assertEquals("2.0000", value(db, "select gqty from oude where biid='BO1'"));
		// BO2 has nothing picked, so it is returned as not finished.
		assertEquals(Collections.singletonList("BO2"), service.checkIsPickFinishByBiids(Arrays.asList("BO1", "BO2")));
		assertFalse(service.checkOrderissp("BO1"));
		assertTrue(service.checkExistByPtsoco("TBBO1"));
		assertEquals("ZTO", service.getLobdList(Collections.singletonList("BO2")).get(0).get("lpco"));
	}

	/**
	 * Seeds an SF order with one line, locks it and records the lock, so isck is 1 as createTask
	 * requires.
	 */
	private void lockedOrder(String biid, String inco, double qty) {
		OrderRows.order(db, biid, "SF", null, inco, qty);
		service.lockByOrderSkuBeanBySql(service.getMbeanByBiid(biid), sku(inco, String.valueOf(qty)));
		service.updateLockMessage(biid);
	}

	/**
	 * createTask takes the creator and organisation from this bean; its other fields stay empty.
	 */
	private static ObmaMBean taskUser() {
		ObmaMBean user = new ObmaMBean();
		user.setCrus("u1");
		user.setCrna("张三");
		user.setOrid("0101");
		return user;
	}

	private static OrderSkuBean sku(String inco, String qty) {
		OrderSkuBean sku = new OrderSkuBean();
		sku.setInco(inco);
		sku.setQty(qty);
		return sku;
	}

	/**
	 * Keeps the service's order, unlike the sorting helper of the query tests.
	 */
	private static List<String> biids(List<ObmaMBean> heads) {
		List<String> biids = new ArrayList<String>();
		for (ObmaMBean head : heads) {
			biids.add(head.getBiid());
		}
		return biids;
	}
}
