/*
 * Runs order-upkeep job handlers by name through run, with text parameters, and checks what each
 * one leaves in the tables. Each test seeds its own orders, lines, stock and side rows, usually
 * runs the handler once with too few parameters, then runs it properly and asserts the result code
 * and table contents. The invoice test also writes to a second database through sap, where invoice
 * numbers are read from.
 */
package com.welridor.order.out.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.common.wms.config.GDatabaseMssql;
import com.xxl.job.core.biz.model.ReturnT;

/** Order upkeep jobs: closing cancelled orders, order data refill, JD confirmation, ERP pushes,
 * SAP reconciliation, invoice numbers, box unbinding, consumables out and the demo handler. */
class OrderJobsTest extends TaskTest {

	/**
	 * A second database handle, used only to seed the invoice rows that AutoSynInvoiceTaskImpl
	 * reads from.
	 */
	@Autowired
	private GDatabaseMssql sap;

	@BeforeEach
	void tables() {
		// The tables the tests below seed or count, including the three sap_ tables checked by the
		// reconciliation test.
		clean("obma", "oude", "noin", "obbm", "slst", "stnu", "odst", "reerbi", "apilog", "olma", "pkwe", "bilp", "bdbx", "cons",
				"cwcf", "ooma", "oode", "gein", "tb_invoice", "sap_so_head", "sap_so_detail", "sap_detail");
	}

	@Test
	void cancelledOrdersAreClosedAndTheirStockReleased() throws Exception {
		for (String biid : new String[] { "BC1", "BC2", "BC3", "BC4" }) {
			order(biid, "W1", "SF", 11);
		}
		// BC1, BC2 and BC4 have cancel records, but BC4 already has flag 31, and BC3 has none.
		db.update("update obma set flag=31 where biid='BC4'");
		db.update("insert into obbm(biid,soco,rema,crdt) values('BC1','SBC1','取消',now()),('BC2','SBC2','取消',now()),('BC4','SBC4','取消',now())");
		stock("W1", "W1-A-01", "I1", 10);
		db.update("update stnu set uqty=8");
		db.update("insert into slst(biid,buty,soco,whco,owco,cotl,whid,baco,bxfl,inco,btno,qty,lkty,flag,crdt) values"
				+ "('BC1','outOrder','BC1','W1','O1','C1','W1-A-01','I1','04','I1','default',2,'smallOrderLock','0',now())");
		// With only two parameters the job returns FAIL_CODE and closes nothing.
		assertEquals(ReturnT.FAIL_CODE, run("welridor.service.task.AutoCloseOrderTaskImpl", "301", "0").getCode());
		assertEquals(11, count("select flag from obma where biid='BC1'"));

		// With 200 added, only BC1 and BC2 close, getting flag 100 by JOBS and state CLOSED. BC1's
		// reservation of 2 is removed, so uqty goes from 8 back to 10.
		assertEquals(200, run("welridor.service.task.AutoCloseOrderTaskImpl", "301", "0", "200").getCode());
		assertEquals(2, count("select count(*) from obma where flag=100 and edna='JOBS'"));
		assertEquals(2, count("select count(*) from odst where stat='CLOSED' and biid in('BC1','BC2')"));
		assertEquals(0, count("select count(*) from slst"));
		assertEquals(10, count("select uqty from stnu"));
		assertEquals(11, count("select flag from obma where biid='BC3'"));
		assertEquals(31, count("select flag from obma where biid='BC4'"));
	}

	@Test
	void orderSizeAndLineAreFilledIn() throws Exception {
		order("BF1", "W1", "SF", 11);
		order("BF2", "W1", "SF", 11);
		line("BF1", "1", "I1", 1);
		line("BF2", "1", "I2", 1);
		db.update("update obma set isbi='', lico=''");
		// I1 is set to class D and I2 to S, and the gein row maps a region to line W1.
		db.update("update inve set bgsm=case gco when 'I1' then 'D' when 'I2' then 'S' else bgsm end");
		db.update("insert into gein(gna,subordinatelinecode) values('广东','W1')");
		// Without the third parameter nothing is filled in, so isbi stays empty.
		run("welridor.service.task.AtuoUpdateFillObmaTaskImpl", "301", "0");
		assertEquals("", value("select isbi from obma where biid='BF1'"));

		assertEquals(200, run("welridor.service.task.AtuoUpdateFillObmaTaskImpl", "301", "0", "200").getCode());
		// BF1, whose item is class D, gets isbi T and line W1. BF2 copies its item's class S.
		assertEquals("T", value("select isbi from obma where biid='BF1'"));
		assertEquals("W1", value("select lico from obma where biid='BF1'"));
		assertEquals("S", value("select isbi from obma where biid='BF2'"));
	}

