/*
 * Loads stockout.sql before each test and covers four ways IStockoutService makes a stock-out
 * bill. They are by hand (addHead, addDetail, appOrder), automatically from a queued order
 * (autuStockoutBySoco), from a warehouse-system receipt with parcels (interfaceSockOut), and from
 * an order using a courier number from the pool (olmaandolde). Each test checks the bill head and
 * lines, the flags of all orders through flags(), and the stock and side tables the approval
 * touches.
 */
package com.welridor.order.out.stockout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.api.order.out.domain.ObmaMBean;
import com.welridor.api.order.out.domain.OldeDBean;
import com.welridor.api.order.out.domain.OlmaMBean;
import com.welridor.api.order.out.domain.OlpdBean;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.domain.StbiBean;
import com.welridor.order.out.service.IStockoutService;

/** Stock-out bills: by hand with barcodes, automatic from the order, and received from the warehouse system. */
class StockoutTest extends ProgramTest {

	@Autowired
	private IStockoutService stockoutService;

	@BeforeEach
	void orders() {
		new ResourceDatabasePopulator(new ClassPathResource("com/welridor/order/out/stockout/stockout.sql")).execute(db.getDataSource());
		login("u1", "张三", "301", "0101");
	}

	/**
	 * Gives every order as biid:flag, sorted by biid, so one string shows which orders a call
	 * moved and which it left alone.
	 */
	private String flags() {
		return db.queryForObject("select group_concat(concat(biid,':',flag) order by biid) from obma", String.class);
	}

	/**
	 * A scanned line at fixed location W1-A-01 with box flag 04, whose item code equals the
	 * barcode.
	 */
	private OldeDBean line(String biid, String baco, int qty) {
		OldeDBean dbean = new OldeDBean();
		dbean.setBiid(biid);
		dbean.setBaco(baco);
		dbean.setInco(baco);
		dbean.setBxfl("04");
		dbean.setWhid("W1-A-01");
		dbean.setQty(BigDecimal.valueOf(qty));
		return dbean;
	}

	@Test
	void stockOutByHandWithBarcodes() {
		OlmaMBean head = new OlmaMBean();
		head.setSoty("outOrder");
		head.setSoco("BO2");
		head.setButy("stockout");
		head.setFlag(1);
		// The head carries no warehouse, yet the saved bill has W1. Creating it moves BO2 to flag
		// 21 while BO1 and BO3 stay at 17.
		String biid = stockoutService.addHead(head).getBiid();
		assertEquals("W1", db.queryForObject("select whco from olma where biid=?", String.class, biid));
		assertEquals("BO1:17,BO2:21,BO3:17", flags());

		OldeDBean scan = line(biid, "I1", 1);
		// With inco cleared, the saved line still gets I1, so the item is filled in from the
		// barcode.
		scan.setInco(null);
		stockoutService.addDetail(scan);
		assertEquals("I1", db.queryForObject("select inco from olde where biid=?", String.class, biid));
		// One more I1 would make 2 against a planned 1, so the message quotes 2.0 against 1.0.
		RuntimeException over = assertThrows(RuntimeException.class, () -> stockoutService.addDetail(line(biid, "I1", 1)));
		assertEquals("物料[I1]数量[2.0]超出计划数量[1.0]!", over.getMessage());
		// With the only item fully on the bill, BO2 has nothing left unplanned. Once the line is
		// removed, I1 shows as open again.
		assertTrue(stockoutService.getNotOutPlanSkuInfoBySoco("BO2").isEmpty());
		assertTrue(stockoutService.checkSocoIncoExist("BO2", "I1"));
		stockoutService.delDetailByBaco(biid, "00001");
		assertEquals(0, db.queryForObject("select count(*) from olde", Integer.class));
		List<OrderSkuBean> open = stockoutService.getNotOutPlanSkuInfoBySoco("BO2");
		assertEquals(1, open.size());
		assertEquals("I1", open.get(0).getInco());
		stockoutService.addDetail(line(biid, "I1", 1));

		OlmaMBean app = new OlmaMBean();
		app.setBiid(biid);
		app.setSoco("BO2");
		app.setButy("stockout");
		app.setFlag(11);
		// Approving with flag 11 sets the bill to 11 and BO2 to 31. It also records 1 shipped in
		// oude, takes I1 stock down to 9, and marks the delivery state DELIVERED.
		stockoutService.appOrder(app);
		assertEquals(11, db.queryForObject("select flag from olma where biid=?", Integer.class, biid));
		assertEquals("BO1:17,BO2:31,BO3:17", flags());
		assertEquals(1, db.queryForObject("select fqty from oude where biid='BO2'", Integer.class));
		assertEquals(9, db.queryForObject("select qty from stnu where inco='I1'", Integer.class));
		assertEquals("DELIVERED", db.queryForObject("select stat from odst where biid='BO2'", String.class));
		assertEquals(biid, stockoutService.findBySocoMbean("BO2").getBiid());

		// An approved bill takes no more lines, and the message names the bill.
		RuntimeException approved = assertThrows(RuntimeException.class, () -> stockoutService.addDetail(line(biid, "I1", 1)));
		assertEquals("单据[" + biid + "]已审核,不能修改!", approved.getMessage());
		// Reusing the head with biid cleared and an unknown order makes addHead fail, naming that
		// order.
		head.setBiid(null);
		head.setSoco("NO-SUCH");
		RuntimeException unknown = assertThrows(RuntimeException.class, () -> stockoutService.addHead(head));
		assertEquals("销售订单[NO-SUCH]不存在!", unknown.getMessage());

		// An item not shipped yet stays open beside one that is partly shipped.
		db.update("insert into olma(biid,soco,buty) values('OX1','BO1','stockout')");
		// OX1 covers 1 unit of I1 for BO1 without approval. BO1 still shows I1:1.0 open next to an
		// untouched I2:1.0.
		db.update("insert into olde(biid,roid,inco,baco,qty) values('OX1','00001','I1','I1',1)");
		List<String> left = new ArrayList<String>();
		for (OrderSkuBean sku : stockoutService.getNotOutPlanSkuInfoBySoco("BO1")) {
			left.add(sku.getInco() + ":" + sku.getDouQty());
		}
		// Sorting makes the comparison independent of the order the service returns the items in.
		Collections.sort(left);
		assertEquals(Arrays.asList("I1:1.0", "I2:1.0"), left);
	}

