/*
 * Checks how turnover boxes are bound to express numbers and how express bills in bilp are kept.
 * Binding looks the order up through its express number. It refuses unknown numbers, unknown boxes
 * and cancelled orders, and writes a bdbx row for each binding. Express bills are written, looked
 * up by number and order, and cleared by a carrier change. Fast review uses them to choose the
 * parcel that receives the reviewed lines.
 */
package com.welridor.order.out.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.api.order.out.domain.BilpWmsBean;
import com.welridor.authorize.domain.Usin;
import com.welridor.core.domain.base.OrderSkuBean;
import com.welridor.order.out.domain.BdboxBean;

/** Turnover boxes bound to express numbers, express bills and fast-review parcel contents. */
class PackagingTest extends ServiceFixture {

	@Autowired
	private IBdboxService boxes;
	@Autowired
	private IBilpWmsService bills;

	@BeforeEach
	void tables() {
		clean("bdbx", "bxin", "bilp", "obma", "obbm", "olpd", "ltde");
		// bxin is emptied above and reseeded, so BX1 and BX2 are the only boxes.
		db.update("insert into bxin(gco,gna) values('BX1','箱1'),('BX2','箱2')");
	}

	@Test
	void boxIsBoundToAnExpressNumberAndUnbound() {
		order("PB1", 11, 20);
		order("PB2", 11, 10);
		bilp("PB1", 1, "SF", "SF01");
		bilp("PB2", 1, "SF", "SF02");
		// Only the express number, box and warehouse are passed. The biid, flag and creator are
		// filled in by the service.
		BdboxBean bound = boxes.addHead(box("SF01", "BX1"));
		assertEquals(1, count("select count(*) from bdbx where biid=? and lpid='SF01' and bxid='BX1' and flag=1 and crus='u1' and crna='张三'",
				bound.getBiid()));
		boxes.addHead(box("SF02", "BX2"));
		// getbiid returns only the first binding here, not PB2's.
		assertEquals(Collections.singletonList(bound.getBiid()), boxes.getbiid());

		// Binding the box again replaces its row.
		String again = boxes.addHead(box("SF01", "BX1")).getBiid();
		// The row count stays at 2, and the new row still holds SF01.
		assertEquals(2, count("select count(*) from bdbx"));
		assertEquals("SF01", boxes.findOneByBiid(again).getLpid());

		// Removes the listed bindings.
		boxes.upHeads(Arrays.asList(again));
		assertEquals(1, count("select count(*) from bdbx"));
	}

	@Test
	void boxBindingChecksNumberBoxAndCancellation() {
		order("PB3", 11, 10);
		bilp("PB3", 1, "SF", "SF03");
		assertEquals("此快递单未绑定销售订单,请核对哈！", assertThrows(RuntimeException.class, () -> boxes.addHead(box("SF99", "BX1"))).getMessage());
		// BX9 is not in bxin.
		assertThrows(RuntimeException.class, () -> boxes.addHead(box("SF03", "BX9")));
		db.update("insert into obbm(biid,soco) values('PB3','SPB3')");
		// A cancellation row for the order blocks binding, and none of the failed attempts leaves
		// a bdbx row.
		RuntimeException cancelled = assertThrows(RuntimeException.class, () -> boxes.addHead(box("SF03", "BX1")));
		assertEquals("订单已经取消！", cancelled.getMessage());
		assertEquals(0, count("select count(*) from bdbx"));
	}

