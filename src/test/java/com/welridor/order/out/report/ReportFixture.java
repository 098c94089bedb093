package com.welridor.order.out.report;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

import com.welridor.core.domain.DataGrid;
import com.welridor.core.domain.PageBean;

/** Orders and helpers shared by the report tests. */
final class ReportFixture {

	/** Tables the order fixture writes. */
	static final String[] ORDER_TABLES = { "obma", "oude", "olma", "obbm", "noin" };

	private ReportFixture() {
	}

	/**
	 * An approved order of shop S1 (organisation 0101) with its lines given as inco, qty, appr; shipped (olma) at chdt
	 * when chdt is not null.
	 */
	static void order(JdbcTemplate db, String biid, String whco, String orty, String flag, String chdt, Object... lines) {
		db.update("insert into obma(biid,soco,pkno,whco,orid,lpco,lpid,shco,ptco,buty,inty,orty,isbi,flag,isck,ivti,whfl,tanu,"
				+ "crus,crna,crdt,eddt,padt) values(?,?,?,?,'0101','SF',?,'S1','TB','outOrder','S',?,'0',?,0,'0','A',1,"
				+ "'u1','张三',NOW(),NOW(),NOW())", biid, "SO-" + biid, "PK-" + biid, whco, "LP-" + biid, orty, flag);
		for (int i = 0; i < lines.length; i += 3) {
			db.update("insert into oude(biid,roid,inco,qty,dipr,appr) values(?,?,?,?,0,?)", biid, String.valueOf(i / 3 + 1),
					lines[i], lines[i + 1], lines[i + 2]);
		}
		if (chdt != null) {
			db.update("insert into olma(biid,buty,soco,flag,orid,whco,crus,crna,crdt,chdt) values(?,'outOrder',?,'11','0101',?,"
					+ "'u1','张三',NOW(),?)", "OL-" + biid, biid, whco, chdt);
		}
	}

	/** Items RW (bathroom, bgsm W, type TRW) and RT (lighting, type TRT) known to SAP. */
	static void sapItems(JdbcTemplate db) {
		db.update("replace into inve(gco,gna,asco,tyco,bgsm,issap,oupa) values ('RW','花洒','SAP-RW','TRW','W',1,1),"
				+ "('RT','筒灯','SAP-RT','TRT','T',1,1)");
	}

	static void removeSapItems(JdbcTemplate db) {
		db.update("delete from inve where gco in ('RW','RT') or gco like 'RB%'");
	}

	/** Yesterday at the given time, as the daily SAP jobs select it. */
	static String yesterday(JdbcTemplate db, String time) {
		return db.queryForObject("select concat(curdate() - interval 1 day, ' ', ?)", String.class, time);
	}

	static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	static PageBean page() {
		return new PageBean();
	}

	/** The row of the grid whose column has that value. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> row(DataGrid grid, String column, Object value) {
		for (Map<String, Object> row : (List<Map<String, Object>>) grid.getRows()) {
			if (value.equals(row.get(column))) {
				return row;
			}
		}
		throw new AssertionError("no row with " + column + "=" + value + " in " + grid.getRows());
	}

	static double num(Map<String, Object> row, String column) {
		return ((Number) row.get(column)).doubleValue();
	}
}
