/*
 * Loads plan.sql before each test and drives IStockOutPlanService from creating a plan to
 * finishing it. createStockOutPlan puts the first matching orders under one fsma head with fsde
 * lines and stamps each planned order with the plan id. The check, print-status and flag calls
 * then close the plan, after which both checking it and planning the same criteria again fail.
 */
package com.welridor.order.out.stockout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.service.IStockOutPlanService;

/** Fast stock-out plans over orders of one item set. */
class StockOutPlanTest extends ProgramTest {

	@Autowired
	private IStockOutPlanService stockOutPlanService;

	@BeforeEach
	void orders() {
		// Spring's ResourceDatabasePopulator runs the script against the test data source, so each
		// test starts from the same orders.
		new ResourceDatabasePopulator(new ClassPathResource("com/welridor/order/out/plan/plan.sql")).execute(db.getDataSource());
		login("u1", "张三", "301", "0101");
	}

	@Test
	void planTheFirstOrdersOfAnItemSet() {
		// Asking for 2 orders plans FO1 and FO2 as soid 1 and 2 with one unit each, so skun and
		// smot both come out as 2. FO3 keeps fastStat 0 and no aico, and no slst reservation is
		// made.
		stockOutPlanService.createStockOutPlan("1", "DOWN*1", "W1", "O1", 2, "SF");
		String biid = db.queryForObject("select biid from fsma", String.class);
		assertEquals("11:0:C1:DOWN*1:2:2:SF", db.queryForObject(
				"select concat(flag,':',stat,':',cotl,':',skus,':',round(skun),':',round(smot),':',lpco) from fsma", String.class));
		assertEquals("FO1:1:1,FO2:2:1", db.queryForObject(
				"select group_concat(concat(oubi,':',soid,':',round(qty)) order by soid) from fsde where biid=?", String.class, biid));
		assertEquals("FO1:1:" + biid + ",FO2:1:" + biid + ",FO3:0:", db.queryForObject(
				"select group_concat(concat(biid,':',fastStat,':',ifnull(aico,'')) order by biid) from obma", String.class));
		assertEquals(0, db.queryForObject("select count(*) from slst", Integer.class));
		assertEquals(Arrays.asList("FO1", "FO2"), stockOutPlanService.getOubiListByBiid(biid));
		assertEquals(2, stockOutPlanService.getPrintExportOrderMain(Arrays.asList("FO1", "FO2")).size());

		stockOutPlanService.checkIsFastOqc(biid);
		stockOutPlanService.updateStatByBiid(biid, 1);
		// With print status 1 and flag 31 set, the plan counts as done and checkIsFastOqc now
		// throws.
		stockOutPlanService.setFlagByBiid(biid, 31);
		assertEquals("31:1", db.queryForObject("select concat(flag,':',stat) from fsma", String.class));
		RuntimeException done = assertThrows(RuntimeException.class, () -> stockOutPlanService.checkIsFastOqc(biid));
		assertEquals("出库计划不存在，或者已经完成", done.getMessage());

		// Only FO3 is still unplanned, fewer than the 2 orders asked for, so the second plan
		// fails.
		RuntimeException none = assertThrows(RuntimeException.class, () -> stockOutPlanService.createStockOutPlan("1", "DOWN*1", "W1", "O1", 2, "SF"));
		assertEquals("没有满足条件足够的订单!", none.getMessage());
		RuntimeException unknownPrint = assertThrows(RuntimeException.class, () -> stockOutPlanService.updateStatByBiid("NO-SUCH", 1));
		assertEquals("修改订单[NO-SUCH]打印状态失败", unknownPrint.getMessage());
	}
}
