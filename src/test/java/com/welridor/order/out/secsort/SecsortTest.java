/*
 * Tests secondary sorting of a pick task. Before each test the pick SQL script is reloaded and
 * every pick line is set to fully picked. Each test then creates a sort bill for pick task PT1
 * with sort() and works on it: scans items into orders, sorts a whole item or the whole bill,
 * resets it, and checks the spde lines through sorted().
 */
package com.welridor.order.out.secsort;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.domain.SpmaMBean;
import com.welridor.order.out.service.ISecsortService;

/** Secondary sorting of a picked load plan into its orders. */
class SecsortTest extends ProgramTest {

	@Autowired
	private ISecsortService secsortService;

	@BeforeEach
	void picked() {
		// Reloads the pick data before each test; setting fqty to qty makes the whole picked
		// quantity of every line available to sort.
		new ResourceDatabasePopulator(new ClassPathResource("com/welridor/order/out/pick/pick.sql")).execute(db.getDataSource());
		clean("spma", "spde");
		db.update("update pkln set fqty=qty");
		login("u1", "张三", "301", "0101");
	}

	/**
	 * Creates the sort bill for pick task PT1 as a load-plan sort in mode 03 and answers its bill
	 * number; calling it again for the same plan throws.
	 */
	private String sort() {
		SpmaMBean spma = new SpmaMBean();
		spma.setSoty("entruckPlan");
		spma.setDety("03");
		return secsortService.createSecSortBiid(spma, "PT1").getBiid();
	}

	private String sorted() {
		// Renders every sort line as order:item:sorted/quantity, ordered by soid then item, for
		// example BO1:I1:0/2,BO2:I1:0/1,BO2:I2:0/2.
		return db.queryForObject("select group_concat(concat(oubi,':',inco,':',round(fqty),'/',round(qty)) order by soid,inco) from spde", String.class);
	}

	@Test
	void sortEachScanIntoItsOrder() {
		String biid = sort();
		assertEquals("LT1:W1:1:u1", db.queryForObject("select concat(soco,':',whco,':',flag,':',crus) from spma", String.class));
		assertEquals("BO1:I1:0/2,BO2:I1:0/1,BO2:I2:0/2", sorted());
		RuntimeException twice = assertThrows(RuntimeException.class, this::sort);
		assertEquals("备货计划[LT1]已经添加了分拣单!", twice.getMessage());
		assertEquals(biid, secsortService.getSpmaBiid("BO2"));
		assertEquals("1", secsortService.getSecSortFlag("BO2"));
		assertEquals("PT1", secsortService.checkBiid("BO1"));

		// Item I1 totals 3 units over two orders (2 for BO1, 1 for BO2); a scan may name the bill
		// or an order, and the third scan, which sorts the last unit of I1, answers 2 instead of
		// 1.
		assertEquals("1", secsortService.secSortInco(biid, "04", "I1", "PDA"));
		assertEquals("1", secsortService.secSortInco("BO1", "04", "I1", "WEB"));
		assertEquals("2", secsortService.secSortInco(biid, "04", "I1", "PDA"));
		RuntimeException done = assertThrows(RuntimeException.class, () -> secsortService.secSortInco(biid, "04", "I1", "PDA"));
		assertEquals("商品[I1]不属于该订单或已分拣完成,请核实!", done.getMessage());
		assertEquals("BO1:I1:2/2,BO2:I1:1/1,BO2:I2:0/2", sorted());
		// Only BO2's two units of I2 are left: 5 in all minus 3 sorted gives this 2, the 5###2.0
		// summary and the sorted count of 3.
		Map<String, Object> total = secsortService.getTatol(biid);
		assertEquals(0, new BigDecimal("2").compareTo((BigDecimal) total.get("wsecsortTotal")));
		assertEquals("5###2.0", secsortService.getSpdeInfoBySSbiid(biid));
		assertEquals(3, secsortService.getSumHadSecSortDetail(biid));
		assertEquals(1, secsortService.getIncosPickInfo(biid, "I2", "04").size());

		// Sorting all of I2 at once finishes the bill, which moves the head to flag 11 and records
		// the operator.
		secsortService.secSortByInco(biid, "I2", "04", "PDA");
		assertEquals("11:u1", db.queryForObject("select concat(flag,':',chus) from spma", String.class));
		assertEquals("BO1:I1:2/2,BO2:I1:1/1,BO2:I2:2/2", sorted());
	}

	@Test
	void sortingTakesEveryPickLineOfTheItemAndOnlyItsOwnPlan() {
		db.update("insert into pkln(biid,roid,inco,baco,qty,fqty,orid,soid,oubi,whid,outy,buty,stat,dety,flag,bxfl,btno) "
				+ "values('PT1','00004','I1','I1',1,1,'0101',1,'BO1','W1-A-03','outOrder','outOrder',0,'01','0','04','B1')");
		// A head for plan LT12 must not count as a duplicate of LT1, and the extra BO1 pick line
		// adds to BO1's I1 quantity: 2 + 1 = 3.
		db.update("insert into spma(biid,soco,flag) values('SP9','LT12',1)");
		sort();
		assertEquals("BO1:I1:0/3,BO2:I1:0/1,BO2:I2:0/2", sorted());
	}

	@Test
	void resetAndSortAll() {
		String biid = sort();
		secsortService.secSortAll(biid, "PDA");
		assertEquals(11, db.queryForObject("select flag from spma", Integer.class));
		assertEquals("BO1:I1:2/2,BO2:I1:1/1,BO2:I2:2/2", sorted());
		// A reset through order BO1 clears the lines of both orders and puts the head back to flag
		// 1 with the re-sort remark and an empty mode.
		secsortService.resetSecSort("BO1", "WEB");
		assertEquals("1:重新分拣:", db.queryForObject("select concat(flag,':',rema,':',dety) from spma", String.class));
		assertEquals("BO1:I1:0/2,BO2:I1:0/1,BO2:I2:0/2", sorted());

		SpmaMBean mode = new SpmaMBean();
		mode.setDety("01");
		mode.setNewDety("02");
		RuntimeException other = assertThrows(RuntimeException.class, () -> secsortService.checkSecSort(mode));
		assertEquals("分拣模式不匹配,请核实!已有分拣模式为[全扫模式]!", other.getMessage());
		mode.setDety("");
		secsortService.checkSecSort(mode);

		db.update("update spma set chus=null,chna=null");
		// With the operator fields cleared, resetflag marks every line sorted again, sets flag 11
		// and fills chus and chna from the logged-in user.
		secsortService.resetflag("BO2");
		assertEquals("11:u1:张三", db.queryForObject("select concat(flag,':',chus,':',chna) from spma", String.class));
		assertEquals("BO1:I1:2/2,BO2:I1:1/1,BO2:I2:2/2", sorted());
		assertNull(secsortService.getSecSortFlag(""));
		RuntimeException unknown = assertThrows(RuntimeException.class, () -> secsortService.createSecSortBiid(new SpmaMBean(), "NO-SUCH"));
		assertEquals("单号[NO-SUCH]不存在对应的任务单号!", unknown.getMessage());
	}
}
