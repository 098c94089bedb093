/*
 * Tests the outbound review service. picked() prepares a picked order with its waybill and
 * reservations. oqcCS opens a review bill for it, and scans built by scan() fill the review lines
 * and the packing rows per parcel until the review finishes. Finishing changes the order's status
 * and state rows. Other tests cover the quick and batch reviews, reset and deletion, figures and
 * print helpers, the per-user counters and the confirmation of JD orders with its retry log. An
 * oqc stock-out node for EBUS is inserted before every test.
 */
package com.welridor.order.out.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.api.interfaces.logistics.domain.aftersurface.AfterSurfaceRequest;
import com.welridor.authorize.domain.Usin;
import com.welridor.core.domain.PageBean;
import com.welridor.order.out.domain.RebdDBean;
import com.welridor.order.out.domain.RedeDBean;
import com.welridor.order.out.domain.RemaMBean;

/** Outbound review: the review bill from creation to approval, its queries and print helpers, the per-user
 * counters and the JD after-surface confirmation. */
class OqcTest extends ServiceFixture {

	@Autowired
	private IOqcService reviews;

	@BeforeEach
	void tables() {
		clean("obma", "oude", "noin", "obbm", "bilp", "slst", "rema", "rede", "rebd", "olpd", "odst", "stbi", "configstockout", "expr", "cons",
				"usnum", "reerbi", "apilog", "pvma", "pvde", "pkma", "obox");
		db.update("insert into configstockout(bity,moid) values('EBUS','oqc')");
	}

	@Test
	void reviewIsScannedToTheEndAndApproved() {
		picked("PQ1");
		// Opening a review for the same order twice answers the same bill; the order moves from
		// stat 10 to 11.
		String biid = reviews.oqcCS(review("PQ1"));
		assertEquals(biid, reviews.oqcCS(review("PQ1")));
		assertEquals(1, count("select count(*) from rema where biid=? and soco='PQ1' and flag=1 and whco='W1' and crus='u1'", biid));
		assertEquals(2, count("select count(*) from rebd where biid=?", biid));
		assertEquals(11, count("select stat from obma where biid='PQ1'"));

		// A scan adds to the review line and to the packing row of parcel 1 for the order's SF
		// waybill.
		reviews.addDetail(scan(biid, "I1", 1));
		assertEquals(1, count("select fqty from rede where biid=? and inco='I1'", biid));
		assertEquals(1, count("select qty from olpd where biid='PQ1' and inco='I1' and numb=1 and lpco='SF'"));
		// addDetailOqc answers 1 while items remain and 11 when a scan finishes the review. A scan
		// beyond the order quantity (4 of I2 against 3) throws, and so does an item that isn't in
		// the order.
		assertEquals("1", reviews.addDetailOqc(scan(biid, "I1", 1)));
		assertEquals("物料[I2]的已扫数量超出订单数量,请核实!", assertThrows(RuntimeException.class, () -> reviews.addDetailOqc(scan(biid, "I2", 4))).getMessage());
		assertEquals("扫描的商品编码[I3]不属于当前订单!", assertThrows(RuntimeException.class, () -> reviews.addDetail(scan(biid, "I3", 1))).getMessage());
		assertEquals("11", reviews.addDetailOqc(scan(biid, "I2", 3)));

		// Finishing sets the head to flag 11 with the checker, the order to stat 20, a CHECK state
		// and a pending stbi row, after which no new review can be opened.
		assertEquals(1, count("select count(*) from rema where biid=? and flag=11 and chus='u1'", biid));
		assertEquals(20, count("select stat from obma where biid='PQ1'"));
		assertEquals(1, count("select count(*) from odst where biid='PQ1' and stat='CHECK'"));
		assertEquals(1, count("select count(*) from stbi where biid='PQ1' and moid='outOrder' and stat=0"));
		assertEquals(3, count("select qty from olpd where inco='I2'"));
		assertThrows(RuntimeException.class, () -> reviews.oqcCS(review("PQ1")));
	}

	@Test
	void aScanTicksOnlyTheLinesOfItsBarcodeType() {
		picked("PQ1");
		// Turns I2's reservation into a second I1 line with barcode type 01, so a scan of type 04
		// must touch only the 04 line.
		db.update("update slst set baco='I1', bxfl='01' where inco='I2'");
		String biid = reviews.oqcCS(review("PQ1"));
		reviews.addDetail(scan(biid, "I1", 1));
		assertEquals(1, count("select fqty from rebd where bxfl='04'"));
		assertEquals(0, count("select count(*) from rede where bxfl='01' and fqty>0") + count("select count(*) from rebd where bxfl='01' and fqty>0"));
	}

