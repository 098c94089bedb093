// Stand-in for the framework's entity-to-table mapping (com.welridor.core): the table of each bean and its columns.
package com.welridor.core.repository.impl;

import java.sql.ResultSetMetaData;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;

final class EntityTables {

	/** Beans whose table does not follow the name of the bean. */
	private static final Map<String, String> TABLES = new HashMap<String, String>();

	static {
		TABLES.put("BilpWmsBean", "bilp");
		TABLES.put("BdboxBean", "bdbx");
		TABLES.put("ConfigStockoutBean", "configstockout");
		TABLES.put("ObmaToSapBean", "sap_so_head");
		TABLES.put("CsitToSapBean", "sap_so_head");
		TABLES.put("JdtwoconfirmBean", "jdqe");
		TABLES.put("ObmafhkbBean", "fhkb");
		TABLES.put("WahoageBean", "wahoage");
		TABLES.put("ReErbiBean", "reerbi");
		TABLES.put("ObmaToIDSBean", "obma");
		TABLES.put("ObmaStatusToIDSBean", "obma");
		TABLES.put("DsPriceView", "sap_dspriceview");
		TABLES.put("SInveView", "sap_inveView");
		TABLES.put("TranpriceView", "sap_tranpriceview");
		TABLES.put("Soview", "wms_soview");
	}

	/** Column names of each table, keyed by lower-case table name, then lower-case column name. */
	private static final Map<String, Map<String, String>> COLUMNS = new ConcurrentHashMap<String, Map<String, String>>();

	/** Auto-increment columns of each table (lower-case names), read together with the columns. */
	private static final Map<String, Set<String>> GENERATED = new ConcurrentHashMap<String, Set<String>>();

	private EntityTables() {
	}

	/** The table of a bean: the mapping above, otherwise the bean name without MBean/DBean/Bean and with a lower-case first letter. */
	static String tableOf(Class<?> entity) {
		String name = entity.getSimpleName();
		String table = TABLES.get(name);
		if (table != null) {
			return table;
		}
		for (String suffix : new String[] { "MBean", "DBean", "Bean" }) {
			if (name.endsWith(suffix) && name.length() > suffix.length()) {
				name = name.substring(0, name.length() - suffix.length());
				break;
			}
		}
		return Character.toLowerCase(name.charAt(0)) + name.substring(1);
	}

	/** The columns of a table (lower-case name to name as defined), read from the database once per table. */
	static Map<String, String> columnsOf(JdbcTemplate database, String table) {
		String key = table.toLowerCase(Locale.ROOT);
		Map<String, String> columns = COLUMNS.get(key);
		if (columns == null) {
			columns = database.query("select * from " + table + " where 1=0", (ResultSetExtractor<Map<String, String>>) rs -> {
				ResultSetMetaData meta = rs.getMetaData();
				Map<String, String> names = new LinkedHashMap<String, String>();
				Set<String> generated = new HashSet<String>();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					String column = meta.getColumnLabel(i);
					names.put(column.toLowerCase(Locale.ROOT), column);
					if (meta.isAutoIncrement(i)) {
						generated.add(column.toLowerCase(Locale.ROOT));
					}
				}
				GENERATED.put(key, generated);
				return Collections.unmodifiableMap(names);
			});
			COLUMNS.put(key, columns);
		}
		return columns;
	}

	/** Whether the column is filled by the database (auto-increment); columnsOf must have read the table. */
	static boolean isGenerated(String table, String column) {
		Set<String> generated = GENERATED.get(table.toLowerCase(Locale.ROOT));
		return generated != null && generated.contains(column.toLowerCase(Locale.ROOT));
	}
}
