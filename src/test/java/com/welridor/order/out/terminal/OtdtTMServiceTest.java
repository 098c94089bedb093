/*
 * Checks the other-out type lookup: while types are active it answers code###name pairs joined by
 * &&&, and once every otdt row has stat 0 it answers #NO_RECORD#.
 */
package com.welridor.order.out.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The other-out types in use. */
class OtdtTMServiceTest extends TerminalFixture {

	@Autowired
	private IOtdtTMService service;

	@Test
	void listsTheTypesInUse() {
		assertEquals("D1###报废出库&&&D2###样品出库", send(service::execute, "GetOtDtInfo", "328", "1"));
		db.update("update otdt set stat=0");
		assertEquals("#NO_RECORD#", send(service::execute, "GetOtDtInfo", "328", "1"));
	}
}
