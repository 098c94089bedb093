/*
 * Tests the truck-order service directly rather than through the handheld. Heads are added for a
 * list of orders or for the PDA, orders are added and removed, and approval, deletion and queries
 * are checked against the truck.sql data. Adding an order sets its obma flag to 19 with aity
 * truckOrder. Removing the order, or deleting its head, sets flag 17 and clears aity. Approval
 * refuses unweighed orders. Jit out plans in voma follow the same 17 and 19 swap. Once approved,
 * neither the head nor its lines can be changed.
 */
package com.welridor.order.out.truck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.domain.LomaMBean;
import com.welridor.order.out.service.ITruckOrderService;

/** Truck handover bills, their queries and print data. */
class TruckOrderTest extends ProgramTest {

	@Autowired
	private ITruckOrderService truckOrderService;

	@BeforeEach
	void fixture() {
		// Reloads truck.sql before each test, so each test starts from the same orders, weights
		// and carriers.
		new ResourceDatabasePopulator(new ClassPathResource("com/welridor/order/out/truck/truck.sql")).execute(db.getDataSource());
		login("u1", "张三", "301", "0101");
	}

	/**
	 * Builds an outOrder truck head over the given order numbers. addHead also adds their lines
	 * and answers the new bill.
	 */
	private String addTruck(String... socos) {
		LomaMBean mbean = new LomaMBean();
		mbean.setSoty("outOrder");
		mbean.setButy("truckOrder");
		mbean.setSocos(new ArrayList<String>(Arrays.asList(socos)));
		return truckOrderService.addHead(mbean).getBiid();
	}

	private String orders() {
		// Summarises every order as biid:flag:aity; ifnull turns a missing aity into an empty
		// field.
		return db.queryForObject("select group_concat(concat(biid,':',flag,':',ifnull(aity,'')) order by biid) from obma", String.class);
	}

	@Test
	void handOverPickedOrdersAndApprove() {
		String biid = addTruck("BO1", "BO2");
		// No carrier was set on the bean, yet the head ends up with SF, flag 1 and the user's org
		// 0101.
		assertEquals("SF:1:0101", db.queryForObject("select concat(lpco,':',flag,':',orid) from loma where biid=?", String.class, biid));
		// lode holds one line per order item, with the quantity rounded for the comparison.
		assertEquals("BO1:I1:2,BO2:I2:1", db.queryForObject(
				"select group_concat(concat(obid,':',inco,':',round(qty)) order by obid) from lode where biid=?", String.class, biid));
		assertEquals("BO1,BO2", db.queryForObject("select group_concat(obid order by obid) from lobd where biid=?", String.class, biid));
		// BO3, at flag 16, is left untouched.
		assertEquals("BO1:19:truckOrder,BO2:19:truckOrder,BO3:16:", orders());
		// The sum is 2 of I1 plus 1 of I2.
		assertEquals("3", truckOrderService.getSumQtyByBiid(biid));
		// yTotal counts the head's orders for carrier SF in org 0101, which is 2.
		assertEquals(2, ((Number) truckOrderService.getTruckOrderTotals("SF", biid, "0101").get("yTotal")).intValue());

		// Adding BO1 again is refused as a duplicate; BO3, at flag 16, is refused as not sorted.
		RuntimeException twice = assertThrows(RuntimeException.class, () -> truckOrderService.addDetails(biid, "outOrder", new ArrayList<String>(Arrays.asList("BO1"))));
		assertEquals("当前订单[BO1]已经添加装车单，请勿重复添加!", twice.getMessage());
		RuntimeException picking = assertThrows(RuntimeException.class, () -> truckOrderService.addDetails(biid, "outOrder", new ArrayList<String>(Arrays.asList("BO3"))));
		assertEquals("当前订单[BO3]未分拣完成,请核实!", picking.getMessage());

		LomaMBean app = new LomaMBean();
		app.setBiid(biid);
		app.setFlag(11);
		// With BO2's weighing row deleted, approval fails; reinserting the row lets approval pass.
		db.update("delete from pkwe where biid='BO2'");
		RuntimeException unweighed = assertThrows(RuntimeException.class, () -> truckOrderService.appOrder(app));
		assertEquals("订单[BO2]未称重,不允许装车!", unweighed.getMessage());
		db.update("insert into pkwe(biid,lpid,numb,weig,status) values('BO2','SF1002',1,3.0,0)");
		truckOrderService.appOrder(app);
		assertEquals(11, db.queryForObject("select flag from loma where biid=?", Integer.class, biid));
		// Approval writes each order into stbi as outOrder with stat 0.
		assertEquals("BO1:outOrder:0,BO2:outOrder:0", db.queryForObject(
				"select group_concat(concat(biid,':',moid,':',stat) order by biid) from stbi", String.class));
		// After approval, deleting the head or a line is refused, and the order flags stay at 19.
		RuntimeException approved = assertThrows(RuntimeException.class, () -> truckOrderService.delHead(biid));
		assertEquals("单据[" + biid + "]已审核,不能修改!", approved.getMessage());
		String line = db.queryForObject("select id from lobd where obid='BO2'", String.class);
		approved = assertThrows(RuntimeException.class, () -> truckOrderService.delDetailsByIds(Arrays.asList(line), biid));
		assertEquals("单据[" + biid + "]已审核,不能修改!", approved.getMessage());
		assertEquals("BO1:19:truckOrder,BO2:19:truckOrder,BO3:16:", orders());
	}

