/*
 * Tests the reconciliation bills in sap_so_head and sap_so_detail. It covers the daily builds from
 * yesterday's shipped orders, the manual builds for a warehouse, shop and period, bills made and
 * edited by hand or from spreadsheet rows, and the write-back calls that send a bill out and
 * record its voucher. Test data comes from the ReportFixture helpers plus shop S69 of company
 * 6900, which is added before each test and removed after it. A bill is made head first, then
 * lines. Write-back depends on the kind: sap_hx for discount bills and as the first step for LOR1
 * bills, then sap_ly, and sap_zc for TRA bills; LOR1 bills of company 6900 go straight to sap_ly.
 */
package com.welridor.order.out.report;

import static com.welridor.order.out.report.ReportFixture.ORDER_TABLES;
import static com.welridor.order.out.report.ReportFixture.map;
import static com.welridor.order.out.report.ReportFixture.order;
import static com.welridor.order.out.report.ReportFixture.removeSapItems;
import static com.welridor.order.out.report.ReportFixture.sapItems;
import static com.welridor.order.out.report.ReportFixture.yesterday;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;

import com.welridor.core.domain.Message;
import com.welridor.core.domain.excel.ReadExcelBean;
import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.domain.report.ObmaToSapBean;
import com.welridor.order.out.domain.report.OudeToSapBean;
import com.welridor.order.out.service.report.IObmaToSapService;

/** The SAP reconciliation bills: the daily and manual builds, bills made by hand, and their write-back to SAP. */
class ObmaToSapTest extends ProgramTest {

	@Autowired
	private IObmaToSapService obmaToSapService;

	/** The SAP items and shop S69 of company 6900. */
	@BeforeEach
	void data() {
		login("u1", "张三", "301", "0101");
		clean(ORDER_TABLES);
		clean("sap_so_head", "sap_so_detail", "sap_detail", "erbi", "apilog", "sap_dspriceview");
		sapItems(db);
		// replace into lets the row be written even if S69 is left over from an earlier run. S69
		// belongs to company 6900, whose bills sap_ly accepts without sap_hx.
		db.update("replace into shop(gco,gna,coid,soid,quid,poid,moty,loid) values ('S69','店铺六九','6900','6900','10','P69','201','L69')");
	}

	@AfterEach
	void removeData() {
		removeSapItems(db);
		db.update("delete from shop where gco='S69'");
	}

	@Test
	void dailyBuildWritesYesterdaysBillsPerWarehouseAndKind() {
		// Shipped at the last second of the day, except the consignment order.
		String day = yesterday(db, "23:59:59");
		// BO1 and BO3 ship at 23:59:59, which must still count as yesterday. BO4's time lies
		// outside yesterday, so it appears in no bill.
		order(db, "BO1", "W1", "Normal", "31", day, "RW", 2, 5, "RT", 1, 30);
		order(db, "BO2", "JS1", "Normal", "31", yesterday(db, "10:00:00"), "RW", 3, 10);
		order(db, "BO3", "W2", "Reissue", "31", day, "RT", 2, 0);
		order(db, "BO4", "W1", "Normal", "31", "2026-01-01 10:00:00", "RW", 9, 9);

		obmaToSapService.addZcToSap();
		assertEquals("JS1:TRA:1:RW*3,W1:TRA:0:RT*1,W1:TRA:1:RW*2,W2:TRA:0:RT*2", bills("TRA"));
		assertEquals(4, (int) db.queryForObject("select count(1) from sap_so_head where fsid='88888888' and crus='SYS'"
				+ " and rema like '%【转储】%'", Integer.class));
		obmaToSapService.addZkToSap();
		// Only the JS1 warehouse gives a JS bill. Its remark is yesterday's date, the shop name
		// and a fixed suffix.
		assertEquals("JS1:ZDS1:JS:RW*3", bills("JS"));
		assertEquals(yesterday(db, "").trim() + "店铺一-寄售折扣单",
				db.queryForObject("select rema from sap_so_head where ppdt='JS'", String.class));
		obmaToSapService.addLyToSap();
		// After all three builds, the non-JS discount bills cover JS1 and W1, and the reissue gets
		// an LOR1 bill of its own.
		assertEquals("JS1:ZDS1:NOTJS:RW*3,W1:ZDS1:NOTJS:RT*1+RW*2", bills("NOTJS"));
		assertEquals("W2:LOR1::RT*2", bills("LOR1"));
		assertEquals(0, (int) db.queryForObject("select count(1) from sap_detail", Integer.class));
	}

