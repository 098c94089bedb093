/*
 * Exercises the shipped-and-billed queue through IStbiService. Rows are added with add, retries
 * are counted with updateRytiByBiid, and the pending list is read by moid with a row limit. One
 * test walks BO2 from pending to shipped (stat 1) to billed (isjjf 1), checking which list holds
 * it at each step.
 */
package com.welridor.order.out.stockout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.domain.StbiBean;
import com.welridor.order.out.service.IStbiService;

/** The queue of orders waiting to be reported as shipped and billed. */
class StbiTest extends ProgramTest {

	@Autowired
	private IStbiService stbiService;

	@BeforeEach
	void queue() {
		clean("stbi");
		login("u1", "张三", "301", "0101");
	}

	/**
	 * Every row starts at stat 0 and ryti 0. The crdt values one second apart fix the creation
	 * order that the list assertions rely on.
	 */
	private void add(String biid, String moid, String crdt) {
		StbiBean stbi = new StbiBean();
		stbi.setBiid(biid);
		stbi.setMoid(moid);
		stbi.setStat(0);
		stbi.setRyti(0);
		stbi.setCrdt(crdt);
		stbiService.addStbi(stbi);
	}

	private List<String> biids(List<StbiBean> list) {
		List<String> biids = new ArrayList<String>();
		for (StbiBean stbi : list) {
			biids.add(stbi.getBiid());
		}
		return biids;
	}

	@Test
	void pendingOrdersAreShippedThenBilled() {
		add("BO1", "outOrder", "2026-12-17 10:00:00");
		add("BO2", "outOrder", "2026-12-17 10:00:01");
		add("BO3", "outOrder", "2026-12-17 10:00:02");
		add("TP1", "tranPlan", "2026-12-17 10:00:00");
		assertTrue(stbiService.checkExistsByBiid("BO1"));
		// A second row for BO1 is refused, so biid is unique in the queue.
		assertThrows(RuntimeException.class, () -> add("BO1", "outOrder", "2026-12-17 10:00:03"));

		stbiService.updateRytiByBiid("BO1");
		// BO1 gets one retry and BO3 gets four. The expected list drops BO3 and puts BO2 (0
		// retries) before the older BO1 (1 retry). TP1 never shows under outOrder.
		for (int i = 0; i < 4; i++) {
			stbiService.updateRytiByBiid("BO3");
		}
		assertEquals(Arrays.asList("BO2", "BO1"), biids(stbiService.getStbiList(10, "outOrder")));
		assertEquals(Arrays.asList("BO2"), biids(stbiService.getStbiList(1, "outOrder")));

		StbiBean shipped = new StbiBean();
		shipped.setBiid("BO2");
		// Only biid is set, yet the row becomes stat 1 and moves to getBiidStbiList until
		// updateStbiIsjf bills it.
		stbiService.updateStbi(shipped);
		assertEquals(1, stbiService.findOne("biid", "BO2").getStat().intValue());
		assertEquals(Arrays.asList("BO1"), biids(stbiService.getStbiList(10, "outOrder")));
		assertEquals(Arrays.asList("BO2"), stbiService.getBiidStbiList(10, "outOrder"));
		stbiService.updateStbiIsjf("BO2");
		assertTrue(stbiService.getBiidStbiList(10, "outOrder").isEmpty());
		assertEquals(1, stbiService.findOne("biid", "BO2").getIsjjf().intValue());

		RuntimeException unknown = assertThrows(RuntimeException.class, () -> stbiService.updateRytiByBiid("NO-SUCH"));
		assertEquals("订单[NO-SUCH]修改出库次数失败！", unknown.getMessage());
		assertFalse(stbiService.checkExistsByBiid("NO-SUCH"));
	}
}
