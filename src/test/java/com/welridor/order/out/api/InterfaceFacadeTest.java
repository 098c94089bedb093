/*
 * Drives the facades other systems call against the real database and checks the rows they leave.
 * Before each test the order tables are emptied, owner rows rewritten through OrderRows, and user
 * u1 of orid 0101 logged in, so writes carry orid 0101. After each test the W1 and W1-T-01
 * locations that some tests add are deleted. Builders at the end make pushed orders, trade lines,
 * other-out lines and SKU quantities, and every test asserts on raw SQL through OrderRows.value
 * and count.
 */
package com.welridor.order.out.api;

import static com.welridor.order.out.outorder.OrderRows.count;
import static com.welridor.order.out.outorder.OrderRows.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.api.order.out.domain.CsdeDBean;
import com.welridor.api.order.out.domain.CsitInforBean;
import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.api.order.out.domain.NoinBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OldeDBean;
import com.welridor.api.order.out.domain.OlmaMBean;
import com.welridor.api.order.out.domain.OlpdBean;
import com.welridor.api.order.out.domain.OodeDBean;
import com.welridor.api.order.out.domain.OomaMBean;
import com.welridor.api.order.out.domain.OudeDBean;
import com.welridor.api.order.out.service.IConsynInterfaceService;
import com.welridor.api.order.out.service.IOtheroutInterfaceService;
import com.welridor.api.order.out.service.IOutOderInterfaceService;
import com.welridor.api.order.out.service.IPickTaskInterfaceService;
import com.welridor.api.order.out.service.ISingSynInterfaceService;
import com.welridor.api.order.out.service.IStockoutInterfacsService;
import com.welridor.api.order.out.service.report.ITranInterfaceService;
import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;
import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.api.WelridorApiIDemoService;
import com.welridor.order.out.outorder.OrderRows;
import com.welridor.order.out.service.IOutOrderService;

/** The facades other systems call: demo API, order intake, lookups, other-out, pick tasks, stock-out, trace report. */
class InterfaceFacadeTest extends ProgramTest {

	@Autowired
	private WelridorApiIDemoService demoService;
	@Autowired
	private IConsynInterfaceService consynService;
	@Autowired
	private IOutOderInterfaceService outOrderInterface;
	@Autowired
	private IOtheroutInterfaceService otheroutInterface;
	@Autowired
	private IPickTaskInterfaceService pickTaskInterface;
	@Autowired
	private ISingSynInterfaceService singSynService;
	@Autowired
	private IStockoutInterfacsService stockoutInterface;
	@Autowired
	private ITranInterfaceService tranService;
	@Autowired
	private IOutOrderService outOrderService;

	@BeforeEach
	void rows() {
		// Emptying first means counts such as odst where stat='ACCEPT' see only this test's rows.
		clean(OrderRows.TABLES);
		OrderRows.owner(db);
		// The orid 0101 given here is what later asserts read back from obma and ooma.
		login("u1", "张三", "301", "0101");
	}

	/** The locations some tests add (the warehouse itself, a test area) are not master data of the others. */
	@AfterEach
	void dropLocations() {
		db.update("delete from whid where gco in ('W1','W1-T-01')");
	}

	@Test
	void demoApiAnswersTheFixedMessage() {
		// Even an empty JSON body gets the fixed message and body back.
		Map<String, String> answer = demoService.execute(Collections.singletonMap("apibody", "{}"));
		assertEquals("执行成功！", answer.get("message"));
		assertEquals("{111111111111}", answer.get("body"));
		// A null map throws NullPointerException rather than returning an error message.
		assertThrows(NullPointerException.class, () -> demoService.execute(null));
	}

	@Test
	void shippedTradeOrdersAreStored() {
		CsitInforBean csit = new CsitInforBean();
		csit.setCode("SO900001");
		csit.setTradeId("T900001");
		// The trade has two csde lines; the helper gives each the trade's code as biid, which the
		// csde count filters on.
		csit.setList(Arrays.asList(csde("SO900001", "I1", "2"), csde("SO900001", "I2", "3")));
		consynService.addCsitBean(Collections.singletonList(csit));
		assertEquals("T900001", value(db, "select tradeId from csit where code='SO900001'"));
		assertEquals(2, count(db, "csde where biid='SO900001'"));

		// The code of an existing outbound order is refused.
		OrderRows.order(db, "BO1", "SF", null, "I1", 1);
		// The same bean is reused with only its code changed, so the rejection comes from the BO1
		// collision alone.
		csit.setCode("BO1");
		assertThrows(RuntimeException.class, () -> consynService.addCsitBean(Collections.singletonList(csit)));
	}

