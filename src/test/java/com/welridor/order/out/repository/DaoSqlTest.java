/*
 * Tests single DAO SQL statements against the test database, each by inserting the least rows a
 * statement reads and checking what it returns or writes. The @BeforeEach empties the shared
 * tables and logs in, so every test starts without rows. The private order helper writes an order
 * head with its address, and sorted makes list results comparable when a query gives no order of
 * its own.
 */
package com.welridor.order.out.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.api.order.out.domain.LtmaMBean;
import com.welridor.core.domain.PageBean;
import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.domain.LtdeDBean;
import com.welridor.order.out.domain.RulsBean;
import com.welridor.order.out.domain.SpdeDBean;
import com.welridor.order.out.repository.interfaces.IOutStockReportDao;
import com.welridor.order.out.repository.interfaces.LtdeDao;
import com.welridor.order.out.repository.interfaces.LtmaDao;
import com.welridor.order.out.repository.interfaces.ObmaDao;
import com.welridor.order.out.repository.interfaces.PkdeDao;
import com.welridor.order.out.repository.interfaces.RedeDao;
import com.welridor.order.out.repository.interfaces.RulsDao;
import com.welridor.order.out.repository.interfaces.SpdeDao;
import com.welridor.order.out.repository.interfaces.report.ICsitToSapDao;
import com.welridor.order.out.repository.interfaces.report.IInvoiceDao;
import com.welridor.order.out.repository.interfaces.report.IObmaToSapDao;

/** The DAOs' SQL statements give the right rows and values. */
class DaoSqlTest extends ProgramTest {

	@Autowired
	private PkdeDao pkdeDao;
	@Autowired
	private RulsDao rulsDao;
	@Autowired
	private ObmaDao obmaDao;
	@Autowired
	private LtmaDao ltmaDao;
	@Autowired
	private LtdeDao ltdeDao;
	@Autowired
	private RedeDao redeDao;
	@Autowired
	private SpdeDao spdeDao;
	@Autowired
	private IInvoiceDao invoiceDao;
	@Autowired
	private ICsitToSapDao csitToSapDao;
	@Autowired
	private IObmaToSapDao obmaToSapDao;
	@Autowired
	private IOutStockReportDao outStockReportDao;

	@BeforeEach
	void rows() {
		// Tables such as shop, inve and ltma are not in this list; tests that touch them use
		// replace into.
		clean("obma", "noin", "obbm", "olma", "pkma", "pkde", "ltde", "rede", "spde", "tb_invoice", "sap_so_head",
				"sap_so_detail", "sap_dspriceview");
		login("u1", "张三", "301", "0101");
	}

	/**
	 * Each order gets flag 11, warehouse W1 and soco "TB"+biid. Only shop, inty and province vary,
	 * and the city and area are fixed.
	 */
	private void order(String biid, String shco, String inty, String prov) {
		db.update("insert into obma(biid,soco,whco,owco,orid,lpco,shco,bity,inty,invo,flag,isck,stat) "
				+ "values(?,?,'W1','O1','0101','SF',?,'EBUS',?,'0',11,1,0)", biid, "TB" + biid, shco, inty);
		db.update("insert into noin(biid,prov,city,area) values(?,?,'苏州','吴中')", biid, prov);
	}

	@Test
	void pickDownBarcodesTakeLinesFromTheDetailAndTheWarehouseFromTheHead() {
		db.update("insert into pkma(biid,whco,cotl,owco,rema) values('PK1','W1','C1','O1','备注')");
		db.update("insert into pkde(biid,roid,inco,baco,whid,bxfl,btno,qty) values('PK1','00001','I1','I1','W1-A-01','04','B1',2),"
				+ "('PK1','00002','I2','I2','W1-A-02','04','B1',1)");
		// The bin (whid) and item come from each pkde line, while warehouse and cotl come from the
		// pkma head.
		assertEquals(Arrays.asList("I1|W1-A-01|W1|C1|PK1", "I2|W1-A-02|W1|C1|PK1"), sorted(pkdeDao.getStockBarcodes("PK1"),
				barcode -> String.join("|", barcode.getInco(), barcode.getWhid(), barcode.getWhco(), barcode.getCotl(), barcode.getBiid())));
	}