	@Test
	void aWarehouseWithMoreThan299ItemsGetsOneBillPer299Lines() {
		// Adds 300 items, RB1 to RB300, each with its own code, taken from the seq_1_to_300
		// sequence table.
		db.update("insert into inve(gco,asco,tyco,bgsm,issap) select concat('RB',seq),concat('SAP-RB',seq),'TRB','W',1 from seq_1_to_300");
		order(db, "BO1", "W1", "Normal", "31", yesterday(db, "10:00:00"));
		db.update("insert into oude(biid,roid,inco,qty,dipr,appr) select 'BO1',seq,concat('RB',seq),1,0,2 from seq_1_to_300");

		obmaToSapService.addZcToSap();
		// The 300 lines split into a bill of 299 and a bill of 1. roid is zero-padded to five
		// digits and restarts at 00001 in each bill.
		assertEquals("00001-00299,00001-00001", db.queryForObject("select group_concat(r order by n desc) from (select"
				+ " concat(min(roid),'-',max(roid)) r,count(1) n from sap_so_detail group by biid) t", String.class));
	}

	@Test
	void manualBuildTakesTheWarehouseShopAndPeriod() {
		// Shipped at the last second of the day, except the consignment order.
		String day = yesterday(db, "23:59:59");
		order(db, "BO1", "W1", "Normal", "31", day, "RW", 2, 5, "RT", 1, 30);
		order(db, "BO2", "JS1", "Normal", "31", yesterday(db, "10:00:00"), "RW", 3, 10);
		order(db, "BO3", "W2", "Reissue", "31", day, "RT", 2, 0);
		String start = yesterday(db, "00:00:00");
		String end = yesterday(db, "23:59:59");

		// Each manual build is limited to the warehouse, and shop, it is given: W1 gives only
		// transfer bills, JS1 with S1 only the JS bill, and W2 with S1 only the LOR1 bill.
		obmaToSapService.addZcToSap("W1", start, end);
		obmaToSapService.addZkToSap("JS1", "S1", start, end);
		obmaToSapService.addLyToSap("W2", "S1", start, end);
		assertEquals("W1:TRA:0:RT*1,W1:TRA:1:RW*2", bills("TRA"));
		assertEquals("JS1:ZDS1:JS:RW*3", bills("JS"));
		assertEquals("W2:LOR1::RT*2", bills("LOR1"));
		// Manual heads record the logged-in user, a remark ending in the manual suffix, and the
		// given period.
		assertEquals(4, (int) db.queryForObject("select count(1) from sap_so_head where crus='u1' and rema like '%手动创建'"
				+ " and outchdtstart=? and outchdtend=?", Integer.class, start, end));
	}

