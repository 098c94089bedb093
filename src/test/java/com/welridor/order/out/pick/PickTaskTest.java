/*
 * Tests the pick-task service on the rows of pick.sql: claiming PT1 and closing it, splitting it
 * into numbered parts, and walking its pick path while progress is recorded. Each test reloads the
 * script and logs in first, so no test depends on another. PT1 plans three pkln lines: I1 for BO1
 * (2) and BO2 (1) at W1-A-01, and I2 for BO2 (2) at W1-A-02.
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
import com.welridor.order.out.domain.PklnDBean;
import com.welridor.order.out.service.IPickTaskService;

/** Pick tasks: claim, status and close; split; pick path and progress. */
class PickTaskTest extends ProgramTest {

	@Autowired
	private IPickTaskService pickTaskService;

	@BeforeEach
	void plan() {
		new ResourceDatabasePopulator(new ClassPathResource("com/welridor/order/out/pick/pick.sql")).execute(db.getDataSource());
		login("u1", "张三", "301", "0101");
	}

	private String ptma(String biid, String column) {
		// Reads one column of a ptma row as a string. The column name is put into the SQL text.
		return db.queryForObject("select " + column + " from ptma where biid=?", String.class, biid);
	}

	@Test
	void claimShowAndCloseTask() {
		// Adds an open pick-down bill on PT1 so the test can check that closing the task closes
		// the bill too.
		db.update("insert into pkma(biid,soco,soty,flag) values('PK1','PT1','pickTask',1)");
		// A blank number claims a task without naming one, and PT1 goes to u1.
		pickTaskService.hqTaskInfo("u1", "张三", "pickTask", " ");
		assertEquals("u1", ptma("PT1", "sius"));
		List<Map<String, Object>> tasks = pickTaskService.getTaskInfo("u1");
		assertEquals(1, tasks.size());
		assertEquals("PT1", tasks.get(0).get("biid"));
		// compareTo ignores scale, so 5 matches however many decimals the query returns.
		assertEquals(0, new BigDecimal("5").compareTo((BigDecimal) tasks.get(0).get("qty")));

		// A user who still holds an unfinished task cannot claim another.
		RuntimeException busy = assertThrows(RuntimeException.class, () -> pickTaskService.hqTaskInfo("u1", "张三", "pickTask", " "));
		assertEquals("您还有备货任务没完成!", busy.getMessage());
		RuntimeException unknown = assertThrows(RuntimeException.class, () -> pickTaskService.hqTaskInfo("u2", "李四", "pickTask", "NO-SUCH"));
		assertEquals("单号[NO-SUCH]找不到对应的备货任务!", unknown.getMessage());
		// The order number BO2 resolves to its task PT1, which u1 already holds.
		RuntimeException taken = assertThrows(RuntimeException.class, () -> pickTaskService.hqTaskInfo("u2", "李四", "pickTask", "BO2"));
		assertEquals("订单[PT1]已经被其他用户领取，请核实!", taken.getMessage());
		assertEquals("PT1", pickTaskService.validationTaskBiid("BO1"));

		// Closing sets the task flag to 100, its three pkln lines to stat 4 and the open bill PK1
		// to 100. After that, picking on the task is refused.
		pickTaskService.closeTask(Arrays.asList("PT1"));
		assertEquals("100", ptma("PT1", "flag"));
		assertEquals(3, db.queryForObject("select count(*) from pkln where biid='PT1' and stat=4", Integer.class));
		assertEquals(100, db.queryForObject("select flag from pkma where biid='PK1'", Integer.class));
		RuntimeException closed = assertThrows(RuntimeException.class, () -> pickTaskService.checkForAddPick("PT1"));
		assertEquals("备货任务单[PT1]状态为【关闭】,无法进行拣货下架!", closed.getMessage());
	}

	@Test
	void splitByItemKindPutsEachItemInItsOwnPart() {
		// With 0 the split goes by item kind. PT1 becomes 101, and each item moves to its own
		// part, PT1_1 for I1 and PT1_2 for I2, keeping its per-order pkln lines.
		pickTaskService.splitBiid("PT1", 0);
		assertEquals("101", ptma("PT1", "flag"));
		// The parts carry soco LT1.
		assertEquals("LT1", ptma("PT1_1", "soco"));
		assertEquals("I1", db.queryForObject("select group_concat(inco) from ptde where biid='PT1_1'", String.class));
		assertEquals("I2", db.queryForObject("select group_concat(inco) from ptde where biid='PT1_2'", String.class));
		assertEquals("BO1:I1:2,BO2:I1:1", db.queryForObject(
				"select group_concat(concat(oubi,':',inco,':',round(qty)) order by oubi) from pkln where biid='PT1_1'", String.class));
		assertEquals("BO2:I2:2", db.queryForObject(
				"select group_concat(concat(oubi,':',inco,':',round(qty))) from pkln where biid='PT1_2'", String.class));

		// A task already split (101) is refused, and PT1_2, which holds a single item, has no rule
		// to split by.
		RuntimeException again = assertThrows(RuntimeException.class, () -> pickTaskService.splitBiid("PT1", 0));
		assertEquals("此订单PT1状态不允许二次拆分！", again.getMessage());
		RuntimeException single = assertThrows(RuntimeException.class, () -> pickTaskService.splitBiid("PT1_2", 0));
		assertEquals("没有匹配二次拆分的规则，无法拆分任务！", single.getMessage());
	}

