/*
 * Tests four configuration services against tables that are emptied before each test. They cover
 * the stock-out node kept per order type, which gates the truck handover check, and the
 * consumable-out location per warehouse and owner. They also cover the pool of express numbers per
 * carrier and the packing flags per module. Each test adds rows through a service, then reads,
 * updates or deletes them. It also checks the rejections for duplicates, unknown keys and empty
 * fields. Static builders at the end fill the beans the services take.
 */
package com.welridor.order.out.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.order.out.domain.ConfigStockoutBean;
import com.welridor.order.out.domain.CwcfBean;
import com.welridor.order.out.domain.ExprBean;
import com.welridor.order.out.domain.IpacBean;

/** Stock-out trigger node per order type, consumable-out config, express-number pool, module packing and
 * intercept config. */
class ConfigTest extends ServiceFixture {

	@Autowired
	private IConfigstockoutService nodes;
	@Autowired
	private ICwcfService consumableOut;
	@Autowired
	private IExprService pool;
	@Autowired
	private IIpacService modules;

	@BeforeEach
	void tables() {
		clean("configstockout", "pkwe", "obma", "cwcf", "expr", "ipac");
	}

	@Test
	void stockOutNodeIsKeptPerOrderTypeAndGatesTheTruck() {
		// Adding a second node for the same order type replaces the first, so one row remains and
		// it holds the later node.
		nodes.addConfigstockout(node("EBUS", "weigh", null, null));
		nodes.addConfigstockout(node("EBUS", "truckOrder", "1", "1"));
		assertEquals(1, count("select count(*) from configstockout"));
		assertEquals("truckOrder", nodes.getConfigstockout("EBUS").getMoid());

		// With the weighing and review checks both set to 1, the handover is refused first for a
		// missing weight row and then for the order status; status 20 lets it pass.
		order("PN1", 17, 10);
		assertEquals("订单[PN1]未称重,无法进行装车交接!", assertThrows(RuntimeException.class, () -> nodes.checkForAddTruck("PN1", "EBUS")).getMessage());
		db.update("insert into pkwe(biid,weig) values('PN1',1.5)");
		assertEquals("订单[PN1]未完成复核,无法进行装车交接!", assertThrows(RuntimeException.class, () -> nodes.checkForAddTruck("PN1", "EBUS")).getMessage());
		db.update("update obma set stat=20");
		nodes.checkForAddTruck("PN1", "EBUS");

		// Once the node is oqc instead of truckOrder, the handover is refused even with both
		// checks off, just as for type B2B, which has no node.
		nodes.addConfigstockout(node("EBUS", "oqc", "0", "0"));
		assertThrows(RuntimeException.class, () -> nodes.checkForAddTruck("PN1", "EBUS"));
		assertThrows(RuntimeException.class, () -> nodes.checkForAddTruck("PN1", "B2B"));
		// An empty order type and a null node are both rejected before anything is stored.
		assertEquals("订单类型不能为空", assertThrows(RuntimeException.class, () -> nodes.addConfigstockout(node("", "oqc", null, null))).getMessage());
		assertEquals("出库节点不能为空", assertThrows(RuntimeException.class, () -> nodes.addConfigstockout(node("B2B", null, null, null))).getMessage());
	}

	@Test
	void consumableOutIsConfiguredOncePerWarehouseAndOwner() {
		consumableOut.addOwcoCons(config("W1", "O1", "W1-A-01"));
		// Warehouse W1 and owner O1 may hold only one configuration; a second add is rejected
		// whatever location it names.
		assertThrows(RuntimeException.class, () -> consumableOut.addOwcoCons(config("W1", "O1", "W1-A-02")));
		assertEquals("货主编码[O9]不存在!", assertThrows(RuntimeException.class, () -> consumableOut.addOwcoCons(config("W1", "O9", "W1-A-01"))).getMessage());
		consumableOut.updateOwcoCons(config("W1", "O1", "W1-A-02"));
		// The lookup answers the stored row with the owner's name joined on.
		CwcfBean found = consumableOut.checkExists("W1", "O1");
		assertEquals("W1-A-02", found.getWhid());
		assertEquals("货主一", found.getOwna());
		consumableOut.deleteOwcoCons(config("W1", "O1", null));
		assertEquals(0, count("select count(*) from cwcf"));
		// Deleting a configuration that no longer exists throws rather than doing nothing.
		assertThrows(RuntimeException.class, () -> consumableOut.deleteOwcoCons(config("W1", "O1", null)));
	}