	@Test
	void pushedOrdersAreTakenInCancelledAndFrozen() {
		// BO1 carries express number SF1001 and two lines; BO2 has no number and one line, so only
		// BO1 should get a bilp row.
		ObmaMBean first = pushed("BO1", "SF1001", "I1", 1, "I2", 2);
		ObmaMBean second = pushed("BO2", null, "I1", 3);
		assertTrue(outOrderInterface.pushOutOrder(Arrays.asList(first, second)).isStatus());
		// The joined string packs flag, isck, stat, allk, cotl and orid; the last is the logged-in
		// 0101.
		assertEquals("11|0|0|1|C1|0101", value(db, "select concat_ws('|',flag,isck,stat,allk,cotl,orid) from obma where biid='BO1'"));
		// Three is two BO1 lines plus one BO2 line, each marked ispk 1.
		assertEquals(3, count(db, "oude where biid in ('BO1','BO2') and ispk=1"));
		assertEquals("SF1001", value(db, "select lpid from bilp where biid='BO1' and numb=1"));
		assertEquals(0, count(db, "bilp where biid='BO2'"));
		// One noin row per order, from the NoinBean each pushed bean carries.
		assertEquals(2, count(db, "noin where biid in ('BO1','BO2')"));
		// Each accepted order adds one ACCEPT odst row: two orders, two rows.
		assertEquals(2, count(db, "odst where stat='ACCEPT'"));

		assertTrue(outOrderInterface.cancelOrderByBiids(Collections.singletonList("BO2")).isStatus());
		// Cancelling copies BO2 into obbm with this remark and adds a CANCELED odst row.
		assertEquals("接口取消", value(db, "select rema from obbm where biid='BO2'"));
		assertEquals(1, count(db, "odst where biid='BO2' and stat='CANCELED'"));

		// Freezing with stat 0 and then 1 is checked through the froz row's stat; the second
		// call's result is not asserted.
		assertTrue(outOrderInterface.frozOrderByBiids(Collections.singletonList("BO1"), 0, "hold", "u1", "张三").isStatus());
		assertEquals("0", value(db, "select stat from froz where biid='BO1'"));
		outOrderInterface.frozOrderByBiids(Collections.singletonList("BO1"), 1, "go", "u1", "张三");
		assertEquals("1", value(db, "select stat from froz where biid='BO1'"));

		// An unknown item rolls the whole push back; a second cancel fails.
		assertThrows(RuntimeException.class, () -> outOrderInterface.pushOutOrder(Collections.singletonList(pushed("BO3", null, "I1", 1, "NOPE", 1))));
		// Neither head nor lines of BO3 remain, so the valid I1 line is rolled back together with
		// the NOPE one.
		assertEquals(0, count(db, "obma where biid='BO3'") + count(db, "oude where biid='BO3'"));
		// BO2 was cancelled above, so a second cancel throws.
		assertThrows(RuntimeException.class, () -> outOrderInterface.cancelOrderByBiids(Collections.singletonList("BO2")));
	}

	@Test
	void upstreamLooksUpOrdersAndCreatesTasks() {
		// BO1 gets soco TBBO1, lpco SF and lines I1 times 1 and I2 times 2, which the lookups
		// below read back.
		OrderRows.order(db, "BO1", "SF", "SF1001", "I1", 1, "I2", 2);
		assertEquals("BO1", outOrderInterface.getBiidBySoco("TBBO1"));
		assertNull(outOrderInterface.getBiidBySoco("NOPE"));
		assertEquals("SF", outOrderInterface.getMbeanByBiid("BO1").getLpco());
		assertNull(outOrderInterface.getMbeanByBiid("NOPE"));
		List<OudeDBean> lines = outOrderInterface.getListOudeDBean(Collections.singletonList("BO1"));
		assertEquals(2, lines.size());
		// compareTo is used because BigDecimal equals also compares scale; the second line carries
		// quantity 2.
		assertEquals(0, new BigDecimal("2").compareTo(lines.get(1).getXqty()));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("biid", "BO1");
		// The biid goes in a plain map, and one entry per order line comes back.
		assertEquals(2, outOrderInterface.getDBHListByMap(params).size());

		// A big order's reserved stock becomes one load plan with its pick task.
		OrderRows.stock(db, "W1-A-01", "I1", "B1", 10);
		// Ten of each item covers the quantities 1 and 2 locked below.
		OrderRows.stock(db, "W1-A-02", "I2", "B1", 10);
		ObmaMBean obma = outOrderService.getMbeanByBiid("BO1");
		// Locking each SKU writes the slst reservation rows whose ids createTaskForBig consumes.
		outOrderService.lockByOrderSkuBeanBySql(obma, sku("I1", "1"));
		outOrderService.lockByOrderSkuBeanBySql(obma, sku("I2", "2"));
		List<String> ids = db.queryForList("select id from slst where biid='BO1'", String.class);
		LtmaMBean ltma = new LtmaMBean();
		ltma.setSoco("BO1");
		ltma.setSoty("outOrder");
		ltma.setWhco("W1");
		ltma.setOwco("O1");
		ltma.setOrid("0101");
		// One ltma plan results, and the ptma task's soco points to that plan's biid.
		outOrderInterface.createTaskForBig(ltma, ids);
		String pick = value(db, "select biid from ptma");
		assertEquals(value(db, "select biid from ltma"), value(db, "select soco from ptma"));
		// Two pkln lines on the task, one per reserved item of BO1.
		assertEquals(2, count(db, "pkln where biid=? and oubi='BO1'", pick));
	}

