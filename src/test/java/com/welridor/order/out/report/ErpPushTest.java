/*
 * Tests the two push services: one sends new orders with their lines, the other sends shipped and
 * cancelled order states, and each then marks what it sent in obma.ivti. In the asserts, ivti goes
 * from 0 to 1 after the order push and from 1 to 2 after the state push. BO3 is picked up by the
 * state push only once its ivti is set to 1. Each test logs in as the job user and rebuilds BO1 to
 * BO3 through the fixture.
 */
package com.welridor.order.out.report;

import static com.welridor.order.out.report.ReportFixture.ORDER_TABLES;
import static com.welridor.order.out.report.ReportFixture.order;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceHead;
import com.welridor.api.interfaces.odata.domain.DeliveryInfoInterfaceStateHead;
import com.welridor.core.domain.Message;
import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.service.report.IObmaStatusToIDSService;
import com.welridor.order.out.service.report.IObmaToIDSService;

/** Order information and order states pushed to the ERP (IDS) interface. */
class ErpPushTest extends ProgramTest {

	@Autowired
	private IObmaToIDSService obmaToIDSService;
	@Autowired
	private IObmaStatusToIDSService obmaStatusToIDSService;

	@BeforeEach
	void orders() {
		login("自动作业", "JOBS", "301", "01");
		clean(ORDER_TABLES);
		clean("apilog", "pkwe");
		// BO1 and BO3 are at 31 with a ship time; BO2 is at 100 with none.
		order(db, "BO1", "W1", "Normal", "31", "2026-12-16 10:00:00", "I1", 2, 20, "I2", 1, 30);
		order(db, "BO2", "W1", "Normal", "100", null, "I1", 2, 20);
		order(db, "BO3", "W1", "Normal", "31", "2026-12-16 11:00:00", "I2", 1, 30);
	}

	@Test
	void newOrdersArePushedWithTheirLinesAndMarkedSent() {
		db.update("insert into noin(biid,prov,city,area,rsad) values ('BO1','浙江','杭州','西湖','文三路1号')");
		// BO3 is marked as sent, so only BO1 and BO2 are offered.
		db.update("update obma set ivti='1' where biid='BO3'");

		List<DeliveryInfoInterfaceHead> heads = obmaToIDSService.findObma(0, 100);
		assertEquals(2, heads.size());
		DeliveryInfoInterfaceHead bo1 = obmaToIDSService.findObmaByBiid("BO1");
		// Areas joins prov, city and area from noin with no separator. BO1's lines were given 20
		// and 30, and the paid amount comes back as 50.
		assertEquals("浙江杭州西湖", bo1.getAreas());
		assertEquals(50, Double.parseDouble(bo1.getActuallyPaid()));
		// The second line is I2, reported under its asco.
		assertEquals("SAP-I2", obmaToIDSService.findObdeByBiid("BO1").get(1).getAsco());

		// One call sends the whole list. It is logged once in apilog, with BO1 first in skulist.
		Message sent = obmaToIDSService.sendDeliveryInfoInterfaceHead(heads);
		assertTrue(sent.isStatus(), sent.getMsg());
		String body = db.queryForObject("select body from apilog where method='getDeliveryInfoInterface'", String.class);
		assertTrue(body.contains("\"skulist\":[{\"biid\":\"BO1\""), body);
		// Marks BO1 and BO2 as sent. BO3 was already at 1, so all three read 1 and nothing is left
		// to offer.
		obmaToIDSService.updataIvti(Arrays.asList("BO1", "BO2"));
		assertEquals("1,1,1", db.queryForObject("select group_concat(ivti order by biid) from obma", String.class));
		assertEquals(2, (int) obmaToIDSService.sendCount());
		assertTrue(obmaToIDSService.findObma(0, 100).isEmpty());

		// An empty list is not sent and gives a false status.
		Message nothing = obmaToIDSService.sendDeliveryInfoInterfaceHead(new ArrayList<DeliveryInfoInterfaceHead>());
		assertFalse(nothing.isStatus());
	}

	@Test
	void shippedAndCancelledOrderStatesArePushedAndMarkedSent() {
		// Both orders have had their info sent; BO3 stays at 0.
		db.update("update obma set ivti='1' where biid in ('BO1','BO2')");
		// The obbm row marks BO2 as cancelled, and the pkwe row gives BO1 a weight of 2.5.
		db.update("insert into obbm(biid,soco,crdt) values ('BO2','SO-BO2',NOW())");
		db.update("insert into pkwe(biid,lpid,numb,weig,wety,orid,usid,usna,crdt) values ('BO1','LP-BO1','1',2.5,2.5,'0101','u1','张三',NOW())");

		// Only BO1 comes back as shipped, because BO3 is still at ivti 0 and BO2 is at 100. The
		// package weight is read from pkwe.
		List<DeliveryInfoInterfaceStateHead> shipped = obmaStatusToIDSService.findObma(0, 100);
		assertEquals(1, shipped.size());
		assertEquals("BO1", shipped.get(0).getBiid());
		assertEquals("顺丰", shipped.get(0).getExpressname());
		assertEquals(2.5, Double.parseDouble(shipped.get(0).getPackageweight()));
		List<DeliveryInfoInterfaceStateHead> cancelled = obmaStatusToIDSService.findObbm(0, 100);
		assertEquals("BO2", cancelled.get(0).getBiid());
		assertEquals("100", cancelled.get(0).getStat());

		shipped.addAll(cancelled);
		// Shipped and cancelled states travel together in one logged call.
		assertTrue(obmaStatusToIDSService.sendDeliveryInfoInterfaceHead(shipped).isStatus());
		assertEquals(1, (int) db.queryForObject("select count(1) from apilog where method='getDeliveryInfoInterfaceState'", Integer.class));
		obmaStatusToIDSService.updataIvti(Arrays.asList("BO1", "BO2"));
		// BO1 and BO2 move to 2, while BO3 stays at 0.
		assertEquals("2,2,0", db.queryForObject("select group_concat(ivti order by biid) from obma", String.class));
		assertEquals(2, (int) obmaStatusToIDSService.sendCount());
		assertTrue(obmaStatusToIDSService.findObma(0, 100).isEmpty());
		// Once BO3's info counts as sent, it is offered even though it has no pkwe row.
		db.update("update obma set ivti='1' where biid='BO3'");
		assertEquals("顺丰", obmaStatusToIDSService.findObma(0, 100).get(0).getExpressname());
	}
}
