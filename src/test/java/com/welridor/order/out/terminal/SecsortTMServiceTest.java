/*
 * Drives secondary sorting for order BO5, whose plan is LT1. open() marks every PT1 pick line
 * fully picked and opens a sort bill in the given mode, and GetGoodsPickInfo sorts one scanned
 * item. In mode 02 a scan sorts the whole quantity of that item, in 03 one scan sorts every item,
 * and in 01 each scan sorts one piece. The bill closes at flag 11 once everything is sorted.
 * RefreshSecondSeparation zeroes it back to flag 1, so sorting can restart in another mode.
 */
package com.welridor.order.out.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Secondary sorting of the picked plan LT1 by item, all at once, or piece by piece. */
class SecsortTMServiceTest extends TerminalFixture {

	@Autowired
	private ISecsortTMService service;

	private String send(String method, String... parts) {
		return send(service::execute, method, parts);
	}

	private String error(String method, String... parts) {
		return assertThrows(RuntimeException.class, () -> send(method, parts)).getMessage();
	}

	/** Opens (or reopens) the sort bill of BO5's plan in the given mode; answers its number. */
	private String open(String dety) {
		// Sorting needs the plan to be picked, so every PT1 pick line is marked fully picked
		// first. Without this, the open is refused, as the last test shows.
		db.update("update pkln set fqty=qty where biid='PT1'");
		String answer = send("GetSecondSeparationNo", "2", "1", "u1", "", "BO5", dety);
		String biid = answer.split("###")[0];
		// The reply is bill###mode###plan###owner.
		assertEquals(biid + "###" + dety + "###LT1###O1", answer);
		return biid;
	}

	@Test
	void sortsByItem() {
		String biid = open("02");
		assertEquals("LT1:02:1:O1:u1", rows("select soco,dety,flag,owco,crus from spma"));
		assertEquals("I1:2.0000:0.0000,I2:1.0000:0.0000", rows("select inco,qty,fqty from spde order by roid"));
		// In mode 02, scanning I1 sorts all 2 of it at once.
		assertEquals("1###2###I1###BO5", send("GetGoodsPickInfo", "2", "1", "u1", biid, "I1", "04"));
		assertEquals("3###1.0", send("GetSeparationInfoByOrder", "2", "1", "u1", biid));
		assertEquals("1###2###0###I1###04&&&1###0###1###I2###04", send("GetCheckDetailsData", "2", "1", "u1", "secsort", biid));
		assertEquals("2", send("GetCheckSumQtyData", "2", "1", "u1", "secsort", biid));
		// For an unknown bill, the summary and the sum answer #NO_RECORD# rather than throwing.
		assertEquals("#NO_RECORD#", send("GetSeparationInfoByOrder", "2", "1", "u1", "NOPE"));
		assertEquals("#NO_RECORD#", send("GetCheckSumQtyData", "2", "1", "u1", "secsort", "NOPE"));
		// I1 is already fully sorted, so a second scan of it is refused.
		assertEquals("该商品不属于当前订单或已经分拣完成!", error("GetGoodsPickInfo", "2", "1", "u1", biid, "I1", "04"));
		assertEquals("1###1###I2###BO5", send("GetGoodsPickInfo", "2", "1", "u1", biid, "I2", "04"));
		// Sorting I2 completes the bill, which closes at flag 11 under u1.
		assertEquals("11:u1", rows("select flag,chus from spma"));
		login("u2", "李四", "301", "0101");
		// Reopening as u2 answers the same bill and rewrites its creator to u2.
		assertEquals(biid, open("02"));
		assertEquals("u2:李四", rows("select crus,crna from spma"));
	}

	@Test
	void sortsAllAtOnceThenPieceByPieceAfterARefresh() {
		String biid = open("03");
		assertEquals("1###2###I1###BO5", send("GetGoodsPickInfo", "2", "1", "u1", biid, "I1", "04"));
		// In mode 03, the single I1 scan sorted both items.
		assertEquals("2.0000,1.0000", rows("select fqty from spde order by roid"));
		assertEquals("11", rows("select flag from spma"));
		assertEquals("#NO_RECORD#", send("RefreshSecondSeparation", "2", "1", "u1", "", biid));
		assertEquals("0.0000,0.0000", rows("select fqty from spde order by roid"));
		// Refresh zeroes every sorted quantity and reopens the bill at flag 1 with a remark.
		assertEquals("1:重新分拣", rows("select flag,rema from spma"));
		// After a refresh the mode may change. Asking in 01 answers the same bill with an empty
		// mode field and stores 01.
		assertEquals(biid + "######LT1###O1", send("GetSecondSeparationNo", "2", "1", "u1", "", "BO5", "01"));
		assertEquals("01", rows("select dety from spma"));
		assertEquals("1###2###I1###BO5", send("GetGoodsPickInfo", "2", "1", "u1", biid, "I1", "04"));
		// In mode 01 each scan sorts one piece, so I1 reaches 1 of 2.
		assertEquals("1.0000,0.0000", rows("select fqty from spde order by roid"));
	}

	@Test
	void refusesOtherModesUnknownOrUnpickedOrdersAndMissingUsers() {
		// Before open() marks PT1 picked, the plan has no pick-down and is refused.
		assertEquals("订单对应的备货计划[LT1]无拣货下架信息,无法进行二次分拣,请核实!",
				error("GetSecondSeparationNo", "2", "1", "u1", "", "BO5", "02"));
		assertEquals("单号[NOPE]不存在对应的任务单号!", error("GetSecondSeparationNo", "2", "1", "u1", "", "NOPE", "02"));
		String biid = open("02");
		// A bill already open in mode 02 refuses a different mode.
		assertEquals("分拣模式不匹配,请核实!已有分拣模式为[按货扫描]!", error("GetSecondSeparationNo", "2", "1", "u1", "", "BO5", "01"));
		// A missing user, or a module part other than secsort, comes back as an #ERROR# reply
		// rather than an exception.
		assertEquals("#ERROR#当前用户未登录!", send("GetSecondSeparationNo", "2", "1", "", "", "BO5", "02"));
		assertEquals("#ERROR#当前用户未登录!", send("GetGoodsPickInfo", "2", "1", "", biid, "I1", "04"));
		assertEquals("#ERROR#不是二次分拣模块!", send("GetCheckDetailsData", "2", "1", "u1", "pick", biid));
		assertEquals("#ERROR#不是二次分拣模块!", send("GetCheckSumQtyData", "2", "1", "u1", "pick", biid));
	}
}
