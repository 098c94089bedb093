/*
 * Checks that the appearance-check service answers #NO_RECORD# for both methods under their
 * qualified 'Out.PclaBLL.' names, and answers an #ERROR# text, not an exception, for an
 * unqualified name.
 */
package com.welridor.order.out.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The appearance check answers no record by design, under its "Out.PclaBLL." names only. */
class PclaBLLServiceTest extends TerminalFixture {

	@Autowired
	private IPclaBLLService service;

	@Test
	void answersNoRecordUnderItsQualifiedNames() {
		assertEquals("#NO_RECORD#", send(service::execute, "Out.PclaBLL.GetBudingInfo", "2", "1", "u1", "BO1"));
		assertEquals("#NO_RECORD#", send(service::execute, "Out.PclaBLL.AddBudingDetail", "2", "1", "u1", "BO1"));
		assertEquals("#ERROR#方法:GetBudingInfo 不存在!", send(service::execute, "GetBudingInfo", "2", "1", "u1", "BO1"));
	}
}