	@Test
	void billsAreMadeAndEditedByHand() {
		// A new head starts at rsap 0 with no sapno.
		ObmaToSapBean head = obmaToSapService.addhead(head("ZDS1", "S1"));
		String biid = head.getBiid();
		assertEquals("0:u1:-", db.queryForObject("select concat(rsap,':',crus,':',ifnull(sapno,'-')) from sap_so_head where biid=?",
				String.class, biid));

		obmaToSapService.adddetail(line(biid, "RW", "2", "5"));
		// Spreadsheet cells are code, qty and price, and the code SAP-RT is stored as RT. supr is
		// qty times price: 2 × 5 = 10 and 3 × 4 = 12.
		obmaToSapService.onExcelCompleteFilter(Collections.singletonList(row(2, "SAP-RT", "3", "4", "99")), map("biid", biid));
		assertEquals("00001:RW:10.0000:2009,00002:RT:12.0000:2009", db.queryForObject("select group_concat(roid,':',inco,':',supr,"
				+ "':',bath order by roid) from sap_so_detail where biid=?", String.class, biid));
		// The remark now reads yesterday's date, the shop name and the import suffix, not the text
		// passed to addhead.
		assertEquals(yesterday(db, "").trim() + "店铺一-手工导入", obmaToSapService.getMbeanByBiid(biid).getRema());
		assertTrue(obmaToSapService.checkExist(biid, "RT"));
		assertEquals("RT", obmaToSapService.incoChangeTycoOrAsco("SAP-RT"));

		// A code already on the bill, an unknown code, a missing biid parameter and more than 299
		// rows are each refused. The unknown-code message names the row number that was passed in.
		fails("已经存在", () -> obmaToSapService.onExcelCompleteFilter(Collections.singletonList(row(4, "SAP-RW", "1", "1", "1")),
				map("biid", biid)));
		fails("第5行数据的SAP编码无效", () -> obmaToSapService.onExcelCompleteFilter(
				Collections.singletonList(row(5, "SAP-NONE", "1", "1", "1")), map("biid", biid)));
		fails("单号未传递", () -> obmaToSapService.onExcelCompleteFilter(Collections.singletonList(row(6, "SAP-RT", "1", "1", "1")),
				map()));
		List<ReadExcelBean> tooMany = new ArrayList<ReadExcelBean>(Collections.nCopies(300, row(7, "SAP-RT", "1", "1", "1")));
		fails("299", () -> obmaToSapService.onExcelCompleteFilter(tooMany, map("biid", biid)));

		head.setRema("改备注");
		obmaToSapService.updateHead(head);
		assertEquals("改备注", obmaToSapService.getMbeanByBiid(biid).getRema());
		String ly = obmaToSapService.addhead(head("LOR1", "S1")).getBiid();
		// check_moid is false for bills of different moid, and check_rsap is true while neither
		// bill has been written back.
		assertFalse(obmaToSapService.check_moid(Arrays.asList(biid, ly)));
		assertTrue(obmaToSapService.check_rsap(Arrays.asList(biid, ly)));
		obmaToSapService.delbybiid_roid(biid, Collections.singletonList("00001"));
		assertFalse(obmaToSapService.checkExist(biid, "RW"));
		// delHead_details takes a comma-joined list and removes the heads together with their
		// lines.
		obmaToSapService.delHead_details(biid + "," + ly);
		assertEquals(0, (int) db.queryForObject("select count(1) from sap_so_head", Integer.class));
		assertEquals(0, (int) db.queryForObject("select count(1) from sap_so_detail", Integer.class));
		// A head that does not exist fails with a message naming it.
		fails("删除单头[NOPE]失败", () -> obmaToSapService.delHead_detail("NOPE"));
	}

	@Test
	void billsAreWrittenBackToSap() {
		// Sets prices for the two item codes in company C1; I3 is left without one.
		db.update("insert into sap_dspriceview values ('SAP-RW','C1',1,'12.5'),('SAP-RT','C1',1,'30')");
		String zk = bill("ZDS1", "S1", "RW", "2", "5", "RT", "1", "0");
		// Writing back a ZDS1 bill sets rsap 1, stat 10 and sapno, and logs an erbi row with stat
		// 1.
		Message written = obmaToSapService.sap_hx(zk);
		assertTrue(written.getMsg().contains("已生成SAP凭证"), written.getMsg());
		assertEquals("1:10", db.queryForObject("select concat(rsap,':',stat) from sap_so_head where biid=? and sapno is not null",
				String.class, zk));
		assertEquals(1, (int) db.queryForObject("select stat from erbi where biid=? and moid='sap_obma'", Integer.class, zk));
		String body = db.queryForObject("select body from apilog where method='getZrfcSoCreate'", String.class);
		// RW's line goes out at its supr of 10.0000 with category ZTN1. RT, priced 0 on the bill,
		// goes out at the 30 from the price view with category ZZPI.
		assertTrue(body.contains("\"KBETR1\":\"10.0000\",\"ITEM_CATEG\":\"ZTN1\"") && body.contains("\"KBETR1\":\"30.00\",\"ITEM_CATEG\":\"ZZPI\""), body);
		// A bill that has already been written back is refused.
		fails("已经有回写SAP的单据", () -> obmaToSapService.sap_hx(zk));

		String noPrice = bill("ZDS1", "S1", "I3", "1", "1");
		fails("[SAP-I3]在C1公司没有维护价格", () -> obmaToSapService.sap_hx(noPrice));
		// A missing price stops the write-back before stat is set.
		assertNull(db.queryForObject("select stat from sap_so_head where biid=?", String.class, noPrice));
		String empty = bill("ZDS1", "S1");
		// A bill with no lines gives status true with a no-detail message, leaves stat at 0, and
		// writes an erbi row with lost 1.
		Message refused = obmaToSapService.sap_hx(empty);
		assertTrue(refused.isStatus() && refused.getMsg().contains("没有明细"), refused.getMsg());
		assertEquals("0", db.queryForObject("select stat from sap_so_head where biid=?", String.class, empty));
		assertEquals("0:1", db.queryForObject("select concat(stat,':',lost) from erbi where biid=?", String.class, empty));

		String ly = bill("LOR1", "S1", "RT", "2", "0");
		// sap_ly needs sap_hx first. sap_hx on an LOR1 bill leaves rsap at 0, and sap_ly then sets
		// it to 1 with a sapno made of two ten-digit numbers around a fixed label.
		fails("没有回写sap", () -> obmaToSapService.sap_ly(ly));
		obmaToSapService.sap_hx(ly);
		assertEquals("0", db.queryForObject("select rsap from sap_so_head where biid=?", String.class, ly));
		obmaToSapService.sap_ly(ly);
		assertTrue(db.queryForObject("select concat(rsap,':',sapno) from sap_so_head where biid=?", String.class, ly)
				.matches("1:\\d{10}领用凭证号\\d{10}"));
		String ly6900 = bill("LOR1", "S69", "RT", "1", "0");
		// For company 6900, sap_hx is refused and sap_ly alone completes the bill.
		fails("6900公司无需点回写", () -> obmaToSapService.sap_hx(ly6900));
		obmaToSapService.sap_ly(ly6900);
		assertEquals("1", db.queryForObject("select rsap from sap_so_head where biid=?", String.class, ly6900));

		String zc = bill("TRA", "S1", "RW", "1", "0");
		// sap_hx refuses TRA bills, and sap_zc refuses bills that are not TRA.
		fails("不是折扣或者领用", () -> obmaToSapService.sap_hx(zc));
		fails("不是转储类型", () -> obmaToSapService.sap_zc(ly));
		obmaToSapService.sap_zc(zc);
		assertEquals("1", db.queryForObject("select rsap from sap_so_head where biid=?", String.class, zc));
		// There are five logged calls, matching the five write-backs that succeeded, in the same
		// order.
		assertEquals("getZrfcSoCreate,getZrfcWmsEbelnSale,getZrfcWmsGoodsmvtCreateSale,getZrfcWmsGoodsmvtCreateSale,getZrfcWmsEbelnSale",
				db.queryForObject("select group_concat(method order by id) from apilog", String.class));
	}

