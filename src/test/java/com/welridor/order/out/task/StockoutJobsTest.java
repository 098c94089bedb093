/*
 * Runs the stock-out, billing and SF weight job handlers by key and checks what they leave in the
 * database. Every test starts with 10 units each of I1 and I2 at W1-A-01 and JS1-A-01. packed
 * builds an order ready to ship, and assertShipped holds the outcome that each shipped order
 * shares. The queue listener does its work after run has returned, so that test polls with await
 * instead of asserting at once.
 */
package com.welridor.order.out.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Shipping packed orders: the queued auto stock-out, the stock-out jobs, the billing push and the SF weight confirmation. */
class StockoutJobsTest extends TaskTest {

	@BeforeEach
	void tables() {
		clean("obma", "oude", "noin", "bilp", "stbi", "olma", "olde", "pkwe", "olpd", "stnu", "slst", "mqerlo", "odhx", "bgma",
				"bgde", "apilog", "odst", "cour", "blip", "obbm");
		db.update("replace into whco(gco,gna,orid) values('JS1','江苏仓','0101')");
		db.update("replace into whid(gco,gna,whco,whty,stat,whar,pwid) values('JS1-A-01','A区01','JS1','10',1,'A','JS1-A')");
		db.update("replace into owin(gco,gna,cotl,alpk,isex) values('O2','货主二','C2',0,1)");
		// Both qty and uqty start at 10. An order that takes I1×2 lowers uqty by 2, so shipping
		// two such orders at W1 leaves 6.
		stock("W1", "W1-A-01", "I1", 10);
		stock("W1", "W1-A-01", "I2", 10);
		stock("JS1", "JS1-A-01", "I1", 10);
		stock("JS1", "JS1-A-01", "I2", 10);
	}

	/** A packed fast-out order: lines I1×2 and I2×1 in two parcels, the first weighed, and its ready-to-ship row. */
	private void packed(String biid, String whco, int flag) {
		// The flag is stored as given: the tests pass 16 for an order to ship, 31 for one already
		// shipped (the flag assertShipped expects afterwards) and 11 for the warehouse job.
		order(biid, whco, "SF", flag);
		line(biid, "1", "I1", 2);
		line(biid, "2", "I2", 1);
		db.update("insert into bilp(biid,numb,lpco,lpid,status,crdt) values(?,1,'SF',?,0,now()),(?,2,'SF',?,0,now())",
				biid, biid + "P1", biid, biid + "P2");
		// Only parcel 1 is weighed, with weig 1.2 and wety 1.1. Its bag weight comes out as 1.2,
		// while parcel 2 falls back to 2.5, the order's tawe from order(), and the billing body
		// carries wety as pgwe.
		db.update("insert into pkwe(biid,lpid,numb,weig,wety) values(?,?,1,1.2,1.1)", biid, biid + "P1");
		// Packing details match the order lines, 2 of I1 in parcel 1 and 1 of I2 in parcel 2, so
		// the stock-out lines sum to 3.
		db.update("insert into olpd(biid,lpco,numb,baco,inco,bxfl,qty) values(?,'SF',1,'I1','I1','04',2),(?,'SF',2,'I2','I2','04',1)",
				biid, biid);
		// This is the pending ship row: stat turns 1 once shipped, ryti counts failures of the
		// direct runs, and isjjf turns 1 once billed.
		db.update("insert into stbi(biid,moid,stat,ryti,isjjf,crdt,usid,usna) values(?,'outOrder',0,0,0,'2026-12-16 12:00:00','u1','张三')",
				biid);
	}

	private void assertShipped(String biid) {
		assertEquals(31, count("select flag from obma where biid=?", biid));
		assertEquals(11, count("select flag from olma where soco=?", biid));
		assertEquals(3, count("select sum(qty) from olde where biid=(select biid from olma where soco=?)", biid));
		assertEquals(1, count("select count(*) from odhx where phid=?", biid));
		// Bag ids join the order id and the parcel id, so BQ1's first bag is BQ1BQ1P1.
		assertEquals("1.2000", value("select grwe from bgma where bgid=?", biid + biid + "P1"));
		assertEquals("2.5000", value("select grwe from bgma where bgid=?", biid + biid + "P2"));
		assertEquals(1, count("select stat from stbi where biid=?", biid));
	}

