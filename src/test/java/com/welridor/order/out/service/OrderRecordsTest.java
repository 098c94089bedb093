/*
 * Exercises the per-order record services against the database prepared by ServiceFixture. Each
 * test seeds rows with order, stock, bilp or raw SQL, calls one service, and reads the tables back
 * with count and value queries. Several tests also check the exact error text a service raises, so
 * those messages are part of what is tested. The parcel test changes item weights in inve, which
 * is not cleared here, and restores them in a finally block.
 */
package com.welridor.order.out.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.api.order.out.domain.NoinBean;
import com.welridor.api.order.out.domain.OdstBean;
import com.welridor.api.order.out.domain.OlpdBean;
import com.welridor.authorize.domain.Usin;
import com.welridor.order.out.domain.ObbmBean;
import com.welridor.order.out.domain.OfmaBean;
import com.welridor.order.out.domain.OfpkBean;

/** Records kept per order: fast-location replenishment, freezing, receiver info, cancellations, the
 * status trail, the intercept header, pack-while-picking lines and parcel contents. */
class OrderRecordsTest extends ServiceFixture {

	@Autowired
	private IFastStockService fastStock;
	@Autowired
	private IFrozService freezes;
	@Autowired
	private INoinService receivers;
	@Autowired
	private IObbmService cancellations;
	@Autowired
	private IOdstService trail;
	@Autowired
	private IOfmaService intercepts;
	@Autowired
	private IOfpkService packing;
	@Autowired
	private IOlpdService parcels;

	@BeforeEach
	void tables() {
		// Only these tables are emptied. whid survives between tests, which is why the tests write
		// it with replace.
		clean("obma", "oude", "stnu", "faststock", "froz", "noin", "obbm", "odst", "ofma", "ofpk", "obox", "olpd", "bilp");
	}

	@Test
	void fastLocationShortfallIsMatchedWithStorageStock() {
		// Adds location W1-R-01 to warehouse W1 so that storage stock there can cover a
		// fast-location shortfall. Using replace keeps this repeatable.
		db.update("replace into whid(gco,gna,whco,whty,stat,whar,pwid) values('W1-R-01','存储01','W1','5',1,'R','W1-R')");
		order("PS1", 11, 10);
		// Marks the order as fast-outbound mode. getFastStock works only from such orders, as the
		// W2 error message below states.
		db.update("update obma set fastStat=1");
		db.update("insert into oude(biid,roid,inco,baco,bxfl,qty,tqty) values('PS1','00001','I1','I1','04',5,0),('PS1','00002','I2','I2','04',2,0)");
		stock("W1-A-01", "I1", "default", 2);
		stock("W1-R-01", "I1", "B1", 10);
		stock("W1-R-01", "I2", "B1", 4);
		fastStock.getFastStock("W1", "O1");
		// I1 needs 5 and the fast location holds 2, so 5 - 2 = 3 is planned from W1-R-01 batch B1.
		// uqty records the 10 on hand there.
		assertEquals(3, count("select qty from faststock where inco='I1' and whid='W1-R-01' and uqty=10 and btno='B1'"));
		// I2 has no fast-location stock, so its full 2 comes from storage.
		assertEquals(2, count("select qty from faststock where inco='I2'"));

		// An unknown owner code is rejected, and the message names the code.
		assertEquals("货主[O9]编码不存在!", assertThrows(RuntimeException.class, () -> fastStock.getFastStock("W1", "O9")).getMessage());
		assertEquals("当前仓库[W2]货主[O1]无待出库的快速出库模式的销售订单", assertThrows(RuntimeException.class, () -> fastStock.getFastStock("W2", "O1")).getMessage());
		// Deletion is scoped by warehouse and owner, which here covers every row written above.
		fastStock.deleteByWhcoAndOwco("W1", "O1");
		assertEquals(0, count("select count(*) from faststock"));
	}

	@Test
	void ordersAreFrozenAndUnfrozen() {
		order("PZ1", 11, 10);
		order("PZ2", 11, 10);
		order("PZ3", 17, 20);
		// Mode 0 freezes the orders, writing a froz row with stat 0 and the remark and user for
		// each.
		freezes.frozOrderByBiids(Arrays.asList("PZ1", "PZ2"), 0, "hold", "u1", "张三");
		assertEquals(2, count("select count(*) from froz where stat=0 and frozrema='hold' and frozusid='u1'"));
		assertTrue(freezes.checkFrozByBiid("PZ1"));
		// The list check is true when any listed order is frozen, even though PZ3 is not.
		assertTrue(freezes.checkFrozByList(Arrays.asList("PZ1", "PZ3")));
		assertEquals("选择订单中存在已经冻结的订单，不能再次冻结", assertThrows(RuntimeException.class,
				() -> freezes.frozOrderByBiids(Arrays.asList("PZ1"), 0, "again", "u1", "张三")).getMessage());
		// PZ3 was built with other order arguments and counts as reviewed, so it cannot be frozen.
		assertEquals("选择的订单中存在已复核订单，不允许冻结", assertThrows(RuntimeException.class,
				() -> freezes.frozOrderByBiids(Arrays.asList("PZ3"), 0, "x", "u1", "张三")).getMessage());

		// Mode 1 goes through the same call to unfreeze, setting stat to 1 and storing the remark
		// as unfrozrema.
		freezes.frozOrderByBiids(Arrays.asList("PZ1"), 1, "free", "u1", "张三");
		assertEquals(1, count("select stat from froz where biid='PZ1' and unfrozrema='free'"));
		assertFalse(freezes.checkFrozByBiid("PZ1"));
		Usin user = new Usin();
		user.setGco("u1");
		// unFrozByBiids throws both for PZ1, which is no longer frozen, and for PZ3.
		assertThrows(RuntimeException.class, () -> freezes.unFrozByBiids(Arrays.asList("PZ1"), "x", user));
		assertThrows(RuntimeException.class, () -> freezes.unFrozByBiids(Arrays.asList("PZ3"), "x", user));
		freezes.addFrozByList(Arrays.asList("PZ1"), "re", user);
		// PZ2 is still frozen and PZ1 is frozen again, which gives two rows with stat 0.
		assertEquals(2, count("select count(*) from froz where stat=0"));
	}