	@Test
	void reviewNeedsAPickedOrderWithAWaybill() {
		order("PQ2", 11, 10);
		// The checks run in order: the order must have flag 17, then a waybill, then picked lines,
		// and it must exist; no failed attempt leaves a head.
		assertEquals("销售订单[PQ2]不是【分拣完成】状态,不允许复核!", assertThrows(RuntimeException.class, () -> reviews.oqcCS(review("PQ2"))).getMessage());
		db.update("update obma set flag=17");
		assertEquals("销售订单PQ2未填充快递信息，不允许复核!", assertThrows(RuntimeException.class, () -> reviews.oqcCS(review("PQ2"))).getMessage());
		bilp("PQ2", 1, "SF", "SF02");
		assertEquals("订单[PQ2]无拣货明细，请核实！", assertThrows(RuntimeException.class, () -> reviews.oqcCS(review("PQ2"))).getMessage());
		assertEquals("销售订单[PQ9]不存在!", assertThrows(RuntimeException.class, () -> reviews.oqcCS(review("PQ9"))).getMessage());
		assertEquals(0, count("select count(*) from rema"));

		picked("PQ3");
		String biid = reviews.oqcCS(review("PQ3"));
		// With an obbm row for PQ3, the next scan is refused as cancelled.
		db.update("insert into obbm(biid,soco) values('PQ3','SPQ3')");
		assertEquals("来源订单[PQ3]已经取消!", assertThrows(RuntimeException.class, () -> reviews.addDetail(scan(biid, "I1", 1))).getMessage());
	}

	@Test
	void reviewIsResetDeletedOrGivenANewParcel() {
		picked("PQ1");
		String biid = reviews.oqcCS(review("PQ1"));
		reviews.addDetail(scan(biid, "I1", 1));
		db.update("insert into expr(biid,lpco,lpid,stat,crdt) values('','SF','SF900',0,now())");
		// Asking for a new parcel answers number 2 and binds the free pool number SF900 to PQ1;
		// later scans are packed into parcel 2.
		assertEquals(2, (int) reviews.oqcHmdHq("PQ1").getNumb());
		assertEquals(1, count("select stat from expr where lpid='SF900' and biid='PQ1'"));
		reviews.addDetail(scan(biid, "I2", 1));
		assertEquals(1, count("select count(*) from olpd where numb=2 and inco='I2'"));
		db.update("insert into cons(biid,boco,inco,qty,stat) values('PQ1','B1','I3',1,0)");

		// Reset zeroes the scanned quantities and removes all packing and consumable rows, while
		// one waybill row of PQ1 remains.
		reviews.resetOqc(biid);
		assertEquals(0, count("select sum(fqty) from rede where biid=?", biid));
		assertEquals(0, count("select count(*) from olpd") + count("select count(*) from cons"));
		assertEquals(1, count("select count(*) from bilp where biid='PQ1'"));
		RemaMBean note = new RemaMBean();
		note.setBiid(biid);
		note.setRema("重扫");
		reviews.updateHead(note);
		assertEquals("重扫", value("select rema from rema"));

		// Deleting the review removes its head, lines and box lines; deleting it again throws.
		reviews.delHead(biid);
		assertEquals(0, count("select count(*) from rema") + count("select count(*) from rede") + count("select count(*) from rebd"));
		assertThrows(RuntimeException.class, () -> reviews.delHead(biid));
	}