	@Test
	void jitOutPlansAreReleasedWithTheBill() {
		// replace into makes VO1 start at flag 17, whatever truck.sql holds.
		db.update("replace into voma(biid,flag,lpco,whco) values('VO1',17,'SF','W1')");
		LomaMBean mbean = new LomaMBean();
		// An empty biid lets addHeadForPda create a new head.
		mbean.setBiid("");
		mbean.setFlag(1);
		mbean.setSoty("jitoutplan");
		mbean.setButy("truckOrder");
		mbean.setLpco("SF");
		String biid = truckOrderService.addHeadForPda(mbean).getBiid();
		mbean.setObid("VO1");
		truckOrderService.truckOrderCs(mbean);
		assertEquals("00001", db.queryForObject("select roid from lobd where biid=?", String.class, biid));
		assertEquals(19, db.queryForObject("select flag from voma where biid='VO1'", Integer.class));
		truckOrderService.delHead(biid);
		assertEquals(17, db.queryForObject("select flag from voma where biid='VO1'", Integer.class));
	}

	@Test
	void removeOrdersAndBills() {
		String biid = addTruck("BO1", "BO2");
		String id = db.queryForObject("select id from lobd where obid='BO2'", String.class);
		// Removing BO2's line drops its lode lines and puts BO2 back to 17 with no aity.
		truckOrderService.delDetailsByIds(Arrays.asList(id), biid);
		assertEquals("BO1", db.queryForObject("select group_concat(obid) from lode where biid=?", String.class, biid));
		assertEquals("BO1:19:truckOrder,BO2:17:,BO3:16:", orders());
		// delHead removes the head and all its lines and releases every order on it.
		truckOrderService.delHead(biid);
		assertFalse(truckOrderService.checkExist(biid));
		assertEquals(0, db.queryForObject("select count(*) from lode", Integer.class));
		assertEquals("BO1:17:,BO2:17:,BO3:16:", orders());

		LomaMBean pda = new LomaMBean();
		pda.setBiid("");
		pda.setFlag(1);
		pda.setSoty("outOrder");
		pda.setButy("truckOrder");
		pda.setLpco("NO-SUCH");
		// addHeadForPda refuses an unknown carrier code.
		RuntimeException carrier = assertThrows(RuntimeException.class, () -> truckOrderService.addHeadForPda(pda));
		assertEquals("承运商编码[NO-SUCH]不存在!", carrier.getMessage());
		// biid is blanked again, so the retry with SF creates a new head.
		pda.setBiid("");
		pda.setLpco("SF");
		String head = truckOrderService.addHeadForPda(pda).getBiid();
		assertTrue(truckOrderService.checkExist(head));
		LomaMBean scan = new LomaMBean();
		scan.setBiid(head);
		scan.setObid("BO2");
		scan.setSoty("outOrder");
		// Scanning BO2 onto the PDA head adds one order and sets it to 19, while BO1 stays
		// released.
		truckOrderService.truckOrderCs(scan);
		assertEquals(1, truckOrderService.getLodeList(head).size());
		assertEquals("BO1:17:,BO2:19:truckOrder,BO3:16:", orders());
	}

	@Test
	void queriesAndPrint() {
		String biid = addTruck("BO1", "BO2");
		Map<String, Object> params = new HashMap<String, Object>();
		// The key names the query that backs the main grid.
		params.put("key", "lomaQueryMainDataSql");
		DataGrid grid = truckOrderService.lomaMainQuery(params, new PageBean());
		// The single head shows its 2 orders as vcount.
		assertEquals(1, grid.getTotal());
		assertEquals(2, ((Number) ((Map<?, ?>) grid.getRows().get(0)).get("vcount")).intValue());
		assertEquals(1, truckOrderService.getWInfos("SF", null).size());
		// With this data getLpcoList answers null, while queryLpinList includes SF.
		assertNull(truckOrderService.getLpcoList());
		assertTrue(truckOrderService.queryLpinList().contains("SF"));

		List<Map<String, Object>> lines = truckOrderService.getDetailplan(biid);
		assertEquals(2, lines.size());
		// Detail lines are numbered from serial 1, and the first line shows box 1.0.
		assertEquals(1, lines.get(0).get("serial"));
		assertEquals(1.0, lines.get(0).get("box"));

		// Clears ppma and ppde so the print sees only plan PP1, which is built next.
		db.update("delete from ppma");
		db.update("delete from ppde");
		db.update("insert into ppma(biid,orid,flag,lpco,whco,tawe,tavo) values('PP1','0101',17,'SF','W1',12.5,0.3)");
		db.update("insert into ppde(biid,inco,qty) values('PP1','I1',4),('PP1','I2',2)");
		// LT9 points at PP1 through soco, and LO9 holds one lode line against PP1. Together they
		// let getMbeanInfo find both.
		db.update("insert into ltma(biid,buty,soty,soco,flag,orid,whco,waid) values('LT9','entruckPlan','tranPlan','PP1',31,'0101','W1','')");
		db.update("insert into loma(biid,buty,soty,flag,orid,lpco,rema) values('LO9','truckOrder','tranPlan',1,'0101','SF','')");
		db.update("insert into lode(biid,roid,obid,inco,baco,qty,whid,bxfl,btno) values('LO9','00001','PP1','I1','I1',4,'W1-A-01','04','B1')");
		Map<String, Object> print = truckOrderService.getMbeanInfo("LO9");
		assertEquals("PP1", print.get("ppma"));
		assertEquals("LT9", print.get("ltma"));
		// qty is 6, matching PP1's ppde lines (4 + 2) rather than the lode line's 4. tawe is
		// compared with compareTo, so 12.5 matches whatever scale comes back.
		assertEquals(6, ((Number) print.get("qty")).intValue());
		assertEquals(0, new java.math.BigDecimal("12.5").compareTo((java.math.BigDecimal) print.get("tawe")));
	}
}