	@Test
	void receiverInfoIsKeptPerOrder() {
		NoinBean noin = new NoinBean();
		noin.setBiid("PR1");
		noin.setRena("王五");
		noin.setCity("南京");
		receivers.addNoin(noin);
		// The map renames PR1 to PR2 on import, so the same bean yields a second record under PR2.
		receivers.importNoinDatas(Arrays.asList(noin), Collections.singletonMap("PR1", "PR2"));
		assertEquals("王五", receivers.getNoin("PR2").getRena());
		noin.setShortAddress("南京-玄武");
		noin.setPackageCenterCode("025");
		receivers.updateNoin(noin);
		// Called twice, prfl reads 2, so each call counts up rather than setting a fixed flag.
		receivers.updatePrflByBiid("PR1");
		receivers.updatePrflByBiid("PR1");
		assertEquals(2, count("select prfl from noin where biid='PR1' and shortAddress='南京-玄武' and packageCenterCode='025'"));
		receivers.deleteNoin("PR2");
		// Deleting an order that is already gone raises an error instead of passing silently.
		assertEquals("删除客户订单信息失败!", assertThrows(RuntimeException.class, () -> receivers.deleteNoin("PR2")).getMessage());
	}

	@Test
	void cancellationsAreRecordedAndCounted() {
		ObbmBean obbm = new ObbmBean();
		obbm.setBiid("PC1");
		obbm.setSoco("SPC1");
		obbm.setRema("取消");
		obbm.setCrus("u1");
		cancellations.addObbm(obbm);
		assertTrue(cancellations.checkExistsByBiid("PC1"));
		assertFalse(cancellations.checkExistsByBiid("PC2"));
		// Counts how many of the given orders have a cancellation, which is only PC1.
		assertEquals(1, cancellations.getExtotals(Arrays.asList("PC1", "PC2")));
	}

	@Test
	void statusTrailIsWrittenOncePerStatus() {
		order("PT1", 11, 10);
		trail.InsertOdstState("PT1", "u1", "张三", "", "CHECK");
		// Repeating a status for the same order adds no second row.
		trail.InsertOdstState("PT1", "u1", "张三", "", "CHECK");
		// With no user given, the row is credited to System.
		trail.InsertOdstState("PT1", null, null, "r", "PICK");
		// soco and whco are copied from the order; they are not passed in.
		assertEquals(1, count("select count(*) from odst where biid='PT1' and stat='CHECK' and soco='SPT1' and whco='W1' and crus='u1'"));
		assertEquals(1, count("select count(*) from odst where stat='PICK' and crus='System'"));
		assertEquals("订单号[PT9]不存在", assertThrows(RuntimeException.class, () -> trail.InsertOdstState("PT9", "u1", "张三", "", "CHECK")).getMessage());

		// Both status rows written above come back as pending.
		List<OdstBean> pending = trail.getOdstListByQty(10);
		assertEquals(2, pending.size());
		// Setting the first row's flag to 1 drops it from the pending list, while the per-order
		// list still returns both rows.
		trail.updateOdstLsit(Integer.valueOf(pending.get(0).getId()), 1);
		assertEquals(1, trail.getOdstListByQty(10).size());
		assertEquals(2, trail.getOdstListByBiid("PT1").size());
		// An id with no matching row fails rather than updating nothing.
		assertThrows(RuntimeException.class, () -> trail.updateOdstLsit(-1, 1));
	}