	@Test
	void quickReviewsCheckEverythingPicked() {
		picked("PQ1");
		// A quick review completes PQ1 at once and packs both items into parcel 1.
		reviews.quickScanOqcFast("PQ1");
		assertEquals(1, count("select count(*) from rema where soco='PQ1' and flag=11"));
		assertEquals(2, count("select count(*) from olpd where biid='PQ1' and numb=1"));

		picked("PQ2");
		// Order lines for PQ2 are added here, as picked() writes only reservations.
		db.update("insert into oude(biid,roid,inco,baco,bxfl,qty) values('PQ2','00001','I1','I1','04',2),('PQ2','00002','I2','I2','04',3)");
		Usin user = new Usin();
		user.setGco("u1");
		user.setGna("张三");
		user.setOrid("0101");
		reviews.quickScanOqcFastBatch(Arrays.asList("PQ2"), user, "outOrder", "");
		assertEquals(20, count("select stat from obma where biid='PQ2'"));
		assertEquals(2, count("select count(*) from olpd where biid='PQ2' and crus='u1'"));
		assertThrows(RuntimeException.class, () -> reviews.quickScanOqcFastBatch(Arrays.asList("PQ9"), user, "outOrder", ""));

		picked("PQ3");
		reviews.oqcCS(review("PQ3"));
		// The quick check completes an open review for another user; together with PQ1 and PQ2,
		// three orders now have a CHECK state.
		reviews.quickOqcCheck("PQ3", "u2", "李四");
		assertEquals(1, count("select count(*) from rema where soco='PQ3' and flag=11 and chus='u2'"));
		assertEquals(0, count("select sum(qty-fqty) from rede where biid=(select biid from rema where soco='PQ3')"));
		assertEquals(3, count("select count(*) from odst where stat='CHECK'"));
	}

	@Test
	void reviewFiguresAndPrintHelpers() {
		picked("PQ1");
		String biid = reviews.oqcCS(review("PQ1"));
		reviews.addDetail(scan(biid, "I2", 2));
		// After 2 of I2 out of 5 units, the figures read 2 checked, 3 unchecked and a woqcTotal of
		// 3.0.
		assertEquals("2###3", reviews.getOutCheckAndUnCheckQty(biid));
		assertEquals("2", reviews.getSumHadOqcDetail(biid));
		assertEquals(2.0, reviews.getCheckSumQtyData(biid));
		assertEquals(1, reviews.getHadOqcDetail(biid).size());
		assertTrue(reviews.getWoqcCount("PQ1"));
		assertTrue(reviews.checkExistsOqcBysoco("PQ1"));
		// A waybill number is accepted in place of the order number.
		assertTrue(reviews.checkStatusBybidOrLpid("SFPQ1"));
		assertEquals("1", reviews.getOqcFlag("PQ1"));
		assertEquals(biid, reviews.getMbeanBiidBySoco("PQ1"));
		assertEquals("PQ1", reviews.getMBeanSocoByBiid(biid));
		assertEquals("货主一", reviews.getMainInfoByBiid(biid).getOwna());
		assertEquals(1, reviews.getUnFinishCheckData("u1").size());
		assertEquals(3.0, ((BigDecimal) reviews.getOqcTotals(biid).get("woqcTotal")).doubleValue());
		assertEquals("SF", reviews.getOqcInfo(review("PQ1")).getLpco());
		RebdDBean item = new RebdDBean();
		item.setBaco("I1");
		item.setBxfl("04");
		item.setBiid(biid);
		item.setQty(BigDecimal.ONE);
		assertEquals("台灯", reviews.getOqcDetailInfo(item).getInna());
		assertEquals(Arrays.asList("PQ1", "SFPQ1"), reviews.getMatchOrderNo("SFPQ1").subList(0, 2));
		Map<String, Object> query = new HashMap<String, Object>();
		query.put("key", "remaMainQueryDataSql");
		assertEquals(1, reviews.remaMainQuery(query, new PageBean()).getTotal());

		bilp("PQ1", 2, "SF", "SF2");
		// The order's waybill numbers are joined with a backslash; a blank order number throws.
		assertEquals("SFPQ1\\SF2", reviews.returnBlip("PQ1"));
		assertEquals("销售订单为空", assertThrows(RuntimeException.class, () -> reviews.returnBlip(" ")).getMessage());
		assertEquals("顺丰", reviews.returnLpin("SF"));
		assertEquals("PQ1", reviews.returnObma("PQ1").getBiid());
		assertEquals("台灯", reviews.returnInve("I1").getGna());
		// I3 passes as a consumable, I1 exists but isn't one, and I9 doesn't exist.
		reviews.checkInco("I3");
		assertEquals("商品[I1]不是耗材!", assertThrows(RuntimeException.class, () -> reviews.checkInco("I1")).getMessage());
		assertEquals("耗材[I9]不存在!", assertThrows(RuntimeException.class, () -> reviews.checkInco("I9")).getMessage());
		// Detail info for the box barcode BOX1 of type 02 answers null.
		assertNull(reviews.getOqcDetailInfo(box(biid)));
	}

