/*
 * Tests IPackOqcBoxService, which packs picked orders and transfer plans into boxes under a review
 * sheet. Each test reloads fixture rows from pack.sql, which hold picked orders such as PO1 and
 * PO2 and pick task PT1. review opens or reuses a sheet for a source document and returns its id;
 * scan adds one unit of an item or box code to that sheet; approve closes it. Approval and forced
 * approval write back to the order, the pick task and the stock rows, and each refusal is checked
 * by its exact message.
 */
package com.welridor.order.out.pack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import com.welridor.common.wms.domain.PvmaMBean;
import com.welridor.order.out.ProgramTest;
import com.welridor.order.out.domain.OboxBean;
import com.welridor.order.out.service.IPackOqcBoxService;

/** Pack review of picked orders and transfer plans into boxes. */
class PackOqcBoxTest extends ProgramTest {

	@Autowired
	private IPackOqcBoxService packOqcBoxService;

	@BeforeEach
	void picked() {
		// Reloads the fixture script before every test, so rows changed by one test do not reach
		// the next.
		new ResourceDatabasePopulator(new ClassPathResource("com/welridor/order/out/pack/pack.sql")).execute(db.getDataSource());
		login("u1", "张三", "301", "0101");
	}

	/**
	 * Calling it twice for the same order returns the same sheet id instead of a new sheet.
	 */
	private String review(String soco, String soty) {
		PvmaMBean mbean = new PvmaMBean();
		mbean.setSoco(soco);
		mbean.setSoty(soty);
		return packOqcBoxService.addPackOqc(mbean).getBiid();
	}

	/**
	 * One unit per call; bxfl 04 is used with item codes and 02 with the box code BX1.
	 */
	private void scan(String pvma, String baco, String bxfl) {
		OboxBean obox = new OboxBean();
		obox.setBaco(baco);
		obox.setBxfl(bxfl);
		obox.setQty(BigDecimal.ONE);
		PvmaMBean mbean = new PvmaMBean();
		mbean.setBiid(pvma);
		packOqcBoxService.addDetail(obox, mbean);
	}

	private void approve(String pvma) {
		PvmaMBean mbean = new PvmaMBean();
		mbean.setBiid(pvma);
		packOqcBoxService.approve(mbean);
	}

	private String stat(String biid) {
		return db.queryForObject("select stat from obma where biid=?", String.class, biid);
	}

	@Test
	void packAnOrderItemByItemAndApprove() {
		String pvma = review("PO1", "outOrder");
		// The new sheet keeps the order as soco, and the box lines take the picked quantities: 2
		// of I1 and 1 of I2.
		assertEquals("PO1:05:1:1", db.queryForObject("select concat(soco,':',dety,':',flag,':',prum) from pvma", String.class));
		assertEquals("I1:2,I2:1", db.queryForObject("select group_concat(concat(baco,':',round(qty)) order by baco) from obox where biid='PO1'", String.class));
		assertEquals("11", stat("PO1"));
		assertEquals(pvma, review("PO1", "outOrder"));
		assertTrue(packOqcBoxService.checkExistsBysoco("PO1"));

		// Two scans use up I1's 2 units, so a third is refused as over the pick, and I3 is refused
		// as not on it.
		scan(pvma, "I1", "04");
		scan(pvma, "I1", "04");
		RuntimeException over = assertThrows(RuntimeException.class, () -> scan(pvma, "I1", "04"));
		assertEquals("商品[I1]已超出销售订单拣货明细!", over.getMessage());
		RuntimeException other = assertThrows(RuntimeException.class, () -> scan(pvma, "I3", "04"));
		assertEquals("商品[I3]不属于销售订单拣货明细!", other.getMessage());
		Map<String, Object> totals = packOqcBoxService.getPackOqcTotals(pvma);
		// Two units are scanned and 3 - 2 = 1 is still to pack.
		assertEquals("2", totals.get("packOqcTotal"));
		assertEquals(1.0, Double.parseDouble(totals.get("wpackOqcTotal").toString()));
		scan(pvma, "I2", "04");

		// Approval sets the order's stat to 20, adds a stbi row and writes the packed quantities
		// per item under waybill number 1 and carrier SF.
		approve(pvma);
		assertEquals("11:u1", db.queryForObject("select concat(flag,':',chus) from pvma", String.class));
		assertEquals("20", stat("PO1"));
		assertEquals("outOrder:0", db.queryForObject("select concat(moid,':',stat) from stbi where biid='PO1'", String.class));
		assertEquals("I1:2,I2:1", db.queryForObject(
				"select group_concat(concat(inco,':',round(q)) order by inco) from (select inco,sum(qty) q from olpd where biid='PO1' and numb=1 and lpco='SF' group by inco) t", String.class));
		// An approved sheet refuses further scans.
		RuntimeException approved = assertThrows(RuntimeException.class, () -> scan(pvma, "I2", "04"));
		assertEquals("装箱单[" + pvma + "]已经审核!", approved.getMessage());
		RuntimeException unknown = assertThrows(RuntimeException.class, () -> review("NO-SUCH", "outOrder"));
		assertEquals("销售订单[NO-SUCH]不存在!", unknown.getMessage());
	}

