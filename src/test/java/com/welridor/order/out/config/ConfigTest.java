/*
 * Exercises four configuration services against the database: each test adds rows through a
 * service, reads them back through the service or by SQL on the shared db template, then checks
 * the failure messages for a duplicate add and for a delete of a row already gone. The hook before
 * each test empties the four tables and logs in u1, so every test starts with no rows and creator
 * fields come out as u1.
 */
package com.welridor.order.out.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.domain.OwcoConsBean;
import com.welridor.order.out.domain.PrintPzBean;
import com.welridor.order.out.domain.WhlockCigBean;
import com.welridor.order.out.service.IOwcoConsService;
import com.welridor.order.out.service.IPrintPzService;
import com.welridor.order.out.service.IWhlockCigService;
import com.welridor.order.out.service.ReErbiService;

/** Owner consumables, print configuration, per-warehouse lock mode and the interface retry log. */
class ConfigTest extends ProgramTest {

	@Autowired
	private IOwcoConsService owcoConsService;
	@Autowired
	private IPrintPzService printPzService;
	@Autowired
	private IWhlockCigService whlockCigService;
	@Autowired
	private ReErbiService reErbiService;

	/**
	 * Emptying the tables first keeps rows from an earlier test from tripping the duplicate
	 * checks, and the login supplies the u1 that the lock-mode test later reads from crus.
	 */
	@BeforeEach
	void user() {
		clean("owcocons", "printpz", "whlockcig", "reerbi");
		login("u1", "张三", "301", "0101");
	}

	/**
	 * Builds an EBUS row for an owner and order type; stat 0 is the state checkExists reports,
	 * since the stat 1 row for type C answers false.
	 */
	private OwcoConsBean cons(String owco, String inpr, String stat) {
		OwcoConsBean bean = new OwcoConsBean();
		bean.setBity("EBUS");
		bean.setOwco(owco);
		bean.setInpr(inpr);
		bean.setStat(stat);
		bean.setIsScan("0");
		return bean;
	}

	@Test
	void ownerConsumablesLawyerLetterAndCertificate() {
		owcoConsService.addOwcoCons(cons("O1", "B", "0"));
		owcoConsService.addOwcoCons(cons("O1", "C", "1"));
		// checkExists is true only for the stat 0 row, yet the owner list returns both rows, so
		// the list does not filter on stat.
		assertTrue(owcoConsService.checkExists("EBUS", "O1", "B"));
		assertFalse(owcoConsService.checkExists("EBUS", "O1", "C"));
		assertEquals(2, owcoConsService.getOwcoConsBeanList("EBUS", "O1").size());
		// The key is business type, owner and order type: a second B row for O1 is refused
		// whatever its other fields.
		RuntimeException twice = assertThrows(RuntimeException.class, () -> owcoConsService.addOwcoCons(cons("O1", "B", "0")));
		assertEquals("货主对应的订单类型耗材包装已经配置了,不允许重复添加", twice.getMessage());
		// An unknown owner code is refused before anything is stored.
		RuntimeException owner = assertThrows(RuntimeException.class, () -> owcoConsService.addOwcoCons(cons("NO-SUCH", "B", "0")));
		assertEquals("货主编码[NO-SUCH]不存在!", owner.getMessage());

		OwcoConsBean off = cons("O1", "B", "1");
		off.setRema("停用");
		// The update finds the row by EBUS/O1/B and sets stat 1 and the remark, which is why
		// checkExists then turns false for B.
		owcoConsService.updateOwcoCons(off);
		assertEquals("停用", owcoConsService.getOwcoConsBean("EBUS", "O1", "B").getRema());
		assertFalse(owcoConsService.checkExists("EBUS", "O1", "B"));
		// The delete leaves only the C row; the repeated delete fails because no row matches the
		// key any more.
		owcoConsService.deleteOwcoCons(off);
		assertEquals(1, owcoConsService.getOwcoConsBeanList("EBUS", "O1").size());
		RuntimeException gone = assertThrows(RuntimeException.class, () -> owcoConsService.deleteOwcoCons(off));
		assertEquals("删除货主耗材/包材管理配置失败!", gone.getMessage());
	}

