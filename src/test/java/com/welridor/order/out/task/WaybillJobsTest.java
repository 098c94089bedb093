/*
 * Runs the waybill job handlers by key and checks which orders end up with bilp rows. orders()
 * sets up four orders in W1. BW1 with SF and BW2 with ZTO are expected to get waybills. BW3 has no
 * carrier, so it fails and gets retry rows in reerbi. BW4 has an obbm row and gets none. The
 * Obmafilllpid marks in Redis are cleared before each run so that a repeated run is not skipped.
 */
package com.welridor.order.out.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;

/** Waybill numbers for approved orders: the order-level jobs, the KYE merge job, the queue producer and its listener. */
class WaybillJobsTest extends TaskTest {

	/**
	 * Each row is the handler name that follows welridor.service.task., then its params. The rows
	 * with five entries add a shop and a warehouse: S1 for the fsid keys and S9 for the nofsid
	 * ones.
	 */
	private static final String[][] ORDER_KEYS = { { "Obmafilllpid", "301", "10" }, { "Obmafilllpid_fsid", "301", "10" },
			{ "Obmafilllpid_fsid_gd", "301", "10", "S1", "W1" }, { "Obmafilllpid_fsid_wj", "301", "10", "S1", "W1" },
			{ "Obmafilllpid_nofsid_gd", "301", "10", "S9", "W1" }, { "Obmafilllpid_nofsid_wj", "301", "10", "S9", "W1" },
			{ "Obmafilllpid_nofsid_wj_nottaobao", "301", "10", "S9", "W1" },
			{ "Obmafilllpid_nofsid_wj_taobao", "301", "10", "S9", "W1" } };

	@Autowired
	private RabbitTemplate rabbitTemplate;

	@BeforeEach
	void orders() {
		clean("obma", "oude", "noin", "bilp", "reerbi", "obbm", "blip", "mqerlo");
		unmark("Obmafilllpid");
		order("BW1", "W1", "SF", 11);
		order("BW2", "W1", "ZTO", 12);
		order("BW3", "W1", "", 11);
		order("BW4", "W1", "SF", 11);
		line("BW1", "1", "I1", 2);
		line("BW1", "2", "I2", 1);
		line("BW2", "1", "I1", 3);
		line("BW3", "1", "I2", 1);
		line("BW4", "1", "I2", 1);
		db.update("insert into obbm(biid,soco,crdt) values('BW4','SBW4',now())");
	}

	@Test
	void everyOrderKeyFillsWaybillsOfItsSelection() throws Exception {
		for (String[] key : ORDER_KEYS) {
			db.update("delete from bilp");
			unmark("Obmafilllpid");
			// Only Obmafilllpid_fsid runs with all orders on shop 10007442; every other key has
			// them on S1.
			db.update("update obma set shco=?", key[0].equals("Obmafilllpid_fsid") ? "10007442" : "S1");
			// Only the key ending in _taobao gets platform 19. _nottaobao does not end in _taobao,
			// so that key keeps TB.
			db.update("update shop set pltf=? where gco='S1'", key[0].endsWith("_taobao") && !key[0].endsWith("nottaobao") ? "19" : "TB");
			String[] params = new String[key.length - 1];
			System.arraycopy(key, 1, params, 0, params.length);
			assertEquals(200, run("welridor.service.task." + key[0], params).getCode(), key[0]);
			assertEquals("SF", value("select lpco from bilp where biid='BW1'"), key[0]);
			assertTrue(value("select lpid from bilp where biid='BW2'").startsWith("ZTO"), key[0]);
			assertEquals(0, count("select count(*) from bilp where biid in('BW3','BW4')"), key[0]);
		}
		// shop is not among the cleaned tables, so its platform is set back for later tests.
		db.update("update shop set pltf='TB' where gco='S1'");
		assertEquals(1, count("select count(*) from noin where biid='BW1' and expresstype is null"));
	}