	@Test
	void aPickBillApprovedLaterJoinsThePack() {
		String pvma = review("PO1", "outOrder");
		scan(pvma, "I1", "04");
		scan(pvma, "I1", "04");
		// A second pick bill adds one more I1 for PO1, so a third scan is accepted and fqty
		// reaches 3.
		db.update("insert into pkma(biid,buty,soty,soco,flag,orid,whco,owco,cotl) values('PK2','pickDown','pickTask','PT1',11,'0101','W1','O1','C1')");
		db.update("insert into pkde(biid,roid,pbid,pbty,inco,baco,qty,whid,bxfl,btno) values('PK2','00001','PO1','outOrder','I1','I1',1,'W1-A-01','04','B1')");
		scan(pvma, "I1", "04");
		assertEquals(3, db.queryForObject("select sum(fqty) from obox where biid='PO1' and baco='I1'", Integer.class));
	}

	@Test
	void aScannedBoxIsUnpackedAndApprovedAtOnce() {
		String pvma = review("PO2", "outOrder");
		// One scan of box BX1 unpacks into 2 units of I1 and records the box it came from; since
		// that completes PO2 the sheet is approved and the order reaches stat 20 at once.
		scan(pvma, "BX1", "02");
		assertEquals("I1:I1:BX1:02:2", db.queryForObject("select concat(baco,':',inco,':',frombaco,':',fromchfl,':',round(qty)) from pvde", String.class));
		assertEquals(11, db.queryForObject("select flag from pvma", Integer.class));
		assertEquals("20", stat("PO2"));
		OboxBean obox = new OboxBean();
		obox.setBaco("BX1");
		obox.setBxfl("02");
		// Asking for the OVERBACO message raises it as an exception naming the box.
		RuntimeException box = assertThrows(RuntimeException.class, () -> packOqcBoxService.infoErroMessage("OVERBACO", obox, "outOrder"));
		assertEquals("箱码[BX1]已扫描!", box.getMessage());
	}

	@Test
	void resetRemoveAndForceTheReview() {
		String pvma = review("PO1", "outOrder");
		scan(pvma, "I1", "04");
		// Reset removes every scanned line and sets fqty back to zero.
		packOqcBoxService.resetPackOqc(pvma);
		assertEquals(0, db.queryForObject("select count(*) from pvde", Integer.class));
		assertEquals(0, db.queryForObject("select sum(fqty) from obox", Integer.class));
		scan(pvma, "I1", "04");
		OboxBean line = new OboxBean();
		line.setPvmaBiid(pvma);
		line.setBiid("PO1");
		line.setBaco("I1");
		line.setBxfl("04");
		// A line is found by sheet, order, barcode and bxfl, and removing it deletes the scanned
		// row.
		packOqcBoxService.delDetail(line);
		assertEquals(0, db.queryForObject("select count(*) from pvde", Integer.class));

		scan(pvma, "I1", "04");
		scan(pvma, "I1", "04");
		// Forced approval is refused while a sheet of the order is still open.
		RuntimeException open = assertThrows(RuntimeException.class, () -> packOqcBoxService.approveFouce("PO1"));
		assertEquals("销售订单[PO1]存在未完成的装箱单!", open.getMessage());
		// I2 was never scanned, so approving the sheet leaves PO1 at stat 11; forcing it then
		// gives stat 20, pick task flag 30 and both pick lines stat 4.
		approve(pvma);
		assertEquals("11", stat("PO1"));
		packOqcBoxService.approveFouce("PO1");
		assertEquals("20", stat("PO1"));
		assertEquals(30, db.queryForObject("select flag from ptma where biid='PT1'", Integer.class));
		assertEquals(2, db.queryForObject("select count(*) from pkln where stat=4", Integer.class));
		assertEquals("I1", db.queryForObject("select group_concat(inco) from slst where biid='PO1'", String.class));
		assertEquals(1, db.queryForObject("select count(*) from stbi where biid='PO1'", Integer.class));
	}

	@Test
	void packATransferPlan() {
		db.update("delete from ppma");
		db.update("delete from ppde");
		// A transfer plan with 2 of I1 picked, and a pick bill line pointing at it as tranPlan.
		db.update("insert into ppma(biid,orid,flag,stat,pfwh,frow,cotl,lpco,whco) values('PP1','0101',17,0,'W1','O1','C1','SF','W1')");
		db.update("insert into ppde(biid,inco,qty,gqty) values('PP1','I1',2,2)");
		db.update("insert into pkde(biid,roid,pbid,pbty,inco,baco,qty,whid,bxfl,btno) values('PK1','00009','PP1','tranPlan','I1','I1',2,'W1-A-01','04','B1')");
		PvmaMBean mbean = new PvmaMBean();
		mbean.setSoco("PP1");
		mbean.setSoty("tranPlan");
		// Transfer sheets take dety 04 and the plan's warehouse and owner.
		String pvma = packOqcBoxService.addTranOqc(mbean).getBiid();
		assertEquals("04:W1:O1", db.queryForObject("select concat(dety,':',whco,':',owco) from pvma", String.class));
		scan(pvma, "I1", "04");
		scan(pvma, "I1", "04");
		// Approval writes 2 packed units back as cqty and sets the plan's stat to 20.
		approve(pvma);
		assertEquals("20:2", db.queryForObject("select concat(a.stat,':',round(b.cqty)) from ppma a join ppde b on a.biid=b.biid", String.class));
		db.update("update ppma set stat=20");
		// A plan with stat 20 cannot be reviewed again.
		RuntimeException done = assertThrows(RuntimeException.class, () -> review("PP1", "tranPlan"));
		assertEquals("调拨计划单[PP1]已完成复核!", done.getMessage());
		assertFalse(packOqcBoxService.checkExistsBysoco("PP9"));
	}
}
