/*
 * Tests the weighing service and the parcel-weight service against a database reset from weigh.sql
 * before each test. Each test calls the services and then reads tables pkwe, cons and stbi with
 * plain SQL to check what they wrote. The expected bill, plan and item codes come from the rows
 * the script loads, so changing the script can break these expectations.
 */
package com.welridor.order.out.weigh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import com.welridor.api.order.out.domain.PkweBean;
import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.service.IPkweService;
import com.welridor.order.out.service.IWeighService;

/** Weighing parcels and the parcel weights kept for them. */
class WeighTest extends ProgramTest {

	@Autowired
	private IWeighService weighService;
	@Autowired
	private IPkweService pkweService;

	@BeforeEach
	void orders() {
		// Rerunning the script before every test means no test depends on rows left behind by
		// another.
		new ResourceDatabasePopulator(new ClassPathResource("com/welridor/order/out/weigh/weigh.sql")).execute(db.getDataSource());
		login("u1", "张三", "301", "0101");
	}

	/**
	 * Builds a parcel for order biid with tracking number lpid, parcel number numb, weight weig
	 * and consumable inco (null allowed); the user fields match the login above.
	 */
	private PkweBean parcel(String biid, String lpid, int numb, double weig, String inco) {
		PkweBean pkwe = new PkweBean();
		pkwe.setBiid(biid);
		pkwe.setLpid(lpid);
		pkwe.setNumb(numb);
		pkwe.setWeig(weig);
		pkwe.setInco(inco);
		pkwe.setUsid("u1");
		pkwe.setUsna("张三");
		return pkwe;
	}

	private String weights() {
		// Gives one string for all weighed parcels, such as
		// "SF1001:3.3:3.0:I3,SF1001-2:3.1:3.0:I3": lpid, weig and wety rounded to one decimal, and
		// hcnm or an empty string, ordered by lpid.
		return db.queryForObject("select group_concat(concat(lpid,':',round(weig,1),':',round(wety,1),':',ifnull(hcnm,'')) order by lpid) from pkwe",
				String.class);
	}

	@Test
	void weighEachParcelOfAnOrder() {
		weighService.addWeig(parcel("GO1", "SF1001", 1, 3.2, "I3"));
		// The first weighing also books one unit of consumable I3 against GO1 in cons and creates
		// the stbi row.
		assertEquals("SF1001:3.2:3.0:I3", weights());
		assertEquals("GO1:I3:1:C", db.queryForObject("select concat(biid,':',inco,':',round(qty),':',inpr) from cons", String.class));
		assertEquals("outOrder:0", db.queryForObject("select concat(moid,':',stat) from stbi where biid='GO1'", String.class));

		weighService.addWeig(parcel("GO1", "SF1001-2", 2, 3.1, "I3"));
		assertEquals(2, db.queryForObject("select qty from cons where biid='GO1'", Integer.class));
		// Reweighing parcel SF1001 replaces its weight (3.2 becomes 3.3) but leaves cons at 2 and
		// stbi at one row.
		weighService.addWeig(parcel("GO1", "SF1001", 1, 3.3, "I3"));
		assertEquals("SF1001:3.3:3.0:I3,SF1001-2:3.1:3.0:I3", weights());
		assertEquals(2, db.queryForObject("select qty from cons where biid='GO1'", Integer.class));
		assertEquals(1, db.queryForObject("select count(*) from stbi", Integer.class));
		assertEquals(3.0, Double.parseDouble(weighService.getWetyByBiidAndLpid("GO1", "SF1001", "1")));
		// The argument order here is lpid then biid, the reverse of the call above.
		assertEquals(3.3, weighService.getPkweBeanByBiidAndLpid("SF1001", "GO1").getWeig());
		assertTrue(weighService.existsByLpid("SF1001-2"));

		// The error message names the tracking number X1, not the order code.
		RuntimeException unknown = assertThrows(RuntimeException.class, () -> weighService.addWeig(parcel("NO-SUCH", "X1", 1, 1.0, null)));
		assertEquals("快递单号[X1]不存在对应的销售订单!", unknown.getMessage());
		RuntimeException notConsumable = assertThrows(RuntimeException.class, () -> weighService.checkInco("I1"));
		assertEquals("商品[I1]不是耗材!", notConsumable.getMessage());
		// A consumable item passes with no exception.
		weighService.checkInco("I3");
		RuntimeException noItem = assertThrows(RuntimeException.class, () -> weighService.getIncoBygco("NO-SUCH"));
		assertEquals("耗材[NO-SUCH]不存在!", noItem.getMessage());
	}

	@Test
	void weighAllParcelsOfAPlanAtOnce() {
		weighService.addBatchWeig("LT1", 1.4, "I3");
		// Only parcel SF2001 of plan LT1 is weighed; its order GO2 books one consumable.
		assertEquals("SF2001:1.4:1.5:I3", weights());
		assertEquals("GO2:1", db.queryForObject("select concat(biid,':',round(qty)) from cons", String.class));
		assertTrue(weighService.checkIscancelByBidd("SF3001", "GO3"));
		assertFalse(weighService.checkIscancelByBidd("SF2001", "GO2"));
		db.update("delete from ltde where oubi='GO2'");
		// With GO2's plan lines deleted, the call fails with the all-cancelled error, even though
		// weight and consumable are null.
		RuntimeException cancelled = assertThrows(RuntimeException.class, () -> weighService.addBatchWeig("LT1", null, null));
		assertEquals("对应备货计划[LT1]的订单全部取消了!", cancelled.getMessage());
	}

	@Test
	void parcelWeights() {
		pkweService.addWeig(parcel("GO1", "SF1001", 1, 1.25, null));
		pkweService.addWeig(parcel("GO1", "SF1001-2", 2, 2.5, null));
		assertEquals(2.5, pkweService.getPkweByBiidAndNumb("GO1", 2).getWeig());
		assertTrue(pkweService.existsByBiid("GO1"));
		assertFalse(pkweService.existsByLpid("SF2001"));
		List<PkweBean> parcels = pkweService.getPakeges("GO1");
		assertEquals(2, parcels.size());
		// The returned parcel reads biid SO1, not the GO1 the parcels were added under.
		assertEquals("SO1", parcels.get(0).getBiid());

		PkweBean again = parcel("GO1", "SF1001", 1, 1.3, null);
		pkweService.updateWeig(again);
		assertEquals(1.3, pkweService.getPkweByBiidAndNumb("GO1", 1).getWeig());
		// Updating a parcel that has no stored row fails.
		RuntimeException missing = assertThrows(RuntimeException.class, () -> pkweService.updateWeig(parcel("GO1", "NO-SUCH", 3, 1.0, null)));
		assertEquals("修改称重信息失败", missing.getMessage());

		db.update("update pkwe set status=0");
		db.update("insert into olma(biid,soco,flag,whco) values('OL1','GO1',11,'W1')");
		// After status is reset to 0 and GO1 is linked to warehouse W1 through olma, both GO1
		// parcels are listed with carrier code SF.
		List<Map<String, Object>> sf = pkweService.getPkweInfo(10L, "W1");
		assertEquals(2, sf.size());
		assertEquals("SF", sf.get(0).get("lpco"));
		// The return value is the number of parcels changed, here both rows of GO1.
		assertEquals(2, pkweService.updateStatus("GO1", true));
		assertEquals("1,1", db.queryForObject("select group_concat(status) from pkwe", String.class));
		assertTrue(pkweService.getPkweInfo(10L, null).isEmpty());
	}
}