	@Test
	void queuedAutoOutShipsOrdersAndKeepsFailures() throws Exception {
		packed("BQ1", "W1", 16);
		packed("BQ2", "W1", 16);
		db.update("insert into stbi(biid,moid,stat,ryti,isjjf,crdt) values('BQX','outOrder',0,0,0,now())");
		unmark("autoOutOrder");
		assertEquals(200, run("welridor.service.queue.autoOutOrder", "301", "10").getCode());
		// Wait until both orders are marked shipped and BQX's failure has been logged.
		await(() -> count("select count(*) from stbi where stat=1") == 2 && count("select count(*) from mqerlo") == 1);
		assertShipped("BQ1");
		assertShipped("BQ2");
		assertEquals(6, count("select sum(uqty) from stnu where whco='W1' and inco='I1'"));
		assertEquals(2, count("select count(*) from apilog where method='saveOrderFromCY'"));
		// On the queue path BQX's failure is kept as a message-error row holding its id, and its
		// ryti is not raised.
		assertEquals("deliveryorder.autoOutOrder", value("select method from mqerlo"));
		assertTrue(value("select content from mqerlo").contains("BQX"));
		assertEquals(0, count("select ryti from stbi where biid='BQX'"));
	}

	@Test
	void autoStockoutShipsOrdersAndCountsFailures() throws Exception {
		packed("BQ1", "W1", 16);
		packed("BQ2", "W1", 31);
		db.update("insert into stbi(biid,moid,stat,ryti,isjjf,crdt) values('BQX','outOrder',0,0,0,now())");
		// Run directly, the job answers 500 because BQX fails, while the other orders are still
		// shipped.
		assertEquals(500, run("welridor.service.task.AutoStockout", "301", "10").getCode());
		assertShipped("BQ1");
		// An order already shipped out gets no second stock-out bill; its parcels are still pushed.
		assertEquals(0, count("select count(*) from olma where soco='BQ2'"));
		assertEquals(1, count("select stat from stbi where biid='BQ2'"));
		// Unlike the queue path, the direct run raises BQX's ryti to 1.
		assertEquals(1, count("select ryti from stbi where biid='BQX'"));
		assertEquals(2, count("select count(*) from apilog where method='saveOrderFromCY'"));
		assertThrows(RuntimeException.class, () -> run("welridor.service.task.AutoStockout", "301"));
	}

	@Test
	void newAutoStockoutShipsWithoutTracking() throws Exception {
		packed("BQ1", "W1", 16);
		db.update("insert into stbi(biid,moid,stat,ryti,isjjf,crdt) values('BQX','outOrder',0,0,0,now())");
		// This job answers the same 500 for BQX as AutoStockout and ships BQ1 the same way, but it
		// pushes nothing through saveOrderFromCY.
		assertEquals(500, run("welridor.service.task.NewAutoStockout", "301", "10").getCode());
		assertShipped("BQ1");
		assertEquals(1, count("select ryti from stbi where biid='BQX'"));
		assertEquals(0, count("select count(*) from apilog where method='saveOrderFromCY'"));
	}

	@Test
	void warehouseJobShipsOwnOwnersOrders() throws Exception {
		packed("BJ1", "JS1", 11);
		packed("BJ3", "JS1", 11);
		packed("BJ4", "JS1", 11);
		db.update("update obma set owco='O2' where biid='BJ3'");
		db.update("update obma set owco='OX' where biid='BJ4'");
		// Answers 200 even though BJ4 fails, unlike AutoStockout's 500 for a failure.
		assertEquals(200, run("welridor.service.task.AutoutWhcoTask", "301", "10").getCode());
		assertEquals(31, count("select flag from obma where biid='BJ1'"));
		assertEquals(2, count("select count(*) from bgma where phid='BJ1'"));
		// Only BJ1 takes stock at JS1: 10 minus its 2 of I1 leaves 8.
		assertEquals(8, count("select sum(uqty) from stnu where whco='JS1' and inco='I1'"));
		// An owner that ships by itself is left alone; an unknown owner counts as a failure.
		assertEquals(11, count("select flag from obma where biid='BJ3'"));
		assertEquals(0, count("select ryti from obma where biid='BJ3'"));
		assertEquals(1, count("select ryti from obma where biid='BJ4'"));
		assertEquals(0, count("select count(*) from olma where soco in('BJ3','BJ4')"));
	}