	@Test
	void reviewedJdOrdersAreConfirmedOnce() throws Exception {
		for (String biid : new String[] { "BD1", "BD2", "BD3" }) {
			order(biid, "W1", "JD", 17);
		}
		// BD2 is left without a JD waybill number, and BD3 already has a finished oqc record.
		db.update("update obma set lpid=concat('JD',biid) where biid<>'BD2'");
		db.update("insert into reerbi(biid,moid,stat,lost,crdt) values('BD3','oqc',1,0,now())");
		// Only BD1 is confirmed, with one syncAfterSurface log row and oqc stat 1. BD2 gets an
		// unfinished record with lost 1, and BD3 is skipped.
		run("welridor.service.task.AutoJDRemaTaskImpl", "301", "0", "200");
		assertEquals(1, count("select stat from reerbi where biid='BD1' and moid='oqc'"));
		assertEquals(1, count("select count(*) from apilog where method='syncAfterSurface' and biid='BD1'"));
		assertEquals(0, count("select count(*) from apilog where biid in('BD2','BD3')"));
		assertEquals(1, count("select lost from reerbi where biid='BD2' and stat=0"));

		// With lost raised to 4, a second run sends nothing: the log still holds one row, so BD2
		// is not retried and BD1 is not sent again.
		db.update("update reerbi set lost=4 where biid='BD2'");
		assertEquals(200, run("welridor.service.task.AutoJDRemaTaskImpl", "301", "0", "200").getCode());
		assertEquals(1, count("select count(*) from apilog"));
	}

	@Test
	void ordersAndTheirStatesArePushedToErp() throws Exception {
		order("BI1", "W1", "SF", 11);
		order("BI2", "W1", "SF", 11);
		order("BI3", "W1", "SF", 31);
		order("BI4", "W1", "SF", 100);
		line("BI1", "1", "I1", 2);
		line("BI2", "1", "I2", 1);
		// BI3 and BI4 are marked pushed already (ivti 1). BI3 has a bill and a 2.5 weight, and BI4
		// has a cancel record.
		db.update("update obma set ivti=1 where biid in('BI3','BI4')");
		db.update("insert into olma(biid,soco,flag,crus,crna,chdt) values('OL1','BI3',11,'u1','张三','2026-12-17 09:00:00')");
		db.update("insert into pkwe(biid,numb,weig,wety) values('BI3',1,2.5,2.4)");
		db.update("insert into obbm(biid,soco,crdt) values('BI4','SBI4',now())");

		// The push sends BI1 and BI2, setting ivti 1 and pudt. The logged body holds BI1's biid
		// and an isbi text.
		assertEquals(200, run("welridor.service.task.AutoObmaTaskImpl", "301", "0", "300").getCode());
		assertEquals(2, count("select count(*) from obma where ivti=1 and pudt is not null and biid in('BI1','BI2')"));
		String sent = value("select body from apilog where method='getDeliveryInfoInterface'");
		assertTrue(sent.contains("\"biid\":\"BI1\"") && sent.contains("\"isbi\":\"灯管订单\""), sent);

		// Two orders move to ivti 2 with pudt1 set, while BI1 stays at 1. The state body carries
		// the package weight as 2.5000 and a stat of 100.
		assertEquals(200, run("welridor.service.task.AutoObmaStatusTaskImpl", "301", "0", "200").getCode());
		assertEquals(2, count("select count(*) from obma where ivti=2 and pudt1 is not null"));
		assertEquals(1, count("select ivti from obma where biid='BI1'"));
		String states = value("select body from apilog where method='getDeliveryInfoInterfaceState'");
		assertTrue(states.contains("\"packageweight\":\"2.5000\"") && states.contains("\"stat\":\"100\""), states);

		// A second push adds no log row, as nothing is left unsent.
		assertEquals(200, run("welridor.service.task.AutoObmaTaskImpl", "301", "0", "300").getCode());
		assertEquals(1, count("select count(*) from apilog where method='getDeliveryInfoInterface'"));
	}

	@Test
	void yesterdaysShipmentsAreReconciledForSap() throws Exception {
		order("BS1", "W1", "SF", 31);
		order("BS2", "W1", "SF", 31);
		line("BS1", "1", "I1", 2);
		line("BS1", "2", "I2", 1);
		line("BS2", "1", "I2", 3);
		db.update("update obma set orty='reissue' where biid='BS2'");
		db.update("update inve set bgsm=case gco when 'I1' then 'W' when 'I2' then 'S' else bgsm end");
		// Both bills are dated yesterday, which is the day the reconciliation reads.
		db.update("insert into olma(biid,soco,flag,whco,chdt) values('OL1','BS1',11,'W1',concat(curdate() - interval 1 day,' 10:00:00')),"
				+ "('OL2','BS2',11,'W1',concat(curdate() - interval 1 day,' 11:00:00'))");
		// The run turns BS2's reissue type into sales. It writes one TRA head with iswy 1 by SYS,
		// with I1 at supr 20, and another head with iswy 0 where I2 is at 40. At least one ZDS1
		// head with fsid S1 is written, and sap_detail stays empty.
		assertEquals(200, run("welridor.service.task.ObmaToSap", "301").getCode());
		assertEquals("sales", value("select orty from obma where biid='BS2'"));
		assertEquals(1, count("select count(*) from sap_so_head where moid='TRA' and iswy='1' and crus='SYS'"));
		assertEquals(20, count("select supr from sap_so_detail where biid=(select biid from sap_so_head where iswy='1') and inco='I1'"));
		assertEquals(40, count("select supr from sap_so_detail where biid=(select biid from sap_so_head where iswy='0') and inco='I2'"));
		assertTrue(count("select count(*) from sap_so_head where moid='ZDS1' and fsid='S1'") > 0);
		assertEquals(0, count("select count(*) from sap_detail"));
	}