	@Test
	void automaticStockOutOfPickedAndFastOrders() {
		StbiBean stbi = new StbiBean();
		stbi.setBiid("BO1");
		stbi.setUsid("JOBS");
		stbi.setUsna("JOBS");
		// The bill is made and approved (flag 11) from BO1's reservations at W1-A-01. It removes
		// those reservations, takes I1 stock from 10 to 8 and writes one APP log row.
		stockoutService.autuStockoutBySoco(stbi);
		String biid = db.queryForObject("select biid from olma where soco='BO1'", String.class);
		assertEquals(11, db.queryForObject("select flag from olma where biid=?", Integer.class, biid));
		assertEquals("I1:2:W1-A-01,I2:1:W1-A-01", db.queryForObject(
				"select group_concat(concat(inco,':',round(qty),':',whid) order by inco) from olde where biid=?", String.class, biid));
		assertEquals(0, db.queryForObject("select count(*) from slst where biid='BO1'", Integer.class));
		assertEquals(8, db.queryForObject("select qty from stnu where inco='I1'", Integer.class));
		assertEquals(1, db.queryForObject("select count(*) from orlo where biid=? and type='APP'", Integer.class, biid));

		stbi.setBiid("BO2");
		stockoutService.autuStockoutBySoco(stbi);
		assertEquals("I1:1:W1-A-01", db.queryForObject(
				"select concat(a.inco,':',round(a.qty),':',a.whid) from olde a join olma b on a.biid=b.biid where b.soco='BO2'", String.class));
		assertEquals("BO1:31,BO2:31,BO3:17", flags());

		// A second run for a finished order is refused, and an unknown order is refused too, each
		// message naming the order.
		RuntimeException done = assertThrows(RuntimeException.class, () -> stockoutService.autuStockoutBySoco(stbi));
		assertEquals("[BO2]订单已经完成出库!", done.getMessage());
		stbi.setBiid("NO-SUCH");
		RuntimeException unknown = assertThrows(RuntimeException.class, () -> stockoutService.autuStockoutBySoco(stbi));
		assertEquals("[NO-SUCH]订单不存在!", unknown.getMessage());
	}

	/**
	 * Receipt WO1 for order BO3 has one line of 4 BULB packed as 3 and 1 in two parcels, SF3001
	 * and SF3002.
	 */
	private OlmaMBean receipt() {
		OlmaMBean mbean = new OlmaMBean();
		mbean.setBiid("WO1");
		mbean.setWhco("W1");
		mbean.setSoco("BO3");
		mbean.setOwco("O1");
		mbean.setButy("stockout");
		OldeDBean olde = new OldeDBean();
		olde.setBaco("BULB");
		olde.setInco("BULB");
		olde.setBxfl("04");
		olde.setQty(new BigDecimal("4"));
		mbean.setList(Arrays.asList(olde));
		mbean.setBilps(Arrays.asList(parcel("SF3001", 1, 2.3, 3), parcel("SF3002", 2, 0.9, 1)));
		return mbean;
	}

