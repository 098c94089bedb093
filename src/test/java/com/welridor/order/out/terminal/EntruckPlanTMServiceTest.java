/*
 * Sends GetOubiByCars to IEntruckPlanTMService and checks that cart CAR1 answers its plan and
 * order joined by ###. An unknown cart answers #NO_RECORD#, and an empty user gets an error.
 */
package com.welridor.order.out.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The orders on a cart. */
class EntruckPlanTMServiceTest extends TerminalFixture {

	@Autowired
	private IEntruckPlanTMService service;

	@Test
	void answersThePlanAndAnOrderOfTheCart() {
		assertEquals("LT1###BO5", send(service::execute, "GetOubiByCars", "2", "1", "u1", "CAR1"));
	}

	@Test
	void unknownCartAndMissingUser() {
		assertEquals("#NO_RECORD#", send(service::execute, "GetOubiByCars", "2", "1", "u1", "CAR9"));
		assertEquals("#ERROR#当前用户未登录!", send(service::execute, "GetOubiByCars", "2", "1", "", "CAR1"));
	}
}
