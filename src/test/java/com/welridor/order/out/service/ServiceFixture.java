package com.welridor.order.out.service;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import com.welridor.order.out.ProgramTest;

/** Orders, express bills, reservations and stock for the services called by the web front end, with user u1 logged in. */
abstract class ServiceFixture extends ProgramTest {

	@BeforeEach
	void user() {
		login("u1", "张三", "301", "0101");
	}

	/** Removes the locations a test added to the master data. */
	@AfterEach
	void locations() {
		db.update("delete from whid where gco in ('W1','W1-Z-02','W1-R-01','W1-T-01')");
	}

	/** An online order of owner O1 in warehouse W1, type EBUS, with flag and review status stat. */
	protected void order(String biid, int flag, int stat) {
		db.update("insert into obma(biid,soco,whco,owco,cotl,orid,lpco,lpid,bity,buty,inty,orty,flag,stat) values(?,?,'W1','O1','C1',"
				+ "'0101','SF',?,'EBUS','outOrder','1','retail',?,?)", biid, "S" + biid, "SF" + biid, flag, stat);
	}

	protected void bilp(String biid, int numb, String lpco, String lpid) {
		db.update("insert into bilp(biid,numb,lpco,lpid) values(?,?,?,?)", biid, numb, lpco, lpid);
	}

	/** A reservation of the order's item at a location (flag "0" reserved, "1" picked down); answers its id. */
	protected String slst(String biid, String whid, String inco, double qty, String flag) {
		db.update("insert into slst(biid,buty,whco,owco,cotl,whid,baco,bxfl,inco,btno,qty,flag,stat) values(?,'outOrder','W1','O1','C1',"
				+ "?,?,'04',?,'default',?,?,'0')", biid, whid, inco, inco, qty, flag);
		return value("select max(id) from slst");
	}

	protected void stock(String whid, String inco, String btno, double qty) {
		db.update("insert into stnu(whco,whid,cotl,baco,bxfl,inco,btno,btdt,qty,uqty) values('W1',?,'C1',?,'04',?,?,'2026-01-01',?,?)",
				whid, inco, inco, btno, qty, qty);
	}

	protected int count(String sql, Object... args) {
		return db.queryForObject(sql, Integer.class, args);
	}

	protected double number(String sql, Object... args) {
		return db.queryForObject(sql, Double.class, args);
	}

	protected String value(String sql, Object... args) {
		return db.queryForObject(sql, String.class, args);
	}
}