	@Test
	void invoiceNumbersComeFromSap() throws Exception {
		// BV1 is open locally and in sap has status 1 and number FP001. BV2 has status 2 in both
		// places.
		db.update("insert into tb_invoice(orderbiid,invoicestat) values('BV1','0'),('BV2','2')");
		sap.update("delete from tb_invoice");
		sap.update("insert into tb_invoice(orderbiid,invoicestat,invoiceno) values('BV1','1','FP001'),('BV2','2','FP002')");
		// Only BV1 takes its number; BV2 stays without one. A run with no parameters throws.
		assertEquals(200, run("welridor.service.task.AutoSynInvoiceTaskImpl", "301").getCode());
		assertEquals("FP001", value("select invoiceno from tb_invoice where orderbiid='BV1'"));
		assertNull(value("select invoiceno from tb_invoice where orderbiid='BV2'"));
		assertThrows(RuntimeException.class, () -> run("welridor.service.task.AutoSynInvoiceTaskImpl"));
	}

	@Test
	void boxesOfReviewedOrdersAreUnbound() throws Exception {
		order("BB1", "W1", "JD", 17);
		order("BB2", "W1", "JD", 17);
		// Only BB1 is set to status 20. Each order's waybill is bound to its own box in bdbx.
		db.update("update obma set stat=20 where biid='BB1'");
		db.update("insert into bilp(biid,numb,lpco,lpid) values('BB1',1,'JD','JDB1'),('BB2',1,'JD','JDB2')");
		db.update("insert into bdbx(biid,lpid,bxid,flag,whco) values('X1','JDB1','BOX1',1,'W1'),('X2','JDB2','BOX2',1,'W1')");
		// Only BB1's binding X1 is removed. A run with no parameters still answers, with a no-data
		// message.
		ReturnT<String> result = run("welridor.service.task.AutoZDJBBOXTaskImpl", "301");
		assertEquals(200, result.getCode(), result.getMsg());
		assertEquals("X2", value("select group_concat(biid) from bdbx"));
		assertTrue(run("welridor.service.task.AutoZDJBBOXTaskImpl").getMsg().contains("暂无数据"));
	}

	@Test
	void consumablesOfReviewedOrdersGoOut() throws Exception {
		order("BN1", "W1", "SF", 17);
		order("BN2", "W1", "SF", 17);
		db.update("update obma set stat=20");
		db.update("insert into cons(biid,boco,inco,qty,stat,whco,owco) values('BN1','BX1','I3',2,0,'W1','O1'),"
				+ "('BN2','BX2','I3',1,0,'W1','O1'),('BN2','BX3','I1',5,0,'W1','O1')");
		// cwcf gives W1-A-01 as the location for owner O1. There are 100 of I3 in stock but only 3
		// of I1 against the 5 asked.
		db.update("insert into cwcf(whco,owco,whid) values('W1','O1','W1-A-01')");
		stock("W1", "W1-A-01", "I3", 100);
		stock("W1", "W1-A-01", "I1", 3);
		// Without a user parameter the job returns 500.
		assertEquals(500, run("welridor.service.task.consAutoOut", "301").getCode());

		// With user u1 one bill is made with dety 03 and flag 11. Both I3 rows go out as 2 + 1 =
		// 3, taking stock from 100 to 97.
		assertEquals(200, run("welridor.service.task.consAutoOut", "301", "u1").getCode());
		assertEquals("03", value("select dety from ooma"));
		assertEquals(11, count("select flag from ooma"));
		assertEquals(2, count("select count(*) from cons where inco='I3' and stat=1"));
		// Short of stock: the stock there is goes out, and the rest stays on the consumable, marked as not covered.
		assertEquals(0, count("select stat from cons where boco='BX3'"));
		// BX3 ships the 3 of I1 in stock, and its quantity drops from 5 to the 2 still owed.
		assertEquals(2, count("select qty from cons where boco='BX3'"));
		assertEquals(3, count("select qty from oode where baco='I1'"));
		assertEquals(3, count("select qty from oode where baco='I3'"));
		assertEquals(97, count("select qty from stnu where inco='I3'"));
	}

	@Test
	void demoHandlerOnlyRuns() throws Exception {
		// With one parameter the handler returns 200. With none the run fails with
		// ArrayIndexOutOfBoundsException instead of a result code.
		assertEquals(200, run("demoJobHandler", "301").getCode());
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> run("demoJobHandler"));
	}
}