	@Test
	void reviewCountsArePerUser() {
		// Each updateUsnum adds one to the logged-in user's count. A user without a row answers
		// null, and upusnum sets the count to 0, so u2 ends at 1 and u1 at 0.
		reviews.updateUsnum();
		reviews.updateUsnum();
		assertEquals(2, (int) reviews.getOqcTotalsByusid());
		login("u2", "李四", "301", "0101");
		assertNull(reviews.getOqcTotalsByusid());
		reviews.upusnum();
		reviews.updateUsnum();
		login("u1", "张三", "301", "0101");
		reviews.upusnum();
		assertEquals(0, (int) reviews.getOqcTotalsByusid());
		assertEquals(1, count("select qty from usnum where gco='u2' and gna='李四'"));
	}

	@Test
	void jdOrdersAreConfirmedAfterSurface() {
		for (String biid : new String[] { "PJ1", "PJ2", "PJ3" }) {
			order(biid, 17, 20);
			db.update("insert into noin(biid,prov,city,rsad,reca,cuna) values(?,'北京','北京','路1','135','客一')", biid);
		}
		// PJ1 and PJ2 are given carrier JD, and PJ2 then loses its number; PJ3 keeps no JD
		// carrier.
		db.update("update obma set lpco='JD', lpid=concat('JD',biid) where biid<>'PJ3'");
		db.update("update obma set lpid='' where biid='PJ2'");
		// The search lists the two JD orders, pages by offset and size, and fills in the
		// receiver's province.
		assertEquals(2, reviews.confirmJDSendListSearch(0, 10).size());
		AfterSurfaceRequest first = reviews.confirmJDSendListSearch(0, 1).get(0);
		assertEquals("北京", first.getOrderInfo().getRprov());

		for (AfterSurfaceRequest request : reviews.confirmJDSendListSearch(0, 10)) {
			// Confirmation fails only for PJ2, whose number is empty.
			assertEquals(!"PJ2".equals(request.getBiid()), reviews.confirmJDSend(request).isStatus());
		}
		// Each attempt is logged in reerbi under module oqc: PJ1 with stat 1, PJ2 with stat 0 and
		// a lost count of 1.
		assertEquals(1, count("select stat from reerbi where biid='PJ1' and moid='oqc'"));
		assertEquals(1, count("select lost from reerbi where biid='PJ2' and stat=0"));
		// A further failure raises PJ2's lost count to 2. PJ1, now confirmed, drops out of the
		// search, and marking PJ2 done empties it.
		reviews.setBiidStat("PJ2", "oqc", false, "again");
		assertEquals(2, count("select lost from reerbi where biid='PJ2'"));
		assertEquals(1, reviews.confirmJDSendListSearch(0, 10).size());
		reviews.setBiidStat("PJ2", "oqc", true, "ok");
		assertEquals(1, count("select count(*) from reerbi where biid='PJ2' and stat=1"));
		assertFalse(reviews.confirmJDSendListSearch(0, 10).iterator().hasNext());
	}

	/** A picked order (flag 17) with its waybill and picked items I1 ×2 and I2 ×3. */
	private void picked(String biid) {
		order(biid, 17, 10);
		bilp(biid, 1, "SF", "SF" + biid);
		slst(biid, "W1-A-01", "I1", 2, "1");
		slst(biid, "W1-A-02", "I2", 3, "1");
	}

	private static RemaMBean review(String soco) {
		RemaMBean mbean = new RemaMBean();
		mbean.setSoco(soco);
		mbean.setSoty("outOrder");
		return mbean;
	}

	/**
	 * Builds a scan of type 04 whose barcode equals the item code; the order number is read from
	 * the review head, so the review must already exist.
	 */
	private RedeDBean scan(String biid, String inco, double qty) {
		RedeDBean dbean = new RedeDBean();
		dbean.setBiid(biid);
		dbean.setSoco(value("select soco from rema where biid=?", biid));
		dbean.setBaco(inco);
		dbean.setInco(inco);
		dbean.setBxfl("04");
		dbean.setQty(BigDecimal.valueOf(qty));
		return dbean;
	}

	private static RebdDBean box(String biid) {
		RebdDBean dbean = new RebdDBean();
		dbean.setBiid(biid);
		dbean.setBaco("BOX1");
		dbean.setBxfl("02");
		return dbean;
	}
}
