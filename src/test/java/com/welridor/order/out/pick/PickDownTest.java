/*
 * Drives the pick-down service through one pick task. Each test reloads pick.sql and logs in,
 * opens a head for task PT1 with head(), adds lines built by pick(), and checks the rows left
 * behind with plain SQL. PT1 plans 5 units: 3 of I1 at W1-A-01, split 2 to BO1 and 1 to BO2, and 2
 * of I2 at W1-A-02 for BO2, and the quantities asserted below trace back to those lines. Calls go
 * head, then details, then appOrder, because approval is refused on a head with no lines or with
 * unpacked lines.
 */
package com.welridor.order.out.pick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.domain.PkdeDBean;
import com.welridor.order.out.domain.PkmaMBean;
import com.welridor.order.out.service.IPickDownService;

/** Pick-down bills on a pick task and their queries. */
class PickDownTest extends ProgramTest {

	@Autowired
	private IPickDownService pickDownService;

	@BeforeEach
	void plan() {
		// Runs pick.sql before every test so that the rows asserted below are the ones it sets up.
		new ResourceDatabasePopulator(new ClassPathResource("com/welridor/order/out/pick/pick.sql")).execute(db.getDataSource());
		// Logs in as u1, the same user that head() records as creator and that addHead writes into
		// the task's sius.
		login("u1", "张三", "301", "0101");
	}

	/**
	 * Builds the head of a pick-down bill against task PT1. addHead gives the bill its biid, so
	 * callers read the number from the returned bean.
	 */
	private PkmaMBean head() {
		PkmaMBean mbean = new PkmaMBean();
		mbean.setSoco("PT1");
		mbean.setSoty("pickTask");
		mbean.setButy("pickDown");
		mbean.setCrus("u1");
		mbean.setCrna("张三");
		return mbean;
	}

	/**
	 * Builds one picked detail from the head biid, the location whid, the barcode baco and a
	 * count; bxfl is always 04 here. The first test shows that the service spreads the count over
	 * the orders of the task.
	 */
	private PkdeDBean pick(String biid, String whid, String baco, int qty) {
		PkdeDBean dbean = new PkdeDBean();
		dbean.setBiid(biid);
		dbean.setWhid(whid);
		dbean.setBaco(baco);
		dbean.setBxfl("04");
		dbean.setQty(BigDecimal.valueOf(qty));
		return dbean;
	}

	private String flags(String table) {
		// Joins biid:flag of every row of the table in biid order, for example PT1:21. The table
		// name is put straight into the SQL text, so only the fixed names used in these tests are
		// passed.
		return db.queryForObject("select group_concat(concat(biid,':',flag) order by biid) from " + table, String.class);
	}