	@Test
	void splitByQuantityGivesPartsOfAtMostThatQuantity() {
		// These two updates leave BO1's I1 as the only I1 line, now at 3.
		db.update("delete from pkln where biid='PT1' and oubi='BO2' and inco='I1'");
		db.update("update pkln set qty=3 where biid='PT1' and inco='I1'");
		// With 2, each part holds at most 2: I1's 3 becomes 2 and 1, and I2's 2 fits in one part,
		// which gives PT1_1 to PT1_3.
		pickTaskService.splitBiid("PT1", 2);
		assertEquals("101", ptma("PT1", "flag"));
		// The backslash escapes the underscore, so LIKE matches only names with a literal
		// underscore after PT1.
		assertEquals("PT1_1:I1:2,PT1_2:I1:1,PT1_3:I2:2", db.queryForObject(
				"select group_concat(concat(biid,':',inco,':',round(qty)) order by biid) from ptde where biid like 'PT1\\_%'", String.class));
		assertEquals("PT1_1:I1:2,PT1_2:I1:1,PT1_3:I2:2", db.queryForObject(
				"select group_concat(concat(biid,':',inco,':',round(qty)) order by biid) from pkln where biid like 'PT1\\_%'", String.class));
		assertEquals(3, db.queryForObject("select count(*) from ptma where biid like 'PT1\\_%'", Integer.class));
	}

	@Test
	void pickPathAndProgress() {
		// The first stop is W1-A-01 with I1. The second part of qty, 3, is the I1 left there (2
		// for BO1 plus 1 for BO2), and nextWhid names the following stop.
		Map<String, Object> path = pickTaskService.getPickPath("PT1", "outOrder");
		assertEquals("W1-A-01", path.get("whid"));
		assertEquals("I1", path.get("inco"));
		assertEquals("2/3", path.get("qty"));
		assertEquals("W1-A-02", path.get("nextWhid"));
		// With pickTask as the type, no path is returned.
		assertNull(pickTaskService.getPickPath("PT1", "pickTask"));
		assertEquals("outOrder", pickTaskService.getOutyByBiid("PT1"));
		assertEquals(3, pickTaskService.getPklnList("PT1").size());
		assertEquals(Arrays.asList("BO1", "BO2"), pickTaskService.getOubiListByBiid("PT1"));
		assertEquals(2, pickTaskService.getPrintPickOrderDetail("PT1").size());

		PklnDBean pick = new PklnDBean();
		pick.setBiid("PT1");
		pick.setWhid("W1-A-01");
		pick.setBaco("I1");
		pick.setBxfl("04");
		pick.setQty(new BigDecimal("4"));
		// 3 of I1 are planned at W1-A-01, so 4 is refused and 3 passes.
		RuntimeException over = assertThrows(RuntimeException.class, () -> pickTaskService.checkOrderSkuisPlan(pick));
		assertEquals("所拣条码[I1]超出当前库位[W1-A-01]所指定的商品的计划数量!", over.getMessage());
		pick.setQty(new BigDecimal("3"));
		pickTaskService.checkOrderSkuisPlan(pick);
		// The 3 are booked into pkln fqty across two lines, BO1's first.
		List<PklnDBean> filled = pickTaskService.updatePklnFinshedFqty(pick);
		assertEquals(2, filled.size());
		assertEquals("BO1", filled.get(0).getOubi());
		// I2 is still open, so the task is not finished, yet BO1 already counts as started.
		assertFalse(pickTaskService.checkFinishPick("PT1"));
		assertTrue(pickTaskService.checkIsStartPcik("BO1"));
		// Both totals are strings: 2 still to pick (5 − 3) and 3 picked.
		Map<String, Object> total = pickTaskService.getPickTatol("PT1");
		assertEquals("2", total.get("wPickTotal"));
		assertEquals("3", total.get("pickTotal"));
		// With W1-A-01 done, the path moves on to the next location.
		assertEquals("W1-A-02", pickTaskService.getPickPath("PT1", "outOrder").get("whid"));

		db.update("update pkln set fqty=qty where biid='PT1'");
		assertTrue(pickTaskService.checkFinishPick("PT1"));
		// Even with every PT1 line full, checkAllFinishPick still reads false for LT1.
		assertFalse(pickTaskService.checkAllFinishPick("LT1"));
		// The lines of a cancelled order are offered once more, with nothing left to pick at their location.
		db.update("update pkln set fqty=0,stat=4 where biid='PT1'");
		assertEquals("2/0", pickTaskService.getPickPath("PT1", "outOrder").get("qty"));
	}
}