	@Test
	void failedOrdersKeepTheirRetryRowsUntilAWaybillComes() throws Exception {
		// Two earlier failures of BW3 (no carrier): this attempt fails again while adding to them,
		// and the job records that failure under the module the other readers use.
		db.update("insert into reerbi(biid,moid,stat,lost,rema,crdt) values('BW3','Obmafilllpid',0,1,'x',now()),"
				+ "('BW3','Obmafilllpid',0,1,'y',now()),('BW1','Obmafilllpid',0,2,'z',now())");
		run("welridor.service.task.Obmafilllpid", "301", "10");
		// BW1 gets its waybill on this run, which removes its retry row.
		assertEquals(0, count("select count(*) from reerbi where biid='BW1'"));
		assertEquals(3, count("select count(*) from reerbi where biid='BW3' and moid='Obmafilllpid'"));
		assertEquals(3, count("select count(*) from reerbi where biid='BW3'"));

		db.update("update obma set lpco='SF' where biid='BW3'");
		unmark("Obmafilllpid");
		run("welridor.service.task.Obmafilllpid", "301", "10");
		assertEquals(1, count("select count(*) from bilp where biid='BW3'"));
		// Once BW3 has a carrier and a waybill, all its retry rows are removed.
		assertEquals(0, count("select count(*) from reerbi where biid='BW3'"));
	}

	@Test
	void kyeMergeGetsOneWaybillAndStopsAfterFourFailures() throws Exception {
		// BW1 and BW2 share pack PK1 and get one KYE waybill between them.
		db.update("update obma set lpco='KYE', pkno='PK1' where biid in('BW1','BW2')");
		db.update("update obma set lpco='KYE', pkno='PK2' where biid='BW3'");
		// The KYE job's retry row is keyed by the pack number, not by an order id. With lost at 4,
		// PK2 is skipped.
		db.update("insert into reerbi(biid,moid,stat,lost,rema,crdt) values('PK2','obmabilp_ky',0,4,'失败',now())");
		assertEquals(200, run("welridor.service.task.Obmafilllpid_ky", "301").getCode());
		String merged = value("select lpid from bilp where biid='BW1'");
		assertTrue(merged.startsWith("KYE"));
		assertEquals(merged, value("select lpid from bilp where biid='BW2'"));
		assertEquals(0, count("select count(*) from bilp where biid='BW3'"));

		// At lost 3, PK2 is tried again and BW3 gets its waybill.
		db.update("update reerbi set lost=3 where biid='PK2'");
		unmark("Obmafilllpid");
		run("welridor.service.task.Obmafilllpid_ky", "301");
		assertEquals(1, count("select count(*) from bilp where biid='BW3'"));
	}

	@Test
	void queuedOrdersGetWaybillsFromTheListener() throws Exception {
		assertEquals(200, run("welridor.service.task.getWayBill", "301", "10", "S1", "W1").getCode());
		// The listener fills waybills on its own, so wait for both waybills and for BW3's retry
		// row.
		await(() -> count("select count(*) from bilp where biid in('BW1','BW2')") == 2
				&& count("select count(*) from reerbi where biid='BW3'") == 1);
		assertEquals("SF", value("select lpco from bilp where biid='BW1'"));
		assertEquals("Obmafilllpid", value("select moid from reerbi where biid='BW3'"));
		assertNull(value("select lpid from bilp where biid='BW4'"));

		// A second message for an order that has its waybill now is refused and kept in mqerlo.
		rabbitTemplate.convertAndSend("deliveryorder.WayBill",
				"{\"cid\":\"301\",\"username\":\"JOBS\",\"format\":\"JSON\",\"message\":\"BW1\"}");
		await(() -> count("select count(*) from mqerlo where method='deliveryorder.WayBill'") == 1);
		assertTrue(value("select erro from mqerlo").contains("已经获取到快递单号"));
		assertEquals(1, count("select count(*) from bilp where biid='BW1'"));
	}
}