	@Test
	void expressNumbersAreHandedOutOldestFirst() throws Exception {
		pool.addExprs(Arrays.asList(number("ZTO", "ZT01"), number("ZTO", "ZT02"), number("SF", "SF01")));
		// New numbers enter the pool unused: status 0 and no order bound.
		assertEquals(3, count("select count(*) from expr where stat=0 and biid=''"));
		// Mode one answers a single free number of the carrier, and mode all answers every free
		// one, which is two for ZTO.
		assertEquals(1, pool.getLpidList("ZTO", "one").size());
		assertEquals(2, pool.getLpidList("ZTO", "all").size());
		// Binding ZT01 to order PX1 sets its status to 1 and removes it from the free list, so
		// ZT02 is what mode one answers next.
		pool.updateExprs("PX1", "ZT01");
		assertEquals("ZT02", pool.getLpidList("ZTO", "one").get(0).get("lpid"));
		assertEquals(1, count("select stat from expr where lpid='ZT01' and biid='PX1'"));
		assertTrue(pool.checkExists("SF01"));

		pool.deletExprs(Arrays.asList("SF01"));
		// After the carrier's last number is deleted, asking for one throws; deleting it again or
		// binding it to an order throws as well.
		assertEquals("无可用快递单号,请补充快递单号!", assertThrows(RuntimeException.class, () -> pool.getLpidList("SF", "one")).getMessage());
		assertThrows(RuntimeException.class, () -> pool.deletExprs(Arrays.asList("SF01")));
		assertThrows(RuntimeException.class, () -> pool.updateExprs("PX1", "SF01"));
		// The carrier list comes back as a JSON string, so the test searches it for the code
		// field.
		assertTrue(pool.queryLpinList().contains("\"code\":\"ZTO\""));
		// An import with an empty parameter map and no file answers an empty result.
		assertTrue(pool.importExcels(new HashMap<String, Object>(), null).isEmpty());
	}

	@Test
	void moduleConfigIsUniquePerModule() {
		modules.addIpac(module("OFFLINE", 1, 0));
		assertEquals("模块已经存在配置，不允许重复配置", assertThrows(RuntimeException.class, () -> modules.addIpac(module("OFFLINE", 0, 1))).getMessage());
		modules.addIpac(module("tranPlan", 0, 1));
		modules.updateIpac(module("tranPlan", 1, 1));
		assertEquals(1, (int) modules.getIpacByMoid("tranPlan").getIpac());
		assertTrue(modules.checkExists("OFFLINE"));
		// checkIsPzType reads the named flag of the module: OFFLINE was stored with ipac 1 and
		// isJh 0.
		assertTrue(modules.checkIsPzType("OFFLINE", "ipac"));
		assertFalse(modules.checkIsPzType("OFFLINE", "isJh"));
		modules.deletIpac(Collections.singletonList("tranPlan"));
		assertNull(modules.getIpacByMoid("tranPlan"));
	}

	/**
	 * Builds a stock-out node for an order type with its weighing and review check flags, created
	 * by user u1.
	 */
	private static ConfigStockoutBean node(String bity, String moid, String checkweig, String checkfh) {
		ConfigStockoutBean bean = new ConfigStockoutBean();
		bean.setBity(bity);
		bean.setMoid(moid);
		bean.setCheckweig(checkweig);
		bean.setCheckfh(checkfh);
		bean.setUsid("u1");
		return bean;
	}

	private static CwcfBean config(String whco, String owco, String whid) {
		CwcfBean bean = new CwcfBean();
		bean.setWhco(whco);
		bean.setOwco(owco);
		bean.setWhid(whid);
		return bean;
	}

	private static ExprBean number(String lpco, String lpid) {
		ExprBean bean = new ExprBean();
		bean.setLpco(lpco);
		bean.setLpid(lpid);
		bean.setUsid("u1");
		return bean;
	}

	private static IpacBean module(String moid, int ipac, int isJh) {
		IpacBean bean = new IpacBean();
		bean.setMoid(moid);
		bean.setIpac(ipac);
		bean.setIsJh(isJh);
		return bean;
	}
}
