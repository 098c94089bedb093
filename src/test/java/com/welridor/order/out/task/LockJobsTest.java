package com.welridor.order.out.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Stock locks of approved orders: small orders, the queued lock, big orders and the release of stale partial locks. */
class LockJobsTest extends TaskTest {

	/** BL1 (I1×2, I2×1) can be locked in full; BL2 (I1×50, paid later) only in part; BL3 is an offline big order. */
	@BeforeEach
	void orders() {
		clean("obma", "oude", "noin", "obbm", "stnu", "slst", "mqerlo", "froz", "olma");
		unmark("SmallOrderAutoLockStockImpl");
		order("BL1", "W1", "SF", 11);
		order("BL2", "W1", "SF", 11);
		order("BL3", "W1", "SF", 11);
		db.update("update obma set padt='2026-12-16 11:00:00' where biid='BL2'");
		db.update("update obma set bity='OFFLINE' where biid='BL3'");
		line("BL1", "1", "I1", 2);
		line("BL1", "2", "I2", 1);
		line("BL2", "1", "I1", 50);
		line("BL3", "1", "I1", 3);
		line("BL3", "2", "I2", 20);
		stock("W1", "W1-A-01", "I1", 10);
		stock("W1", "W1-A-02", "I2", 10);
	}

	private double tqty(String biid) {
		return db.queryForObject("select sum(tqty) from oude where biid=?", Double.class, biid);
	}

	@Test
	void smallOrderJobsLockWholeOrdersOnly() throws Exception {
		for (String key : new String[] { "smallOrderLockStock", "newsmallOrderLockStock" }) {
			orders();
			assertEquals(200, run("welridor.service.task." + key, "301", "10", "W1").getCode());
			assertEquals(1, count("select isck from obma where biid='BL1'"), key);
			assertEquals("A", value("select whfl from obma where biid='BL1'"), key);
			assertEquals("W1-A-01", value("select top1whid from obma where biid='BL1'"), key);
			assertEquals(3.0, tqty("BL1"), key);
			assertEquals(2, count("select count(*) from slst where biid='BL1' and lkty='smallOrderLock'"), key);
			// The part of BL2 that could be locked is given back, and its retry count rises.
			assertEquals(0.0, tqty("BL2"), key);
			assertEquals(0, count("select count(*) from slst where biid='BL2'"), key);
			assertEquals(1, count("select ryti from obma where biid='BL2'"), key);
			assertEquals(0.0, tqty("BL3"), key);
			assertEquals(8, count("select uqty from stnu where inco='I1'"), key);
		}
	}

	@Test
	void singleLockJobKeepsPartialLocks() throws Exception {
		assertEquals(200, run("welridor.service.task.SmallOrderSingleAutoLockStockImpl", "301", "0", "10", "W1").getCode());
		// BL2 (paid later) comes first and takes all of I1; BL1 then finds none.
		assertEquals(10.0, tqty("BL2"));
		assertEquals(0, count("select isck from obma where biid='BL2'"));
		assertEquals(1, count("select ryti from obma where biid='BL2'"));
		assertEquals(0.0, tqty("BL1"));
		assertEquals(1, count("select ryti from obma where biid='BL1'"));
		// Orders of another warehouse are not taken.
		db.update("delete from oude where biid='BL1'");
		db.update("update obma set ryti=0");
		unmark("SmallOrderAutoLockStockImpl");
		run("welridor.service.task.SmallOrderSingleAutoLockStockImpl", "301", "0", "10", "W2");
		assertEquals(0, count("select sum(ryti) from obma"));
	}

	@Test
	void queuedLockIsDoneByTheListener() throws Exception {
		db.update("update oude set qty=10 where biid='BL2'");
		assertEquals(200, run("welridor.service.task.smallOrderLockStock.queue", "301", "10", "W1").getCode());
		await(() -> count("select count(*) from obma where isck=1") == 1 && count("select count(*) from mqerlo") == 1);
		// BL2 (paid later) is locked first; BL1 then finds no I1 left and fails.
		assertEquals(1, count("select isck from obma where biid='BL2'"));
		assertEquals(10.0, tqty("BL2"));
		assertEquals(0, count("select isck from obma where biid='BL1'"));
		assertEquals("deliveryorder.lockStock", value("select method from mqerlo"));
		assertTrue(value("select content from mqerlo").contains("BL1"));
		// Sent again while still marked: the retry count rises instead.
		run("welridor.service.task.smallOrderLockStock.queue", "301", "10", "W1");
		assertEquals(1, count("select ryti from obma where biid='BL1'"));
		assertEquals(1, count("select count(*) from mqerlo"));
	}

	@Test
	void bigOrderJobLocksWhatThereIs() throws Exception {
		order("BL4", "W1", "SF", 11);
		db.update("update obma set bity='OFFLINE' where biid='BL4'");
		line("BL4", "1", "I1", 2);
		assertEquals(200, run("welridor.service.task.bigOrderLockStock", "301", "W1").getCode());
		assertEquals(1, count("select isck from obma where biid='BL4'"));
		assertEquals(2.0, tqty("BL4"));
		assertEquals(13.0, tqty("BL3"));
		assertEquals(0, count("select isck from obma where biid='BL3'"));
		assertEquals(2, count("select count(*) from slst where biid='BL3' and lkty='bigOrderLock'"));
		assertEquals(0.0, tqty("BL1"));
	}

	@Test
	void staleOnlinePartialLocksAreReleased() throws Exception {
		run("welridor.service.task.SmallOrderSingleAutoLockStockImpl", "301", "0", "10", "W1");
		db.update("update slst set crdt=date_sub(now(), interval 5 hour)");
		assertEquals(200, run("welridor.service.task.RelapseLock", "301", "24").getCode());
		assertEquals(10.0, tqty("BL2"));

		// This time as the scheduler sends it: one parameter text to the executor's port.
		assertTrue(viaExecutor("welridor.service.task.RelapseLock", "301,2").contains("ReturnT [code=200"));
		assertEquals(0.0, tqty("BL2"));
		assertEquals(1, count("select leve from obma where biid='BL2'"));
		assertEquals(0, count("select count(*) from slst where biid='BL2'"));
		assertEquals(10, count("select uqty from stnu where inco='I1'"));
		assertEquals(0, count("select leve from obma where biid='BL1'"));
		assertThrows(RuntimeException.class, () -> run("welridor.service.task.RelapseLock", "301"));
	}
}