	private BilpWmsBean parcel(String lpid, int numb, double weig, double qty) {
		OlpdBean olpd = new OlpdBean();
		olpd.setBaco("BULB");
		olpd.setInco("BULB");
		olpd.setBxfl("04");
		olpd.setQty(qty);
		olpd.setNumb(numb);
		BilpWmsBean bilp = new BilpWmsBean();
		bilp.setBiid("BO3");
		bilp.setLpco("SF");
		bilp.setLpid(lpid);
		bilp.setNumb(numb);
		bilp.setWeig(weig);
		bilp.setOlpds(Arrays.asList(olpd));
		return bilp;
	}

	@Test
	void receiptFromTheWarehouseSystem() {
		// Taking in the receipt saves it as an approved outOrder bill for BO3 and sets BO3 to 31.
		// It queues BO3 in stbi at stat 0 and stores the parcels, their contents and their
		// weights.
		stockoutService.interfaceSockOut(receipt());
		assertEquals("BO3:11:outOrder", db.queryForObject("select concat(soco,':',flag,':',soty) from olma where biid='WO1'", String.class));
		assertEquals("BO1:17,BO2:11,BO3:31", flags());
		assertEquals("SF", db.queryForObject("select lpco from obma where biid='BO3'", String.class));
		assertEquals(2, db.queryForObject("select qty from stnu where whid='W1'", Integer.class));
		assertEquals("outOrder:0", db.queryForObject("select concat(moid,':',stat) from stbi where biid='BO3'", String.class));
		assertEquals("SF3001,SF3002", db.queryForObject("select group_concat(lpid order by numb) from bilp where biid='BO3'", String.class));
		assertEquals("1:3,2:1", db.queryForObject("select group_concat(concat(numb,':',round(qty)) order by numb) from olpd where biid='BO3'", String.class));
		assertEquals("SF3001:2.30:1.50,SF3002:0.90:0.50", db.queryForObject(
				"select group_concat(concat(lpid,':',round(weig,2),':',round(wety,2)) order by numb) from pkwe where biid='BO3'", String.class));

		// The same receipt id is refused a second time. A receipt whose owner code is unknown is
		// refused with a message naming both the receipt and the owner.
		RuntimeException again = assertThrows(RuntimeException.class, () -> stockoutService.interfaceSockOut(receipt()));
		assertEquals("订单[WO1]已经接收过了", again.getMessage());
		OlmaMBean wrongOwner = receipt();
		wrongOwner.setBiid("WO2");
		wrongOwner.setSoco("BO1");
		wrongOwner.setOwco("NO-SUCH");
		RuntimeException owner = assertThrows(RuntimeException.class, () -> stockoutService.interfaceSockOut(wrongOwner));
		assertEquals("订单[WO2]货主编码[NO-SUCH]不存在", owner.getMessage());
	}

	@Test
	void stockOutWithACourierNumberFromThePool() {
		// Emptying cour and odhx first means ZT900001 is the first free number and the odhx count
		// below comes from this call alone.
		db.update("delete from cour");
		db.update("delete from odhx");
		db.update("insert into cour(exco,stat) values('ZT900001',0),('ZT900002',0)");
		ObmaMBean obma = new ObmaMBean();
		obma.setBiid("BO2");
		obma.setSoco("SO2");
		obma.setWhco("W1");
		obma.setOwco("O1");
		obma.setCotl("C1");
		obma.setBity("EBUS");
		// The bill is made and approved under user JOBS. The first free pool number becomes BO2's
		// parcel under lpco ZT and is marked taken (stat 1), while ZT900002 stays free.
		stockoutService.olmaandolde(obma);
		assertEquals("11:JOBS", db.queryForObject("select concat(flag,':',crus) from olma where soco='BO2'", String.class));
		assertEquals("I1:1:1-1-1", db.queryForObject("select concat(inco,':',round(qty),':',whid) from olde", String.class));
		assertEquals("ZT:ZT900001", db.queryForObject("select concat(lpco,':',lpid) from bilp where biid='BO2'", String.class));
		assertEquals(1, db.queryForObject("select stat from cour where exco='ZT900001'", Integer.class));
		assertEquals("BO1:17,BO2:31,BO3:17", flags());
		assertEquals(1, db.queryForObject("select count(*) from odhx where odid='BO2' and owco='opple'", Integer.class));
	}
}