	/** The bills of one kind (moid, or ppdt JS/NOTJS) as whco:moid:iswy-or-ppdt:lines, lines as inco*qty. */
	private String bills(String kind) {
		// The third field is iswy for TRA bills and ppdt for others, so kind may be either a moid
		// or a ppdt value.
		return db.queryForObject("select group_concat(b order by b) from (select concat(a.whco,':',a.moid,':',"
				+ "ifnull(if(a.moid='TRA',a.iswy,a.ppdt),''),':',group_concat(concat(d.inco,'*',round(d.qty)) order by d.inco separator '+')) b"
				+ " from sap_so_head a join sap_so_detail d on d.biid=a.biid where a.moid=? or a.ppdt=? group by a.biid) t",
				String.class, kind, kind);
	}

	/** A bill made by hand with lines given as inco, qty, pric. */
	private String bill(String moid, String fsid, String... lines) {
		// lines are read as triples of inco, qty and pric, so their count must be a multiple of
		// three. Passing none gives a head with no lines.
		String biid = obmaToSapService.addhead(head(moid, fsid)).getBiid();
		for (int i = 0; i < lines.length; i += 3) {
			obmaToSapService.adddetail(line(biid, lines[i], lines[i + 1], lines[i + 2]));
		}
		return biid;
	}

	private static ObmaToSapBean head(String moid, String fsid) {
		ObmaToSapBean bean = new ObmaToSapBean();
		bean.setWhco("W1");
		bean.setOrid("0101");
		bean.setFsid(fsid);
		bean.setMoid(moid);
		// Only ZDS1 heads get ppdt JS; all others leave it null.
		bean.setPpdt("ZDS1".equals(moid) ? "JS" : null);
		bean.setRema("手工对账");
		return bean;
	}

	private static OudeToSapBean line(String biid, String inco, String qty, String pric) {
		OudeToSapBean bean = new OudeToSapBean();
		bean.setBiid(biid);
		bean.setInco(inco);
		bean.setQty(new BigDecimal(qty));
		bean.setPric(new BigDecimal(pric));
		return bean;
	}

	private static ReadExcelBean row(int number, String... cells) {
		ReadExcelBean row = new ReadExcelBean();
		row.setRowNumber(number);
		row.setData(cells);
		return row;
	}

	private static void fails(String message, Executable call) {
		// Passes when a RuntimeException is thrown whose message contains the given fragment. The
		// actual message is shown if the check fails.
		RuntimeException e = assertThrows(RuntimeException.class, call);
		assertTrue(e.getMessage().contains(message), e.getMessage());
	}
}