	@Test
	void pickDownTheWholeTaskAndApprove() {
		// Opening the head claims PT1: its flag becomes 21, sius becomes the logged-in user, and
		// getBiidBySoco finds the new bill from the task number.
		String biid = pickDownService.addHead(head()).getBiid();
		assertEquals("PT1:21", flags("ptma"));
		assertEquals("u1", db.queryForObject("select sius from ptma where biid='PT1'", String.class));
		assertEquals(biid, pickDownService.getBiidBySoco("PT1"));

		pickDownService.addDetail(pick(biid, "W1-A-01", "I1", 3));
		// I2 is planned at 2 at W1-A-02, so a count of 3 is refused with the over-plan message.
		RuntimeException over = assertThrows(RuntimeException.class, () -> pickDownService.addDetail(pick(biid, "W1-A-02", "I2", 3)));
		assertEquals("所拣条码[I2]超出当前库位[W1-A-02]所指定的商品的计划数量!", over.getMessage());
		// I2 has no batch at W1-A-01, so an allowed count at the wrong location fails on the batch
		// lookup instead.
		RuntimeException wrongPlace = assertThrows(RuntimeException.class, () -> pickDownService.addDetail(pick(biid, "W1-A-01", "I2", 1)));
		assertEquals("获取条码[I2]库位[W1-A-01]批次信息出错!", wrongPlace.getMessage());
		pickDownService.addDetail(pick(biid, "W1-A-02", "I2", 2));
		// The 3 of I1 were split over the orders, 2 to BO1 and 1 to BO2, so two pick calls give
		// three pkde rows.
		assertEquals("BO1:I1:2,BO2:I1:1,BO2:I2:2",
				db.queryForObject("select group_concat(concat(pbid,':',inco,':',round(qty)) order by pbid,inco) from pkde where biid=?", String.class, biid));
		// Three slst rows now carry flag 1, matching the three pkde rows.
		assertEquals(3, db.queryForObject("select count(*) from slst where flag='1'", Integer.class));
		assertTrue(pickDownService.checkFinishPick("PT1"));
		// The picked sum is 3 of I1 plus 2 of I2.
		assertEquals(5.0, pickDownService.getCheckSumQtyData(biid));

		PkmaMBean app = new PkmaMBean();
		app.setBiid(biid);
		app.setFlag(11);
		app.setCrus("u1");
		app.setCrna("张三");
		// Approving with flag 11 moves the bill to 11, the task to 31 and both orders to 17. The
		// order lines get their picked quantities in gqty, LT1's ltde fqty totals 5, and odst
		// records PICK for each order.
		pickDownService.appOrder(app);
		assertEquals(biid + ":11", flags("pkma"));
		assertEquals("PT1:31", flags("ptma"));
		assertEquals("BO1:17,BO2:17", flags("obma"));
		assertEquals("BO1:2,BO2:1,BO2:2", db.queryForObject("select group_concat(concat(biid,':',round(gqty)) order by biid,roid) from oude", String.class));
		assertEquals("LT1:5", db.queryForObject("select concat(biid,':',round(sum(fqty))) from ltde group by biid", String.class));
		assertEquals("BO1:PICK,BO2:PICK", db.queryForObject("select group_concat(concat(biid,':',stat) order by biid) from odst", String.class));

		// BO2 holds two items, I1 and I2.
		List<Map<String, Object>> skus = pickDownService.getOrderSkus("BO2", "outOrder", "oqc");
		assertEquals(2, skus.size());
		assertEquals(3, pickDownService.getTruckDetailList(Arrays.asList("BO1", "BO2")).size());
		// Once the task is at 31, a new head is refused with a message naming the finished state.
		RuntimeException approved = assertThrows(RuntimeException.class, () -> pickDownService.addHead(head()));
		assertEquals("备货任务单[PT1]状态为【完成】,无法进行拣货下架!", approved.getMessage());
	}

	@Test
	void skipAPickLeavesItsOrderPartlyPicked() {
		String biid = pickDownService.addHead(head()).getBiid();
		pickDownService.addDetail(pick(biid, "W1-A-01", "I1", 3));
		// The skipped line carries no biid; the head number is passed to pickSkip separately.
		PkdeDBean skip = pick(null, "W1-A-02", "I2", 0);
		pickDownService.pickSkip(biid, null, skip);
		// The skipped I2 line goes to pkln stat 2 and slst flag 2, and BO2's I2 order line keeps a
		// zero tqty. The task still counts as finished.
		assertEquals(2, db.queryForObject("select stat from pkln where inco='I2'", Integer.class));
		assertEquals("2", db.queryForObject("select flag from slst where inco='I2'", String.class));
		assertEquals(0, db.queryForObject("select tqty from oude where inco='I2'", BigDecimal.class).signum());
		assertTrue(pickDownService.checkFinishPick("PT1"));

		PkmaMBean app = new PkmaMBean();
		app.setBiid(biid);
		app.setFlag(11);
		// BO2 lands on 16 rather than the 17 of a full pick because its I2 line was skipped, while
		// BO1 was fully picked.
		pickDownService.appOrder(app);
		assertEquals("BO1:17,BO2:16", flags("obma"));
	}

	@Test
	void oneClickPicksEverythingLeft() {
		PkmaMBean mbean = head();
		// allauto opens the head, picks everything left and approves in one call, so the states
		// match the first test without any addHead beforehand.
		pickDownService.allauto(mbean);
		assertEquals("PT1:31", flags("ptma"));
		assertEquals("BO1:17,BO2:17", flags("obma"));
		assertEquals(11, db.queryForObject("select flag from pkma", Integer.class));
		// 5 is the whole plan: 3 of I1 and 2 of I2.
		assertEquals(5, db.queryForObject("select sum(qty) from pkde", Integer.class));
	}

