/*
 * Tests the invoice service in two steps. isExists turns the invoice rows of a load plan's orders
 * into tb_invoice tasks, and syninvoiceNo copies invoice numbers back from the tb_invoice table
 * reached through the second connection. The first test builds its own orders, invoices and load
 * plan LT1; the second works only on the two tb_invoice tables.
 */
package com.welridor.order.out.report;

import static com.welridor.order.out.report.ReportFixture.ORDER_TABLES;
import static com.welridor.order.out.report.ReportFixture.num;
import static com.welridor.order.out.report.ReportFixture.order;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.common.wms.config.GDatabaseMssql;
import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.service.report.IInvoiceService;

/** Invoice tasks of a load plan (tb_invoice) and the invoice numbers the invoicing side gives back. */
class InvoiceTest extends ProgramTest {

	/**
	 * The second connection holds the tb_invoice rows that carry invoiceno.
	 */
	@Autowired
	private GDatabaseMssql sap;
	@Autowired
	private IInvoiceService invoiceService;

	@Test
	void invoicesOfTheLoadPlanOrdersBecomeInvoiceTasks() {
		login("u1", "张三", "301", "0101");
		clean(ORDER_TABLES);
		clean("invoice", "tb_invoice", "ltma", "ltde");
		order(db, "BO1", "W1", "Normal", "31", null, "I1", 2, 20, "I2", 1, 30);
		order(db, "BO2", "W1", "Normal", "31", null, "I1", 2, 20);
		db.update("insert into noin(biid,rena) values ('BO1','王五'),('BO2','赵六')");
		// BO1 has two invoice rows, 30 and 20, while BO2's single row has amount 0.
		db.update("insert into invoice(ordeno,amount,title,content,invoicetype,orgcode,remark1,fsid,fsna,taxrate) values "
				+ "('BO1',30,'抬头一','灯具','0','ORG1',3,'S1','店铺一','13%'),('BO1',20,'抬头一','灯具','0','ORG1',1,'S1','店铺一','13%'),"
				+ "('BO2',0,'抬头二','灯具','0','ORG2',1,'S1','店铺一','13%')");
		db.update("insert into ltma(biid,waid,flag,orid,whco,crdt) values ('LT1','WA1','11','0101','W1',NOW())");
		db.update("insert into ltde(biid,roid,inco,qty,soid,oubi) values ('LT1','1','I1',2,3,'BO1'),('LT1','2','I2',1,2,'BO1'),"
				+ "('LT1','3','I1',2,1,'BO2')");

		// Only BO1 gets a task; queryForMap needs exactly one row.
		invoiceService.isExists("LT1", Arrays.asList("BO1", "BO2"));
		Map<String, Object> task = db.queryForMap("select * from tb_invoice");
		assertEquals("LT1", task.get("taskbiid"));
		assertEquals("BO1", task.get("orderbiid"));
		// rema starts with the waid WA1 and includes BO1's recipient from noin and the trade id
		// SO-BO1.
		assertEquals("WA1-2王五 订单号：SO-BO1", task.get("rema"));
		assertEquals("SO-BO1", task.get("tradeid"));
		assertEquals("C1", task.get("coid"));
		// sumqty 4 matches BO1's remark1 values 3 + 1, sumprices is 30 + 20 = 50, and unitprice is
		// 50 / 4 = 12.5.
		assertEquals(4, num(task, "sumqty"));
		assertEquals(12.5, num(task, "unitprice"));
		assertEquals(50, num(task, "sumprices"));

		// With only BO2, whose invoice amount is 0, no task is made and the call fails.
		RuntimeException none = assertThrows(RuntimeException.class,
				() -> invoiceService.isExists("LT1", Collections.singletonList("BO2")));
		assertEquals("单号LT1没有对应发票", none.getMessage());
	}

	@Test
	void invoiceNumbersComeBackForTheOrdersThatLackOne() {
		clean("tb_invoice");
		// BO9 is at invoicestat 2, and BO5 has no row on the other side.
		db.update("insert into tb_invoice(taskbiid,orderbiid,invoicestat,printcount) values ('LT1','BO1','0',0),"
				+ "('LT1','BO2','0',0),('LT2','BO9','2',0),('LT1','BO5','0',0)");
		sap.update("delete from tb_invoice");
		sap.update("insert into tb_invoice(taskbiid,orderbiid,invoicestat,invoiceno) values ('LT1','BO2','1','INV002'),"
				+ "('LT1','BO1','1','INV001'),('LT2','BO9','1','INV009')");

		// BO1 and BO2 take their numbers. BO9 stays empty even though a number exists for it, and
		// BO5 has none to take.
		invoiceService.syninvoiceNo();
		assertEquals("BO1:INV001,BO2:INV002,BO5:-,BO9:-", db.queryForObject(
				"select group_concat(orderbiid,':',ifnull(invoiceno,'-') order by orderbiid) from tb_invoice", String.class));

		db.update("update tb_invoice set invoiceno='INV005' where orderbiid='BO5'");
		// A second run still leaves BO9 empty: there are three numbers, two synced and BO5's set
		// by hand.
		invoiceService.syninvoiceNo();
		assertEquals(3, (int) db.queryForObject("select count(1) from tb_invoice where invoiceno like 'INV%'", Integer.class));
	}
}
