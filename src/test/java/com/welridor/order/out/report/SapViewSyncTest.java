/*
 * Tests the jobs that copy SAP views between the SAP-side database, reached through
 * GDatabaseMssql, and the main database in db. Each test seeds the source side, plants an OLD row
 * on the target side, runs the job and compares the whole target table. The expected strings are
 * built with group_concat in a fixed order, so they also show that stale rows are removed and
 * values arrive unchanged.
 */
package com.welridor.order.out.report;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.common.wms.config.GDatabaseMssql;
import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.service.report.IDspriceService;
import com.welridor.order.out.service.report.IInveViewService;
import com.welridor.order.out.service.report.ISoviewService;
import com.welridor.order.out.service.report.ITranpriceService;

/** The views copied between the SQL Server middle database of the SAP side and the main database. */
class SapViewSyncTest extends ProgramTest {

	@Autowired
	private GDatabaseMssql sap;
	@Autowired
	private IDspriceService dspriceService;
	@Autowired
	private IInveViewService inveViewService;
	@Autowired
	private ISoviewService soviewService;
	@Autowired
	private ITranpriceService tranpriceService;

	@Test
	void priceBomIsReloadedFromSapAndItemsAreSentToSap() {
		sap.update("delete from sap_dspriceview");
		sap.update("insert into sap_dspriceview values ('SAP-I1','C1',1,'12.5'),('SAP-I2','C1',1,'30'),('SAP-I3','6000',0,'0')");
		db.update("delete from sap_dspriceview");
		db.update("insert into sap_dspriceview values ('OLD','C1',1,'1')");

		dspriceService.dspriceview();
		assertEquals("SAP-I1:C1:1:12.5,SAP-I2:C1:1:30,SAP-I3:6000:0:0", db.queryForObject(
				"select group_concat(asco,':',coid,':',pric,':',prival order by asco) from sap_dspriceview", String.class));

		sap.update("delete from inve");
		sap.update("insert into inve values ('OLD','X',1)");
		// toinve runs the other way and sends every main-database item with issap '1' to the SAP
		// side. The counts on both sides must match, the planted OLD item must be gone, and I2
		// must carry its asco SAP-I2.
		dspriceService.toinve();
		assertEquals(db.queryForObject("select count(1) from inve where issap='1'", Integer.class),
				sap.queryForObject("select count(1) from inve", Integer.class));
		assertEquals("SAP-I2", sap.queryForObject("select asco from inve where inco='I2'", String.class));
		assertEquals(0, (int) sap.queryForObject("select count(1) from inve where inco='OLD'", Integer.class));
	}

	@Test
	void stockViewIsCopiedInPagesOfFiveHundred() {
		sap.update("delete from sap_inveView");
		sap.update("insert into sap_inveView select 'I'||x, 'SAP-I'||x, 'C1', case when mod(x,2)=0 then 'Y' else 'N' end"
				+ " from system_range(1,1001)");
		db.update("delete from sap_inveView");
		db.update("insert into sap_inveView values ('OLD','OLD','C1','Y')");

		inveViewService.InveView();
		// The count and the distinct count must both be 1001, so no page is lost or copied twice.
		// The 500 rows with isex 'Y' are the even x from 2 to 1000. The OLD row must be gone.
		assertEquals("1001,1001,500,0", db.queryForObject("select concat(count(1),',',count(distinct inco),',',sum(isex='Y'),',',"
				+ "sum(inco='OLD')) from sap_inveView", String.class));
	}

	@Test
	void soViewRefreshesBothTables() {
		sap.update("delete from sap_soview");
		sap.update("delete from wms_soview");
		sap.update("insert into sap_soview values ('SAP-I1','1000','10'),('SAP-I2',null,'10')");
		sap.update("insert into wms_soview values ('SAP-I1','1000','10'),('SAP-I2','1000','10'),('SAP-I3','1001','20')");
		db.update("delete from sap_soview");
		db.update("delete from wms_soview");
		db.update("insert into sap_soview values ('OLD','1','1')");

		soviewService.Soview();
		assertEquals("SAP-I1:1000,SAP-I2:-", db.queryForObject(
				"select group_concat(asco,':',ifnull(soid,'-') order by asco) from sap_soview", String.class));
		assertEquals("SAP-I1:1000,SAP-I2:1000,SAP-I3:1001", db.queryForObject(
				"select group_concat(asco,':',soid order by asco) from wms_soview", String.class));
	}

	@Test
	void transferPriceViewIsReloaded() {
		sap.update("delete from sap_tranpriceview");
		sap.update("insert into sap_tranpriceview values ('I1','SAP-I1','6000',null,'1008',5.5,'2026-12-01 10:00:00'),"
				+ "('I2','SAP-I2','6000','7000','1009',0,'2026-12-02 10:00:00')");
		db.update("delete from sap_tranpriceview");
		db.update("insert into sap_tranpriceview(inco) values ('OLD')");

		tranpriceService.tranpriceview();
		// The pric of 5.5 reads back as 5.5000 and 0 as 0.0000, as stored by the main table's pric
		// column.
		assertEquals("I1:-:5.5000:2026-12-01 10:00:00,I2:7000:0.0000:2026-12-02 10:00:00", db.queryForObject(
				"select group_concat(inco,':',ifnull(tocoid,'-'),':',pric,':',crdt order by inco) from sap_tranpriceview",
				String.class));
	}
}