	@Test
	void queriesAndHeadEdits() {
		// getPtmaBiid accepts either an order number or the task number, and gives null when
		// neither matches.
		assertEquals("PT1", pickDownService.getPtmaBiid("BO2"));
		assertEquals("PT1", pickDownService.getPtmaBiid("PT1"));
		assertNull(pickDownService.getPtmaBiid("NO-SUCH"));
		// The result is an empty string, not null, while no cars row points at LT1. Inserting a
		// car with buty entruckPlan for LT1 makes its code appear.
		assertEquals("", pickDownService.getCarsCod("PT1"));
		db.update("insert into cars(gco,gna,whco,stat,biid,buty) values('CAR1','一号车','W1',1,'LT1','entruckPlan')");
		assertEquals("CAR1", pickDownService.getCarsCod("PT1"));
		// The planned sum comes back as a string with four decimals.
		assertEquals("5.0000", pickDownService.getPtdeSumQty("PT1"));
		// wPickTotal is 5 because nothing has been picked yet.
		assertEquals("5", pickDownService.getPickTatol("PT1").get("wPickTotal"));
		// There are two path entries, one for each location in the plan.
		assertEquals(2, pickDownService.getPathsByBiid("PT1").size());

		String biid = pickDownService.addHead(head()).getBiid();
		assertFalse(pickDownService.checkExistsDetail(biid));
		PkmaMBean app = new PkmaMBean();
		app.setBiid(biid);
		app.setFlag(11);
		// Approval is refused while the bill has no lines.
		RuntimeException empty = assertThrows(RuntimeException.class, () -> pickDownService.appOrder(app));
		assertEquals("订单[" + biid + "]无明细，不允许审核！", empty.getMessage());
		PkmaMBean edit = new PkmaMBean();
		edit.setBiid(biid);
		edit.setRema("夜班");
		pickDownService.updateHead(edit);
		assertEquals("夜班", db.queryForObject("select rema from pkma where biid=?", String.class, biid));
		// Deleting the only head leaves pkma empty.
		pickDownService.delHead(biid);
		assertEquals(0, db.queryForObject("select count(*) from pkma", Integer.class));

		String other = pickDownService.addHead(head()).getBiid();
		// Closing by task number sets the open pick-down bill to flag 100.
		pickDownService.closeBysoco("PT1");
		assertEquals(100, db.queryForObject("select flag from pkma where biid=?", Integer.class, other));
	}

	@Test
	void packWhilePicking() {
		// Emptying pvma and pvde first lets the join after ofpkPack see only the box made in this
		// test.
		db.update("delete from pvma");
		db.update("delete from pvde");
		// An ofma row for BO1 with ipac 1 and isJh 0 makes each pick on BO1 also write an ofpk row
		// with stat 0.
		db.update("insert into ofma(biid,moid,ipac,isJh,crdt) values('BO1','outOrder',1,0,now())");
		String biid = pickDownService.addHead(head()).getBiid();
		pickDownService.addDetail(pick(biid, "W1-A-01", "I1", 2));
		assertEquals("BO1:I1:2:0", db.queryForObject("select concat(biid,':',inco,':',round(qty),':',stat) from ofpk where soco=?", String.class, biid));
		PkmaMBean app = new PkmaMBean();
		app.setBiid(biid);
		app.setFlag(11);
		// Approval is refused while an ofpk row is still at stat 0.
		RuntimeException unpacked = assertThrows(RuntimeException.class, () -> pickDownService.appOrder(app));
		assertEquals("订单[" + biid + "]有未装箱明细，不允许审核!", unpacked.getMessage());

		// Packing sets ofpk to 1 and writes a pvma/pvde box of dety 02 and flag 11 holding the
		// picked I1*2, after which approval passes.
		pickDownService.ofpkPack(biid, "");
		assertEquals(1, db.queryForObject("select stat from ofpk", Integer.class));
		assertEquals("02:11:I1:2", db.queryForObject(
				"select concat(a.dety,':',a.flag,':',b.inco,':',round(b.qty)) from pvma a join pvde b on a.biid=b.biid where a.soco=?", String.class, biid));
		pickDownService.appOrder(app);
		assertEquals(11, db.queryForObject("select flag from pkma", Integer.class));
	}

	@Test
	void packWhilePickingKeepsEachOrdersQuantity() {
		// With both orders enabled, the 3 of I1 go into ofpk per order, as 2 and 1, rather than as
		// one row of 3.
		db.update("insert into ofma(biid,moid,ipac,isJh,crdt) values('BO1','outOrder',1,0,now()),('BO2','outOrder',1,0,now())");
		String biid = pickDownService.addHead(head()).getBiid();
		pickDownService.addDetail(pick(biid, "W1-A-01", "I1", 3));
		assertEquals("BO1:2,BO2:1", db.queryForObject(
				"select group_concat(concat(biid,':',round(qty)) order by biid) from ofpk where soco=?", String.class, biid));
	}
}