	@Test
	void interceptHeaderAndPackWhilePickingLines() {
		OfmaBean ofma = new OfmaBean();
		ofma.setBiid("PK1");
		ofma.setMoid("OFFLINE");
		ofma.setIpac(1);
		ofma.setIsJh(0);
		intercepts.addOfma(ofma);
		assertTrue(intercepts.checkExistByBiid("PK1"));
		assertEquals("OFFLINE", intercepts.getOfmaByBiid("PK1").getMoid());

		packing.addOfpk(picked("PK1", "PD1", "I1", 2));
		packing.addOfpk(picked("PK1", "PD1", "I2", 1));
		// True while lines under PD1 are still unpacked.
		assertTrue(packing.checkNotPack("PD1"));
		// Packing stamps every unpacked PD1 line with the box, bofl 02, stat 1 and prnu 1.
		packing.ofpkPackByPkidBoco("PD1", "BOX9", "NEW");
		assertFalse(packing.checkNotPack("PD1"));
		assertEquals(2, count("select count(*) from ofpk where boco='BOX9' and bofl='02' and stat=1 and prnu=1"));
		// With nothing left unpacked, a second packing call fails.
		assertEquals("无待装箱明细!", assertThrows(RuntimeException.class, () -> packing.ofpkPackByPkidBoco("PD1", "BOX9", "OLD")).getMessage());
		assertEquals(2, packing.getOrderSkus("PK1").size());
		assertEquals(2, packing.getOrderSkusByBoco("BOX9", "PK1").size());
		// Quantities come back as strings with four decimals. Index 1 holds the quantity-1 line.
		assertEquals("1.0000", packing.getOfpkListBySocoAndBoco("BOX9", "PD1").get(1).getQty());
		// Once PD1 has an obox row, getOrderSkus returns nothing for the order.
		db.update("insert into obox(biid,pkid) values('PK1','PD1')");
		assertEquals(0, packing.getOrderSkus("PK1").size());
	}

	@Test
	void parcelContentsAndWeights() {
		// Sets unit weights of 0.5 for I1 and 0.25 for I2; other items keep their own.
		db.update("update inve set newe=case gco when 'I1' then 0.5 when 'I2' then 0.25 else newe end");
		try {
			weighParcels();
		} finally {
			// inve is not cleared between tests, so the weights are reset to null even when an
			// assertion fails.
			db.update("update inve set newe=null where gco in ('I1','I2')");
		}
	}

	private void weighParcels() {
		bilp("PP1", 1, "SF", "SF01");
		parcels.addOlpd(content(1, "I1", 2));
		// Adds to the existing line for the same parcel and item (2 + 1 = 3 for I1) and inserts a
		// new line otherwise, as for I2.
		parcels.exsitUporInsert(content(1, "I1", 1));
		parcels.exsitUporInsert(content(1, "I2", 1));
		// Parcel 2 gets 4 of I2, kept apart from parcel 1.
		parcels.batchSaveOlpd(Arrays.asList(content(2, "I2", 4)));
		assertEquals(3, count("select qty from olpd where inco='I1'"));
		// Parcel 1 weighs 3 x 0.5 + 1 x 0.25 = 1.75.
		assertEquals("1.75", new BigDecimal(parcels.getwetyByBiidAndNumb("PP1", 1)).stripTrailingZeros().toPlainString());
		assertEquals(7.5, Double.parseDouble(parcels.getWetyByBiidAndLpid("PP1", "SF01", "1")));
		// The order total adds parcel 2, giving 1.75 + 4 x 0.25 = 2.75, shown to three decimals.
		assertEquals("2.750", parcels.getWeigBybiid("PP1"));
		// Lists item names with their summed quantities for parcel 1, each followed by a space.
		assertEquals("台灯:3 吸顶灯:1 ", parcels.getIncoList("PP1", "1"));
		assertEquals(1, parcels.getOlpdList("PP1", 2).size());
		assertEquals(2, parcels.getPrintList("PP1", "1").size());
		// The line is found even with quantity 0, so the existence check does not depend on
		// quantity.
		assertTrue(parcels.existsByOlpd(content(2, "I2", 0)));
		// Parcel 3 has no lines, so the update fails.
		assertThrows(RuntimeException.class, () -> parcels.updateOlpd(content(3, "I1", 1)));
		parcels.deleteOlpdByBiid("PP1");
		assertEquals(0, count("select count(*) from olpd"));
	}

	/**
	 * Builds an unpacked, unprinted line, which is the state checkNotPack and ofpkPackByPkidBoco
	 * look for. The box and box flag are blank, stat and prnu are 0, and the item code doubles as
	 * the barcode.
	 */
	private static OfpkBean picked(String biid, String soco, String inco, double qty) {
		OfpkBean ofpk = new OfpkBean();
		ofpk.setBiid(biid);
		ofpk.setSoco(soco);
		ofpk.setBoco("");
		ofpk.setBofl("");
		ofpk.setBaco(inco);
		ofpk.setInco(inco);
		ofpk.setBxfl("04");
		ofpk.setQty(BigDecimal.valueOf(qty));
		ofpk.setStat(0);
		ofpk.setPrnu(0);
		return ofpk;
	}

	/**
	 * Every content line belongs to order PP1 and carrier SF, matching the bill written by
	 * weighParcels; only parcel, item and quantity vary.
	 */
	private static OlpdBean content(int numb, String inco, double qty) {
		OlpdBean olpd = new OlpdBean();
		olpd.setBiid("PP1");
		olpd.setLpco("SF");
		olpd.setNumb(numb);
		olpd.setBaco(inco);
		olpd.setInco(inco);
		olpd.setBxfl("04");
		olpd.setQty(qty);
		return olpd;
	}
}