	@Test
	void upstreamCreatesATaskFromTheTestArea() {
		// replace into keeps the insert repeatable if the row already exists; dropLocations
		// removes it afterwards.
		db.update("replace into whid(gco,gna,whco,whty,stat,whar,pwid) values('W1-T-01','测试区','W1','10',1,'test','W1-T')");
		OrderRows.order(db, "BO1", "SF", null, "I1", 2);
		OrderRows.stock(db, "W1-T-01", "I1", "B1", 10);
		// The only stock of I1 lies in W1-T-01, so the lock and the resulting pkln must come from
		// there.
		outOrderService.lockByOrderSkuBeanBySql(outOrderService.getMbeanByBiid("BO1"), sku("I1", "2"));
		LtmaMBean ltma = new LtmaMBean();
		ltma.setSoco("BO1");
		ltma.setSoty("outOrder");
		ltma.setWhco("W1");
		ltma.setOrid("0101");
		// Without a list nothing is created.
		outOrderInterface.createManyTask(ltma, Collections.<String>emptyList());
		// The empty list leaves ltma empty, while the same bean with BO1 in the list creates a
		// plan.
		assertEquals(0, count(db, "ltma"));
		outOrderInterface.createManyTask(ltma, Collections.singletonList("BO1"));
		// The plan built from this call has bity H, and its single pkln line points at the test
		// area.
		assertEquals("H", value(db, "select bity from ltma"));
		assertEquals(1, count(db, "pkln where oubi='BO1' and whid='W1-T-01'"));
	}

	@Test
	void otherOutPushedFromUpstreamTakesStock() {
		// The warehouse code W1 is also added as a location, and the stock below is placed on it
		// directly.
		db.update("replace into whid(gco,gna,whco,whty,stat,whar,pwid) values('W1','一号仓','W1','10',1,'A','W1-A')");
		OrderRows.stock(db, "W1", "I1", "B1", 10);
		OrderRows.stock(db, "W1", "I2", "B1", 5);
		OomaMBean ooma = new OomaMBean();
		ooma.setBiid("QC0001");
		ooma.setWhco("W1");
		ooma.setOwco("O1");
		ooma.setDety("01");
		// Two lines take 3 of I1 and 1 of I2 out of the 10 and 5 in stock.
		assertTrue(otheroutInterface.pushOtherout(ooma, Arrays.asList(oode("QC0001", "I1", 3), oode("QC0001", "I2", 1))).isStatus());
		assertEquals("11|0101", value(db, "select concat_ws('|',flag,orid) from ooma where biid='QC0001'"));
		assertEquals(2, count(db, "oode where biid='QC0001' and whid='W1'"));
		// I1 stock in stnu drops from 10 to 7 by the 3 taken.
		assertEquals(0, new BigDecimal("7").compareTo(db.queryForObject("select qty from stnu where inco='I1'", BigDecimal.class)));

		// Reporting stat false with remark boom leaves the erbi row's lost at 1.
		otheroutInterface.setBiidStat("QC0001", "otherOut", false, "boom");
		assertEquals("1", value(db, "select lost from erbi where biid='QC0001'"));

		// A bill received once is refused, and a barcode without stock fails.
		assertThrows(RuntimeException.class, () -> otheroutInterface.pushOtherout(ooma, Arrays.asList(oode("QC0001", "I1", 1))));
		// The new biid uses barcode I3, for which no stock was placed; it throws and leaves no
		// ooma head.
		ooma.setBiid("QC0002");
		assertThrows(RuntimeException.class, () -> otheroutInterface.pushOtherout(ooma, Arrays.asList(oode("QC0002", "I3", 1))));
		assertEquals(0, count(db, "ooma where biid='QC0002'"));
	}