	@Test
	void warehouseOrdersGetStockoutAndCourierNumber() throws Exception {
		order("BJ1", "JS1", "SF", 11);
		order("BJ2", "JS1", "SF", 11);
		order("BW1", "W1", "SF", 11);
		line("BJ1", "1", "I1", 2);
		line("BJ1", "2", "I2", 1);
		line("BJ2", "1", "I1", 3);
		// There are three free courier numbers. The two JS1 orders use one each, so two end up
		// with stat 1 and the parcel rows get lpco ZT.
		db.update("insert into cour(exco,stat) values('ZT0001',0),('ZT0002',0),('ZT0003',0)");
		assertEquals(200, run("welridor.service.task.OrderWhcoTaskImpl", "301", "10").getCode());
		assertEquals(2, count("select count(*) from obma where flag=31"));
		assertEquals(11, count("select flag from obma where biid='BW1'"));
		assertEquals(2, count("select count(*) from olde where biid=(select biid from olma where soco='BJ1') and whid='1-1-1'"));
		assertEquals(2, count("select count(*) from bilp where lpco='ZT'"));
		assertEquals(2, count("select count(*) from cour where stat=1"));
		assertEquals("opple", value("select owco from odhx where phid='BJ2'"));
		assertThrows(RuntimeException.class, () -> run("welridor.service.task.OrderWhcoTaskImpl", "301"));
	}

	@Test
	void shippedOrdersAreBilled() throws Exception {
		packed("BQ1", "W1", 16);
		run("welridor.service.task.AutoStockout", "301", "10");
		// Inserted after the stock-out run, so only the billing job sees it. With stat 1 but no
		// order, it must stay unbilled.
		db.update("insert into stbi(biid,moid,stat,ryti,isjjf,crdt) values('BQX','outOrder',1,0,0,now())");
		assertEquals(200, run("welridor.service.task.AutoObtainDeliveryTask", "301", "10").getCode());
		assertEquals(1, count("select isjjf from stbi where biid='BQ1'"));
		assertNotNull(value("select jfdt from stbi where biid='BQ1'"));
		assertEquals(0, count("select isjjf from stbi where biid='BQX'"));
		String body = value("select body from apilog where method='obtainDeliveryOrder'");
		// pgwe carries parcel 1's wety of 1.1, not its weig of 1.2.
		assertTrue(body.contains("\"expressCode\":\"BQ1P1\"") && body.contains("\"pgwe\":\"1.1\""), body);
		assertTrue(body.contains("\"expressCode\":\"BQ1P2\""), body);
	}

	@Test
	void sfWeightsAreConfirmed() throws Exception {
		order("BW1", "W1", "SF", 13);
		order("BW2", "W1", "SF", 17);
		order("BW3", "W1", "SF", 11);
		db.update("insert into bilp(biid,numb,lpco,lpid,status,crdt) values('BW1',1,'SF','SF1',0,now()),('BW2',1,'SF','SF2',0,now()),"
				+ "('BW3',1,'SF','SF3',0,now())");
		db.update("insert into blip(biid,lpco,loco,stat,crdt) values('BW1','SF','SF1',0,now()),('BW3','SF','SF3',0,now())");
		assertEquals(200, run("welridor.service.task.AutoSFConfirmWeight", "301", "", "200", "W1").getCode());
		assertEquals(1, count("select status from bilp where biid='BW1'"));
		assertEquals("2.5000", value("select weig from blip where biid='BW1'"));
		// No waybill at the carrier: marked as failed.
		assertEquals(2, count("select status from bilp where biid='BW2'"));
		// BW3 differs from BW1 only in its flag of 11, and the job leaves its parcel at status 0.
		assertEquals(0, count("select status from bilp where biid='BW3'"));
	}
}
