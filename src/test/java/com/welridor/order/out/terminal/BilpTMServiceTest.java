/*
 * Sends MatchOrderNo to IBilpTMService and checks that a waybill number and an order number
 * resolve to the same order. It also checks the replies for an unknown number, an empty user, an
 * empty number and a qualified method name.
 */
package com.welridor.order.out.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The handheld matches an express or order number to its outbound order. */
class BilpTMServiceTest extends TerminalFixture {

	@Autowired
	private IBilpTMService service;

	@Test
	void matchesExpressAndOrderNumbers() {
		// LP4 and BO4 both resolve to BO4.
		assertEquals("BO4", send(service::execute, "MatchOrderNo", "2", "1", "u1", "", "", "LP4"));
		assertEquals("BO4", send(service::execute, "MatchOrderNo", "2", "1", "u1", "", "", "BO4"));
	}

	@Test
	void unknownNumberMissingUserOrNumberAndUnknownMethod() {
		assertEquals("#NO_RECORD#", send(service::execute, "MatchOrderNo", "2", "1", "u1", "", "", "LP9"));
		assertEquals("#ERROR#当前用户未登录!", send(service::execute, "MatchOrderNo", "2", "1", "", "", "", "LP4"));
		assertEquals("#ERROR#未接收到单号或者拣货筒!", send(service::execute, "MatchOrderNo", "2", "1", "u1", "", "", "", "x"));
		assertEquals("#ERROR#未接收到单号或者拣货筒!", send(service::execute, "MatchOrderNo", "2", "1", "u1", "", "", ""));
		assertEquals("#ERROR#方法:Out.Bilp.MatchOrderNo 不存在!", send(service::execute, "Out.Bilp.MatchOrderNo", "2", "1", "u1"));
	}
}
