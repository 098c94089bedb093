package com.welridor.order.out.outorder;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Rows the outbound-order tests share: orders of warehouse W1 and owner O1 (seed master data), their lines,
 * barcode stock and the owner configuration.
 */
public final class OrderRows {

	/** Every table the outbound-order tests write. */
	public static final String[] TABLES = { "obma", "oude", "noin", "bilp", "odst", "obbm", "froz", "orlo", "invoice",
			"slst", "stnu", "ltma", "ltde", "ltdb", "ptma", "ptde", "pkln", "pkma", "pkde", "olma", "olde", "olpd", "pkwe",
			"stbi", "reerbi", "erbi", "blip", "rfma", "csit", "csde", "ooma", "oode", "lobd", "loma", "lode", "expr",
			"baep", "printpz", "cars", "ofma", "lpbl", "apilog", "owif", "rema", "rede", "rebd", "fsma", "fsde", "obox", "pvma",
			"pvde" };

	private OrderRows() {
	}

	/** The owner configuration of O1 (cotl C1, automatic locking on). */
	public static void owner(JdbcTemplate db) {
		db.update("insert into owif(gco,gna,cotl,allk) values('O1','货主一','C1',1)");
	}

	/**
	 * An approved online order (flag 11, not locked, not reviewed) of W1/O1 with source number "TB"+biid, the given
	 * carrier and express number (lpid may be null) and one line per item/quantity pair, plus its receiver row.
	 */
	public static void order(JdbcTemplate db, String biid, String lpco, String lpid, Object... itemQty) {
		db.update("insert into obma(biid,soco,ptsoco,whco,owco,cotl,orid,lpco,lpid,shco,bity,buty,inty,invo,isbi,flag,stat,"
				+ "isck,allk,issp,tale,fastStat,isWms,crus,crna,crdt) values(?,?,?,'W1','O1','C1','0101',?,?,'S1','EBUS','outOrder',"
				+ "'M','0','0',11,0,0,1,0,0,0,0,'u1','张三',NOW())", biid, "TB" + biid, "TB" + biid, lpco, lpid);
		for (int i = 0; i < itemQty.length; i += 2) {
			db.update("insert into oude(biid,roid,inco,baco,qty,tqty,fqty,gqty,ispk) values(?,?,?,?,?,0,0,0,1)", biid,
					String.format("%05d", i / 2 + 1), itemQty[i], itemQty[i], itemQty[i + 1]);
		}
		db.update("insert into noin(biid,rena,prov,city,rsad,reph) values(?,'李四','江苏','苏州','人民路1号','13800000000')",
				biid);
	}

	/** Usable barcode stock of an item (bxfl 04) at a location of W1. */
	public static void stock(JdbcTemplate db, String whid, String inco, String btno, double qty) {
		db.update("insert into stnu(whco,whid,cotl,baco,bxfl,inco,btno,btdt,qty,uqty) values('W1',?,'C1',?,'04',?,?,"
				+ "'2026-01-01',?,?)", whid, inco, inco, btno, qty, qty);
	}

	public static String value(JdbcTemplate db, String sql, Object... args) {
		return db.queryForObject(sql, String.class, args);
	}

	public static int count(JdbcTemplate db, String sql, Object... args) {
		return db.queryForObject("select count(1) from " + sql, Integer.class, args);
	}
}
