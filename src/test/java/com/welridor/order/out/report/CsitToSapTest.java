/*
 * Builds reconciliation bills from csit trade orders with the three builds of the csit service,
 * then reads every bill back as one string through bills(). The daily builds take no arguments.
 * The manual builds take a warehouse, for two of them a shop, and a start and end time. The
 * fixture items are added before each test and removed after it through ReportFixture.
 */
package com.welridor.order.out.report;

import static com.welridor.order.out.report.ReportFixture.removeSapItems;
import static com.welridor.order.out.report.ReportFixture.sapItems;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.service.report.ICsitToSapService;

/** SAP reconciliation bills built from the trade orders (csit). */
class CsitToSapTest extends ProgramTest {

	@Autowired
	private ICsitToSapService csitToSapService;

	/** Trade orders of the last 50 days, and C5 finished 60 days ago. */
	@BeforeEach
	void tradeOrders() {
		login("u1", "张三", "301", "0101");
		// Emptying these tables first means the counts and strings below see only the bills made
		// in the test.
		clean("csit", "sap_so_head", "sap_so_detail", "sap_detail");
		sapItems(db);
		// C3 is a consignment order of shop 10008083, and C4 is a reissue in W2 with amount 0.
		// Rows with inse TRW end up as RW lines and rows with TRT as RT lines.
		db.update("insert into csit(code,tradeId,whco,shopcode,realordertype,inse,qty,amount,okdt) values "
				+ "('C1','T1','W1','S1','Normal','TRW',2,20,NOW() - interval 1 day),"
				+ "('C2','T2','W1','S1','Normal','TRT',3,10,NOW() - interval 2 day),"
				+ "('C3','T3','W1','10008083','Consignsale','TRW',1,8,NOW() - interval 1 day),"
				+ "('C4','T4','W2','S1','Reissue','TRT',1,0,NOW() - interval 1 day),"
				+ "('C5','T5','W1','S1','Normal','TRW',1,9,NOW() - interval 60 day)");
	}

	@AfterEach
	void removeItems() {
		removeSapItems(db);
	}

	@Test
	void tradeOrdersOfTheLast50DaysBecomeBillsPerKind() {
		// C5 lies outside the daily window, so only C1 to C4 appear. Transfer bills are split by
		// iswy (RT 0, RW 1), discount bills are made per kind with C3 as JS, and C4 also gives an
		// LOR1 bill.
		csitToSapService.addZcToSap_csit();
		csitToSapService.addZkToSap_csit();
		csitToSapService.addLyToSap_csit();
		assertEquals("W1:TRA:0::RT*3|W1:TRA:1::RW*2|W1:ZDS1:::RT*3+RW*2|W1:ZDS1::JS:RW*1|W2:LOR1:::RT*1|W2:TRA:0::RT*1", bills());
		// All six heads carry the same fsid, creator SYS and a remark starting with today's date.
		assertEquals(6, (int) db.queryForObject("select count(1) from sap_so_head where fsid='88888888' and crus='SYS'"
				+ " and rema like concat(curdate(),'%交易订单发货完成')", Integer.class));
		assertEquals(0, (int) db.queryForObject("select count(1) from sap_detail", Integer.class));
	}

	@Test
	void manualBuildTakesTheWarehouseShopAndPeriod() {
		// The period starts 70 days back, so C5 falls inside it and joins C1 in the W1 RW bill (1
		// + 2).
		String start = db.queryForObject("select concat(curdate() - interval 70 day,' 00:00:00')", String.class);
		String end = db.queryForObject("select concat(curdate(),' 23:59:59')", String.class);

		csitToSapService.addZcToSap_csit("W1", start, end);
		csitToSapService.addZkToSap_csit("W1", "10008083", start, end);
		csitToSapService.addLyToSap_csit("W2", "S1", start, end);
		// Only W1's transfers, the JS bill of shop 10008083 and W2's LOR1 bill of S1 are made.
		// W2's transfer and W1's non-JS discount bill are not.
		assertEquals("W1:TRA:0::RT*3|W1:TRA:1::RW*1+RW*2|W1:ZDS1::JS:RW*1|W2:LOR1:::RT*1", bills());
	}

	/** Every bill as whco:moid:iswy:ppdt:lines, lines as inco*qty. */
	private String bills() {
		// Gives one string per bill, sorted and joined with '|'. An empty iswy or ppdt leaves an
		// empty field, which is why '::' appears in the strings above.
		return db.queryForObject("select group_concat(b order by b separator '|') from (select concat(a.whco,':',a.moid,':',"
				+ "ifnull(a.iswy,''),':',ifnull(a.ppdt,''),':',group_concat(concat(d.inco,'*',round(d.qty)) order by d.inco,d.qty"
				+ " separator '+')) b from sap_so_head a join sap_so_detail d on d.biid=a.biid group by a.biid) t", String.class);
	}
}