	@Test
	void mergeRulesFilterOnTheReceiverProvince() {
		order("BR1", "S1", "S", "江苏");
		order("BR2", "S1", "S", "浙江");
		// With ornu, sonu and taskNU all set, only the province decides, so BR2 in 浙江 is dropped.
		RulsBean ruls = new RulsBean();
		ruls.setProv("江苏");
		ruls.setOrnu(1);
		ruls.setSonu(1);
		ruls.setTaskNU(10);
		List<String> biids = new ArrayList<String>();
		// The result is a list of maps of biid lists, flattened here because only the set of
		// orders matters.
		for (Map<String, List<String>> group : rulsDao.getOrderListByRuls(ruls)) {
			for (List<String> batch : group.values()) {
				biids.addAll(batch);
			}
		}
		assertEquals(Collections.singletonList("BR1"), biids);
	}

	@Test
	void taskChecksReadTheOrderItself() {
		// A big order (inty O) in an open state may get a task; the cancellation marker table has no such columns.
		order("BB1", "S1", "O", "江苏");
		obmaDao.checkForCreateTaskBig("BB1");
		db.update("update obma set inty='M' where biid='BB1'");
		assertThrows(RuntimeException.class, () -> obmaDao.checkForCreateTaskBig("BB1"));
		// Orders of two shops make a plan together unless one shop ships on its own (the order's shop is shco).
		order("BS1", "S1", "M", "江苏");
		order("BS2", "S2", "M", "江苏");
		db.update("replace into shop(gco,gna,alpk) values('S2','店铺二',0)");
		LtmaMBean plan = new LtmaMBean();
		plan.setSoty("outOrder");
		// Both shops mix while S2's alpk is 0, and the same call must throw once it is 1.
		ltmaDao.checkIsCreateTask(plan, Arrays.asList("BS1", "BS2"));
		db.update("update shop set alpk=1 where gco='S2'");
		assertEquals("独立配货的店铺,不允许和其他店铺订单混合配货,请核实!",
				assertThrows(RuntimeException.class, () -> ltmaDao.checkIsCreateTask(plan, Arrays.asList("BS1", "BS2"))).getMessage());
	}

	@Test
	void pickedQuantityIsAddedOnlyToTheLinesOfThePickDown() {
		db.update("insert into ltde(biid,roid,inco,qty,fqty,oubi) values('LT1','00001','I1',5,3,'BO1'),('LT1','00002','I2',2,0,'BO1')");
		db.update("insert into pkde(biid,roid,pbid,pbty,inco,baco,qty) values('PK2','00001','BO1','outOrder','I2','I2',1)");
		LtdeDBean bean = new LtdeDBean();
		bean.setBiid("LT1");
		bean.setSoco("PK2");
		// The pick PK2 picked 1 of I2 for BO1. I2's fqty rises from 0 to 1, while I1, which is not
		// in PK2, stays at 3.
		ltdeDao.updateLtdeFinshedFqty(bean);
		assertEquals("I1:3,I2:1", db.queryForObject("select group_concat(inco,':',round(fqty) order by inco) from ltde", String.class));
	}

	@Test
	void quantitiesFromAThousandUpAreCountedWhole() {
		db.update("insert into rede(biid,roid,inco,baco,bxfl,qty,fqty) values('RE1','00001','I1','I1','04',1200,200),('RE1','00002','I2','I2','04',1500,1500)");
		// The result is checked###unchecked. Checked is 200+1500 = 1700, and unchecked is
		// (1200−200)+(1500−1500) = 1000.
		assertEquals("1700###1000", redeDao.getOutCheckAndUnCheckQty("RE1"));
		db.update("insert into spde(biid,roid,inco,baco,bxfl,soid,qty,fqty) values('SP1','00001','I1','I1','04',1,1200,200)");
		SpdeDBean line = spdeDao.getHadSecSortDetail("SP1").get(0);
		// The quantity is compared through its string form with compareTo, so the test holds
		// whatever numeric type getQty returns and whatever scale it carries. 1200−200 gives 1000.
		assertEquals(0, new BigDecimal("1000").compareTo(new BigDecimal(line.getQty().toString())));
		assertEquals(200, spdeDao.getSumHadSecSortDetail("SP1"));
	}

	@Test
	void sumsOverNoLinesGiveTheMessageOrZero() {
		// An order without rede lines raises a message naming it instead of returning a sum.
		assertEquals("复核单[RE9]没有符合明细,请核实!", assertThrows(RuntimeException.class, () -> redeDao.getOutCheckAndUnCheckQty("RE9")).getMessage());
		db.update("replace into ltma(biid,whco) values('LT9','W1')");
		ltmaDao.initLtmaHead("LT9");
		// concat gives null if any part is null, so 0:0:0 shows that tanu, tawe and skun are set
		// to 0, not null, when LT9 has no lines.
		assertEquals("0:0:0", db.queryForObject("select concat(round(tanu),':',round(tawe),':',round(skun)) from ltma where biid='LT9'", String.class));
	}