	@Test
	void expressBillsAreWrittenAndLookedUp() {
		order("PE1", 11, 10);
		bills.addBilp(bill("PE1", 1, "SF01"));
		bills.addBilp(bill("PE1", 2, "SF01B"));
		assertEquals("PE1", bills.getBiidByLpid("SF01B"));
		// Returns the highest parcel number for the order.
		assertEquals(2, (int) bills.getMaxBilpByBiid("PE1").getNumb());
		assertEquals(2, bills.getMaxNumBByBiid("PE1"));
		// False while PE1 has two parcels, true after deletBilp leaves one.
		assertFalse(bills.check_biid("PE1"));
		assertEquals(Arrays.asList("SF01", "SF01B"), bills.getLpidList("PE1"));
		assertThrows(RuntimeException.class, () -> bills.existsBilp(Arrays.asList("PE1")));

		bills.deletBilp("PE1");
		assertEquals(1, count("select count(*) from bilp where biid='PE1'"));
		assertTrue(bills.check_biid("PE1"));
		BilpWmsBean changed = bill("PE1", 1, "ZT01");
		changed.setLpco("ZTO");
		// Parcel 1 of PE1 takes number ZT01 and carrier ZTO.
		bills.updateBilp(changed);
		assertEquals("ZTO", bills.getBilpByLpid("ZT01").getLpco());

		// Bills may be saved with a blank number and filled in later by batchUpdateBilp.
		bills.batchSaveBilp(Arrays.asList(bill("PE2", 1, ""), bill("PE3", 1, "")));
		BilpWmsBean filled = bill("PE2", 1, "ZT02");
		filled.setUsid("u1");
		bills.batchUpdateBilp(Arrays.asList(filled));
		assertEquals("u1", value("select usid from bilp where lpid='ZT02'"));

		// A change of carrier drops the first parcel's number.
		bills.updateCarrier(Arrays.asList("PE1", "PE2"), "JD");
		assertEquals(0, count("select count(*) from bilp where biid in ('PE1','PE2')"));
		// PE3 is outside the carrier change and keeps its bill.
		assertTrue(bills.existsByBiid("PE3"));

		// Links batch LP1 to order PE3 through oubi.
		db.update("insert into ltde(biid,roid,inco,baco,qty,oubi) values('LP1','00001','I1','I1',1,'PE3')");
		assertTrue(bills.checkBatchOqc("LP1"));
		assertEquals(1, bills.getListByLtBiid("LP1").size());
	}

	@Test
	void fastReviewParcelLinesGoToTheLastParcel() {
		order("PF1", 11, 10);
		bilp("PF1", 1, "SF", "SF01");
		bilp("PF1", 2, "SF", "SF02");
		Usin user = new Usin();
		user.setGco("u1");
		user.setGna("张三");
		// Both SKUs land in parcel 2, the highest number. They carry the bill's carrier and the
		// user's code and name.
		bills.createPageForFastOqcBySoco("PF1", user, Arrays.asList(sku("I1", 2), sku("I2", 3)));
		assertEquals(2, count("select count(*) from olpd where biid='PF1' and numb=2 and lpco='SF' and bxfl='04' and crus='u1' and crna='张三'"));
		assertEquals(3, count("select qty from olpd where biid='PF1' and inco='I2'"));

		RuntimeException none = assertThrows(RuntimeException.class,
				() -> bills.createPageForFastOqcBySoco("PF9", user, Arrays.asList(sku("I1", 1))));
		// An order with no bilp row cannot be fast-reviewed.
		assertEquals("销售订单[PF9]未填充快递单号!", none.getMessage());
	}

	private static BdboxBean box(String lpid, String bxid) {
		BdboxBean bean = new BdboxBean();
		bean.setLpid(lpid);
		bean.setBxid(bxid);
		bean.setWhco("W1");
		return bean;
	}

	/**
	 * Uses carrier SF unless the test changes it afterwards.
	 */
	private static BilpWmsBean bill(String biid, int numb, String lpid) {
		BilpWmsBean bean = new BilpWmsBean();
		bean.setBiid(biid);
		bean.setNumb(numb);
		bean.setLpco("SF");
		bean.setLpid(lpid);
		return bean;
	}

	private static OrderSkuBean sku(String inco, double qty) {
		OrderSkuBean sku = new OrderSkuBean();
		sku.setInco(inco);
		sku.setQty(qty);
		return sku;
	}
}