	@Test
	void pickTaskInterfaceClosesTasks() {
		// PT1 has two lines, BO1's with fqty 0 and BO2's with fqty 1, and a pkma row references
		// PT1.
		db.update("insert into ptma(biid,soco,flag,stat,whco) values('PT1','LT1',11,0,'W1')");
		db.update("insert into pkln(biid,oubi,inco,baco,qty,fqty,stat,flag) values('PT1','BO1','I1','I1',2,0,0,'11'),"
				+ "('PT1','BO2','I2','I2',1,1,0,'11')");
		db.update("insert into pkma(biid,soco,soty,flag) values('PK1','PT1','pickTask',1)");
		// The answers differ between BO1 and BO2, whose lines differ in fqty, 0 versus 1.
		assertFalse(pickTaskInterface.checkIsStartPcik("BO1"));
		assertTrue(pickTaskInterface.checkIsStartPcik("BO2"));
		assertEquals(Collections.singletonList("PT1"), pickTaskInterface.getBiidsByOubi("BO1"));
		assertEquals("LT1", pickTaskInterface.getLtmaBiid("PT1"));

		// Closing sets the task flag to 100 and both of its lines to stat 4.
		pickTaskInterface.closeTask(Collections.singletonList("PT1"));
		assertEquals("100", value(db, "select flag from ptma where biid='PT1'"));
		assertEquals(2, count(db, "pkln where biid='PT1' and stat=4"));
		// An unknown task makes getLtmaBiid throw NullPointerException instead of returning null.
		assertThrows(NullPointerException.class, () -> pickTaskInterface.getLtmaBiid("NOPE"));
	}

	@Test
	void singleOrderSyncLooksUpStatusWeightAndExpress() {
		OrderRows.order(db, "BO1", "SF", "SF1001", "I1", 1);
		// BO1 gets a bilp waybill, two odst states and one pkwe weight of 2.5 under SF1001.
		db.update("insert into bilp(biid,numb,lpco,lpid) values('BO1',1,'SF','SF1001')");
		db.update("insert into odst(biid,stat) values('BO1','ACCEPT'),('BO1','PRINT')");
		db.update("insert into pkwe(biid,lpid,numb,weig) values('BO1','SF1001',1,2.5)");
		// One entry comes back per odst state: ACCEPT and PRINT.
		assertEquals(2, singSynService.getOutInforBybiid("BO1").size());
		assertEquals("SF1001", singSynService.getPkweBybiid("BO1").getLpid());
		// Unknown biids give null for the weight and, below, an empty list for the express lookup.
		assertNull(singSynService.getPkweBybiid("NOPE"));
		List<Map<String, Object>> express = singSynService.getObmaBybiid("BO1");
		assertEquals("SF1001", express.get(0).get("lpid"));
		assertTrue(singSynService.getObmaBybiid("NOPE").isEmpty());
	}

	@Test
	void warehouseStockOutIsReceivedAndLookedUp() {
		OrderRows.order(db, "BO1", "SF", null, "I1", 3);
		// BO1 needs 3 of I1, and 10 lie in W1 under the default batch.
		OrderRows.stock(db, "W1", "I1", "default", 10);
		OlmaMBean olma = new OlmaMBean();
		olma.setBiid("OL1");
		olma.setSoco("BO1");
		olma.setWhco("W1");
		olma.setOwco("O1");
		OldeDBean olde = new OldeDBean();
		olde.setBaco("I1");
		olde.setInco("I1");
		olde.setBxfl("04");
		olde.setQty(new BigDecimal("3"));
		olma.setList(Collections.singletonList(olde));
		BilpWmsBean bilp = new BilpWmsBean();
		bilp.setBiid("BO1");
		bilp.setLpco("SF");
		bilp.setLpid("SF2002");
		bilp.setNumb(1);
		OlpdBean olpd = new OlpdBean();
		olpd.setBaco("I1");
		olpd.setInco("I1");
		olpd.setBxfl("04");
		olpd.setNumb(1);
		olpd.setQty(3d);
		// The waybill SF2002 carries one olpd line of 3 matching the detail line, and is attached
		// to the head below.
		bilp.setOlpds(Collections.singletonList(olpd));
		olma.setBilps(Collections.singletonList(bilp));
		assertTrue(stockoutInterface.interfaceSockOut(olma).isStatus());
		// Receiving the stock-out moves obma BO1 to flag 31.
		assertEquals("31", value(db, "select flag from obma where biid='BO1'"));

		// The quantity comes back as a String, hence the BigDecimal parse; with no I2 line the
		// answer is null.
		assertEquals(0, new BigDecimal("3").compareTo(new BigDecimal(stockoutInterface.querySocoqty("BO1", "I1"))));
		assertNull(stockoutInterface.querySocoqty("BO1", "I2"));
		assertTrue(stockoutInterface.checkSocoIncoExist("BO1", "I1"));
		assertFalse(stockoutInterface.checkSocoIncoExist("BO1", "I2"));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("eq_soco", "BO1");
		// findPages filters by the eq_soco key and finds the one bill just received.
		assertEquals(1, stockoutInterface.findPages(params, new PageBean()).getTotal());
		// A bill received once is refused.
		assertThrows(RuntimeException.class, () -> stockoutInterface.interfaceSockOut(olma));
	}