	@Test
	void reprintedInvoiceTasksGetTheirCountOnTheOrderNumber() {
		db.update("insert into tb_invoice(taskbiid,orderbiid,invoicestat,invoicetype,iswriteback,printcount) "
				+ "values('LT1','BO1','1','0','1',0),('LT1','BO2','1','0','1',1),('LT1','BO3','1','0','1',0)");
		// Only BO1 and BO2 are reprinted. Each order number gets a suffix of a dash and its
		// previous printcount, its invoicestat becomes 0 and its printcount rises by 1, so BO2
		// with 1 becomes BO2-1 with 2. BO3 is untouched.
		invoiceDao.updateMysql("LT1", Arrays.asList("BO1", "BO2"));
		assertEquals("BO1-0:0:1,BO2-1:0:2,BO3:1:0", db.queryForObject(
				"select group_concat(orderbiid,':',invoicestat,':',printcount order by orderbiid) from tb_invoice", String.class));
	}

	@Test
	void tradeOrderBillsOfSapTakeTheNumberAndTheCategory() {
		db.update("insert into sap_so_head(biid,whco,fsid) values('ZK1','W1','S1')");
		// updatestat_sapno also sets rsap to 1 and fills rsdt, while update_sapno only replaces
		// sapno.
		csitToSapDao.updatestat_sapno("ZK1", "4500000001");
		assertEquals("1:4500000001:1", db.queryForObject("select concat(rsap,':',sapno,':',rsdt is not null) from sap_so_head", String.class));
		csitToSapDao.update_sapno("ZK1", "4500000002");
		assertEquals("4500000002", db.queryForObject("select sapno from sap_so_head", String.class));

		db.update("insert into sap_so_detail(biid,roid,inco,qty,pric) values('ZK1','1','I1',2,10),('ZK1','2','I2',1,0)");
		db.update("insert into sap_dspriceview(asco,coid,pric,prival) values('SAP-I1','C1',10,'10'),('SAP-I2','C1',5,'5')");
		// The line priced 10 gets category ZOR1 and the line priced 0 gets ZZPI.
		assertEquals(Arrays.asList("SAP-I1:ZOR1", "SAP-I2:ZZPI"),
				sorted(csitToSapDao.getOudeToSap_hx_zk_nofsid("ZK1", "C1"), line -> line.getMATNR() + ":" + line.getITEM_CATEG()));
		// I1 keeps its detail price, read at four decimals, while I2, priced 0 on its line,
		// carries 5, the value sap_dspriceview holds for SAP-I2.
		assertEquals(Arrays.asList("10.0000:REN", "5:ZRE2"),
				sorted(obmaToSapDao.getOudeToSap_hx_zk_fsid("ZK1", "C1"), line -> line.getKBETR() + ":" + line.getITEM_CATEG()));
	}

	@Test
	void reportsJoinAddressTextAndShortenProvinces() {
		order("BA1", "S1", "M", "江苏省");
		order("BA2", "S1", "M", "黑龙江省");
		// Each order needs an olma row here before either report lists it.
		db.update("insert into olma(biid,soco,chdt) values('OL1','BA1',NOW()),('OL2','BA2',NOW())");
		Map<String, String> area = new HashMap<String, String>();
		for (Object row : report("checkdisQuery")) {
			area.put((String) ((Map<?, ?>) row).get("biid"), (String) ((Map<?, ?>) row).get("area"));
		}
		// checkdisQuery joins province, city and area with dashes.
		assertEquals("江苏省-苏州-吴中", area.get("BA1"));
		Map<String, String> adre = new HashMap<String, String>();
		for (Object row : report("pginforQuery")) {
			adre.put((String) ((Map<?, ?>) row).get("biid"), ((Map<?, ?>) row).get("adre") + "/" + ((Map<?, ?>) row).get("area"));
		}
		// pginforQuery drops the trailing 省 from the province, so 黑龙江省 keeps three characters, not
		// a fixed-length cut, and it joins the full address without separators.
		assertEquals("江苏/江苏省苏州吴中", adre.get("BA1"));
		assertEquals("黑龙江/黑龙江省苏州吴中", adre.get("BA2"));
	}

	/**
	 * Only the key is set, with a default PageBean, so each report runs without filters.
	 */
	private List<?> report(String key) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", key);
		return outStockReportDao.findPages(params, new PageBean()).getRows();
	}

	/** The rows, each as its key, in sorted order: the queries give no order of their own. */
	private static <T> List<String> sorted(List<T> rows, Function<T, String> key) {
		List<String> got = new ArrayList<String>();
		for (T row : rows) {
			got.add(key.apply(row));
		}
		Collections.sort(got);
		return got;
	}
}