	@Test
	void printConfiguration() {
		PrintPzBean pz = new PrintPzBean();
		pz.setWhco("W1");
		pz.setOwco("O1");
		pz.setType(0);
		pz.setPrintNote(0);
		pz.setStat(0);
		// Warehouse plus owner is the uniqueness key here, so adding the same bean again fails
		// with the expected message.
		printPzService.addPrflPz(pz);
		RuntimeException twice = assertThrows(RuntimeException.class, () -> printPzService.addPrflPz(pz));
		assertEquals("仓库[W1]货主[O1]后置打单配置已经存在", twice.getMessage());

		PrintPzBean key = new PrintPzBean();
		key.setWhco("W1");
		key.setOwco("O1");
		// The lookup key carries only warehouse and owner, so printNote is left null and the
		// stored row matches.
		PrintPzBean found = printPzService.getPrflPz(key);
		assertEquals(Integer.valueOf(0), found.getPrintNote());
		found.setPrintNote(1);
		found.setEdus("u1");
		printPzService.updatePrflPz(found);
		assertEquals(Integer.valueOf(1), printPzService.getPrflPzById(found.getId()).getPrintNote());
		// With printNote set to 0 the key now also filters on it, and after the update to 1
		// nothing matches, giving null.
		key.setPrintNote(0);
		assertNull(printPzService.getPrflPz(key));

		// Deletion takes a list of ids; the second delete of the same id fails because no row is
		// removed.
		printPzService.deletePrflPz(Arrays.asList(found.getId()));
		assertNull(printPzService.getPrflPzById(found.getId()));
		RuntimeException gone = assertThrows(RuntimeException.class, () -> printPzService.deletePrflPz(Arrays.asList(found.getId())));
		assertEquals("删除后置打单配置失败", gone.getMessage());
	}

	@Test
	void lockModePerWarehouse() {
		WhlockCigBean bean = new WhlockCigBean();
		bean.setWhco("W1");
		bean.setStat(1);
		whlockCigService.addWhlockCig(bean);
		// Reading stat and crus together shows the service filled the creator from the logged-in
		// user.
		assertEquals("1:u1", db.queryForObject("select concat(stat,':',crus) from whlockcig where whco='W1'", String.class));
		// checkIsWhlockCig matches both the warehouse and the given mode.
		assertTrue(whlockCigService.checkIsWhlockCig("W1", 1));
		RuntimeException twice = assertThrows(RuntimeException.class, () -> whlockCigService.addWhlockCig(bean));
		assertEquals("仓库[W1]已经配置了锁库模式", twice.getMessage());

		bean.setStat(0);
		bean.setRema("普通");
		// The update finds the row by warehouse, so changing stat to 0 switches the mode that
		// checkIsWhlockCig then confirms.
		whlockCigService.updateWhlockCig(bean);
		assertTrue(whlockCigService.checkIsWhlockCig("W1", 0));
		// Deletion takes a list of warehouse codes; deleting W1 again fails because no row is
		// left.
		whlockCigService.deletWhlockCig(Arrays.asList("W1"));
		assertFalse(whlockCigService.checkExists("W1"));
		RuntimeException gone = assertThrows(RuntimeException.class, () -> whlockCigService.deletWhlockCig(Arrays.asList("W1")));
		assertEquals("删除配置失败!", gone.getMessage());
	}

	@Test
	void interfaceRetryLog() {
		// A first failure for a bill creates its retry row with lost 1, stat 0 and the given
		// remark.
		reErbiService.setBiidStat("BO1", "Obmafilllpid", false, "timeout");
		assertEquals("1:0:timeout", db.queryForObject("select concat(lost,':',stat,':',rema) from reerbi where biid='BO1'", String.class));
		// A second failure for the same bill raises lost to 2 and replaces the remark, keeping one
		// row.
		reErbiService.setBiidStat("BO1", "Obmafilllpid", false, "refused");
		assertEquals("2:0:refused", db.queryForObject("select concat(lost,':',stat,':',rema) from reerbi where biid='BO1'", String.class));
		// Success sets stat 1 and the remark on that same row.
		reErbiService.setBiidStat("BO1", "Obmafilllpid", true, "ok");
		assertEquals("1:ok", db.queryForObject("select concat(stat,':',rema) from reerbi where biid='BO1'", String.class));
		// A different bill gets its own row, so the table holds two.
		reErbiService.setBiidStat("BO2", "sap_obma", true, "ok");
		assertEquals(2, db.queryForObject("select count(*) from reerbi", Integer.class));
		// A failure reported with a null remark is expected to throw NullPointerException.
		assertThrows(NullPointerException.class, () -> reErbiService.setBiidStat("BO3", "sap_obma", false, null));
	}
}