	@Test
	void orderFlowTraceListsPlanAndTaskOfTheOrders() {
		db.update("insert into ltma(biid,buty,flag) values('LT1','entruckPlan',11),('LT2','entruckPlan',11)");
		// Two plans with one line each, for orders BO2017A and BO2018B, and one pick task on LT1.
		db.update("insert into ltde(biid,oubi,inco,qty) values('LT1','BO2017A','I1',1),('LT2','BO2018B','I1',1)");
		db.update("insert into ptma(biid,buty,soco,flag) values('PT1','pickTask','LT1',11)");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("biid", "BO2017");
		// BO2017 is only the start of BO2017A yet matches it, while LT2 for BO2018B is left out.
		DataGrid grid = tranService.queryppmaflowReport(params, new PageBean());
		List<Object> bills = new ArrayList<Object>();
		for (Object row : grid.getRows()) {
			bills.add(((Map<?, ?>) row).get("biid"));
		}
		// The rows come back plan first, then its task.
		assertEquals(Arrays.asList("LT1", "PT1"), bills);
		params.put("biid", "XX");
		// A biid matching no line gives a total of zero.
		assertEquals(0, tranService.queryppmaflowReport(params, new PageBean()).getTotal());
	}

	/**
	 * itemQty alternates item code and quantity: ("I1", 1, "I2", 2) makes two lines, I1 times 1
	 * and I2 times 2, each using the code as both inco and baco.
	 */
	private static ObmaMBean pushed(String biid, String lpid, Object... itemQty) {
		ObmaMBean mbean = new ObmaMBean();
		mbean.setBiid(biid);
		// The soco is TB followed by the biid, for example TBBO1.
		mbean.setSoco("TB" + biid);
		mbean.setWhco("W1");
		mbean.setOwco("O1");
		mbean.setLpco("SF");
		mbean.setLpid(lpid);
		mbean.setBity("EBUS");
		mbean.setInty("M");
		List<OudeDBean> lines = new ArrayList<OudeDBean>();
		for (int i = 0; i < itemQty.length; i += 2) {
			OudeDBean line = new OudeDBean();
			line.setBiid(biid);
			line.setInco((String) itemQty[i]);
			line.setBaco((String) itemQty[i]);
			// The quantity goes through toString, so Integer and String arguments both parse.
			line.setQty(Double.valueOf(itemQty[i + 1].toString()));
			lines.add(line);
		}
		mbean.setList(lines);
		// Every pushed order carries one noin row, which the noin count relies on.
		NoinBean noin = new NoinBean();
		noin.setBiid(biid);
		noin.setRena("李四");
		mbean.setNoin(noin);
		return mbean;
	}

	private static CsdeDBean csde(String biid, String inco, String qty) {
		CsdeDBean csde = new CsdeDBean();
		csde.setBiid(biid);
		csde.setInco(inco);
		csde.setQty(qty);
		return csde;
	}

	private static OodeDBean oode(String biid, String baco, double qty) {
		OodeDBean oode = new OodeDBean();
		oode.setBiid(biid);
		oode.setBaco(baco);
		oode.setBxfl("04");
		oode.setQty(BigDecimal.valueOf(qty));
		return oode;
	}

	private static com.welridor.core.domain.base.OrderSkuBean sku(String inco, String qty) {
		com.welridor.core.domain.base.OrderSkuBean sku = new com.welridor.core.domain.base.OrderSkuBean();
		sku.setInco(inco);
		sku.setQty(qty);
		return sku;
	}
}
